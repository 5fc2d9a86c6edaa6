package com.ralnero.cheers.ui.game.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import cn.jpush.im.android.api.ChatRoomManager;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.AliyunErrorCode;
import com.alivc.player.MediaPlayer;
import com.alivc.player.VcPlayerLog;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cheers.okhttplibrary.app.AppConfig;
import com.cheers.okhttplibrary.util.LogUtils;
import com.cheers.okhttplibrary.cache.store.ObjectCache;
import com.cheers.okhttplibrary.cache.store.PrefsCache;
import com.cheers.okhttplibrary.model.BaseResult;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseActivity;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.detail.dialog.PopupDialog;
import com.ralnero.cheers.ui.game.ResourceUtil;
import com.ralnero.cheers.ui.game.adapter.LiveCommentAdapter;
import com.ralnero.cheers.ui.game.dialog.ExitGameLiveDialog;
import com.ralnero.cheers.ui.game.dialog.ExitGameSuccessDialog;
import com.ralnero.cheers.ui.game.dialog.GameCommentDialog;
import com.ralnero.cheers.ui.game.dialog.LiveErrorShowDialog;
import com.ralnero.cheers.ui.game.dialog.LiveQuestionShowDialog;
import com.ralnero.cheers.ui.game.dialog.LiveResultShowDialog;
import com.ralnero.cheers.ui.game.dialog.LiveRightShowDialog;
import com.ralnero.cheers.ui.game.dialog.OverGameLiveDialog;
import com.ralnero.cheers.ui.game.entity.AnswerResultBean;
import com.ralnero.cheers.ui.game.entity.GameLiveSeiInfo;
import com.ralnero.cheers.ui.game.entity.GameLiveShareInfo;
import com.ralnero.cheers.ui.home.entity.JoinLiveGameResult;
import com.ralnero.cheers.ui.live.bean.LiveChatBean;
import com.ralnero.cheers.ui.live.bean.LiveInfoShareBean;
import com.ralnero.cheers.ui.live.bean.LiveProofBean;
import com.ralnero.cheers.ui.live.dialog.LiveShareDialog;
import com.ralnero.cheers.ui.mine.entity.AccountUserDataResult;
import com.ralnero.cheers.ui.task.utils.FinishTaskUtil;
import com.ralnero.cheers.utils.Constant;
import com.ralnero.cheers.utils.Eyes;
import com.ralnero.cheers.utils.GlideCircleTransform;
import com.ralnero.cheers.utils.NetUtils;
import com.ralnero.cheers.utils.PromptUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.utils.notify.DataChangeNotification;
import com.ralnero.cheers.utils.notify.IssueKey;
import com.ralnero.cheers.utils.share.SinaWeibo;
import com.ralnero.cheers.utils.share.TencentUtils;
import com.ralnero.cheers.utils.share.WXUtils;
import com.ralnero.cheers.view.CheersProgressBar;

import com.tbruyelle.rxpermissions.RxPermissions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class LiveGameActivity extends BaseActivity implements IWeiboHandler.Response {
    @BindView(R.id.live_close_img)
    ImageView mLiveCloseImg;
    @BindView(R.id.live_next_user_count_tv)
    TextView mLiveNextUserCountTv;
    @BindView(R.id.live_next_point_layout)
    LinearLayout mLiveNextPointLayout;
    @BindView(R.id.live_root_sum_view)
    RelativeLayout mRootSumLayout;
    @BindView(R.id.live_get_sum_point_text)
    TextView mLiveGetSumPointText;
    @BindView(R.id.live_sum_point_layout)
    LinearLayout mLiveSumPointLayout;
    @BindView(R.id.live_surface_view)
    TextureView mLiveSurfaceView;
    @BindView(R.id.live_in_line_count_tv)
    TextView mLiveInLineCountTv;
    @BindView(R.id.live_play_intro_img)
    ImageView mLivePlayIntroImg;
    @BindView(R.id.live_sum_hint_text)
    TextView mLiveSumHintText;
    @BindView(R.id.live_play_hint_scrollview)
    ScrollView mLiveHintScrollView;
    @BindView(R.id.live_share_img)
    ImageView mLiveShareImg;
    @BindView(R.id.live_comment_menu_img)
    ImageView mLiveCommentMenuImg;
    @BindView(R.id.live_comment_recycler_view)
    RecyclerView mLiveCommentRecyclerView;
    @BindView(R.id.live_watch_mode_img)
    ImageView liveWatchModeImg;
    @BindView(R.id.live_game_hint_sum_layout)
    RelativeLayout gameHintSumLayout;
    /**
     * Wraps the TextureView's SurfaceTexture once it becomes available, and is null before that
     * and again after the texture is destroyed; initLivePlayer passes its current value to each
     * new player.
     */
    private Surface videoSurface;
    /**
     * Run of spaces put in front of the rule text in updateGameHintStr, so the hint starts
     * indented by that many characters.
     */
    private final String PLAY_BASE_HINT = "                 ";
    private WebView mWebView;
    private LinearLayout id_rl_notice;
    private ImageView id_im_close_notice;
    /**
     * Starts in PLAY. It becomes WATCH when the intent type is 0, after a wrong answer, or when
     * the user picks watching in the exit or error dialog. Only PLAY sends answers in showResult
     * and shows the exit dialog on close or back.
     */
    private GAME_MODE gameMode = GAME_MODE.PLAY;
    private GameCommentDialog mGameCommentDialog;
    /**
     * Backing list shared with mLiveCommentAdapter; incoming chat-room messages and locally sent
     * comments are both added to it, followed by notifyDataSetChanged.
     */
    private List<LiveChatBean> liveComments;
    private LiveCommentAdapter mLiveCommentAdapter;
    private View id_rl_live_error;
    private Button id_bu_cancal, id_bu_confirm;
    /**
     * Created in initLivePlayer; stopped and destroyed in onPause, refreshActivity and
     * releasePlayer.
     */
    AliVcMediaPlayer aliVcMediaPlayer;
    private TextView downloadAppHintText;
    /**
     * Stays null until getShareInfo succeeds, and showShareDialog does nothing while it is null.
     */
    private GameLiveShareInfo.GameShareBean mGameShareBean;
    private String liveId;
    private RelativeLayout ll_linear;
    private ImageView id_iv_share_bg;
    private ImageView id_im_share_head;
    private TextView id_tv_share_yaoqingma;
    private SinaWeibo shareUtils;
    private TencentUtils instance;
    public String roomId;
    /**
     * Filled from the cached play URL in refreshAcrtivityViewReplace; the surface callback creates
     * a player only when this is non-empty.
     */
    private String liveUrl = null;
    private JoinLiveGameResult liveGameBean;
    /**
     * Counts the restarts made after loading timeouts in onError; onFrameInfoListener sets it back
     * to 0 once a frame is shown.
     */
    private int retryNum = 0;
    JoinLiveGameResult.Data liveData;
    private CheersProgressBar category_progress;
    private MyBroadcastReceiver mReceiver;
    /**
     * Upper bound of the random viewer-count step, taken from the popularity API; handleMessage
     * passes it to Random.nextInt, which needs a positive value, and the ticker is started only
     * when it is not 0.
     */
    int max;
    int min;
    /**
     * -1 means not measured yet; onGlobalLayout fills the four sizes and the margin once, from the
     * first layout pass.
     */
    private int maxSurfaceWith = -1;//视频播放区域大的宽高
    private int maxSurfaceHeight = -1;
    private int minSurfaceWith = -1;//视频播放区域小的宽高
    private int minSurfaceHeight = -1;
    private ValueAnimator maxSurfaceAnim;
    private ValueAnimator minSurfaceAnim;
    private int minSurfaceMagin = -1;
    /**
     * Position in the cached question list that the test click handler will start next; it wraps
     * back to 0 after the last question.
     */
    private int index = 0;
    int userCount = 0;
    /**
     * Message code for the viewer-count ticks; removing it from userdecountTimer is how the
     * 2-second cycle is stopped or restarted.
     */
    private int WHAT_RESULT_USERDECOUNT = 39186; //在线人数计时
    /**
     * Question id last started by the first test handler; the second handler sends it together
     * with nextId to showResult.
     */
    private String questionId;
    private ImageView id_iv_count_dowm;
    private UserDecountTimer userdecountTimer;
    private RelativeLayout id_rl_count_down;
    private AnimationDrawable drawable;
    /**
     * Option type the user picked for the current question. null means no pick: startAnswer resets
     * it, and if it is still null, sureAnswer sends it unchanged.
     */
    private String optionType = null;
    private ALVCErrorTimer alyeErrorTimer;
    /**
     * Message code for the delayed restart after an invalid-input error. onPrepared, onCompleted
     * and showGamePlayOver cancel it.
     */
    private int WHAT_RESULT_INVALID_INPUTFILE = 2433;
    private String nextId;
    /**
     * Main-thread handler that mRunnable is posted to, so that a burst of network-change
     * broadcasts leads to one check 500 ms after the last one.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {

            // A stored network_type of 0 counts as offline; any other value hides the error view
            // and rebuilds the player from the cache.
            int networkType = PrefsCache.getInstance().getInt("network_type", 0);
            if (networkType != 0) {
                System.out.println("有网");
                //获取直播数据
                id_rl_live_error.setVisibility(View.GONE);
                refreshActivity();

            } else {
                System.out.println("无网");
                id_rl_live_error.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Permission prompt that showOpenAppDialog builds on first use and reuses afterwards.
     */
    PopupDialog dialog;
    private LinearLayout id_ll_notice_confirm;
    private int LIVE_COUNT_DOWN_HANDLER = 8449;
    /**
     * Receives the delayed message queued by startAnswer, whose obj is the GameLiveSeiInfo, and
     * opens that question. onDestroy sets it to null after clearing its queue.
     */
    private Handler live_count_time_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == LIVE_COUNT_DOWN_HANDLER) {
                GameLiveSeiInfo obj = (GameLiveSeiInfo) msg.obj;
                getQuestionDetail(obj.questionId);
            }
        }
    };
    /**
     * Posted to by updateGameHintStr 30 s after each hint update, to hide gameHintSumLayout.
     */
    private GameHintDecountTimer gameHintDecountTimer = new GameHintDecountTimer(this);
    private int WHAT_RESULT_GAME_HINT = 38937;

    @Override
    public void setView() {
        // 点亮窗口
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        isEnableBaseStatusBarColor = false;
        Eyes.translucentStatusBar(this, true);
        setContentView(R.layout.activity_game_live);
        //注册JMessage接受消息事件
        JMessageClient.registerEventReceiver(this);
    }

    @Override
    public void setListener() {
        surfaceListener();
    }

    @Override
    public void initData() {
        userdecountTimer = new UserDecountTimer(this);
        mReceiver = new MyBroadcastReceiver();
        // liveId and roomId must be read from the cache here, before initChatView, initProofCount
        // and initShareData use them; if the cache is empty they stay null.
        liveGameBean = (JoinLiveGameResult) ObjectCache.getInstance().get(Constant.GAME_LIVE_INFO_CACHE);
        if (null != liveGameBean) {
            liveData = liveGameBean.getData();
            if (null != liveData) {
                liveId = String.valueOf(liveData.getLiveId());
                roomId = liveData.getChatRoomId();
                LogUtils.debug(TAG, "游戏直播id:" + liveId);
                LogUtils.debug(TAG, "聊天室id:" + roomId);
            }
        }
        //初始化聊天数据
        initChatView();
        //初始化人气框
        initProofCount();
        initPlayHintView();
        //初始化金币数值
        initPointView();
        advanceTimerDestory();

        // Share data is requested with the liveId read above. initPlayMode runs last, so an intent
        // type of 0 switches the point layouts to watch mode after they have been filled.
        initShareData();
        initPlayMode();
    }

    @Override
    public void initLabel() {

    }

    @Override
    public void initView() {
        //初始化Ali
        AliVcMediaPlayer.init(getApplicationContext());
        // From Lollipop on, the status bar is drawn transparent and the layout extends under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // 透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        //初始化分享界面
        initShareView();
        //初始化网络异常界面
        initNoNetView();
        //初始化游戏说明界面
        initPlayNoticeView();
        //初始化进度条
        initProgressView();
        //初始化倒计时界面
        test();
        initCountDownView();
    }

    public void advanceTimerDestory() {
    }

    /**
     * A missing "type" extra defaults to 1 and keeps PLAY; only the value 0 switches to WATCH and
     * hides the point layouts.
     */
    private void initPlayMode() {
        Intent intent = getIntent();
        if (intent != null) {
            int type = intent.getIntExtra("type", 1);
            if (type == 0) {
                //观看模式
                gameMode = GAME_MODE.WATCH;
                updateShowByMode();
            }
        }
    }

    private void initCountDownView() {
        //倒计时界面
        id_rl_count_down = (RelativeLayout) findViewById(R.id.id_rl_count_down);
        id_iv_count_dowm = (ImageView) findViewById(R.id.id_iv_count_dowm);
    }

    private void initProgressView() {
        category_progress = (CheersProgressBar) findViewById(R.id.category_progress);
    }

    private void initShareData() {
        //请求分享数据
        getShareInfo(liveId);
    }

    private void initPointView() {
        if (null != liveData) {
            //获得总积分and下一个积分
            mLiveGetSumPointText.setText(String.valueOf(liveData.getNowIntegral()));
            // The next-integral text is replaced only when the server sends one; otherwise the
            // layout's own text stays.
            if (!TextUtils.isEmpty(liveData.getNextIntegral())) {
                mLiveNextUserCountTv.setText(liveData.getNextIntegral());
            }
        }
    }

    /**
     * Fetches the popularity figures. A non-empty tokenFail logs out and closes the activity.
     * Start, end and clicks together reset the random ticker; clicks alone only set the displayed
     * count.
     */
    private void initProofCount() {
        //获取直播人气框
        ParamsApi.getLiveProofCount(liveId)
                .execute(new com.cheers.okhttplibrary.request.callback.RequestCallback<LiveProofBean>() {
                    @Override
                    public void onRequestFailure(String code, String msg) {
                        LogUtils.debug(TAG, "初始化在线人数失败：" + msg);
                    }

                    @Override
                    public void onRequestSuccess(LiveProofBean respData, String msg) {
                        LogUtils.debug(TAG, "初始化在线人数：" + msg);
                        if (respData != null && !TextUtils.isEmpty(respData.getTokenFail())) {
                            //注销
                            Utils.logoutApp(LiveGameActivity.this);
                            finish();
                        } else if (respData != null && respData.getData() != null) {
                            if (!TextUtils.isEmpty(respData.getData().getStart())
                                    && !TextUtils.isEmpty(respData.getData().getEnd())
                                    && !TextUtils.isEmpty(respData.getData().getClicks())) {
                                // Removing pending ticks first keeps two chains of 2-second
                                // updates from running side by side when this is called again.
                                userdecountTimer.removeMessages(WHAT_RESULT_USERDECOUNT);
                                max = Integer.parseInt(respData.getData().getEnd());
                                min = Integer.parseInt(respData.getData().getStart());
                                userCount = Integer.parseInt(respData.getData().getClicks());
                                LogUtils.debug(TAG, "在线人数：" + userCount);
                                mLiveInLineCountTv.setText(userCount + "人");
                                //获取成功之后开始准备再次执行任务
                                if (max != 0) {
                                    //开始任务
                                    userdecountTimer.sendEmptyMessage(WHAT_RESULT_USERDECOUNT);
                                }
                            } else if (!TextUtils.isEmpty(respData.getData().getClicks())) {
                                // Only the count is set on this path, so a ticker that is already
                                // running keeps adding to the new value.
                                userCount = Integer.parseInt(respData.getData().getClicks());
                                mLiveInLineCountTv.setText(userCount + "人");
                                LogUtils.debug(TAG, "在线人数：" + userCount);
                            }
                        }
                    }
                });
    }


    private void initPlayNoticeView() {
        id_rl_notice = (LinearLayout) findViewById(R.id.id_rl_notice);
        id_ll_notice_confirm = (LinearLayout) findViewById(R.id.id_ll_notice_confirm);
        // The notice panel here only shows the rules, so its confirm row and both buttons are
        // hidden; the close icon is its only control.
        id_ll_notice_confirm.setVisibility(View.GONE);//隐藏确认和取消按钮
        id_bu_cancal = (Button) findViewById(R.id.id_bu_cancal);
        id_bu_confirm = (Button) findViewById(R.id.id_bu_confirm);
        id_bu_cancal.setVisibility(View.GONE);
        id_bu_confirm.setVisibility(View.GONE);
        mWebView = (WebView) findViewById(R.id.webview);
        id_im_close_notice = (ImageView) findViewById(R.id.id_im_close_notice);
        id_im_close_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                id_rl_notice.setVisibility(View.GONE);
            }
        });
    }

    private void initNoNetView() {
        id_rl_live_error = findViewById(R.id.id_rl_live_error);
        // Tapping the error overlay retries only if NetUtils reports a connection; otherwise the
        // overlay stays visible.
        id_rl_live_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtils.isNetworkConnected()) {
                    id_rl_live_error.setVisibility(View.GONE);
                    refreshActivity();
                }
            }
        });
    }

    private void initPlayHintView() {
        if (null != liveData) {
            // The rule text comes from the cached game data; without cached data no hint is set
            // and the hide timer is not started.
            updateGameHintStr(liveData.getRuleText());
        }
    }

    private void initShareView() {
        //分享界面
        id_iv_share_bg = (ImageView) findViewById(R.id.id_iv_share_bg);
        ll_linear = (RelativeLayout) findViewById(R.id.id_rl_share);
        id_im_share_head = (ImageView) findViewById(R.id.id_im_share_head);
        id_tv_share_yaoqingma = (TextView) findViewById(R.id.id_tv_share_yaoqingma);
        downloadAppHintText = (TextView) findViewById(R.id.download_app_hint_text);
        downloadAppHintText.setText("下载悦享视频 丰富新手礼包等你来拿");
    }

    /**
     * Sets up the comment list, then registers the user with JMessage under a display name taken
     * from the cached user profile.
     */
    private void initChatView() {
        liveComments = new ArrayList<>();
        mLiveCommentAdapter = new LiveCommentAdapter(this, liveComments);
        mLiveCommentRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mLiveCommentRecyclerView.setAdapter(mLiveCommentAdapter);
        //初始化聊天功能
        AccountUserDataResult result = (AccountUserDataResult) ObjectCache.getInstance().get("user_info_data");
        AccountUserDataResult.Data data;
        String nickName = "";
        if (result != null) {
            data = result.getData();
            if (data != null) {
                if (!TextUtils.isEmpty(data.getNickname())) {
                    // The profile nickname is filtered first. An empty nickname becomes the guest
                    // label, and both that label and an empty filtered result are then replaced by
                    // a numbered member name.
                    nickName = Utils.filterCharToNormal(data.getNickname());
                } else {
                    nickName = "游客";
                }
                if (TextUtils.isEmpty(nickName)) {
                    // Math.random() is in [0,1), so the number is in 100000..999999; for example
                    // 0.5 gives (4.5+1)*100000 = 550000.
                    int randomNum = (int) ((Math.random() * 9 + 1) * 100000);
                    nickName = "会员" + randomNum;
                } else if (TextUtils.equals(nickName, "游客")) {
                    int randomNum = (int) ((Math.random() * 9 + 1) * 100000);
                    nickName = "会员" + randomNum;

                }
                // Registration happens only when the cached profile and its Data exist; every user
                // registers under Utils.getHuanXinId() with the same fixed password.
                registerChatData(Utils.getHuanXinId(), "123456", nickName);//默认密码
            }
        }
    }

    /**
     * The first step of the chat chain: a successful register, or the already-registered code,
     * leads to loginChatData, which then enters the chat room.
     */
    public void registerChatData(final String userName, final String password, String nickName) {
        RegisterOptionalUserInfo optionalUserInfo = new RegisterOptionalUserInfo();
        optionalUserInfo.setNickname(nickName);
        JMessageClient.register(userName, password, optionalUserInfo, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String registerDesc) {
                if (responseCode == 0) {
                    LogUtils.debug(TAG, "JMessageClient.register , responseCode = " + responseCode + " ; registerDesc = " + registerDesc);
                    loginChatData(userName, password);
                } else {
                    //用户已注册时直接登录
                    if (responseCode == 898001) {
                        // Per the note above, 898001 goes on to login just like success. Any other
                        // code only shows a toast, so the chat room is never entered.
                        loginChatData(userName, password);
                    } else {
                        ToastUtils.showToast(mLiveSurfaceView, "注册失败");
                    }
                    LogUtils.debug(TAG, "JMessageClient.register , responseCode = " + responseCode + " ; registerDesc = " + registerDesc);
                }
            }
        });
    }

    /**
     * On success, enters the chat room only if getMyInfo returns a user; a failed login shows a
     * toast and stops.
     */
    private void loginChatData(String userName, String password) {
        JMessageClient.login(userName, password, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String loginDesc) {
                if (responseCode == 0) {
                    LogUtils.debug(TAG, "极光登陆成功");
                    LogUtils.debug(TAG, "JMessageClient.login, responseCode = " + responseCode + " ; LoginDesc = " + loginDesc);
                    UserInfo myInfo = JMessageClient.getMyInfo();
                    if (myInfo != null) {
                        if (myInfo != null) {
                            LogUtils.debug(TAG, "当前已登录用户：" + myInfo.getUserName() + "\n");
                            LogUtils.debug(TAG, "用户所属appkey：" + myInfo.getAppKey() + "\n");
                        }
                        LogUtils.debug(TAG, "版本号：" + JMessageClient.getSdkVersionString());
                        //进入聊天室
                        try {
                            // Long.parseLong throws NumberFormatException for a null or
                            // non-numeric roomId; that is caught below, and chat then receives
                            // nothing.
                            ChatRoomManager.enterChatRoom(Long.parseLong(roomId), new RequestCallback<Conversation>() {
                                @Override
                                public void gotResult(int code, String message, Conversation conversation) {
                                    if (code == 0) {
                                        LogUtils.debug(TAG, "获取到的聊天房间成功" + roomId);
                                    } else {
                                        ToastUtils.showToast(mLiveSurfaceView, "进入聊天室失败");
                                        LogUtils.debug(TAG, "ChatRoomManager.enterChatRoom, code = " + code + " ; message = " + message);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ToastUtils.showToast(mLiveSurfaceView, "登录聊天服务器失败");
                    LogUtils.debug(TAG, "JMessageClient.login, responseCode = " + responseCode + " ; LoginDesc = " + loginDesc);
                }
            }
        });
    }

    /**
     * 接收聊天室消息
     */
    public void onEventMainThread(ChatRoomMessageEvent event) {
        LogUtils.debug(TAG, "接收聊天室消息 + ChatRoomMessageEvent received .");
        // One list row is added per message in the event, and the list is refreshed after each
        // addition.
        for (cn.jpush.im.android.api.model.Message msg : event.getMessages()) {
            LogUtils.debug(TAG, "MessageReceived---" + event.getResponseCode() + "----" + event.getResponseDesc() + "-----" + msg);
            LiveChatBean liveChatBean = new LiveChatBean();
            // The row shows the sender's JMessage nickname and not their user name.
            liveChatBean.setName(msg.getFromUser().getNickname());
            if (ContentType.text == msg.getContentType()) {
                liveChatBean.setContent(((TextContent) msg.getContent()).getText());
            } else {
                // Messages that are not text are shown as a sentence naming their content type,
                // since there is no text to show.
                liveChatBean.setContent("发了一条" + msg.getContentType() + "类型的消息");
            }
            LogUtils.debug(TAG, "收到聊天消息：" + liveChatBean.toString());
            // Each incoming row gets its image from ResourceUtil at the moment it arrives.
            liveChatBean.setImage(ResourceUtil.getLiveChatImageResource(this));
            liveComments.add(liveChatBean);
            mLiveCommentAdapter.notifyDataSetChanged();
            // The list scrolls to the newest row only once there are at least two rows.
            if (liveComments.size() > 1)
                mLiveCommentRecyclerView.scrollToPosition(liveComments.size() - 1);
        }
    }

    /**
     * Builds a new player for liveUrl and wires it to the static weak-reference listeners. It is
     * called from onResume through the cache, and from the surface callback when no player exists
     * yet.
     */
    private void initLivePlayer() {
        // 创建player，并设置surfaceview
        aliVcMediaPlayer = new AliVcMediaPlayer(this, videoSurface);
        aliVcMediaPlayer.enableNativeLog();
        // Preparation finishing means the stream is reachable, so the spinner goes away and any
        // pending invalid-input restart is cancelled.
        aliVcMediaPlayer.setPreparedListener(new MediaPlayer.MediaPlayerPreparedListener() {
            @Override
            public void onPrepared() {
                /*加载完成 移除view*/
                category_progress.setVisibility(View.GONE);
                category_progress.hide();
                LogUtils.debug(TAG, "直播数据准备完成 ---  开始播放");
                if (null != alyeErrorTimer)
                    alyeErrorTimer.removeMessages(WHAT_RESULT_INVALID_INPUTFILE);

            }
        });
        //sei数据监听
        aliVcMediaPlayer.setSEIDataListener(new MySeiDataListener(this));
        //帧回调监听
        aliVcMediaPlayer.setFrameInfoListener(new MyFrameInfoListener(this));
        //错误码回调监听
        aliVcMediaPlayer.setErrorListener(new MyErrorListener(this));
        //视频播放完成监听
        aliVcMediaPlayer.setCompletedListener(new MyCompleteListener(this));
        aliVcMediaPlayer.setInfoListener(new MediaPlayer.MediaPlayerInfoListener() {
            @Override
            public void onInfo(int arg0, int arg1) {
                /*缓冲监听*/
                if (arg0 == 101) {//开始缓冲
                    // 卡顿开始，显示loading
                    category_progress.setVisibility(View.VISIBLE);
                    category_progress.show();
                } else if (arg0 == 102) {//结束缓冲
                    // 卡顿结束，移除loading
                    category_progress.setVisibility(View.GONE);
                    category_progress.hide();
                }
            }
        });


        // Stopping counts as the end of the game only when there is a connection and the device
        // clock has reached endDate, which is parsed as epoch milliseconds.
        aliVcMediaPlayer.setStoppedListener(new MediaPlayer.MediaPlayerStoppedListener() {
            @Override
            public void onStopped() {
                if (NetUtils.isNetworkConnected() && System.currentTimeMillis() >= Long.parseLong(liveData.getGameLivePage().getEndDate())) {
                    showGamePlayOver();
                }
            }
        });
        //设置缩放模式为裁剪填充
        aliVcMediaPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        //设置最大缓冲时长  单位毫秒
        aliVcMediaPlayer.setMaxBufferDuration(3000);
        // 播放
        aliVcMediaPlayer.prepareAndPlay(liveUrl);
        // This runs after prepareAndPlay, so native logging stays on from the call above until
        // here, even in release builds.
        if (AppConfig.DEBUG_MODE) {
            aliVcMediaPlayer.enableNativeLog();
        } else {
            aliVcMediaPlayer.disableNativeLog();
        }
    }

    /**
     * The share layout is drawn into a bitmap on the UI thread at its current size; the task saves
     * it and then shares with the given type code.
     */
    private void startMyAsyncTask(int type) {
        //截取分享布局生成图片
        Bitmap bitmap = com.ralnero.cheers.utils.live.Utils.loadBitmapFromView(ll_linear, ll_linear.getWidth(), ll_linear.getHeight());
        MyAsyncTask myAsyncTask = new MyAsyncTask(bitmap, type);
        myAsyncTask.execute();
    }

    /**
     * 处理SEI数据
     *
     * @param seiData
     */
    private void handleSeiData(String seiData) {
        handleSeiResult(seiData);
    }

    /**
     * SEI回调信息
     *
     * @param seiData
     */
    private void handleSeiResult(String seiData) {
        // 将sei json格式转换为对象
        LogUtils.info("收到SEI数据：" + seiData);
        // json stays null if the SEI text is not valid JSON; whatever getFromJson returns for that
        // decides, and a null result is dropped.
        JSONObject json = null;
        try {
            json = new JSONObject(seiData);
        } catch (JSONException e) {
            VcPlayerLog.e(TAG, "e : " + e.getMessage());
        }
        GameLiveSeiInfo info = GameLiveSeiInfo.getFromJson(json);
        if (null == info) return;
        // The type names are matched exactly, and any other type is ignored.
        if (TextUtils.equals(info.type, "startAnswer")) {
            //开始答题
            startAnswer(info);
            //刷新人气框
            initProofCount();
        } else if (TextUtils.equals(info.type, "showResult")) {
            // 显示结果
            showResult(info);
        } else if (TextUtils.equals(info.type, "pause")) {
            // 中断答题
            pauseLive(info);
        } else if (TextUtils.equals(info.type, "refresh")) {
            // 刷新数据
            refreshData(info);
        }
    }

    /**
     * Freezes the simulated viewer count: the ticker stops before the request, so it stays stopped
     * even if the request fails, and a success only sets the count.
     */
    private void pauseLive(GameLiveSeiInfo info) {
        userdecountTimer.removeMessages(WHAT_RESULT_USERDECOUNT);
        //获取直播人气框
        ParamsApi.getLiveProofCount(liveId)
                .execute(new com.cheers.okhttplibrary.request.callback.RequestCallback<LiveProofBean>() {
                    @Override
                    public void onRequestFailure(String code, String msg) {

                    }

                    @Override
                    public void onRequestSuccess(LiveProofBean liveProofBean, String msg) {
                        if (liveProofBean != null && !TextUtils.isEmpty(liveProofBean.getTokenFail())) {
                            //注销
                            Utils.logoutApp(LiveGameActivity.this);
                            finish();
                        } else if (liveProofBean != null && liveProofBean.getData() != null) {
                            if (!TextUtils.isEmpty(liveProofBean.getData().getClicks())) {
                                // Removing again covers a tick scheduled by an initProofCount
                                // response that arrived while this request was in flight.
                                userdecountTimer.removeMessages(WHAT_RESULT_USERDECOUNT);
                                userCount = Integer.parseInt(liveProofBean.getData().getClicks());
                                LogUtils.debug(TAG, "在线人数：" + userCount);
                                mLiveInLineCountTv.setText(userCount + "人");
                            }
                        }
                    }
                });
    }

    /**
     * 刷新数据
     */
    private void refreshData(final GameLiveSeiInfo info) {
        //重新调取接口
        if (!TextUtils.isEmpty(liveId)) {
            try {
                // Reloads the game data for liveId; exceptions thrown while building the request
                // are caught and printed.
                ParamsApi.JoinGameLive(liveId, 0)
                        .execute(new com.cheers.okhttplibrary.request.callback.RequestCallback<JoinLiveGameResult>() {
                            @Override
                            public void onRequestFailure(String code, String msg) {
                                LogUtils.debug(TAG, "刷新数据失败：" + msg);
                            }

                            @Override
                            public void onRequestSuccess(JoinLiveGameResult respData, String msg) {
                                //缓存数据不为空 判断判断当前时间是否代表游戏已过期
                                if (respData != null && respData.getData() != null && respData.getData() != null && respData.getData().getGameLivePage() != null
                                        && respData.getData().getGameLivePage().getEndDate() != null && !TextUtils.isEmpty(respData.getData().getSystemCurrentTime())) {
                                    // Server time is compared with endDate, both as long values;
                                    // for example now=1000 and end=900 means the game is over,
                                    // which broadcasts the refresh key and leaves liveData and the
                                    // cache unchanged.
                                    long now = Long.parseLong(respData.getData().getSystemCurrentTime());
                                    long end = Long.parseLong(respData.getData().getGameLivePage().getEndDate());
                                    if (now >= end) {
                                        //通知刷新
                                        DataChangeNotification.getInstance().notifyDataChanged(IssueKey.KEY_REFRESH_GAME_LIVE_DATA);
                                    } else {
                                        if (respData.getData() != null) {
                                            liveData = respData.getData();
                                        }
                                        // Storing the fresh result means the next
                                        // refreshAcrtivityViewReplace, on resume or reconnect,
                                        // builds the player from it.
                                        ObjectCache.getInstance().put(Constant.GAME_LIVE_INFO_CACHE, respData);
                                    }
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param info
     */
    private void showResult(GameLiveSeiInfo info) {
        // stopAnswerAnim also removes the pending question message, so a result that arrives
        // within 3.1 s of startAnswer means the question dialog never opens.
        stopAnswerAnim();
        if (gameMode == GAME_MODE.PLAY) {
            //显示答对与错界面
            sureAnswer(info, optionType);
        }
    }

    private void startAnswer(GameLiveSeiInfo info) {
        //开始答题
        //重置
        optionType = null;
        // The show time sent with the SEI event is kept for showQuestionDialog, which applies it
        // only when it is positive.
        questionShowTime = info.showTime;
        //开始动画
        startAnswerAnim();
        Message message = Message.obtain();
        message.what = LIVE_COUNT_DOWN_HANDLER;
        message.obj = info;
        // startAnswerAnim removed older pending messages before this one was queued, so a newer
        // startAnswer replaces a question that has not yet been shown, and this one fires after
        // 3100 ms.
        live_count_time_handler.sendMessageDelayed(message, 3100);
    }

    /**
     * 播放答题动画
     */
    private void startAnswerAnim() {
        // Clears any queued question, so a restarted countdown does not also open the previous
        // question.
        if (null != live_count_time_handler)
            live_count_time_handler.removeMessages(LIVE_COUNT_DOWN_HANDLER);
        id_rl_count_down.setVisibility(View.VISIBLE);
        if (drawable != null) {
            drawable.stop();
        }
        // The countdown image's drawable must be an AnimationDrawable; it is read again each time,
        // and the previous one is stopped first.
        drawable = (AnimationDrawable) id_iv_count_dowm.getDrawable();
        drawable.start();
    }

    /**
     * 暂停或者停止答题动画
     */
    private void stopAnswerAnim() {
        if (null != live_count_time_handler)
            live_count_time_handler.removeMessages(LIVE_COUNT_DOWN_HANDLER);
        // Hides the overlay and stops the animation, without clearing optionType.
        id_rl_count_down.setVisibility(View.GONE);
        if (drawable != null) {
            drawable.stop();
        }
    }


    /**
     * 获取问题答案
     */
    private void getQuestionDetail(String questionId) {
        // Linear search of the cached questions, comparing ids as strings. No match shows nothing,
        // and each matching entry opens its own dialog.
        for (JoinLiveGameResult.Data.GameLivePage.QuestionList mQuestionList : liveData.getGameLivePage().getQuestionList()) {
            if (TextUtils.equals(questionId, String.valueOf(mQuestionList.getQuestionId()))) {
                showQuestionDialog(mQuestionList);
            }
        }
    }

    private int questionShowTime;

    /**
     * Builds the question dialog and keeps it in mLiveQuestionShowDialog. The picked option is
     * written to optionType for the later showResult.
     */
    private void showQuestionDialog(JoinLiveGameResult.Data.GameLivePage.QuestionList questionList) {
        //中断答题倒计时
        stopAnswerAnim();
        // 弹出题目界面
        mLiveQuestionShowDialog = new LiveQuestionShowDialog(LiveGameActivity.this);
        if (questionShowTime > 0)
            mLiveQuestionShowDialog.setShowTime(questionShowTime);
        String questionName = questionList.getQuestionName();
        if (!TextUtils.isEmpty(questionName)) {
            //设置题目文本
            mLiveQuestionShowDialog.setLiveQuestionText(questionName);
        } else {
            // With no question text, or no answers below, the method returns before show(), so the
            // dialog is built but never displayed.
            return;
        }
        final List<JoinLiveGameResult.Data.GameLivePage.QuestionList.AnswerList> answerListlist = questionList.getAnswerList();
        if (answerListlist == null || answerListlist.size() <= 0) {
            return;
        }
        List<String> answerTexts = new ArrayList<>();
        for (JoinLiveGameResult.Data.GameLivePage.QuestionList.AnswerList answerList : answerListlist) {
            answerTexts.add(answerList.getOptionContent());
        }
        mLiveQuestionShowDialog.setLiveQuestionOptions(answerTexts);
        //观看模式下不能进行点击选择
        if (gameMode == GAME_MODE.WATCH) {
            // Marking the dialog as already answered is how watch mode blocks clicks; optionType
            // stays null.
            mLiveQuestionShowDialog.setHasSelected(true);
        }

        mLiveQuestionShowDialog.setLiveAnswerClickListener(new LiveQuestionShowDialog.LiveAnswerClickListener() {
            @Override
            public void liveAnswerClick(int index) {
                // Click indexes are 1-based: 1 maps to answerListlist.get(0), and so on up to 4. A
                // pick beyond the list's size is ignored and keeps the earlier optionType.
                switch (index) {
                    case 1:
                        if (null != answerListlist && answerListlist.size() > 0) {
                            JoinLiveGameResult.Data.GameLivePage.QuestionList.AnswerList answerList = answerListlist.get(0);
                            optionType = answerList.getOptionType();
                            LogUtils.debug(TAG, "用户点击选项：" + optionType);
                        }
                        break;
                    case 2:
                        if (null != answerListlist && answerListlist.size() > 1) {
                            JoinLiveGameResult.Data.GameLivePage.QuestionList.AnswerList answerList = answerListlist.get(1);
                            optionType = answerList.getOptionType();
                            LogUtils.debug(TAG, "用户点击选项：" + optionType);
                        }
                        break;
                    case 3:
                        if (null != answerListlist && answerListlist.size() > 2) {
                            JoinLiveGameResult.Data.GameLivePage.QuestionList.AnswerList answerList = answerListlist.get(2);
                            optionType = answerList.getOptionType();
                            LogUtils.debug(TAG, "用户点击选项：" + optionType);
                        }
                        break;
                    case 4:
                        if (null != answerListlist && answerListlist.size() > 3) {
                            JoinLiveGameResult.Data.GameLivePage.QuestionList.AnswerList answerList = answerListlist.get(3);
                            optionType = answerList.getOptionType();
                            LogUtils.debug(TAG, "用户点击选项：" + optionType);
                        }
                        break;
                }
            }

            @Override
            public void liveNoAnswerClick() {
                // Choosing no answer clears any earlier pick, so sureAnswer sends null.
                optionType = null;
            }
        });
        mLiveQuestionShowDialog.show();
    }


    /**
     * Fire-and-forget request: both callbacks are empty, so neither success nor failure changes
     * any state.
     */
    private void joinGame(String liveId) {
        ParamsApi.joinGame(liveId)
                .execute(new com.cheers.okhttplibrary.request.callback.RequestCallback<BaseResult>() {
                    @Override
                    public void onRequestFailure(String code, String msg) {

                    }

                    @Override
                    public void onRequestSuccess(BaseResult respData, String msg) {

                    }
                });
    }

    /**
     * Fire-and-forget request, like joinGame; the result is not read.
     */
    private void watchGameLive(String liveId) {
        ParamsApi.watchGameLive(liveId)
                .execute(new com.cheers.okhttplibrary.request.callback.RequestCallback<BaseResult>() {
                    @Override
                    public void onRequestFailure(String code, String msg) {

                    }

                    @Override
                    public void onRequestSuccess(BaseResult respData, String msg) {

                    }
                });
    }

    /**
     * Fire-and-forget request, like joinGame; the result is not read.
     */
    private void joinGameLive(String liveId) {
        ParamsApi.joinGameLive(liveId)
                .execute(new com.cheers.okhttplibrary.request.callback.RequestCallback<BaseResult>() {
                    @Override
                    public void onRequestFailure(String code, String msg) {

                    }

                    @Override
                    public void onRequestSuccess(BaseResult respData, String msg) {

                    }
                });
    }

    /**
     * Fire-and-forget request, like joinGame; the result is not read.
     */
    private void quitMidway(String liveId) {
        ParamsApi.quitMidway(liveId)
                .execute(new com.cheers.okhttplibrary.request.callback.RequestCallback<BaseResult>() {
                    @Override
                    public void onRequestFailure(String code, String msg) {

                    }

                    @Override
                    public void onRequestSuccess(BaseResult respData, String msg) {

                    }
                });
    }


    @OnClick({R.id.live_close_img, R.id.live_play_intro_img, R.id.live_share_img, R.id.live_comment_menu_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.live_close_img://直播界面关闭按钮
                // In PLAY, closing goes through the exit dialogs so the user can keep watching; in
                // WATCH it closes at once.
                if (gameMode == GAME_MODE.PLAY) {
                    showExitDialog();
                } else {
                    finish();
                }
                break;
            case R.id.live_play_intro_img://规则说明界面
                id_ll_notice_confirm.setVisibility(View.GONE);
                id_rl_notice.setVisibility(View.VISIBLE);
                //加载H5页面
                mWebView.setBackgroundColor(0); // 设置背景色
                // The WebView background is made both transparent in colour and fully transparent
                // in alpha, so the notice panel behind it shows through.
                mWebView.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
                mWebView.loadUrl(Constant.GAME_NOTICE_URL);
                break;
            case R.id.live_share_img://分享界面
                // Type 1 tells LiveShareDialog which layout to use; the same value is passed from
                // the result dialog's share button.
                showShareDialog(1);
                break;
            case R.id.live_comment_menu_img://弹幕界面
                showCommentDialog();
                break;
        }
    }

    /**
     * Opens the comment input at the bottom of the window. Sent comments are shown locally through
     * the listener, because the room does not deliver the sender's own messages back through
     * onEventMainThread.
     */
    private void showCommentDialog() {
        //判断网络是否正常
        if (!NetUtils.isNetworkConnected()) {
            ToastUtils.showToast(mLiveSurfaceView, R.string.str_net_error);
            return;
        }
        try {
            // A null or non-numeric roomId throws here; the catch below skips the dialog without
            // any feedback.
            long roomIdLong = Long.parseLong(roomId);
            //弹幕界面
            mGameCommentDialog = new GameCommentDialog(this, roomIdLong);
            mGameCommentDialog.setCommentListener(new GameCommentDialog.CommentListener() {
                @Override
                public void sendComment(LiveChatBean liveChatBean) {
                    if (null != liveChatBean) {
                        liveComments.add(liveChatBean);
                        mLiveCommentAdapter.notifyDataSetChanged();
                        if (liveComments.size() > 1)
                            mLiveCommentRecyclerView.scrollToPosition(liveComments.size() - 1);
                    }

                }
            });
            mGameCommentDialog.show();
            //返回销毁
            mGameCommentDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && mGameCommentDialog != null && mGameCommentDialog.isShowing()) {
                        mGameCommentDialog.dismiss();
                    }
                    // Returning false lets the dialog's own key handling run as well after the
                    // dismiss.
                    return false;
                }
            });
            //设置评论布局的位置和大小
            Window window = mGameCommentDialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.getDecorView().setBackgroundColor(getResources().getColor(R.color.color_f6f6f6));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First of two exit steps; confirming here opens showGetPointDialog instead of closing.
     */
    private void showExitDialog() {
        ExitGameLiveDialog exitGameLiveDialog = new ExitGameLiveDialog(LiveGameActivity.this);
        //设置总积分
        if (null != liveData)
            exitGameLiveDialog.setLivePointValue(String.valueOf(liveData.getGameLivePage().getTotalIntegral()));
        // The total shown comes from the cached game page, not from the score shown on screen.
        exitGameLiveDialog.setLiveEixtResultListener(new ExitGameLiveDialog.LiveEixtResultListener() {
            @Override
            public void exitGameClick() {
                showGetPointDialog();
            }
        });
        exitGameLiveDialog.show();
    }

    /**
     * Second exit step. It shows the score currently on screen, and then either closes the
     * activity or switches to watch mode.
     */
    private void showGetPointDialog() {
        ExitGameSuccessDialog exitGameSuccessDialog = new ExitGameSuccessDialog(LiveGameActivity.this);
        if (null != mLiveGetSumPointText)
            exitGameSuccessDialog.setLivePointValue(mLiveGetSumPointText.getText().toString());
        exitGameSuccessDialog.setLiveEixtResultListener(new ExitGameSuccessDialog.LiveEixtResultListener() {
            @Override
            public void exitGameClick() {
                finish();
            }

            @Override
            public void startPlayWatch() {
                gameMode = GAME_MODE.WATCH;
                updateShowByMode();
            }
        });
        exitGameSuccessDialog.show();
    }

    /**
     * isLast switches the dialog into its final-question form.
     */
    private void showRightDialog(final String userGetIntegral, String nextIntergal, boolean isLast) {
        //弹出答对界面
        mLiveRightShowDialog = new LiveRightShowDialog(LiveGameActivity.this);
        mLiveRightShowDialog.setLivePointValue(userGetIntegral);
        mLiveRightShowDialog.setLiveNextPointValue(nextIntergal);
        if (isLast) {
            mLiveRightShowDialog.setLast();
        }
        mLiveRightShowDialog.show();
    }

    /**
     * Result dialog whose buttons either close the activity or open the share dialog with type 1.
     */
    private void showResultDialog(String userGetIntegral) {
        //弹出结果界面
        mLiveResultShowDialog = new LiveResultShowDialog(LiveGameActivity.this);
        mLiveResultShowDialog.setLivePointValue(userGetIntegral);
        mLiveResultShowDialog.setLiveResultShareClickListener(new LiveResultShowDialog.LiveResultShareClickListener() {
            @Override
            public void liveBackHomeClick() {
                finish();
            }

            @Override
            public void liveShareClick() {
                showShareDialog(1);
            }
        });
        mLiveResultShowDialog.show();
    }

    /**
     * Each field holds the most recent dialog of its kind; a new one replaces the reference
     * without dismissing the old one.
     */
    private LiveRightShowDialog mLiveRightShowDialog;
    private LiveErrorShowDialog mLiveErrorShowDialog;
    private LiveResultShowDialog mLiveResultShowDialog;//结果对话框
    private LiveQuestionShowDialog mLiveQuestionShowDialog;//弹出题目对话框

    /**
     * Shows the server's running total and next reward after a correct answer; a null bean leaves
     * the screen unchanged.
     */
    private void updateIntegralShow(AnswerResultBean.DataBean mDataBean) {
        if (null != mDataBean) {
            //设置总积分
            mLiveGetSumPointText.setText(String.valueOf(mDataBean.getTotalIntegral()));
            //设置增加积分
            mLiveNextUserCountTv.setText(String.valueOf(mDataBean.getNextIntrgral()));
        }
    }

    /**
     * Only the invite code from mGameShareBean goes into the share bean; each platform button asks
     * for storage permission, then renders and shares the card.
     */
    private void showShareDialog(final int type) {
        if (null != mGameShareBean) {
            LiveInfoShareBean liveInfoShareBean = new LiveInfoShareBean();
            // Data is a non-static inner class, so it has to be created through the
            // LiveInfoShareBean instance that owns it.
            LiveInfoShareBean.Data data = liveInfoShareBean.new Data();
            data.setCode(mGameShareBean.getCode());
            liveInfoShareBean.setData(data);
            //分享界面ui
            LiveShareDialog liveShareDialog = new LiveShareDialog(this, type, liveInfoShareBean, mRootSumLayout, new LiveShareDialog.OnClickListener() {
                @Override
                public void OnWeChatClick() {//微信好友
                    // Share type codes used in startShare: 0 WeChat moments, 1 WeChat friend, 2
                    // Weibo, 3 QQ friend, 4 QQ Zone.
                    requestPermissions(1);
                }

                @Override
                public void OnFriendCicleClick() {
                    requestPermissions(0);
                }

                @Override
                public void OnWeiSina() {
                    requestPermissions(2);
                }

                @Override
                public void OnQQFriend() {
                    requestPermissions(3);
                }

                @Override
                public void OnQQZone() {
                    requestPermissions(4);
                }

                @Override
                public void OnCope() {

                }
            });
            liveShareDialog.setShareHintText("分享给好友更多好礼等你来拿");
            liveShareDialog.setShareGetHintText("填写好友邀请码双方都可以获得奖励");
            liveShareDialog.setCancelable(true);
            liveShareDialog.setCanceledOnTouchOutside(true);
            liveShareDialog.show();
        }
    }

    /**
     * Fills the hidden share card, which holds the cover, avatar and invite code, that
     * startMyAsyncTask later draws into a bitmap.
     */
    private void getShareInfo(String liveId) {
        ParamsApi.getShareInfo(liveId)
                .execute(new com.cheers.okhttplibrary.request.callback.RequestCallback<GameLiveShareInfo>() {
                    @Override
                    public void onRequestFailure(String code, String msg) {
                        LogUtils.debug(TAG, "请求分享数据失败：" + msg);
                    }

                    @Override
                    public void onRequestSuccess(GameLiveShareInfo respData, String msg) {
                        if (null != respData) {
                            mGameShareBean = respData.getData();
                            if (mGameShareBean != null) {
                                //加载分享背景图和头像
                                DrawableTypeRequest requestBuilder = TextUtils.isEmpty(mGameShareBean.getShareCover()) ? Glide.with(LiveGameActivity.this).load(Integer.valueOf(R.drawable.fenxiangyemian_moren)) :
                                        Glide.with(LiveGameActivity.this).load(mGameShareBean.getShareCover());
                                // An empty cover URL falls back to the bundled default image.
                                requestBuilder.into(id_iv_share_bg);
                                // The avatar is centre-cropped and made circular, and the same
                                // drawable serves as placeholder and error image.
                                DrawableTypeRequest requestBuilder2 = Glide.with(LiveGameActivity.this).load(mGameShareBean.getPhoto());
                                requestBuilder2.centerCrop();
                                requestBuilder2.placeholder(R.drawable.live_coupon_notify);
                                requestBuilder2.error(getResources().getDrawable(R.drawable.live_coupon_notify));
                                requestBuilder2.transform(new BitmapTransformation[]{new GlideCircleTransform(LiveGameActivity.this)});
                                requestBuilder2.into(id_im_share_head);
                                //邀请码
                                id_tv_share_yaoqingma.setText(mGameShareBean.getCode());
                            }
                        }
                        LogUtils.debug(TAG, "请求分享数据成功" + msg);
                    }
                });
    }

    /**
     * PLAY lets the user answer and see points; WATCH only shows the stream.
     */
    private enum GAME_MODE {
        PLAY, WATCH
    }

    /**
     * WATCH uses INVISIBLE rather than GONE, so the hidden point layouts keep their space and the
     * rest of the screen does not move.
     */
    private void updateShowByMode() {
        if (gameMode == GAME_MODE.PLAY) {
            mLiveSumPointLayout.setVisibility(View.VISIBLE);
            mLiveNextPointLayout.setVisibility(View.VISIBLE);
            liveWatchModeImg.setVisibility(View.GONE);
        } else if (gameMode == GAME_MODE.WATCH) {
            mLiveSumPointLayout.setVisibility(View.INVISIBLE);
            mLiveNextPointLayout.setVisibility(View.INVISIBLE);
            liveWatchModeImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the rule text and then always queues the 30-second hide, even for empty text. Earlier
     * queued hides are not removed, so the first to fire hides the panel.
     */
    private void updateGameHintStr(final String gameHitStr) {
        String hintStr = PLAY_BASE_HINT + gameHitStr;
        if (!TextUtils.isEmpty(gameHitStr)) {
            mLiveSumHintText.setText(hintStr);
            // The line count is only known after layout, so it is read in a posted runnable.
            mLiveSumHintText.post(new Runnable() {
                @Override
                public void run() {
                    //超过三行时限制滚动区域高度
                    int lineCount = mLiveSumHintText.getLineCount();
                    if(lineCount> 3){
                        // More than three lines caps the scroll area at 50dp, for example 100 px
                        // at density 2.0; otherwise the scroll view wraps its content.
                        int scrollH = dip2px(50);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, scrollH);
                        mLiveHintScrollView.setLayoutParams(layoutParams);
                    }else{
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        mLiveHintScrollView.setLayoutParams(layoutParams);
                    }
                }
            });
        }

        //计时器
        gameHintDecountTimer.sendEmptyMessageDelayed(WHAT_RESULT_GAME_HINT, 30 * 1000);
    }


    /**
     * Reads the JPEG that MyAsyncTask saved; this path must match the one used in doInBackground
     * exactly.
     */
    private void startShare(int type) {
        String path = Environment.getExternalStorageDirectory() + "/" + "yuexiang" + "_liveshare" + ".jpg";
        if (type == 0) {
            //微信朋友圈分享
            WXUtils.shareImageAndText(this, path, 1);
        } else if (type == 1) {
            //微信好友分享
            WXUtils.shareImageAndText(this, path, 0);
        } else if (type == 2) {
            //微博分享
            PromptUtils.showProgressDialog(this, "");
            // Weibo reports back through onNewIntent and onResponse, and onActivityResult
            // dismisses the progress dialog shown above.
            shareUtils = new SinaWeibo(this);
            shareUtils.requestShareWeibo(this, "", "", path, "", path, R.mipmap.app_icon);
        } else if (type == 3) {
            //QQ好友分享
            PromptUtils.showProgressDialog(this, "加载中");
            // The TencentUtils instance is kept so that onActivityResult can forward results and
            // onDestroy can release it.
            instance = new TencentUtils(this);
            instance.doShareToQQImage(path);
        } else if (type == 4) {
            //QQ空间分享
            PromptUtils.showProgressDialog(this, "加载中");
            instance = new TencentUtils(this);
            instance.doShareToQzoneImage(path);
        }
    }

    /**
     * Restarts the same liveUrl on the existing player; any exception is printed and the retry
     * ends there.
     */
    private void startaliVcMediaPlayer() {
        try {
            if (aliVcMediaPlayer != null) {
                aliVcMediaPlayer.stop();
                aliVcMediaPlayer.prepareAndPlay(liveUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        //判断当前是否处于答题状态或者等待状态
        if (gameMode == GAME_MODE.PLAY) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Each resume registers the network receiver and builds a new player from the cached game
     * data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        registBroadcastReciever();
        refreshAcrtivityViewReplace();
    }

    /**
     * The player is stopped and destroyed on every pause; onResume builds a new one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (aliVcMediaPlayer != null) {
            aliVcMediaPlayer.stop();
            aliVcMediaPlayer.destroy();
        }
        // Matches the registration in onResume; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(mReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放QQ分享资源
        if (null != instance) {
            instance.releaseResource();
            instance = null;
        }
        // All pending messages are cleared so that no delayed tick, restart or question callback
        // reaches the destroyed activity.
        if (userdecountTimer != null) {
            userdecountTimer.removeMessages(WHAT_RESULT_USERDECOUNT);
            userdecountTimer.removeCallbacksAndMessages(null);
            userdecountTimer = null;
        }
        if (alyeErrorTimer != null) {
            alyeErrorTimer.removeCallbacksAndMessages(null);
            alyeErrorTimer = null;
        }
        if (live_count_time_handler != null) {
            live_count_time_handler.removeCallbacksAndMessages(null);
            live_count_time_handler = null;
        }
        // Releases the player, removes the cached game entry and leaves the chat room; after this,
        // refreshAcrtivityViewReplace would find no data.
        releasePlayer();
        //清缓存
        clearLiveData();
        //离开聊天室
        try {
            // A null or non-numeric roomId throws here and is caught, so the rest of the teardown
            // still runs.
            ChatRoomManager.leaveChatRoom(Long.parseLong(roomId), new BasicCallback() {
                @Override
                public void gotResult(int status, String desc) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        //取消注册
        JMessageClient.unRegisterEventReceiver(this);
    }

    private void releasePlayer() {
        if (aliVcMediaPlayer != null) {
            aliVcMediaPlayer.stop();
            aliVcMediaPlayer.destroy();
        }
    }

    /**
     * 重建播放器后重新加载直播数据
     */
    private void refreshActivity() {
        // Destroys the current player and builds a new one from the cache, for example after the
        // connection comes back.
        if (aliVcMediaPlayer != null) {
            aliVcMediaPlayer.stop();
            aliVcMediaPlayer.destroy();
        }
        refreshAcrtivityViewReplace();
    }

    /**
     * 从缓存读取直播数据并初始化播放器
     */
    private void refreshAcrtivityViewReplace() {
        // Sets only liveId and liveUrl from the cache, not liveData; if there is no cached data or
        // Data, it shows the data-error toast.
        liveGameBean = (JoinLiveGameResult) ObjectCache.getInstance().get(Constant.GAME_LIVE_INFO_CACHE);
        if (null != liveGameBean) {
            JoinLiveGameResult.Data data = liveGameBean.getData();
            if (null != data) {
                liveId = String.valueOf(data.getLiveId());
                liveUrl = data.getPlayUrl();
                LogUtils.info("游戏直播id:" + liveId);
                LogUtils.info("游戏直播地址:" + liveUrl);
                initLivePlayer();
                return;
            }
        }
        showDataException();
    }

    private void showDataException() {
        ToastUtils.showToast(mLiveSurfaceView, "服务器数据异常");
    }

    private void clearLiveData() {
        ObjectCache.getInstance().remove(Constant.GAME_LIVE_INFO_CACHE);
    }

    /**
     * Click handlers on the test and test1 views stand in for SEI events, cycling through the
     * cached questions and then sending the result for the last one.
     */
    private void test() {
        findViewById(R.id.test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With three questions: the first click starts q0, sets index to 1 and nextId to
                // q1's id; the second starts q1; the third starts q2, and index becomes 3, which
                // wraps to 0, so nextId stays q2's id.
                int questionId = liveData.getGameLivePage().getQuestionList().get(index).getQuestionId();
                GameLiveSeiInfo gameLiveSeiInfo = new GameLiveSeiInfo();
                gameLiveSeiInfo.questionId = String.valueOf(questionId);
                LiveGameActivity.this.questionId = String.valueOf(questionId);
                startAnswer(gameLiveSeiInfo);
                index++;
                if (index >= liveData.getGameLivePage().getQuestionList().size()) {
                    index = 0;
                } else {

                    nextId = "" + liveData.getGameLivePage().getQuestionList().get(index).getQuestionId();
                }

            }
        });

        findViewById(R.id.test1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a result event from the ids kept by the first handler and runs it through
                // the same showResult path as SEI.
                GameLiveSeiInfo gameLiveSeiInfo = new GameLiveSeiInfo();
                gameLiveSeiInfo.questionId = questionId;
                gameLiveSeiInfo.nextQuestionId = nextId;
                showResult(gameLiveSeiInfo);

            }
        });

    }

    /**
     * 在线人数定时器
     */
    private static class UserDecountTimer extends Handler {
        /**
         * A queued tick after the activity has been collected finds null and is dropped.
         */
        private WeakReference<LiveGameActivity> liveAnswerViewWeakReference;

        public UserDecountTimer(LiveGameActivity liveGameActivity) {
            liveAnswerViewWeakReference = new WeakReference<>(liveGameActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LiveGameActivity liveGameActivity = liveAnswerViewWeakReference.get();
            if (null != liveGameActivity) {
                liveGameActivity.handleMessage(msg);
            }
        }
    }

    /**
     * Adds a random step to the viewer count and queues the next tick 2 s later, until a caller
     * removes the message.
     */
    private void handleMessage(Message msg) {
        if (WHAT_RESULT_USERDECOUNT == msg.what) {
            Random random = new Random();
            // With min=2 and max=5: nextInt(5) gives 0..4, and % 4 gives 0..3, so the step is
            // 2..5.
            int s = min + random.nextInt(max) % (max - min + 1);
            userCount += s;
            mLiveInLineCountTv.setText(userCount + "人");
            LogUtils.debug(TAG, "在线人数：" + userCount);
            userdecountTimer.sendEmptyMessageDelayed(WHAT_RESULT_USERDECOUNT, 2000);
        }
    }

    // 监听器使用静态类和弱引用，避免持有外部类导致内存泄露

    /**
     * SEI数据监听
     */
    private static class MySeiDataListener implements MediaPlayer.MediaPlayerSEIDataListener {
        /**
         * The player holds this listener, which reaches the activity only through a weak
         * reference.
         */
        private WeakReference<LiveGameActivity> answerActivityWeakReference;

        private MySeiDataListener(LiveGameActivity liveGameActivity) {
            answerActivityWeakReference = new WeakReference<>(liveGameActivity);
        }

        @Override
        public void onSeiUserUnregisteredData(String seiData) {
            LiveGameActivity liveGameActivity = answerActivityWeakReference.get();
            if (null != liveGameActivity) {
                liveGameActivity.handleSeiData(seiData);
            }
        }
    }

    /**
     * 视频数据帧监听
     */
    private static class MyFrameInfoListener implements MediaPlayer.MediaPlayerFrameInfoListener {
        /**
         * Forwards first-frame notices, which reset the retry count and complete the watch task.
         */
        private WeakReference<LiveGameActivity> answerActivityWeakReference;

        private MyFrameInfoListener(LiveGameActivity liveGameActivity) {
            answerActivityWeakReference = new WeakReference<>(liveGameActivity);
        }

        @Override
        public void onFrameInfoListener() {
            LiveGameActivity liveGameActivity = answerActivityWeakReference.get();
            if (null != liveGameActivity) {
                liveGameActivity.onFrameInfoListener();
            }
        }
    }

    /**
     * 播放错误异常的回调
     */
    private class MyErrorListener implements MediaPlayer.MediaPlayerErrorListener {
        /**
         * While connected, errors go to onError for retries; offline, the network error overlay is
         * shown instead.
         */
        private WeakReference<LiveGameActivity> answerActivityWeakReference;

        private MyErrorListener(LiveGameActivity liveGameActivity) {
            answerActivityWeakReference = new WeakReference<>(liveGameActivity);
        }

        @Override
        public void onError(int code, String msg) {
            if (NetUtils.isNetworkConnected()) {
                LiveGameActivity liveGameActivity = answerActivityWeakReference.get();
                if (null != liveGameActivity) {
                    liveGameActivity.onError(code, msg);
                }
            } else {
                id_rl_live_error.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 播放完成监听
     */
    private class MyCompleteListener implements MediaPlayer.MediaPlayerCompletedListener {
        /**
         * Forwards stream completion to onCompleted, which ends the game only after endDate.
         */
        private WeakReference<LiveGameActivity> answerActivityWeakReference;

        private MyCompleteListener(LiveGameActivity liveGameActivity) {
            answerActivityWeakReference = new WeakReference<>(liveGameActivity);
        }

        @Override
        public void onCompleted() {
            VcPlayerLog.d(TAG, "播放结束： ");
            LiveGameActivity liveGameActivity = answerActivityWeakReference.get();
            if (null != liveGameActivity) {
                liveGameActivity.onCompleted();
            }
        }
    }

    /**
     * Completion counts as game over only when connected and past endDate; before that nothing
     * happens here.
     */
    private void onCompleted() {
        LogUtils.debug(TAG, "视频完成");
        if (NetUtils.isNetworkConnected() && System.currentTimeMillis() >= Long.parseLong(liveData.getGameLivePage().getEndDate())) {
            //直播已到结束时间，停止重试并结束游戏
            if (null != alyeErrorTimer)
                alyeErrorTimer.removeMessages(WHAT_RESULT_INVALID_INPUTFILE);
            showGamePlayOver();
        }
    }

    /**
     * 直播结束
     */
    private void showGamePlayOver() {
        // The same connection and end-time check is made again here, so callers that have not
        // checked it cannot show the dialog early.
        if (NetUtils.isNetworkConnected() && System.currentTimeMillis() >= Long.parseLong(liveData.getGameLivePage().getEndDate())) {
            if (null != alyeErrorTimer)
                alyeErrorTimer.removeMessages(WHAT_RESULT_INVALID_INPUTFILE);
            // Pausing keeps the last frame on screen behind the game-over dialog, whose only
            // action closes the activity.
            if (null != aliVcMediaPlayer)
                aliVcMediaPlayer.pause();
            OverGameLiveDialog exitGameLiveDialog = new OverGameLiveDialog(this);
            exitGameLiveDialog.setLiveEixtResultListener(new OverGameLiveDialog.LiveEixtResultListener() {
                @Override
                public void exitGameClick() {
                    finish();
                }
            });
            exitGameLiveDialog.show();
        }
    }

    /**
     * A loading timeout restarts at once, up to a limit; an invalid input file waits 5 s and then
     * restarts through ALVCErrorTimer; other codes are only logged.
     */
    private void onError(int code, String msg) {
        VcPlayerLog.d(TAG, "播放直播出错：code = " + code + " msg=" + msg);
        if (code == AliyunErrorCode.ALIVC_ERROR_LOADING_TIMEOUT.getCode()) {
            // retryNum goes from 0 to 6 over six restarts; the seventh timeout finds 6 > 5 and
            // only shows the failure toast.
            if (retryNum > 5) {
                ToastUtils.showToast(mLiveSurfaceView, R.string.live_answer_play_fail);
            } else {
                retryNum++;
                startaliVcMediaPlayer();
            }
        } else if (code == AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE.getCode()) {
            // The timer is created once and reused for later invalid-input errors.
            if (null == alyeErrorTimer)
                alyeErrorTimer = new ALVCErrorTimer(this);
            alyeErrorTimer.sendEmptyMessageDelayed(WHAT_RESULT_INVALID_INPUTFILE, 5000);
        }
    }


    /**
     * Runs the delayed restart unless onPrepared or the end-of-game path removed the message
     * first.
     */
    private void handleMessageAly(Message msg) {
        if (WHAT_RESULT_INVALID_INPUTFILE == msg.what) {
            startaliVcMediaPlayer();
        }
    }

    /**
     * 播放地址无效时延迟重新播放
     */
    private static class ALVCErrorTimer extends Handler {
        /**
         * Weak reference, so a restart queued after the activity has been collected finds null and
         * is skipped.
         */
        private WeakReference<LiveGameActivity> liveAnswerViewWeakReference;

        public ALVCErrorTimer(LiveGameActivity liveGameActivity) {
            liveAnswerViewWeakReference = new WeakReference<>(liveGameActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LiveGameActivity liveGameActivity = liveAnswerViewWeakReference.get();
            if (null != liveGameActivity) {
                liveGameActivity.handleMessageAly(msg);
            }
        }
    }

    /**
     * The first frame proves playback works, so the timeout retry budget resets, and logged-in
     * users complete the mainanswer task.
     */
    private void onFrameInfoListener() {
        LogUtils.debug(TAG, "加载完成第一帧视频");
        retryNum = 0;
        LogUtils.info("开始进行直播");
        //完成任务——直播间观看答题
        //判断用户是否登录 -- 是否完成观看任务
        if (Utils.isLogined(this))
            FinishTaskUtil.finishTaskById("mainanswer", this);
    }

    /**
     * 动画更新监听
     */
    private static class MyAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        /**
         * Weak reference to the activity, so an animator holding this listener does not keep the
         * activity alive.
         */
        private WeakReference<LiveGameActivity> answerActivityWeakReference;

        public MyAnimatorUpdateListener(LiveGameActivity liveGameActivity) {
            answerActivityWeakReference = new WeakReference<>(liveGameActivity);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            LiveGameActivity liveGameActivity = answerActivityWeakReference.get();
            if (null != liveGameActivity) {
                liveGameActivity.onAnimationUpdate(animation);
            }
        }
    }

    private void onAnimationUpdate(ValueAnimator animation) {
    }


    /**
     * Measures the full video size at first layout and connects the TextureView's surface to the
     * player as it is created, resized and destroyed.
     */
    private void surfaceListener() {
        if (null != mLiveSurfaceView)
            mLiveSurfaceView.setSurfaceTextureListener(null);
        // 先获取正常尺寸的宽度
        if (null != mLiveSurfaceView) {
            mLiveSurfaceView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Only the first layout pass is used; for example 1080x1920 gives a small size
                    // of 270x480 and a margin of 72.
                    if (maxSurfaceWith < 0) {
                        maxSurfaceWith = mLiveSurfaceView.getWidth();
                        maxSurfaceHeight = mLiveSurfaceView.getHeight();
                        minSurfaceWith = maxSurfaceWith / 4;
                        minSurfaceHeight = maxSurfaceHeight / 4;
                        minSurfaceMagin = maxSurfaceWith / 15;
                    }
                }
            });
        }
        if (null != mLiveSurfaceView) {
            mLiveSurfaceView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    // A new Surface is made each time the texture becomes available. An existing
                    // player is pointed at it; otherwise one is created only if the cache has
                    // already supplied liveUrl.
                    videoSurface = new Surface(surface);
                    if (null == aliVcMediaPlayer) {
                        //播放器尚未创建时，有播放地址才初始化
                        if (!TextUtils.isEmpty(liveUrl)) {
                            //初始化livdePlayer
                            initLivePlayer();
                        }
                    } else {
                        aliVcMediaPlayer.setVideoSurface(videoSurface);
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                    // Assumes a player exists by the time the texture is resized.
                    aliVcMediaPlayer.setSurfaceChanged();
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    if (null != videoSurface) {
                        videoSurface.release();
                        videoSurface = null;
                    }
                    // Returning true lets the TextureView release the SurfaceTexture, after the
                    // Surface wrapping it has been released above.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                }
            });
        }
    }

    /**
     * Sends the pick for info.questionId together with the next question id. Status 1 shows the
     * right dialog and updates the points; any other status switches to WATCH and shows the error
     * dialog.
     */
    private void sureAnswer(GameLiveSeiInfo info, String optionType) {
        LogUtils.debug(TAG, "开始请求答案正确与否  选项" + optionType);
        if (null != info) {
            LogUtils.debug(TAG, "开始请求答案正确与否：" + info.toString());
            ParamsApi.sureAnswer(liveId, info.nextQuestionId, optionType, info.questionId)
                    .execute(new com.cheers.okhttplibrary.request.callback.RequestCallback<AnswerResultBean>() {
                        @Override
                        public void onRequestFailure(String code, String msg) {
                            LogUtils.debug(TAG, "请求答案是否正确出错：" + msg);

                        }

                        @Override
                        public void onRequestSuccess(AnswerResultBean respData, String msg) {
                            LogUtils.debug(TAG, "请求答案是否正确结果 " + msg);
                            if (respData != null) {
                                AnswerResultBean.DataBean dataBean = respData.getData();
                                if (null != dataBean) {
                                    int status = dataBean.getStatus();
                                    int getIntegral = dataBean.getTotalIntegral();
                                    if (1 == status) {
                                        //答案成功
                                        boolean isLast = false;
                                        // A "last" marker on the event hides the next-reward
                                        // layout and makes the right dialog show its final form.
                                        if (TextUtils.equals("last", info.last)) {
                                            //当前正确答案已经是最后一题
                                            mLiveNextPointLayout.setVisibility(View.GONE);
                                            isLast = true;
                                        }
                                        int nextGetIntegral = dataBean.getNextIntrgral();
                                        showRightDialog(String.valueOf(getIntegral), String.valueOf(nextGetIntegral), isLast);
                                        updateIntegralShow(dataBean);
                                    } else {
                                        //答案错误
                                        gameMode = GAME_MODE.WATCH;
                                        // gameMode is already WATCH at this point, but the point
                                        // layouts only change when the user picks watching in this
                                        // dialog.
                                        showErrorDialog(String.valueOf(getIntegral));
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Wrong-answer dialog; its buttons either close the activity or apply the watch-mode layout.
     */
    private void showErrorDialog(final String userGetIntegral) {
        //弹出答错界面
        mLiveErrorShowDialog = new LiveErrorShowDialog(LiveGameActivity.this);
        mLiveErrorShowDialog.setLivePointValue(userGetIntegral);
        mLiveErrorShowDialog.setLiveErrorResultListener(new LiveErrorShowDialog.LiveErrorResultListener() {
            @Override
            public void exitGameClick() {
                finish();
            }

            @Override
            public void watchGameClcik() {
                gameMode = GAME_MODE.WATCH;
                updateShowByMode();
            }
        });
        mLiveErrorShowDialog.show();
    }

    //注册监听网络广播
    private void registBroadcastReciever() {
        // Listens only for the app's own network-change action; the matching unregister is in
        // onPause.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ralnero.cheers.ACTION_NETWORK_CHANGE");
        registerReceiver(mReceiver, filter);
    }

    //视频播放监听网络的广播
    private class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //网络状态变化
            if (action.equals("com.ralnero.cheers.ACTION_NETWORK_CHANGE")) {
                // Removing the pending check before posting again means only the last of several
                // quick broadcasts runs the check, 500 ms later.
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, 500);
            }
        }
    }


    /**
     * Saves the share bitmap off the main thread, then starts the platform share on the main
     * thread, since that needs the saved file.
     */
    public class MyAsyncTask extends AsyncTask<String, String, String> {

        int type;
        Bitmap bitmap;

        public MyAsyncTask(Bitmap bitmap1, int type) {
            bitmap = bitmap1;
            this.type = type;
        }

        /**
         * Writes to the fixed external-storage path that startShare reads; the return value is not
         * used.
         */
        @Override
        protected String doInBackground(String... params) {
            //子线程里执行的任务：保存分享图片
            com.ralnero.cheers.utils.live.Utils.saveBitmap(bitmap, Environment.getExternalStorageDirectory() + "/" + "yuexiang" + "_liveshare" + ".jpg");
            return "";

        }

        @Override
        protected void onPostExecute(String result) {
            //在doInBackground 执行完成后，onPostExecute 方法将被UI 线程调用
            super.onPostExecute(result);
            // Share failures such as a missing client are caught and printed, so the activity
            // keeps running.
            try {
                startShare(type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            //第一个执行方法
            System.out.println("开始执行异步线程~");
        }
    }

    public void requestPermissions(final int type) {
        RxPermissions rxPermissions = new RxPermissions(this);
        // From Marshmallow on, external-storage writing needs a runtime grant; older versions go
        // straight to saving.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0及以上需要动态申请存储权限
            boolean hasWriteExternalStorage = rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (hasWriteExternalStorage) {
                //有权限了就进行操作
                startMyAsyncTask(type);
            } else {
                //进行请求 获取权限
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            //进行操作
                            startMyAsyncTask(type);
                        } else {
                            // A refusal shows a toast and offers to open the system settings
                            // screen.
                            ToastUtils.showToast(mRootSumLayout, "您已经拒绝该权限，打开此权限进行分享");
                            showOpenAppDialog();
                        }

                    }
                });
            }
        } else {
            startMyAsyncTask(type);
        }
    }

    /**
     * Reuses a single popup and returns early if it is already showing, so repeated refusals do
     * not stack dialogs.
     */
    private void showOpenAppDialog() {
        if (dialog == null) {
            dialog = new PopupDialog(this);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setTitle(R.string.dialog_title);
            dialog.setMessageText("是否打开权限设置页面");
            dialog.setNegativeButton(R.string.action_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            dialog.setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //跳转到系统设置界面
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    // Opens the general settings screen, not this app's own permission page.
                    startActivity(intent);
                }
            });
        } else {
            if (dialog.isShowing()) {
                return;
            }
        }

        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes the progress dialog opened in startShare, then forwards the result to the Weibo
        // and QQ helpers that are set.
        PromptUtils.dismissProgressDialog();
        if (shareUtils != null) {
            shareUtils.onActivityResult(requestCode, resultCode, data);
        }
        if (instance != null)
            instance.onActivityResultData(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 接收微博客户端返回的分享结果，结果回调到 onResponse
        if (shareUtils != null) {
            IWeiboShareAPI api = shareUtils.getWeiboShare();
            // Only a share started through shareUtils can deliver a Weibo response; otherwise the
            // intent is ignored.
            if (null != api)
                api.handleWeiboResponse(intent, LiveGameActivity.this);
        }

    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        // Error codes outside 0, 1 and 2 show nothing.
        switch (baseResponse.errCode) {
            case 0://成功
                ToastUtils.showToast(mRootSumLayout, "成功");
                break;
            case 1://取消
                ToastUtils.showToast(mRootSumLayout, "取消");
                break;
            case 2://失败
                ToastUtils.showToast(mRootSumLayout, "失败" + baseResponse.errMsg);
                break;
        }
    }

    /**
     * Rounds to the nearest pixel; for example 50 dip at density 2.75 gives 137.5 + 0.5, truncated
     * to 138.
     */
    private int dip2px(int dip) {
        float density = getResources().getDisplayMetrics().density;
        int px = (int) ((dip * density) + 0.5f);
        return px;
    }

    /**
     * Any message it receives hides the rule panel; the message code is not checked.
     */
    private static class GameHintDecountTimer extends Handler {
        private WeakReference<LiveGameActivity> liveAnswerViewWeakReference;
        public GameHintDecountTimer(LiveGameActivity liveAnswerView) {
            liveAnswerViewWeakReference = new WeakReference<>(liveAnswerView);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LiveGameActivity liveGameActivity = liveAnswerViewWeakReference.get();
            if (null != liveGameActivity) {
                liveGameActivity.hideGameHint();
            }
        }
    }

    /**
     * 隐藏文字说明
     */
    private void hideGameHint() {
        // INVISIBLE keeps the panel's space in the layout while hiding its content.
        if (null != gameHintSumLayout)
            gameHintSumLayout.setVisibility(View.INVISIBLE);
    }
}
