/*
 * Runs a live quiz room: it reads the live cached by the caller and plays its stream. It reacts to
 * SEI messages from the player by showing question, answer, resurrection and coupon dialogs, while
 * a chat client feeds the room's messages to the chat list. initData depends on the views found in
 * initView and sets liveData, which the SEI handlers read together with section state kept in
 * PrefsCache under Constant keys; that state outlives the activity and is cleared here by
 * resetSubData. Network replies and RxBus events can arrive late, so the coupon, web and network
 * dialogs check isFinishing, and onDestroy unsubscribes, leaves the room and unregisters the chat
 * receiver.
 */
package com.ralnero.cheers.ui.live.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.jpush.im.android.api.ChatRoomManager;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;
import common.base.net.request.DeviceDisplay;

import com.cheers.okhttplibrary.cache.store.ObjectCache;
import com.cheers.okhttplibrary.cache.store.PrefsCache;
import com.cheers.okhttplibrary.util.LogUtils;
import com.cheers.okhttplibrary.util.RxBus;
import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseActivity;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.game.ResourceUtil;
import com.ralnero.cheers.ui.game.view.LiveShareView;
import com.ralnero.cheers.ui.game.view.LiveShowView;
import com.ralnero.cheers.ui.live.bean.LiveChatBean;
import com.ralnero.cheers.ui.live.bean.LiveInfoBean;
import com.ralnero.cheers.ui.live.bean.LiveToWebViewBean;
import com.ralnero.cheers.ui.live.bean.MidifyResurrectCardBean;
import com.ralnero.cheers.ui.live.bean.ModifyLiveCardBean;
import com.ralnero.cheers.ui.live.bean.ResurrectCardBean;
import com.ralnero.cheers.ui.live.dialog.LiveAnswerCouponDialog;
import com.ralnero.cheers.ui.live.dialog.LiveAnswerDialog;
import com.ralnero.cheers.ui.live.dialog.LiveAnswerResultDialog;
import com.ralnero.cheers.ui.live.dialog.LiveInfoCouponDialog;
import com.ralnero.cheers.ui.live.dialog.LiveInstructionDialog;
import com.ralnero.cheers.ui.live.dialog.LiveNetDialog;
import com.ralnero.cheers.ui.live.dialog.LiveNoFavourableDialog;
import com.ralnero.cheers.ui.live.dialog.LiveToWebViewDialog;
import com.ralnero.cheers.ui.live.dialog.LiveUseResurrectionDialog;
import com.ralnero.cheers.ui.live.liveanswer.bean.SeiInfo;
import com.ralnero.cheers.ui.live.liveanswer.request.GetUserCountRequest;
import com.ralnero.cheers.ui.live.liveanswer.request.GetUserStatusRequest;
import com.ralnero.cheers.ui.mine.entity.AccountUserDataResult;
import com.ralnero.cheers.ui.task.utils.FinishTaskUtil;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;
import com.ralnero.cheers.utils.Constant;
import com.ralnero.cheers.utils.Eyes;
import com.ralnero.cheers.utils.LiveUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.utils.notify.DataChangeNotification;
import com.ralnero.cheers.utils.notify.IssueKey;
import com.ralnero.cheers.utils.notify.ObserverGroup;
import com.ralnero.cheers.utils.notify.OnDataChangeObserver;
import com.ralnero.cheers.view.CheersProgressBar;
import com.ralnero.cheers.view.live.LiveAdvanceResurrectionTime;
import com.ralnero.cheers.view.live.LiveBottomArea;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 剁手天才 直播答题界面
 * <p>
 * Opened by Utils.goToLiveActivity, which caches the live (LiveInfoBean) under
 * Constant.LIVE_INFO_CACHE and sets the resurrection-card limits. The stream is played by
 * LiveShowView; its SEI messages drive the game: "startAnswer" shows a question
 * (LiveAnswerDialog), "showResult" its answer (LiveAnswerResultDialog, then a resurrection card
 * when the answer was wrong and one may be used), "coupon" the section's coupon
 * (LiveAnswerCouponDialog, or LiveNoFavourableDialog without qualification), "refresh" reloads
 * the live. After the section's last question the answers are uploaded (LiveUtils.sendServer).
 * The bottom bar (LiveBottomArea) asks for sharing or an invite code through KEY_WRITE_ADVANCE;
 * chat lines arrive from the chat room and go to ChatListView through KEY_NEW_CHAT_DATA. The online
 * count (GetUserCountRequest) and the user's state in the live (GetUserStatusRequest) are asked on entry.
 */
public class LiveActivity extends BaseActivity implements LiveShowView.LiveResultListener, OnDataChangeObserver {

    private LiveShowView mLiveShowView;
    private LiveShareView mLiveShareView;
    private LiveBottomArea mLiveBottomArea;
    private LiveAdvanceResurrectionTime mLiveAdvanceView;
    private ViewFlipper mCouponFlipper;
    private CheersProgressBar category_progress;
    private TextView mLiveInLineCountTv;

    /**
     * Both fields are replaced by reloadLiveInfo whenever the cache is refreshed, and liveData is
     * also edited in place when a card is used.
     */
    private LiveInfoBean liveInfoBean;
    private LiveInfoBean.Data liveData;
    /**
     * roomId stays 0 when the chat room id does not parse, and 0 then means no chat: initChatData
     * and the leave call in onDestroy are both skipped.
     */
    private String liveId;
    private long roomId;

    /**
     * The latest question and result dialogs are kept so the next SEI message, or onDestroy, can
     * close them before or instead of opening another.
     */
    private Dialog mQuestionDialog;
    private Dialog mResultDialog;
    private LiveNetDialog mLiveNetDialog;
    /**
     * RxBus subscriptions created in subscribeEvents; they keep delivering to this activity until
     * onDestroy unsubscribes them.
     */
    private Subscription webViewSubscription;
    private Subscription shareSubscription;

    /**
     * Registers the chat event receiver before any data loads, so chat-room messages reach
     * onEventMainThread; onDestroy undoes it as its last step.
     */
    @Override
    public void setView() {
        // 点亮窗口
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        isEnableBaseStatusBarColor = false;
        Eyes.translucentStatusBar(this, true);
        setContentView(R.layout.activity_live_answer);
        //注册JMessage接受消息事件
        JMessageClient.registerEventReceiver(this);
    }

    @Override
    public void initView() {
        // LiveShowView and LiveShareView are helpers built with this activity rather than views
        // found in the layout, and each is given initView before use; the show view reports back
        // through the LiveResultListener methods below.
        mLiveShowView = new LiveShowView(this);
        mLiveShowView.initView();
        mLiveShowView.setLiveResultListener(this);

        mLiveShareView = new LiveShareView(this);
        mLiveShareView.initView();

        mLiveBottomArea = (LiveBottomArea) findViewById(R.id.live_bottom_area);
        mLiveAdvanceView = (LiveAdvanceResurrectionTime) findViewById(R.id.live_advance_time_view);
        mCouponFlipper = (ViewFlipper) findViewById(R.id.live_coupon_flipper);
        category_progress = (CheersProgressBar) findViewById(R.id.category_progress);
        mLiveInLineCountTv = (TextView) findViewById(R.id.live_in_line_count_tv);
    }

    @Override
    public void initLabel() {

    }

    @Override
    public void initData() {
        // The caller must cache the live before starting this activity; without it, or without its
        // data, the activity shows an error and closes before any view is configured.
        liveInfoBean = (LiveInfoBean) ObjectCache.getInstance().get(Constant.LIVE_INFO_CACHE);
        if (liveInfoBean == null || liveInfoBean.getData() == null) {
            ToastUtils.showToast(R.string.ui1_live_data_error);
            finish();
            return;
        }
        liveData = liveInfoBean.getData();
        liveId = String.valueOf(liveData.getCmsLiveId());
        try {
            // A non-numeric chat room id is only logged and leaves roomId at 0, which disables
            // chat for this visit.
            roomId = Long.parseLong(liveData.getChatRoomId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.debug(TAG, "直播id:" + liveId + " 聊天室id:" + roomId);

        // Both keys are registered under this activity's observer group and are handled in
        // onDataChanged.
        mObserverGroup = ObserverGroup.createLiveActivityGroup();
        DataChangeNotification.getInstance().addObserver(IssueKey.KEY_WRITE_ADVANCE, this, mObserverGroup);
        DataChangeNotification.getInstance().addObserver(IssueKey.KEY_LIVE_REFRESH_FUHUOMA, this, mObserverGroup);

        // 预告阶段显示复活卡与开播时间，直播中显示领取优惠券
        boolean isLiving = isLiving();
        mLiveAdvanceView.setVisibility(isLiving ? View.GONE : View.VISIBLE);
        // Bottom bar type 1 is the live layout and 0 the preview one; showStartLive switches it to
        // 1 when the stream starts inside the live window.
        mLiveBottomArea.setRoomId(roomId);
        mLiveBottomArea.setLiveType(isLiving ? 1 : 0);

        try {
            // An unparsable end date is only logged, and the player is then started without an end
            // time set here.
            mLiveShowView.setEndDate(Long.parseLong(liveData.getEndDate()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mLiveShowView.startPreLive(liveData.getPlayUrl());

        mLiveShareView.updateShareInfo(liveId, liveData.getShareCover());

        // These three calls need liveId and roomId, so they come after both are set above.
        initUserCount();
        initChatData();
        subscribeEvents();
    }

    @Override
    public void setListener() {
        mLiveShowView.surfaceListener();
        // Closing only finishes the activity; the dialogs, subscriptions, player and chat room are
        // released in onDestroy.
        findViewById(R.id.live_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.live_play_intro_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInstructionDialog();
            }
        });
        mCouponFlipper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCouponListDialog();
            }
        });
    }

    /**
     * True only inside the half-open window start <= now < end, with both bounds parsed from
     * liveData as milliseconds; e.g. start 1000 and end 5000 give true at now = 1000 and false at
     * now = 5000. Any parse failure counts as not live, which keeps the preview layout.
     */
    private boolean isLiving() {
        try {
            long now = System.currentTimeMillis();
            return now >= Long.parseLong(liveData.getStartDate()) && now < Long.parseLong(liveData.getEndDate());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 在线人数与用户在本场的状态：两个请求在后台线程执行，结果回到主线程
     */
    private void initUserCount() {
        // The online count shows optInt's value followed by 人, so a reply without a count shows
        // 0人; the status reply is only logged.
        GetUserCountRequest.UserCountParam countParam = new GetUserCountRequest.UserCountParam();
        countParam.liveId = liveId;
        countParam.userId = Utils.getUserId();
        runInBackground(new GetUserCountRequest(this, countParam, new DeviceDisplay.Callback() {
            @Override
            public void onSuccess(Object data, String requestId) {
                mLiveInLineCountTv.setText(((JSONObject) data).optInt("count") + "人");
            }

            @Override
            public void onFail(int code, String msg, String requestId) {
                LogUtils.debug(TAG, "在线人数获取失败：" + msg);
            }
        }));
        GetUserStatusRequest.UserStatusParam statusParam = new GetUserStatusRequest.UserStatusParam();
        statusParam.liveId = liveId;
        statusParam.userId = Utils.getUserId();
        runInBackground(new GetUserStatusRequest(this, statusParam, new DeviceDisplay.Callback() {
            @Override
            public void onSuccess(Object data, String requestId) {
                LogUtils.debug(TAG, "用户状态：" + data);
            }

            @Override
            public void onFail(int code, String msg, String requestId) {
                LogUtils.debug(TAG, "用户状态获取失败：" + msg);
            }
        }));
    }

    /**
     * Each request gets its own new thread with no pool and no cancellation, so a request may
     * still finish after the activity is gone.
     */
    private static void runInBackground(final DeviceDisplay request) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                request.runInBackground();
            }
        }).start();
    }

    /**
     * 注册并登录聊天服务器，进入聊天室
     */
    private void initChatData() {
        AccountUserDataResult result = (AccountUserDataResult) ObjectCache.getInstance().get("user_info_data");
        // Chat needs both the cached account and a parsed room id; if either is missing the method
        // returns and the room is never entered.
        if (result == null || result.getData() == null || roomId == 0) {
            return;
        }
        String nickName = "";
        if (!TextUtils.isEmpty(result.getData().getNickname())) {
            // The nickname is filtered through Utils.filterCharToNormal, and an empty result or
            // the guest name 游客 is replaced just below.
            nickName = Utils.filterCharToNormal(result.getData().getNickname());
        }
        if (TextUtils.isEmpty(nickName) || TextUtils.equals(nickName, "游客")) {
            // Math.random() * 9 + 1 lies in [1, 10), so the suffix runs from 100000 to 999999;
            // e.g. 0.5 gives 5.5 * 100000 = 550000 and the name 会员550000.
            int randomNum = (int) ((Math.random() * 9 + 1) * 100000);
            nickName = "会员" + randomNum;
        }
        final String userName = Utils.getHuanXinId();
        final String password = "123456";
        RegisterOptionalUserInfo optionalUserInfo = new RegisterOptionalUserInfo();
        optionalUserInfo.setNickname(nickName);
        // Registration is attempted on every entry. A fresh registration (0) and the one other
        // accepted code both lead to login, and any other code ends the chat setup with only a log
        // line.
        JMessageClient.register(userName, password, optionalUserInfo, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String registerDesc) {
                LogUtils.debug(TAG, "JMessageClient.register , responseCode = " + responseCode + " ; registerDesc = " + registerDesc);
                //用户已注册时直接登录
                if (responseCode == 0 || responseCode == 898001) {
                    loginChatData(userName, password);
                }
            }
        });
    }

    private void loginChatData(String userName, String password) {
        JMessageClient.login(userName, password, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String loginDesc) {
                LogUtils.debug(TAG, "JMessageClient.login, responseCode = " + responseCode + " ; LoginDesc = " + loginDesc);
                // The room is entered only after a successful login; a failed login is only
                // logged, and a failed room entry shows a toast.
                if (responseCode == 0) {
                    ChatRoomManager.enterChatRoom(roomId, new RequestCallback<Conversation>() {
                        @Override
                        public void gotResult(int code, String message, Conversation conversation) {
                            LogUtils.debug(TAG, "进入聊天室：" + roomId + " code = " + code);
                            if (code != 0) {
                                ToastUtils.showToast("进入聊天室失败");
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 接收聊天室消息，交给聊天列表显示
     */
    public void onEventMainThread(ChatRoomMessageEvent event) {
        // Each received message is posted on its own through KEY_NEW_CHAT_DATA. A non-text message
        // gets a placeholder naming its content type, and every line gets the image from
        // ResourceUtil.
        List<Message> messages = event.getMessages();
        if (messages == null) return;
        for (Message msg : messages) {
            LiveChatBean bean = new LiveChatBean();
            bean.setName(msg.getFromUser().getNickname());
            bean.setContent(ContentType.text == msg.getContentType() ?
                    ((TextContent) msg.getContent()).getText() :
                    "发了一条" + msg.getContentType() + "类型的消息");
            bean.setImage(ResourceUtil.getLiveChatImageResource(this));
            DataChangeNotification.getInstance().notifyDataChanged(IssueKey.KEY_NEW_CHAT_DATA, bean);
        }
    }

    /**
     * Both streams are filtered by bean class, so a post of LiveToWebViewBean or
     * MidifyResurrectCardBean from anywhere on the RxBus reaches this activity while it is
     * subscribed.
     */
    private void subscribeEvents() {
        // 商品、优惠券要求打开网页
        webViewSubscription = RxBus.getInstance().toObservable(LiveToWebViewBean.class).subscribe(new Action1<LiveToWebViewBean>() {
            @Override
            public void call(LiveToWebViewBean bean) {
                showToWebViewDialog(bean);
            }
        });
        // 微信分享成功，领取分享复活卡
        shareSubscription = RxBus.getInstance().toObservable(MidifyResurrectCardBean.class).subscribe(new Action1<MidifyResurrectCardBean>() {
            @Override
            public void call(MidifyResurrectCardBean bean) {
                getShareResurrectCard();
            }
        });
    }

    @Override
    public void onDataChanged(IssueKey key, Object value) {
        // For KEY_WRITE_ADVANCE, an Integer 0 opens the invite-code dialog; any other Integer or a
        // non-Integer value opens sharing, e.g. 2 or null both give type 1.
        if (key.equals(IssueKey.KEY_WRITE_ADVANCE)) {
            // 0: 填写邀请码(复活码)  1: 分享
            int type = value instanceof Integer ? (Integer) value : 1;
            mLiveShareView.showShareDialog(type == 0 ? 0 : 1);
        } else if (key.equals(IssueKey.KEY_LIVE_REFRESH_FUHUOMA)) {
            // 复活码生效后直播信息已重新缓存
            reloadLiveInfo();
        }
    }

    /**
     * Copies the cached live into the fields only when it has data; otherwise the current fields
     * stay, so liveData is never set to null here.
     */
    private void reloadLiveInfo() {
        LiveInfoBean bean = (LiveInfoBean) ObjectCache.getInstance().get(Constant.LIVE_INFO_CACHE);
        if (bean != null && bean.getData() != null) {
            liveInfoBean = bean;
            liveData = bean.getData();
        }
    }

    /**
     * 重新获取直播信息（复活卡数量等）并缓存
     */
    private void refreshLiveInfo() {
        // A non-empty tokenFail means the session is invalid: the user is logged out and the
        // activity closes without caching. Otherwise a reply with data replaces the cache, is
        // loaded into the fields, and KEY_REFRESH_FUHUOMA announces the change; a failure leaves
        // everything as it was.
        ParamsApi.getLiveInfo(liveId).execute(new com.cheers.okhttplibrary.request.callback.RequestCallback<LiveInfoBean>() {
            @Override
            public void onRequestSuccess(LiveInfoBean bean, String response) {
                if (bean != null && !TextUtils.isEmpty(bean.getTokenFail())) {
                    Utils.logoutApp(LiveActivity.this);
                    finish();
                    return;
                }
                if (bean != null && bean.getData() != null) {
                    ObjectCache.getInstance().put(Constant.LIVE_INFO_CACHE, bean);
                    reloadLiveInfo();
                    DataChangeNotification.getInstance().notifyDataChanged(IssueKey.KEY_REFRESH_FUHUOMA);
                }
            }

            @Override
            public void onRequestFailure(String error, String detail) {
                LogUtils.debug(TAG, "刷新直播信息失败：" + detail);
            }
        });
    }

    private void getShareResurrectCard() {
        // Claims the card granted for a share; on success the live is fetched again so the new
        // card count appears, and a failure is dropped.
        ParamsApi.modifyShareResurrectCard().execute(new com.cheers.okhttplibrary.request.callback.RequestCallback<MidifyResurrectCardBean>() {
            @Override
            public void onRequestSuccess(MidifyResurrectCardBean result, String response) {
                refreshLiveInfo();
            }

            @Override
            public void onRequestFailure(String error, String detail) {
            }
        });
    }

    /**
     * SEI: startAnswer 出题, showResult 公布答案, coupon 优惠券, refresh 刷新直播信息
     */
    @Override
    public void handleSeiResult(String seiResult) {
        LogUtils.debug(TAG, "收到SEI数据：" + seiResult);
        // Bad JSON, a null SeiInfo or an unknown type are all ignored, so a malformed message
        // never changes the game state.
        SeiInfo info;
        try {
            info = SeiInfo.getFromJson(new JSONObject(seiResult));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        if (info == null) return;
        if (TextUtils.equals(info.type, "startAnswer")) {
            startAnswer(info);
        } else if (TextUtils.equals(info.type, "showResult")) {
            showResult(info);
        } else if (TextUtils.equals(info.type, "coupon")) {
            showCoupon(info);
        } else if (TextUtils.equals(info.type, "refresh")) {
            refreshLiveInfo();
        }
    }

    /**
     * Returns 0 for null or non-numeric text, so callers see a missing id and a real 0 the same
     * way.
     */
    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 新一场(section)开始时清空本场答题记录，并恢复本场复活卡上限
     */
    private void resetSubData(int subId) {
        // Section state lives in PrefsCache, so it survives leaving and re-entering the room; this
        // method clears it when a section starts.
        PrefsCache prefs = PrefsCache.getInstance();
        prefs.putInt(Constant.LIVE_SUID, subId);
        prefs.putInt(Constant.LIVE_ANSWER_NUMBER, 0);
        prefs.putInt(Constant.LIVE_QUESTION_ERROR_NUM, 0);
        prefs.putString(Constant.LIVE_QUESTION_TIME_LENGTH, "");
        prefs.putString(Constant.LIVE_QUESTIONID_ID, "");
        prefs.putBoolean(Constant.LIVE_GUANZAN, false);
        prefs.putInt(Constant.LIVE_SUB_RESURRECTION_USE_NUMBER, 0);
        // The per-section card limit is perUseCard from the live, or 5 when that is empty; e.g.
        // "3" gives 3, while non-numeric text gives 0 through parseInt.
        prefs.putInt(Constant.LIVE_SUB_RESURRECTION, TextUtils.isEmpty(liveData.getPerUseCard()) ? 5 : parseInt(liveData.getPerUseCard()));
    }

    private void startAnswer(SeiInfo info) {
        int subId = parseInt(info.subId);
        // A section counts as new when the SEI marks it first or its subId differs from the stored
        // one; e.g. stored 2 and incoming 3 triggers a reset, while a second question of section 3
        // does not.
        if (TextUtils.equals(info.first, "first") || PrefsCache.getInstance().getInt(Constant.LIVE_SUID, 0) != subId) {
            resetSubData(subId);
        }
        // The current question id is stored before the lookup, so it changes even when the
        // question is missing from the cached live and no dialog opens.
        PrefsCache.getInstance().putInt(Constant.LIVE_QUESTIONID, parseInt(info.questionId));
        if (LiveUtils.getCurrentQuestionBySubIdAndQuestionId(subId, parseInt(info.questionId)) == null) {
            LogUtils.debug(TAG, "题目不存在：" + info.toString());
            return;
        }
        // Any open question or result dialog is closed first, so at most one dialog held in these
        // two fields is on screen.
        dismissDialog(mQuestionDialog);
        dismissDialog(mResultDialog);
        LiveAnswerDialog answerDialog = new LiveAnswerDialog(this, info, new LiveAnswerDialog.OnClickListener() {
            @Override
            public void OnGuanzClick() {
            }

            @Override
            public void OnDismiss(boolean isGuanz) {
            }
        });
        // 倒计时需要监听才会进行
        answerDialog.setOnTimeRemainListener(new LiveAnswerDialog.OnTimeRemainListener() {
            @Override
            public void decountEnd() {
                LogUtils.debug(TAG, "答题时间结束");
            }
        });
        mQuestionDialog = answerDialog;
        answerDialog.show();
    }

    private void showResult(final SeiInfo info) {
        int subId = parseInt(info.subId);
        // No section reset happens here; the result relies on startAnswer having set up the
        // section state for this subId.
        PrefsCache.getInstance().putInt(Constant.LIVE_QUESTIONID, parseInt(info.questionId));
        if (LiveUtils.getCurrentQuestionBySubIdAndQuestionId(subId, parseInt(info.questionId)) == null) {
            LogUtils.debug(TAG, "题目不存在：" + info.toString());
            return;
        }
        dismissDialog(mQuestionDialog);
        dismissDialog(mResultDialog);
        LiveAnswerResultDialog resultDialog = new LiveAnswerResultDialog(this, info, new LiveAnswerResultDialog.OnClickListener() {
            @Override
            public void OnRefreshWines() {
                LogUtils.debug(TAG, "未作答，进入观战");
            }

            @Override
            public void OnCheckResurrection(String last, boolean isAnswerError) {
                // isAnswerError stays true when the chosen option was right (see the dialog)
                checkResurrection(info, last, !isAnswerError);
            }
        });
        mResultDialog = resultDialog;
        resultDialog.show();
    }

    /**
     * 答错时能用复活卡就询问是否使用；本场最后一题之后上传答题结果
     */
    private void checkResurrection(final SeiInfo info, final String last, boolean isWrong) {
        // The resurrection offer appears only for a wrong answer, when the user is not spectating
        // and LiveUtils allows another card; every path, including cancel and never-ask, ends in
        // finishSub.
        if (isWrong && !LiveUtils.isGuanZhan() && LiveUtils.isShowUseResurrection()) {
            LiveUseResurrectionDialog dialog = new LiveUseResurrectionDialog(this, last, new LiveUseResurrectionDialog.onClickListener() {
                @Override
                public void onClickCancel() {
                    finishSub(info, last);
                }

                @Override
                public void onClickUseCard() {
                    useResurrectionCard();
                    finishSub(info, last);
                }

                @Override
                public void onNeverClick() {
                    finishSub(info, last);
                }
            });
            dialog.show();
        } else {
            finishSub(info, last);
        }
    }

    private void finishSub(SeiInfo info, String last) {
        // Results are uploaded only after the section's last question, with the section's question
        // count; a missing section or question list uploads nothing.
        if (!TextUtils.equals(last, "last")) {
            return;
        }
        LiveInfoBean.Data.SubBean subBean = LiveUtils.getCurrentQuestionBySubId(parseInt(info.subId));
        if (subBean != null && subBean.getQuestionList() != null) {
            LiveUtils.sendServer(subBean.getQuestionList().size());
        }
    }

    /**
     * 使用一张复活卡：记入本场和全场的使用次数，并通知服务器减少一张
     */
    private void useResurrectionCard() {
        PrefsCache prefs = PrefsCache.getInstance();
        // Both the whole-live and the per-section use counters grow by one, and the local card
        // count drops by one but not below 0; e.g. "2" becomes "1" and "0" stays "0". The server
        // call comes after these changes, and a failure is only logged, so the local counts stay
        // changed.
        prefs.putInt(Constant.LIVE_ALL_RESURRECTION_USE_NUMBER, prefs.getInt(Constant.LIVE_ALL_RESURRECTION_USE_NUMBER, 0) + 1);
        prefs.putInt(Constant.LIVE_SUB_RESURRECTION_USE_NUMBER, prefs.getInt(Constant.LIVE_SUB_RESURRECTION_USE_NUMBER, 0) + 1);
        int cardCount = parseInt(liveData.getCardCount());
        liveData.setCardCount(String.valueOf(Math.max(0, cardCount - 1)));
        DataChangeNotification.getInstance().notifyDataChanged(IssueKey.KEY_REFRESH_FUHUOMA);
        ParamsApi.modifyResurrectCardCount("1").execute(new com.cheers.okhttplibrary.request.callback.RequestCallback<ModifyLiveCardBean>() {
            @Override
            public void onRequestSuccess(ModifyLiveCardBean result, String response) {
                LogUtils.debug(TAG, "使用复活卡：" + response);
            }

            @Override
            public void onRequestFailure(String error, String detail) {
                LogUtils.debug(TAG, "使用复活卡失败：" + detail);
            }
        });
    }

    /**
     * 本场优惠券：没有资格时提示，否则取优惠信息
     */
    private void showCoupon(final SeiInfo info) {
        // Nothing shows when the section has no product in the cached live.
        if (LiveUtils.getCurrentProductInfoBySubId(parseInt(info.subId)) == null) {
            return;
        }
        // Without qualification the user gets the no-coupon dialog instead of a request, and its
        // invite button opens sharing as type 1.
        if (LiveUtils.isShowNo_qualification_coupon()) {
            new LiveNoFavourableDialog(this, new LiveNoFavourableDialog.onClickListener() {
                @Override
                public void onClickYao() {
                    mLiveShareView.showShareDialog(1);
                }

                @Override
                public void onClickCancel() {
                }
            }).show();
            return;
        }
        ParamsApi.getDiscountInfo(info.subId, liveId).execute(new com.cheers.okhttplibrary.request.callback.RequestCallback<ResurrectCardBean>() {
            @Override
            public void onRequestSuccess(ResurrectCardBean result, String response) {
                if (result != null && !TextUtils.isEmpty(result.getTokenFail())) {
                    Utils.logoutApp(LiveActivity.this);
                    finish();
                    return;
                }
                // A reply without data still opens the coupon dialog, with a null coupon string,
                // and so does a failed request below.
                String couponStr = result != null && result.getData() != null ? result.getData().getResult() : null;
                showCouponDialog(info, couponStr);
            }

            @Override
            public void onRequestFailure(String error, String detail) {
                showCouponDialog(info, null);
            }
        });
    }

    private void showCouponDialog(SeiInfo info, String couponStr) {
        // The reply can arrive after the activity has started closing, and then no dialog is
        // built.
        if (isFinishing()) return;
        new LiveAnswerCouponDialog(this, info, couponStr, new LiveAnswerCouponDialog.OnClickListener() {
            @Override
            public void OnAnswerClick() {
            }
        }).show();
    }

    private void showToWebViewDialog(final LiveToWebViewBean bean) {
        // A non-empty url is required; the page title falls back to 商城 when the bean has none.
        if (bean == null || TextUtils.isEmpty(bean.getUrl()) || isFinishing()) return;
        new LiveToWebViewDialog(this, new LiveToWebViewDialog.onClickListener() {
            @Override
            public void onClickYao() {
                Intent intent = new Intent(LiveActivity.this, WebViewActivity.class);
                intent.putExtra("web_title", TextUtils.isEmpty(bean.getTitle()) ? "商城" : bean.getTitle());
                intent.putExtra("web_url", bean.getUrl());
                startActivity(intent);
            }

            @Override
            public void onClickCancel() {
            }
        }).show();
    }

    private void showInstructionDialog() {
        // liveData is null only when initData returned early, and the rule text then falls back to
        // empty.
        new LiveInstructionDialog(this, liveData == null ? "" : liveData.getRuleText(), new LiveInstructionDialog.onClickListener() {
            @Override
            public void onClickDelete() {
            }

            @Override
            public void onClickCancel() {
            }
        }).show();
    }

    private void showCouponListDialog() {
        new LiveInfoCouponDialog(this, mCouponFlipper, new LiveInfoCouponDialog.OnClickListener() {
            @Override
            public void OnFriendCicleClick() {
            }

            @Override
            public void OnWeChatClick() {
            }
        }).show();
    }

    private void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void showProgressVisible(boolean visible) {
        if (visible) {
            category_progress.setVisibility(View.VISIBLE);
            category_progress.show();
        } else {
            category_progress.setVisibility(View.GONE);
            category_progress.hide();
        }
    }

    /**
     * 无网络时提示，按钮退出直播间
     */
    @Override
    public void showNoNetView(boolean show) {
        if (show) {
            // The network dialog is created once and reused; its buttons do nothing here, and it
            // is shown only when it is not already visible and the activity is not finishing.
            if (mLiveNetDialog == null) {
                mLiveNetDialog = new LiveNetDialog(this, new LiveNetDialog.onClickListener() {
                    @Override
                    public void onClickDelete() {
                    }

                    @Override
                    public void onClickCancel() {
                    }
                });
            }
            if (!mLiveNetDialog.isShowing() && !isFinishing()) {
                mLiveNetDialog.show();
            }
        } else {
            dismissDialog(mLiveNetDialog);
        }
    }

    @Override
    public void showStartLive() {
        dismissDialog(mLiveNetDialog);
        // The live layout is applied only if the start falls inside the live window; a start seen
        // before startDate keeps the preview layout.
        if (isLiving()) {
            mLiveAdvanceView.setVisibility(View.GONE);
            mLiveBottomArea.setLiveType(1);
        }
        //完成任务——直播间观看答题
        if (Utils.isLogined(this)) {
            // The watch task is completed only for a logged-in user, each time the stream starts.
            FinishTaskUtil.finishTaskById("mainanswer", this);
        }
    }

    @Override
    public void showLiveEnd() {
        ToastUtils.showToast(R.string.ui1_live_end);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded so the share view can handle the outcome of its share
        // flow.
        if (mLiveShareView != null) {
            mLiveShareView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mLiveShareView != null) {
            mLiveShareView.onNewIntent(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dialogs are closed and the RxBus subscriptions dropped so late events cannot open
        // windows on a destroyed activity. The chat room is left only when roomId was parsed, and
        // the chat receiver is unregistered last.
        dismissDialog(mQuestionDialog);
        dismissDialog(mResultDialog);
        dismissDialog(mLiveNetDialog);
        if (webViewSubscription != null && !webViewSubscription.isUnsubscribed()) {
            webViewSubscription.unsubscribe();
        }
        if (shareSubscription != null && !shareSubscription.isUnsubscribed()) {
            shareSubscription.unsubscribe();
        }
        if (mLiveShowView != null) {
            mLiveShowView.destoryView();
        }
        if (mLiveShareView != null) {
            mLiveShareView.destoryView();
        }
        if (mLiveBottomArea != null) {
            mLiveBottomArea.setOnDestory();
        }
        if (mLiveAdvanceView != null) {
            mLiveAdvanceView.setonDestory();
        }
        //离开聊天室
        if (roomId != 0) {
            ChatRoomManager.leaveChatRoom(roomId, new BasicCallback() {
                @Override
                public void gotResult(int status, String desc) {
                }
            });
        }
        JMessageClient.unRegisterEventReceiver(this);
    }
}
