/*
 * Runs the live "lucky card" guessing screen: it plays a stream, reads game events carried in the
 * stream's SEI JSON, lets the user bet on cards within a countdown, and shows results and points.
 * initData reads the cached PlayLuckyCardInfo, starts the stream, registers chat and then asks the
 * server whether this live already has a bet, so a returning user sees their chosen cards. After
 * that, handleSeiResult drives everything: startNext resets the board, startAnswer plays an intro
 * animation and opens the card dialog with a countdown, showResult queries the outcome, and
 * refresh reloads the point total. Bets go through validateCardBet, which asks the server first
 * and only calls betLuckyCard when no bet exists. Dialog fields, subId, selectCards and the
 * countdown flag are shared across these callbacks; the static isBetSuccess and the stored round
 * id "card_lastId" together decide whether a round's intro is replayed after leaving.
 */
package com.ralnero.cheers.ui.game.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;

import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.cheers.okhttplibrary.util.LogUtils;
import com.cheers.okhttplibrary.cache.store.ObjectCache;
import com.cheers.okhttplibrary.cache.store.PrefsCache;
import com.google.gson.Gson;
import com.ralnero.cheers.R;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.game.dialog.LuckyCardPointListDialog;
import com.ralnero.cheers.ui.game.dialog.PlayLuckyCardNoResultDialog;
import com.ralnero.cheers.ui.game.dialog.PlayLuckyCardResultDialog;
import com.ralnero.cheers.ui.game.dialog.PlayLuckyCardShowDialog;
import com.ralnero.cheers.ui.game.entity.CardBetResult;
import com.ralnero.cheers.ui.game.entity.CardInfo;
import com.ralnero.cheers.ui.game.entity.CardResultInfo;
import com.ralnero.cheers.ui.game.entity.CardSeiInfo;
import com.ralnero.cheers.ui.game.entity.GuessResultInfo;
import com.ralnero.cheers.ui.game.entity.IntegralRecordInfo;
import com.ralnero.cheers.ui.game.entity.PlayLuckyCardInfo;
import com.ralnero.cheers.ui.game.view.LiveStartAnimView;
import com.ralnero.cheers.ui.mine.entity.AccountUserDataResult;
import com.ralnero.cheers.ui.recharge.activity.RechargeActivity;
import com.ralnero.cheers.ui.task.utils.FinishTaskUtil;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;
import com.ralnero.cheers.utils.Constant;
import com.ralnero.cheers.utils.NetUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.view.CheersProgressBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * description: 竞猜拿牌界面
 */
public class PlayLuckyCardActivity extends BaseLiveGameActivity {
    /**
     * Progress bar found in initProgressView; showProgressVisible needs initView to have run first
     * or it has no view to change.
     */
    private CheersProgressBar category_progress;
    /**
     * Full-screen error overlay shown by showNoNetView; tapping it retries only when the network
     * is back.
     */
    private View id_rl_live_error;
    /**
     * True once the current round's countdown has reached zero or the round arrived with no
     * countdown; passed to the card dialog when it is reopened so it can show the closed state.
     */
    private boolean isCountDownOver = false;
    /**
     * Each of these four dialogs is rebuilt on every show, so each field holds only the most
     * recent instance; the event handlers use them to dismiss whatever is still open.
     */
    PlayLuckyCardShowDialog playLuckyCardShowDialog;
    PlayLuckyCardResultDialog playLuckyCardResultDialog;
    PlayLuckyCardNoResultDialog playLuckyCardNoResultDialog;
    LuckyCardPointListDialog luckyCardPointListDialog;
    @BindView(R.id.play_lucky_card_start_img)
    ImageView playLuckyCardImg;
    @BindView(R.id.show_result_card_layout)
    LinearLayout showResultCardLayout;
    @BindView(R.id.select_card_layout)
    RelativeLayout selectCardLayout;

    @BindView(R.id.select_card_img)
    ImageView selectCardImg;

    @BindView(R.id.select_card_layout1)
    RelativeLayout selectCardLayout1;

    @BindView(R.id.select_card_img1)
    ImageView selectCardImg1;

    @BindView(R.id.select_card_layout2)
    RelativeLayout selectCardLayout2;

    @BindView(R.id.select_card_img2)
    ImageView selectCardImg2;
    /**
     * Cards the user picked in the last dialog click; kept so betLuckyCard can show them once the
     * server accepts the bet.
     */
    private List<CardInfo> selectCards;
    /**
     * At most one countdown runs: updateCountDown cancels the previous timer before creating a new
     * one, and onDestroy cancels it.
     */
    private CountDownTimer mCountDownTimer;
    @BindView(R.id.play_lucky_card_sum_point_text)
    TextView sumPointText;
    @BindView(R.id.play_lucky_card_sub_text)
    TextView playLuckyCardSubText;
    @BindView(R.id.recharge_anim_img)
    ImageView rechargeAnimImg;
    @BindView(R.id.live_root_sum_view)
    RelativeLayout sumLayout;

    /**
     * Both fields are replaced by refreshData, so readers must not keep their own copy of liveData
     * across a refresh.
     */
    private PlayLuckyCardInfo playLuckyCardInfo;
    private PlayLuckyCardInfo.PlayLucyCardData liveData;
    /**
     * Live id from the "liveId" intent extra; stays null when the extra is missing or empty, and
     * is then passed as null to the server and view calls.
     */
    private String liveId;
    private long roomId;
    /**
     * Current round id, taken from startNext and startAnswer events; it is empty until the first
     * such event, which is what getIntegralRecord sends before then.
     */
    private String subId = "";
    /**
     * 当前子直播是否已经进行竞猜了
     */
    private static boolean isBetSuccess = false;

    @Override
    public void initData() {
        // The base setup has to run first, since the shared live views used below (show, hint,
        // chat, share, user count) are checked for null rather than assumed.
        super.initData();
        // The join data is handed over through ObjectCache instead of the intent, and onDestroy
        // removes it again.
        playLuckyCardInfo = (PlayLuckyCardInfo) ObjectCache.getInstance().get(Constant.PLAY_LUCKY_INFO_CACHE);
        if (playLuckyCardInfo != null) {
            liveData = playLuckyCardInfo.getData();
            if (liveData != null) {
                // The chat room id must be a decimal string here; Long.parseLong throws
                // NumberFormatException otherwise, and roomId stays 0 when no data was cached.
                roomId = Long.parseLong(liveData.getChatRoomId());
                LogUtils.log(TAG, "聊天室id:" + roomId);
            }
        }
        Intent intent = getIntent();
        String liveIdIntent = intent.getStringExtra("liveId");
        if (!TextUtils.isEmpty(liveIdIntent)) {
            liveId = liveIdIntent;
            LogUtils.log(TAG, "游戏直播id:" + liveId);
        }
        if (liveData != null) {
            String playUrl = liveData.getPlayUrl();
            mLiveShowView.startPreLive(playUrl);

            String ruleText = liveData.getRuleText();
            if (mLiveHintView != null) {
                mLiveHintView.updateGameHintStr(ruleText);
            }
            // Server points go through formatSumPoint, so large totals appear in units of ten
            // thousand with a "w" suffix.
            formatSumPoint(liveData.getIntegral());
            int whichGame = liveData.getWhichGame();
            // A round number of zero or less hides the label with INVISIBLE rather than GONE, so
            // the layout keeps its space; for 3 the text reads "第3局".
            if (whichGame <= 0) {
                playLuckyCardSubText.setVisibility(View.INVISIBLE);
            } else {
                playLuckyCardSubText.setVisibility(View.VISIBLE);
                playLuckyCardSubText.setText("第" + whichGame + "局");
            }
        }
        // Chat registration needs roomId, so it must follow the cache read above.
        initChatData();
        initLiveUserCountData();
        if (mLiveShareView != null) {
            mLiveShareView.updateShareInfo(liveId);
        }

        // Asks the server with the live id whether a bet already exists, so the picked cards
        // reappear after reopening the screen.
        validateCardBet1();
    }

    private void initLiveUserCountData() {
        if (mLiveUserCountView != null) {
            mLiveUserCountView.initUserCount(liveId);
        }
    }

    /**
     * 格式化总积分
     */
    private void formatSumPoint(int integral) {
        // Values up to 9999 are shown as plain integers; larger ones are divided by 10000 and
        // shown with two decimals.
        if (integral > 9999) {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            // Subtracting 0.005 before two-decimal rounding makes the result round down in most
            // cases: 19999 becomes 1.9999 - 0.005 = 1.9949, shown as "1.99w" instead of "2.00w".
            float sumf = (float) integral / 10000 - 0.005f;
            String point = decimalFormat.format(sumf);
            // Both branches return early when the view is not bound yet, because this also runs
            // from network callbacks.
            if (sumPointText == null) {
                return;
            }
            sumPointText.setText(point + "w");
        } else {
            if (sumPointText == null) {
                return;
            }
            sumPointText.setText(String.valueOf(integral));
        }
    }

    /**
     * 获取积分明细数据
     */
    private void getIntegralRecord() {
        // Loads point records for the current subId; the list is shown in a dialog only when both
        // the response and its data are non-null, and a failure only logs.
        ParamsApi.getIntegralRecord(subId).execute(new RequestCallback<IntegralRecordInfo>() {
            @Override
            public void onRequestFailure(String code, String msg) {
                LogUtils.log(TAG, "获取本局积分失败：" + msg);
            }

            @Override
            public void onRequestSuccess(IntegralRecordInfo data, String msg) {
                LogUtils.log(TAG, "获取本局积分：" + msg);
                if (data != null) {
                    IntegralRecordInfo.DataBean dataBean = data.getData();
                    if (dataBean != null) {
                        List<IntegralRecordInfo.DataBean.ContentBean> resultList = dataBean.getContent();
                        showCardPointListDialog(resultList);
                    }
                }
            }
        });
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Re-joins the live to reload the point total after a "refresh" event; failures are
        // ignored and the old values stay.
        ParamsApi.joinLuckyCard(liveId).execute(new RequestCallback<PlayLuckyCardInfo>() {
            @Override
            public void onRequestFailure(String code, String msg) {

            }

            @Override
            public void onRequestSuccess(PlayLuckyCardInfo data, String msg) {
                // A non-empty token failure logs the user out and closes the screen before any
                // data is used.
                if (data != null && !TextUtils.isEmpty(data.getTokenFail())) {
                    Utils.logoutApp(PlayLuckyCardActivity.this);
                    finish();
                    return;
                }
                if (data == null) {
                    return;
                }
                // The new response replaces the cached copy as well as the fields, so anything
                // reading the cache later sees the refreshed data.
                ObjectCache.getInstance().put(Constant.PLAY_LUCKY_INFO_CACHE, data);
                playLuckyCardInfo = data;
                liveData = playLuckyCardInfo.getData();
                if (liveData != null) {
                    int integral = liveData.getIntegral();
                    formatSumPoint(integral);
                }
            }
        });
    }

    @Override
    public void initLabel() {
    }

    @Override
    public void setView() {
        super.setView();
        // The base setView runs first; the layout must be set before initView looks up views by
        // id.
        setContentView(R.layout.activity_play_lucky_card_live_layout);
    }

    @Override
    public void initView() {
        super.initView();
        // initNoNetView and initProgressView only look up views, so they must follow
        // setContentView in setView.
        initNoNetView();
        initProgressView();
        // The "test" view fills the rule hint with a fixed long text and feeds a fixed startAnswer
        // frame through testSei.
        findViewById(R.id.test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLiveHintView != null) {
                    mLiveHintView.updateGameHintStr("浮世三千，吾爱有三，日月卿，日为朝，月为暮，卿为朝朝暮暮。时光静好与君语，流水年华与君同，繁华落尽与君老。纵然万劫不复，纵然相思入骨，我也待你眉眼如初，岁月如故，山河阔远，人间烟火，无一是你，无一不是你");
                    testSei();
                }
            }
        });

        // The "test1" view opens the result dialog from a locally built three-card result via
        // testResult.
        findViewById(R.id.test1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                testResult();
            }
        });
        initGifAnim();
    }

    private void initGifAnim() {
        // Both animated images are local drawable resources loaded as GIFs with disk caching
        // turned off, so Glide decodes them from the app resources each time.
        GifTypeRequest<Integer> luckyCardGif = Glide.with(this).load(R.drawable.lucky_card_anim).asGif();
        luckyCardGif.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
        luckyCardGif.into(playLuckyCardImg);
        GifTypeRequest<Integer> rechargeGif = Glide.with(this).load(R.drawable.live_recharge_anim).asGif();
        rechargeGif.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
        rechargeGif.into(rechargeAnimImg);
    }

    /**
     * 初始化聊天室数据
     */
    private void initChatData() {
        // User info is read from the shared object cache under "user_info_data"; without it, or
        // without its data, chat is never registered.
        AccountUserDataResult dataResult = (AccountUserDataResult) ObjectCache.getInstance().get("user_info_data");
        if (dataResult != null) {
            AccountUserDataResult.Data data = dataResult.getData();
            if (data != null) {
                String nickName;
                // An empty nickname becomes "游客", and both that and a nickname that filters down
                // to empty are replaced by "会员" plus a random number from 100000 to 999999.
                if (!TextUtils.isEmpty(data.getNickname())) {
                    nickName = Utils.filterCharToNormal(data.getNickname());
                } else {
                    nickName = "游客";
                }
                if (TextUtils.isEmpty(nickName)) {
                    // Math.random() * 9 + 1 lies in [1, 10), so times 100000 it lies in [100000,
                    // 1000000); for example 0.5 gives 5.5 * 100000 = 550000.
                    int vipNum = (int) ((Math.random() * 9 + 1) * 100000);
                    nickName = "会员" + vipNum;
                } else if (TextUtils.equals(nickName, "游客")) {
                    int vipNum = (int) ((Math.random() * 9 + 1) * 100000);
                    nickName = "会员" + vipNum;
                }
                if (mLiveChatView != null) {
                    // Registers with the id from Utils.getHuanXinId(), the fixed "123456" and the
                    // chosen nickname in the room read in initData.
                    mLiveChatView.registerChatData(Utils.getHuanXinId(), "123456",
                            nickName, roomId);
                }
            }
        }
    }

    /**
     * 初始化没网界面
     */
    private void initNoNetView() {
        // Tapping the overlay does nothing while offline; once connected it hides itself and asks
        // the live view to reload the stream.
        id_rl_live_error = findViewById(R.id.id_rl_live_error);
        id_rl_live_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtils.isNetworkConnected()) {
                    id_rl_live_error.setVisibility(View.GONE);
                    if (mLiveShowView != null) {
                        mLiveShowView.refreshLive();
                    }
                }
            }
        });
    }

    /**
     * 初始化进度条
     */
    private void initProgressView() {
        category_progress = (CheersProgressBar) findViewById(R.id.category_progress);
    }

    /**
     * One ButterKnife handler for the buttons bound by id; the clicked view's id picks the action.
     */
    @OnClick({R.id.live_close_img, R.id.live_share_img, R.id.live_play_store_img, R.id.live_comment_menu_img,
            R.id.play_lucky_card_start_img, R.id.play_lucky_card_sum_point_text,
            R.id.recharge_anim_img, R.id.live_play_intro_img, R.id.play_lucky_card_sub_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.live_close_img://关闭直播
                finish();
                break;
            case R.id.live_share_img://直播分享
                if (mLiveShareView != null) {
                    // The share dialog is opened with the mode value 1.
                    mLiveShareView.showShareDialog(1);
                }
                break;
            case R.id.live_play_store_img://商城
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("web_title", "商城");
                // The mall page opens in the in-app web view with a fixed title and the URL from
                // Utils.
                intent.putExtra("web_url", Utils.getMallHomeUrl());
                startActivity(intent);
                break;
            case R.id.live_play_intro_img://玩法介绍
                if (mLivePlayNoticeView != null) {
                    mLivePlayNoticeView.showPlayNotice(Constant.PLAY_CARD_NOTICE_URL);
                }
                break;
            case R.id.live_comment_menu_img://发表评论
                if (mLiveChatView != null) {
                    mLiveChatView.showCommentDialog();
                }
                break;
            case R.id.play_lucky_card_start_img:
                // The card dialog exists only after a startAnswer animation; if it exists and is
                // closed, it is reopened with the current countdown state. Otherwise, when no
                // round has started yet or the dialog is already showing, the start icon is
                // hidden.
                if (playLuckyCardShowDialog != null && !playLuckyCardShowDialog.isShowing()) {
                    playLuckyCardShowDialog.updateOverState(isCountDownOver);
                    playLuckyCardShowDialog.show();
                } else {
                    playLuckyCardImg.setVisibility(View.GONE);
                }
                break;
            case R.id.play_lucky_card_sub_text:
                // Tapping the round label lists this round's point records.
                getIntegralRecord();
                break;
            case R.id.recharge_anim_img:
            // Both the point total and the recharge animation open the recharge page.
            case R.id.play_lucky_card_sum_point_text:
                goToRechargePage();
                break;
            default:
                break;
        }
    }

    private void goToRechargePage() {
        Intent intent = new Intent(this, RechargeActivity.class);
        // Opens the recharge page with recharge_type set to 0.
        intent.putExtra("recharge_type", 0);
        startActivity(intent);
    }

    /**
     * 显示获取奖牌数据列表
     */
    private void showCardPointListDialog(List<IntegralRecordInfo.DataBean.ContentBean> listDataBeans) {
        // A new dialog is built on each call and stored, so the SEI handlers can dismiss the
        // latest one.
        luckyCardPointListDialog = new LuckyCardPointListDialog(this);
        luckyCardPointListDialog.setPointData(listDataBeans);
        luckyCardPointListDialog.show();
    }

    /**
     * 显示无奖牌结果的Dialog
     */
    private void showCardNoResultDialog() {
        // Builds and shows a new "no result" dialog and keeps it so later events can dismiss it.
        playLuckyCardNoResultDialog = new PlayLuckyCardNoResultDialog(this);
        playLuckyCardNoResultDialog.show();
    }

    /**
     * 查询奖牌结果
     */
    private void showCardResult(String cardId) {
        // The server result is used only when isRepeatvisit is 0; any other value shows nothing
        // and leaves the points as they are.
        ParamsApi.showCardResult(cardId).execute(new RequestCallback<CardResultInfo>() {
            @Override
            public void onRequestFailure(String code, String msg) {
                LogUtils.log(TAG, "显示竞猜结果失败" + msg);
            }

            @Override
            public void onRequestSuccess(CardResultInfo data, String msg) {
                LogUtils.log(TAG, "显示竞猜结果：" + msg);
                if (data != null) {
                    CardResultInfo.DataBean dataBean = data.getData();
                    if (dataBean != null) {
                        CardResultInfo.DataBean.ContentBean contentBean = dataBean.getContent();
                        if (contentBean != null) {
                            if (contentBean.getIsRepeatvisit() == 0) {
                                List<CardInfo> cardInfos = contentBean.getCardList();
                                // A non-empty card list opens the result dialog with the full
                                // data; an empty or missing list opens the "no result" dialog.
                                if (cardInfos != null && cardInfos.size() > 0) {
                                    showPlayCardResult(dataBean);
                                } else {
                                    showCardNoResultDialog();
                                }
                                // A negative total counts as "no value" and is skipped; otherwise
                                // both the label and liveData are updated, so the next card dialog
                                // starts from the new total through setSumPoint.
                                int sumPoint = contentBean.getNowTotalIntegral();
                                if (sumPoint >= 0) {
                                    formatSumPoint(sumPoint);
                                    if (liveData != null) {
                                        liveData.setIntegral(sumPoint);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 显示奖牌结果
     */
    private void showPlayCardResult(CardResultInfo.DataBean bean) {
        // Builds a new result dialog from the returned data and stores it for later dismissal.
        playLuckyCardResultDialog = new PlayLuckyCardResultDialog(this);
        playLuckyCardResultDialog.setResultData(bean);
        playLuckyCardResultDialog.show();
    }

    /**
     * 显示竞猜牌器dialog
     */
    private void showSelectCardDialog(CardSeiInfo cardInfo) {
        // A fresh dialog is created for each round, so bet state set on an earlier dialog does not
        // carry over.
        playLuckyCardShowDialog = new PlayLuckyCardShowDialog(this);
        playLuckyCardShowDialog.setCardShowInfo(cardInfo);
        if (liveData != null) {
            playLuckyCardShowDialog.setSumPoint(liveData.getIntegral());
        }
        // The dialog reports a pick; an empty card id or rate is ignored, otherwise the picked
        // cards are kept in selectCards and the server is asked whether this round already has a
        // bet before betting.
        playLuckyCardShowDialog.setPlayLuckyCardListener(new PlayLuckyCardShowDialog.PlayLuckyCardListener() {
            @Override
            public void onPlayClick(String subLiveId, String cardId, String dataRate, List<CardInfo> cardInfos) {
                if (!TextUtils.isEmpty(cardId) && !TextUtils.isEmpty(dataRate)) {
                    //点击了牌
                    selectCards = cardInfos;
                    validateCardBet(subLiveId, cardId, dataRate);
                }
            }
        });
        // The start icon is made visible again so the user can reopen the dialog after closing it,
        // until a bet hides it.
        playLuckyCardImg.setVisibility(View.VISIBLE);
        isCountDownOver = false;
        // A round without startLuckyCard data counts as already closed: the dialog reads "00:00"
        // and is dismissed if it is open.
        CardSeiInfo.StartLuckyCard startCardInfo = cardInfo.getStartLuckyCard();
        if (startCardInfo != null) {
            long countDownTime = startCardInfo.getCountDown();
            updateCountDown(countDownTime);
        } else {
            isCountDownOver = true;
            if (playLuckyCardShowDialog != null) {
                playLuckyCardShowDialog.updateLeftTime("00:00");
                if (playLuckyCardShowDialog.isShowing()) {
                    playLuckyCardShowDialog.dismiss();
                }
            }
        }
    }

    /**
     * 更新倒计时文字
     */
    private void updateCountDown(long leftTime) {
        // Cancelling first keeps a timer from an earlier round from firing onTick or onFinish
        // against the new dialog.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // Zero or negative seconds close the round at once, as in onFinish.
        if (leftTime <= 0) {
            isCountDownOver = true;
            if (playLuckyCardShowDialog != null) {
                playLuckyCardShowDialog.updateLeftTime("00:00");
                if (playLuckyCardShowDialog.isShowing()) {
                    playLuckyCardShowDialog.dismiss();
                }
            }
        } else {
            // The server countdown is in seconds; the timer runs for leftTime * 1000 ms and ticks
            // every second.
            mCountDownTimer = new CountDownTimer(leftTime * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Formats mm:ss with zero padding; for 125 seconds left, minute = 2 gives
                    // "02:" and second = 5 gives "02:05". Minutes are not capped, so 6000 seconds
                    // shows "100:00".
                    long second = millisUntilFinished / 1000;
                    long minute = second / 60;
                    String minuteStr = (minute < 10 ? "" + "0" : "") + minute + ":";
                    second = second % 60;
                    String secondStr = second < 10 ? minuteStr + "0" : minuteStr;
                    secondStr += second;
                    LogUtils.log(TAG, "倒计时：" + secondStr);
                    if (playLuckyCardShowDialog != null) {
                        playLuckyCardShowDialog.updateLeftTime(secondStr);
                    }
                }

                @Override
                public void onFinish() {
                    // When time runs out the flag is set so a reopened dialog shows the closed
                    // state, and an open dialog is dismissed.
                    isCountDownOver = true;
                    if (playLuckyCardShowDialog != null) {
                        playLuckyCardShowDialog.updateLeftTime("00:00");
                        if (playLuckyCardShowDialog.isShowing()) {
                            playLuckyCardShowDialog.dismiss();
                        }
                    }
                }
            };
            mCountDownTimer.start();
        }
    }

    /**
     * Shows up to three cards from a server response, filling the image slots in order; any cards
     * after the third are ignored.
     */
    private void updateCardInfo(List<CardInfo> cardInfos) {
        if (cardInfos != null && cardInfos.size() > 0) {
            showResultCardLayout.setVisibility(View.VISIBLE);
            // An empty image URL leaves the current drawable but still shows the slot; Glide uses
            // the default background while loading and on error.
            CardInfo cardInfo1 = cardInfos.get(0);
            if (cardInfo1 != null) {
                String imgUrl = cardInfo1.getCardImg();
                if (!TextUtils.isEmpty(imgUrl)) {
                    DrawableTypeRequest cardRequest = Glide.with(context).load(imgUrl);
                    cardRequest.centerCrop();
                    cardRequest.placeholder(R.drawable.default_stand_bg);
                    cardRequest.error(R.drawable.default_stand_bg);
                    cardRequest.into(selectCardImg);
                }
                selectCardLayout.setVisibility(View.VISIBLE);
            }
            // The second slot is made visible whenever a second entry exists, even if that entry
            // is null, while the third slot needs a non-null entry.
            if (cardInfos.size() > 1) {
                CardInfo cardInfo2 = cardInfos.get(1);
                if (cardInfo2 != null) {
                    String imgUrl = cardInfo2.getCardImg();
                    if (!TextUtils.isEmpty(imgUrl)) {
                        DrawableTypeRequest cardRequest = Glide.with(context).load(imgUrl);
                        cardRequest.centerCrop();
                        cardRequest.placeholder(R.drawable.default_stand_bg);
                        cardRequest.error(R.drawable.default_stand_bg);
                        cardRequest.into(selectCardImg1);
                    }
                }
                selectCardLayout1.setVisibility(View.VISIBLE);
            }
            if (cardInfos.size() > 2) {
                CardInfo cardInfo3 = cardInfos.get(2);
                if (cardInfo3 != null) {
                    String imgUrl = cardInfo3.getCardImg();
                    if (!TextUtils.isEmpty(imgUrl)) {
                        DrawableTypeRequest cardRequest = Glide.with(context).load(imgUrl);
                        cardRequest.centerCrop();
                        cardRequest.placeholder(R.drawable.default_stand_bg);
                        cardRequest.error(R.drawable.default_stand_bg);
                        cardRequest.into(selectCardImg2);
                    }
                    selectCardLayout2.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Same display as updateCardInfo, but fed from the cards picked in the dialog rather than from
     * the server; here the second and third slots need a non-null entry to become visible.
     */
    private void updateSelectCardShow() {
        if (selectCards != null && selectCards.size() > 0) {
            showResultCardLayout.setVisibility(View.VISIBLE);
            CardInfo cardInfo1 = selectCards.get(0);
            if (cardInfo1 != null) {
                String imgUrl = cardInfo1.getCardImg();
                if (!TextUtils.isEmpty(imgUrl)) {
                    DrawableTypeRequest cardRequest = Glide.with(context).load(imgUrl);
                    cardRequest.centerCrop();
                    cardRequest.placeholder(R.drawable.default_stand_bg);
                    cardRequest.error(R.drawable.default_stand_bg);
                    cardRequest.into(selectCardImg);
                }
                selectCardLayout.setVisibility(View.VISIBLE);
            }
            if (selectCards.size() > 1) {
                CardInfo cardInfo2 = selectCards.get(1);
                if (cardInfo2 != null) {
                    String imgUrl = cardInfo2.getCardImg();
                    if (!TextUtils.isEmpty(imgUrl)) {
                        DrawableTypeRequest cardRequest = Glide.with(context).load(imgUrl);
                        cardRequest.centerCrop();
                        cardRequest.placeholder(R.drawable.default_stand_bg);
                        cardRequest.error(R.drawable.default_stand_bg);
                        cardRequest.into(selectCardImg1);
                    }
                    selectCardLayout1.setVisibility(View.VISIBLE);
                }
            }
            if (selectCards.size() > 2) {
                CardInfo cardInfo3 = selectCards.get(2);
                if (cardInfo3 != null) {
                    String imgUrl = cardInfo3.getCardImg();
                    if (!TextUtils.isEmpty(imgUrl)) {
                        DrawableTypeRequest cardRequest = Glide.with(context).load(imgUrl);
                        cardRequest.centerCrop();
                        cardRequest.placeholder(R.drawable.default_stand_bg);
                        cardRequest.error(R.drawable.default_stand_bg);
                        cardRequest.into(selectCardImg2);
                    }
                    selectCardLayout2.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void showNoNetView(boolean isShow) {
        // Uses the overlay found in initNoNetView, so this must not be called before initView.
        if (isShow) {
            id_rl_live_error.setVisibility(View.VISIBLE);
        } else {
            id_rl_live_error.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLiveEnd() {

    }

    @Override
    public void showProgressVisible(boolean isVisible) {
        // show and hide run together with the visibility change, so the bar's own animation state
        // follows what is on screen.
        if (isVisible) {
            category_progress.setVisibility(View.VISIBLE);
            category_progress.show();
        } else {
            category_progress.setVisibility(View.GONE);
            category_progress.hide();
        }
    }

    /**
     * Used for a pick in the dialog: status 0 means no bet yet and goes on to betLuckyCard with
     * the same round, card and rate, while any other status is treated as already bet.
     */
    private void validateCardBet(final String subLiveId, final String cardId, final String dataRate) {
        LogUtils.log(TAG, "查询是否已经竞猜，subLiveId = " + subLiveId);
        ParamsApi.validateCardBet(subLiveId).execute(new RequestCallback<CardBetResult>() {
            @Override
            public void onRequestFailure(String code, String msg) {
                LogUtils.log(TAG, "查询竞猜结果失败：" + msg);
            }

            @Override
            public void onRequestSuccess(CardBetResult data, String msg) {
                LogUtils.log(TAG, "查询竞猜结果：" + msg);
                if (data != null) {
                    CardBetResult.DataBean dataBean = data.getData();
                    if (dataBean != null) {
                        int state = dataBean.getStatus();
                        if (0 == state) {
                            //没有下注过
                            betLuckyCard(subLiveId, cardId, dataRate);
                        } else {
                            LogUtils.log(TAG, "已经下注过了");
                            // With a bet already on record, the start icon is hidden, the dialog
                            // is marked as bet, and the server's cards are shown instead of the
                            // ones just picked.
                            playLuckyCardImg.setVisibility(View.GONE);
                            if (playLuckyCardShowDialog != null) {
                                playLuckyCardShowDialog.setIsBetCard(true);
                            }
                            List<CardInfo> cardInfos = dataBean.getCardList();
                            if (cardInfos != null && cardInfos.size() > 0) {
                                updateCardInfo(cardInfos);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Checks a round by its sub-live id before starting it: status 1 shows the existing bet and
     * stops, any status other than 0 or 1 does nothing, and 0 closes open dialogs and plays the
     * start animation that opens the card dialog for the given SEI data.
     */
    private void validateCardBet(final String subLiveId, final CardSeiInfo cardInfo) {
        LogUtils.log(TAG, "查询是否已经竞猜，subLiveId = " + subLiveId);
        ParamsApi.validateCardBet(subLiveId).execute(new RequestCallback<CardBetResult>() {
            @Override
            public void onRequestFailure(String code, String msg) {
                LogUtils.log(TAG, "查询竞猜结果失败：" + msg);
            }

            @Override
            public void onRequestSuccess(CardBetResult data, String msg) {
                LogUtils.log(TAG, "查询竞猜结果：" + msg);
                if (data != null) {
                    CardBetResult.DataBean dataBean = data.getData();
                    if (dataBean != null) {
                        int state = dataBean.getStatus();
                        if (1 == state) {
                            LogUtils.log(TAG, "已经下注过了");
                            playLuckyCardImg.setVisibility(View.GONE);
                            if (playLuckyCardShowDialog != null) {
                                playLuckyCardShowDialog.setIsBetCard(true);
                            }
                            List<CardInfo> cardInfos = dataBean.getCardList();
                            if (cardInfos != null && cardInfos.size() > 0) {
                                updateCardInfo(cardInfos);
                            }
                            if (mLiveUserCountView != null) {
                                mLiveUserCountView.updateLiveCount(liveId);
                            }
                            return;
                        } else if (state != 0) {
                            return;
                        }
                        // All four dialogs are closed before the animation so none stays on top of
                        // the new round.
                        if (playLuckyCardShowDialog != null && playLuckyCardShowDialog.isShowing()) {
                            playLuckyCardShowDialog.dismiss();
                        }
                        if (playLuckyCardResultDialog != null && playLuckyCardResultDialog.isShowing()) {
                            playLuckyCardResultDialog.dismiss();
                        }
                        if (playLuckyCardNoResultDialog != null && playLuckyCardNoResultDialog.isShowing()) {
                            playLuckyCardNoResultDialog.dismiss();
                        }
                        if (luckyCardPointListDialog != null && luckyCardPointListDialog.isShowing()) {
                            luckyCardPointListDialog.dismiss();
                        }
                        //显示动画
                        if (mLiveStartAnimView != null) {
                            // The card dialog is created only in the animation callback, so it
                            // appears after the intro ends; without the animation view no dialog
                            // is shown.
                            mLiveStartAnimView.startAnswerAnim(new LiveStartAnimView.GameStartListener() {
                                @Override
                                public void showGameView() {
                                    showSelectCardDialog(cardInfo);
                                }
                            });
                        }
                        if (mLiveUserCountView != null) {
                            mLiveUserCountView.updateLiveCount(liveId);
                        }
                    }
                }
            }
        });
    }

    /**
     * Called once from initData with the live id instead of a round id; only status 1 changes the
     * screen, restoring the hidden start icon, bet flag and card images.
     */
    private void validateCardBet1() {
        LogUtils.log(TAG, "查询是否已经竞猜，liveId = " + liveId);
        ParamsApi.validateCardBet1(liveId).execute(new RequestCallback<CardBetResult>() {
            @Override
            public void onRequestFailure(String code, String msg) {
                LogUtils.log(TAG, "查询竞猜结果失败：" + msg);
            }

            @Override
            public void onRequestSuccess(CardBetResult data, String msg) {
                LogUtils.log(TAG, "查询竞猜结果：" + msg);
                if (data != null) {
                    CardBetResult.DataBean dataBean = data.getData();
                    if (dataBean != null && 1 == dataBean.getStatus()) {
                        LogUtils.log(TAG, "已经下注过了");
                        playLuckyCardImg.setVisibility(View.GONE);
                        if (playLuckyCardShowDialog != null) {
                            playLuckyCardShowDialog.setIsBetCard(true);
                        }
                        List<CardInfo> cardInfos = dataBean.getCardList();
                        if (cardInfos != null && cardInfos.size() > 0) {
                            updateCardInfo(cardInfos);
                        }
                        if (mLiveUserCountView != null) {
                            mLiveUserCountView.updateLiveCount(liveId);
                        }
                    }
                }
            }
        });
    }

    /**
     * The liveId parameter here is the sub-live id and hides the field of the same name. A network
     * failure shows "下注失败"; a success response whose content is not 1 shows nothing.
     */
    private void betLuckyCard(final String liveId, String cardId, final String rate) {
        LogUtils.log(TAG, "进行竞猜，subLiveId = " + liveId + "--> cardIds = " + cardId + "-->当前倍率：" + rate);
        ParamsApi.betLuckyCard(liveId, cardId, rate).execute(new RequestCallback<GuessResultInfo>() {
            @Override
            public void onRequestFailure(String code, String msg) {
                LogUtils.log(TAG, "进行竞猜失败：" + msg);
                ToastUtils.showToast("下注失败");
            }

            @Override
            public void onRequestSuccess(GuessResultInfo data, String msg) {
                LogUtils.log(TAG, "进行竞猜：" + msg);
                if (data != null) {
                    GuessResultInfo.DataBean dataBean = data.getData();
                    // Content 1 marks an accepted bet: isBetSuccess is set, which later keeps
                    // onDestroy from clearing the stored round id, the start icon is hidden and
                    // the picked cards are shown.
                    if (dataBean != null && 1 == dataBean.getContent()) {
                        ToastUtils.showToast("下注成功");
                        isBetSuccess = true;
                        playLuckyCardImg.setVisibility(View.GONE);
                        if (selectCards != null && selectCards.size() > 0) {
                            updateSelectCardShow();
                        }
                        if (playLuckyCardShowDialog != null) {
                            // Marking the dialog as bet lets it reflect that this round already
                            // has a bet when reopened.
                            playLuckyCardShowDialog.setIsBetCard(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Feeds a fixed startAnswer frame through handleSeiResult, the same path as a frame from the
     * stream.
     */
    private void testSei() {
        String tt = "{\"subId\":436,\"startLuckyCard\":{\"basicScore\":100,\"maxDataRate\":20,\"gameLiveFailPercent\":200,\"gameLiveFailPercentTwo\":150,\"gameLiveFailPercentThree\":100,\"maxCardNum\":3,\"countDown\":71782,\"subLive\":{\"subLiveId\":436,\"singleCardPer\":\"0.33\",\"cardList\":[{\"cardId\":5,\"cardNum\":3,\"cardImg\":\"https://video-cdn.example/2019/04/08/11-56-2400691117879408\",\"isAnswer\":0},{\"cardId\":6,\"cardNum\":1,\"cardImg\":\"https://video-cdn.example/2019/04/08/11-58-090146903211377\",\"isAnswer\":1},{\"cardId\":7,\"cardNum\":2,\"cardImg\":\"https://video-cdn.example/2019/04/08/12-09-0009731596501634\",\"isAnswer\":1},{\"cardId\":8,\"cardNum\":4,\"cardImg\":\"https://video-cdn.example/2019/04/08/12-09-160935-2090980783\",\"isAnswer\":0},{\"cardId\":9,\"cardNum\":5,\"cardImg\":\"https://video-cdn.example/2019/04/08/12-09-370536811763411\",\"isAnswer\":1}]}},\"type\":\"startAnswer\",\"showTime\":15}";
        handleSeiResult(tt);
    }

    private void testNext() {
        // Clears the stored round id before feeding a fixed startNext frame, so a later
        // startAnswer for the same round is not skipped.
        PrefsCache.getInstance().putString("card_lastId", "");
        String tt = "{\"subId\":437,\"startLuckyCard\":{\"basicScore\":100,\"maxDataRate\":20,\"gameLiveFailPercent\":200,\"gameLiveFailPercentTwo\":150,\"gameLiveFailPercentThree\":100,\"maxCardNum\":3,\"countDown\":71782,\"subLive\":{\"subLiveId\":436,\"singleCardPer\":\"0.33\",\"cardList\":[{\"cardId\":5,\"cardNum\":3,\"cardImg\":\"https://video-cdn.example/2019/04/08/11-56-2400691117879408\",\"isAnswer\":0},{\"cardId\":6,\"cardNum\":1,\"cardImg\":\"https://video-cdn.example/2019/04/08/11-58-090146903211377\",\"isAnswer\":1},{\"cardId\":7,\"cardNum\":2,\"cardImg\":\"https://video-cdn.example/2019/04/08/12-09-0009731596501634\",\"isAnswer\":1},{\"cardId\":8,\"cardNum\":4,\"cardImg\":\"https://video-cdn.example/2019/04/08/12-09-160935-2090980783\",\"isAnswer\":0},{\"cardId\":9,\"cardNum\":5,\"cardImg\":\"https://video-cdn.example/2019/04/08/12-09-370536811763411\",\"isAnswer\":1}]}},\"type\":\"startNext\",\"showTime\":15}";
        handleSeiResult(tt);
    }

    /**
     * Builds a result locally with isRepeatvisit 0 and three cards and runs the same branching as
     * showCardResult, so the result dialog opens without a server call.
     */
    private void testResult() {
        CardResultInfo.DataBean dataBean = new CardResultInfo.DataBean();
        CardResultInfo.DataBean.ContentBean contentBean = new CardResultInfo.DataBean.ContentBean();
        dataBean.setContent(contentBean);
        contentBean.setIsRepeatvisit(0);
        List<CardInfo> cardInfos = new ArrayList<>();
        contentBean.setCardList(cardInfos);
        CardInfo cardInfo1 = new CardInfo();
        cardInfo1.setIsAnswer(0);
        cardInfo1.setCardId(111);
        cardInfo1.setCardNum(1);
        cardInfos.add(cardInfo1);
        CardInfo cardInfo2 = new CardInfo();
        cardInfo2.setIsAnswer(1);
        cardInfo2.setCardId(112);
        cardInfo2.setCardNum(2);
        cardInfos.add(cardInfo2);
        CardInfo cardInfo3 = new CardInfo();
        cardInfo3.setIsAnswer(1);
        cardInfo3.setCardId(113);
        cardInfo3.setCardNum(3);
        cardInfos.add(cardInfo3);

        CardResultInfo.DataBean.ContentBean bean = dataBean.getContent();
        if (bean != null) {
            if (bean.getIsRepeatvisit() == 0) {
                List<CardInfo> cardInfos1 = bean.getCardList();
                if (cardInfos1 != null && cardInfos1.size() > 0) {
                    showPlayCardResult(dataBean);
                } else {
                    showCardNoResultDialog();
                }
                // Unlike showCardResult, this writes the raw number without formatSumPoint and
                // does not update liveData.
                int sumPoint = bean.getNowTotalIntegral();
                if (sumPointText != null && sumPoint >= 0) {
                    sumPointText.setText(String.valueOf(sumPoint));
                }
            }
        }
    }

    @Override
    public void handleSeiResult(String sei) {
        // Empty frames are skipped; parse errors are caught and logged, and a null result also
        // ends the call.
        if (TextUtils.isEmpty(sei)) {
            return;
        }
        LogUtils.log(TAG, "收到SEI数据：" + sei);
        CardSeiInfo cardInfo = null;
        try {
            cardInfo = new Gson().fromJson(sei, CardSeiInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cardInfo == null) {
            return;
        }
        // startNext begins a new round: it stores the round id, resets isBetSuccess, closes all
        // dialogs and hides every card slot and the start icon; the intro waits for startAnswer.
        if (TextUtils.equals(cardInfo.getType(), "startNext")) {
            subId = cardInfo.getSubId();
            isBetSuccess = false;
            if (playLuckyCardShowDialog != null && playLuckyCardShowDialog.isShowing()) {
                playLuckyCardShowDialog.dismiss();
            }
            if (playLuckyCardResultDialog != null && playLuckyCardResultDialog.isShowing()) {
                playLuckyCardResultDialog.dismiss();
            }
            if (playLuckyCardNoResultDialog != null && playLuckyCardNoResultDialog.isShowing()) {
                playLuckyCardNoResultDialog.dismiss();
            }
            if (luckyCardPointListDialog != null && luckyCardPointListDialog.isShowing()) {
                luckyCardPointListDialog.dismiss();
            }
            if (mLiveUserCountView != null) {
                mLiveUserCountView.updateLiveCount(liveId);
            }
            showResultCardLayout.setVisibility(View.GONE);
            selectCardLayout.setVisibility(View.GONE);
            selectCardLayout1.setVisibility(View.GONE);
            selectCardLayout2.setVisibility(View.GONE);
            playLuckyCardImg.setVisibility(View.GONE);
            // The round label uses the same rule as in initData: zero or less hides it, otherwise
            // "第n局".
            int whichGame = cardInfo.getWhichGame();
            if (whichGame <= 0) {
                playLuckyCardSubText.setVisibility(View.INVISIBLE);
            } else {
                playLuckyCardSubText.setVisibility(View.VISIBLE);
                playLuckyCardSubText.setText("第" + whichGame + "局");
            }
        } else if (TextUtils.equals(cardInfo.getType(), "startAnswer")) {
            //显示动画
            subId = cardInfo.getSubId();
            // The last round id is kept in PrefsCache, so it outlives this screen. Repeated
            // startAnswer frames for the same round are ignored, and re-entering a round already
            // handled does not replay the animation, unless onDestroy cleared the id.
            if (TextUtils.equals(PrefsCache.getInstance().getString("card_lastId", ""), subId)) {
                return;
            }
            // The id is stored before any UI work, so a frame repeated during the animation is
            // dropped by the check above.
            PrefsCache.getInstance().putString("card_lastId", subId);
            isBetSuccess = false;
            if (playLuckyCardShowDialog != null && playLuckyCardShowDialog.isShowing()) {
                playLuckyCardShowDialog.dismiss();
            }
            if (playLuckyCardResultDialog != null && playLuckyCardResultDialog.isShowing()) {
                playLuckyCardResultDialog.dismiss();
            }
            if (playLuckyCardNoResultDialog != null && playLuckyCardNoResultDialog.isShowing()) {
                playLuckyCardNoResultDialog.dismiss();
            }
            if (luckyCardPointListDialog != null && luckyCardPointListDialog.isShowing()) {
                luckyCardPointListDialog.dismiss();
            }
            // The SEI data is copied into a final local so the animation callback can open the
            // dialog with this frame's data.
            if (mLiveStartAnimView != null) {
                final CardSeiInfo seiInfo = cardInfo;
                mLiveStartAnimView.startAnswerAnim(new LiveStartAnimView.GameStartListener() {
                    @Override
                    public void showGameView() {
                        showSelectCardDialog(seiInfo);
                    }
                });
            }
            if (mLiveUserCountView != null) {
                mLiveUserCountView.updateLiveCount(liveId);
            }
        } else if (TextUtils.equals(cardInfo.getType(), "showResult")) {
            // showResult closes every dialog and clears the card slots before asking the server
            // for this round's outcome, using the frame's subId as the id.
            if (playLuckyCardShowDialog != null && playLuckyCardShowDialog.isShowing()) {
                playLuckyCardShowDialog.dismiss();
            }
            if (playLuckyCardResultDialog != null && playLuckyCardResultDialog.isShowing()) {
                playLuckyCardResultDialog.dismiss();
            }
            if (playLuckyCardNoResultDialog != null && playLuckyCardNoResultDialog.isShowing()) {
                playLuckyCardNoResultDialog.dismiss();
            }
            if (luckyCardPointListDialog != null && luckyCardPointListDialog.isShowing()) {
                luckyCardPointListDialog.dismiss();
            }
            playLuckyCardImg.setVisibility(View.GONE);
            showResultCardLayout.setVisibility(View.GONE);
            selectCardLayout.setVisibility(View.GONE);
            selectCardLayout1.setVisibility(View.GONE);
            selectCardLayout2.setVisibility(View.GONE);
            showCardResult(cardInfo.getSubId());
        } else if (TextUtils.equals(cardInfo.getType(), "refresh")) {
            // refresh only reloads points from the server; the open dialogs and cards stay as they
            // are.
            refreshData();
        } else if (TextUtils.equals(cardInfo.getType(), "pause")) {
            // pause only refreshes the viewer count.
            if (mLiveUserCountView != null) {
                mLiveUserCountView.updateLiveCount(liveId);
            }
        }
    }

    @Override
    public void showStartLive() {
        //开始直播，完成对应任务
        if (Utils.isLogined(this)) {
            // Starting the live completes the task with id "mainanswer", but only for a logged-in
            // user.
            FinishTaskUtil.finishTaskById("mainanswer", this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer keeps onTick and onFinish from running against dialogs of a closed
        // screen.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // Removes the join data that initData read, so a later open cannot pick up this live's
        // stale data.
        ObjectCache.getInstance().remove(Constant.PLAY_LUCKY_INFO_CACHE);
        // isBetSuccess is static and is reset on startNext and on a new startAnswer. Leaving
        // without a successful bet clears the stored round id, so the same startAnswer is shown
        // again on return. After a bet it stays suppressed.
        if (!isBetSuccess) {
            PrefsCache.getInstance().putString("card_lastId", "");
        }
    }
}
