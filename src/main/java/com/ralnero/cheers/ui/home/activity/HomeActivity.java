/*
 * Runs the app's home screen: a ViewPager with a content, a task, a collection and a mine page,
 * switched by a bottom RadioGroup, plus a store item that opens a web page. The task, collection
 * and mine tabs go through checkLoginStatus. It either switches at once or starts LoginActivity
 * with the tab's request code, and onActivityResult finishes the switch after a successful login.
 * Other screens reach this activity through the DataChangeNotification keys handled in
 * onDataChanged, which start share dialogs, the buyer-show video pick and upload, logout and tab
 * refreshes. Image sharing renders the hidden share layout to a bitmap, saves it on a background
 * task and passes the file to the WeChat, Weibo or QQ helpers. Chat listeners are added in
 * initData, and they and the logout subscription are removed in onDestroy.
 */
package com.ralnero.cheers.ui.home.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import cn.jzvd.Jzvd;

import com.cheers.okhttplibrary.app.AppConfig;
import com.cheers.okhttplibrary.event.LogoutEvent;
import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.cheers.okhttplibrary.util.LogUtils;
import com.cheers.okhttplibrary.util.RxBus;
import com.cheers.okhttplibrary.cache.store.PrefsCache;
import com.cheers.okhttplibrary.utils.HttpUtils;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.http.UrlConverter;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseActivity;
import com.ralnero.cheers.base.BaseFragment;
import com.ralnero.cheers.global.AppAplication;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.ad.pop.AdPopManager;
import com.ralnero.cheers.ui.detail.dialog.SharePortraitAtttentionDialog;
import com.ralnero.cheers.ui.detail.entity.PublicBaseResult;
import com.ralnero.cheers.ui.home.adapter.MainTabAdapter;
import com.ralnero.cheers.ui.home.entity.HomeShareReslut;
import com.ralnero.cheers.ui.home.fragment.HomeCollectionFragment;
import com.ralnero.cheers.ui.home.fragment.HomeContentFragment;
import com.ralnero.cheers.ui.home.fragment.HomeMineFragment;
import com.ralnero.cheers.ui.home.fragment.HomeTaskFragment;
import com.ralnero.cheers.ui.live.bean.LiveInfoShareBean;
import com.ralnero.cheers.ui.live.dialog.LiveShareDialog;
import com.ralnero.cheers.ui.login.activity.LoginActivity;
import com.ralnero.cheers.ui.newcomergifts.pop.NewcomerGiftsPopManager;
import com.ralnero.cheers.ui.newcomergifts.view.NewComerGiftsRedPoint;
import com.ralnero.cheers.ui.task.utils.FinishTaskUtil;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;
import com.ralnero.cheers.utils.ActivityManager;
import com.ralnero.cheers.utils.Eyes;
import com.ralnero.cheers.utils.FileSizeUtil;
import com.ralnero.cheers.utils.NetUtils;
import com.ralnero.cheers.utils.PromptUtils;
import com.ralnero.cheers.utils.ThtBigDecimal;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.UriUtils;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.utils.notify.DataChangeNotification;
import com.ralnero.cheers.utils.notify.IssueKey;
import com.ralnero.cheers.utils.notify.ObserverGroup;
import com.ralnero.cheers.utils.notify.OnDataChangeObserver;
import com.ralnero.cheers.utils.share.SinaWeibo;
import com.ralnero.cheers.utils.share.TencentUtils;
import com.ralnero.cheers.utils.share.WXUtils;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.bugly.Bugly;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 首页Activity
 */
public class HomeActivity extends BaseActivity implements EMMessageListener, OnDataChangeObserver, IWeiboHandler.Response {
    /**
     * Used only by showReviveDialog, in milliseconds. For example, triggers 600 ms apart show one
     * dialog, while triggers 1200 ms apart show two.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;//分享快速点击间隔
    @BindView(R.id.vp_content)
    ViewPager vp_content;
    /**
     * Filled by the adapter callback set in initFragmentListener, and null until the adapter
     * reports that fragment. The tab methods null-check these and refresh the adapter instead when
     * one is still missing.
     */
    HomeContentFragment homeContentFragment;
    HomeTaskFragment homeTaskFragment;
    HomeCollectionFragment homeCollectionFragment;
    HomeMineFragment homeMineFragment;

    @BindView(R.id.home_recommend_rBtn)
    RadioButton home_recommend_rBtn;
    @BindView(R.id.home_tast_rBtn)
    RadioButton home_tast_rBtn;
    @BindView(R.id.home_collection_rBtn)
    RadioButton home_collection_rBtn;
    @BindView(R.id.home_mine_rBtn)
    RadioButton home_mine_rBtn;
    @BindView(R.id.home_radio_group)
    RadioGroup radioGroup;

    /**
     * Indicator strips above the four tabs. selectTopLine keeps exactly one of them visible for
     * indexes 0 to 3.
     */
    @BindView(R.id.id_recommend_top_line_rl)
    RelativeLayout id_recommend_top_line_rl;
    @BindView(R.id.id_task_top_line_rl)
    RelativeLayout id_task_top_line_rl;
    @BindView(R.id.id_collection_top_line_rl)
    RelativeLayout id_collection_top_line_rl;
    @BindView(R.id.id_mine_top_line_rl)
    RelativeLayout id_mine_top_line_rl;
    /**
     * Shown or hidden by checkNewcomerGiftsRedPoint each time the window regains focus.
     */
    @BindView(R.id.id_mine_user_red_point)
    View id_mine_user_red_point;
    /**
     * Handed to the collection fragment in switchCollectTabMenu.
     */
    @BindView(R.id.id_home_main_rl)
    RelativeLayout id_home_main_rl;
    @BindView(R.id.id_rl_mall)
    RelativeLayout id_rl_mall;


    /**
     * Holds the dialog most recently built by showShareDilog; a new dialog replaces it on each
     * share request.
     */
    private SharePortraitAtttentionDialog mSharePortraitDialog;
    /**
     * QQ share helper, created anew for each QQ or QQ-zone share. onActivityResult forwards
     * unmatched results to it once it exists.
     */
    private TencentUtils instance;// 实例
    /**
     * Weibo share helper, created anew for each Weibo share. Both onActivityResult and onNewIntent
     * use it to deliver the Weibo result.
     */
    private SinaWeibo shareUtils;
    /**
     * Gates new upload requests in onDataChanged. It is set to false by the progress callback and
     * set back to true when an upload finishes, whether it succeeded or failed.
     */
    boolean isCompleteUpload = true;//是否完成上传

    /**
     * Logout subscription from setListener, kept so onDestroy can unsubscribe it.
     */
    private Subscription subscribe;

    /**
     * Kept so onDestroy can remove the same listener instance that initEM added.
     */
    private MyConnectionListener mConnectionListener;

    private long mReviveLastClickTime = 0; //复活点击
    /**
     * Counts the permission callbacks of the current video-upload request. onDataChanged resets it
     * to 0 before each request, and the picker decision is made when it reaches 2.
     */
    private int PermissionsNumber = 0;//已返回的权限结果数目
    private boolean isGetWritePermiss = false;//写权限
    private boolean isGetReadPermiss = false;//读取权限
    /**
     * The label passed in with KEY_UPLOAD_BUY_SHOW. uploadVideo writes the progress percentage and
     * the result text into it.
     */
    private TextView up_load_type;

    /**
     * These codes double as tab types and as startActivityForResult request codes. Distinct values
     * let onActivityResult tell which tab to open after login and recognise the video picker
     * result.
     */
    private final int TASK_TO_LOGIN_TYPE = 34851;
    private final int MINE_TO_LOGIN_TYPE = 34852;
    private final int COLLECT_TO_LOGIN_TYPE = 34853;
    private final int GALLERY_REQUEST_CODE = 34854;

    @Override
    public void setView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    public void initView() {

        // All eight keys are registered under one observer group and are dispatched to
        // onDataChanged.
        mObserverGroup = ObserverGroup.createHomeActivityGroup();
        DataChangeNotification.getInstance().addObserver(IssueKey.KEY_LOGIN_HUANXIN_CHANGYAN, this, mObserverGroup);
        DataChangeNotification.getInstance().addObserver(IssueKey.KEY_TAB_HOME_SHARE, this, mObserverGroup);
        DataChangeNotification.getInstance().addObserver(IssueKey.KEY_UPLOAD_BUY_SHOW, this, mObserverGroup);
        DataChangeNotification.getInstance().addObserver(IssueKey.KEY_RESURRECTION_WRITE, this, mObserverGroup);
        DataChangeNotification.getInstance().addObserver(IssueKey.KEY_LIVE_PRE_SHARE, this, mObserverGroup);
        DataChangeNotification.getInstance().addObserver(IssueKey.KEY_MODIFY_ACCOUNT_REFRESH, this, mObserverGroup);
        DataChangeNotification.getInstance().addObserver(IssueKey.USER_TOKEN_FAIL, this, mObserverGroup);
        DataChangeNotification.getInstance().addObserver(IssueKey.VIEW_PAGER_NOTIFY, this, mObserverGroup);

        // The base class's default status bar color is turned off, because setStatusBarColor picks
        // the color per tab.
        isEnableBaseStatusBarColor = false;
        setStatusBarColor(0);
        // The screen starts on the first tab with its indicator showing.
        radioGroup.check(home_recommend_rBtn.getId());
        selectTopLine(0);
    }

    @Override
    public void setListener() {

        // The fragment listener is set before setAdapter, so it is in place before the pager first
        // asks the adapter for pages.
        mTabAdapter = new MainTabAdapter(mFragments, getSupportFragmentManager());
        initFragmentListener();

        vp_content.setAdapter(mTabAdapter);
        // With four pages, a limit of 3 keeps every page alive around any current one. The stored
        // fragment references then stay usable while tabs switch.
        vp_content.setOffscreenPageLimit(3);

        // The subscription is kept so onDestroy can release it. Any LogoutEvent posted on RxBus
        // logs the app out from here and goes back to the home tab.
        subscribe = RxBus.getInstance().toObservable(LogoutEvent.class).subscribe(new Action1<LogoutEvent>() {
            @Override
            public void call(LogoutEvent logoutEvent) {
                LogUtils.info("LogoutResult--->");
                Utils.logoutApp(HomeActivity.this);
                logoutToHomeMenu();
            }
        });

    }

    /**
     * Matches each reported fragment by type and overwrites the stored reference. Fragments of any
     * other type are ignored.
     */
    private void initFragmentListener() {
        mTabAdapter.setOnNotifyFragment(new MainTabAdapter.OnMainNotifyFragment() {
            @Override
            public void notifyFragment(Fragment fragment) {
                if (fragment instanceof HomeContentFragment) {
                    homeContentFragment = (HomeContentFragment) fragment;
                } else if (fragment instanceof HomeTaskFragment) {
                    homeTaskFragment = (HomeTaskFragment) fragment;
                } else if (fragment instanceof HomeCollectionFragment) {
                    homeCollectionFragment = (HomeCollectionFragment) fragment;
                } else if (fragment instanceof HomeMineFragment) {
                    homeMineFragment = (HomeMineFragment) fragment;
                }
            }
        });
    }

    /**
     * 碎片
     */
    private List<BaseFragment> mFragments;
    /**
     * 页面适配器
     */
    private MainTabAdapter mTabAdapter;

    @Override
    public void initLabel() {

    }

    /**
     * Releases every video player before acting, so playback stops whenever a bottom item is
     * tapped. Home and the store act directly, and the other three tabs go through
     * checkLoginStatus.
     */
    @OnClick({R.id.home_recommend_rBtn, R.id.home_tast_rBtn, R.id.home_collection_rBtn, R.id.home_mine_rBtn, R.id.id_rl_mall})
    public void checkTab(View view) {
        Jzvd.releaseAllVideos();
        switch (view.getId()) {
            case R.id.home_recommend_rBtn:
                // false jumps to the page without the scroll animation, which every tab switch in
                // this class also does.
                vp_content.setCurrentItem(0, false);
                setStatusBarColor(0);
                selectTopLine(0);
                /**
                 * 埋点：底部-首页
                 */
                Utils.mobclickAgent(this, "home", "底部_首页", "024");
                //上报事件：nav_home_click-底部点击首页
                Utils.reqesutReportAgent(this, "nav_home_click", "");
                //通知释放收藏删除弹窗
                releaseCollectionPoP();
                break;
            case R.id.id_rl_mall:
                Intent intent;//去商城H5
                // The URL stored in preferences is preferred. When it is empty,
                // Utils.getMallHomeUrl supplies it, and both branches open WebViewActivity with
                // the same title.
                if (!TextUtils.isEmpty(PrefsCache.getInstance().getString("mall_home_url"))) {
                    intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("web_title", "商城");
                    intent.putExtra("web_url", PrefsCache.getInstance().getString("mall_home_url"));
                } else {
                    intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("web_title", "商城");
                    intent.putExtra("web_url", Utils.getMallHomeUrl());
                }
                startActivity(intent);

                /**
                 * 埋点：底部-商城
                 */
                Utils.mobclickAgent(this, "home_bottom_mall", "底部_商城", "024");
                //记录已进入过商城
                if (Utils.isLogined(this)) {
                    // Applies only when logged in. The flag defaults to true and is flipped to
                    // false on the first store visit, and later visits leave it unchanged.
                    if (PrefsCache.getInstance().getBoolean("enter_home_mall_first", true)) {
                        PrefsCache.getInstance().putBoolean("enter_home_mall_first", false);
                    }
                }
                //通知释放收藏删除弹窗
                releaseCollectionPoP();
                break;
            case R.id.home_tast_rBtn:
                // When logged out, this constant becomes the login request code that
                // onActivityResult checks.
                checkLoginStatus(TASK_TO_LOGIN_TYPE);
                break;
            case R.id.home_collection_rBtn:
                checkLoginStatus(COLLECT_TO_LOGIN_TYPE);
                break;
            case R.id.home_mine_rBtn:
                checkLoginStatus(MINE_TO_LOGIN_TYPE);
                break;
        }
    }

    @Override
    public void initData() {
        // Bugly and the chat listeners are set up first. Then come the version check and the
        // gift-ad check, and last the deep link to a content sub-page.
        initBugly();
        initEM();
        ParamsApi.checkVersion();
        AdPopManager.INSTANCE.checkNewGiftData(this);
        Bundle bundle = getIntent().getExtras();
        // An extra of "prelive" opens the live sub-page and "game" opens the game sub-page. The
        // 1500 ms delay gives the pager time to report homeContentFragment, since the switch
        // methods skip the sub-page call while it is null.
        if (bundle != null && bundle.getString("prelive", null) != null && bundle.getString("prelive", null).equals("prelive")) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    switchHomeLivePage();
                }
            }, 1500);
        }
        if (bundle != null && bundle.getString("prelive", null) != null && bundle.getString("prelive", null).equals("game")) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    switchHomeGamePage();
                }
            }, 1500);
        }
    }

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long mExitTime;//双击退出时间记录

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Double-press exit. For example, a press at t=0 shows the toast, and a second press at
        // 1500 ms exits. A second press at 2500 ms instead shows the toast again and restarts the
        // window. The back key is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (System.currentTimeMillis() - mExitTime > 2000) {
                Jzvd.backPress();
                ToastUtils.showToast("再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                ((AppAplication) getApplication()).clearActivity();
                ActivityManager.instance().finishActivities();//销毁所有的Activity
                finish();
                AdPopManager.INSTANCE.isShowed = false;
                //退出广播出去
                sendBroadcast(new Intent("com.ralnero.cheers.EXIT_ACTION"));
            }
            return true;
        }

        // On API 23 and above, these two key codes are consumed while STREAM_MUSIC is muted, so
        // the system never sees them in that state. When unmuted, they fall through to super.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (keyCode == 25) {
                AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);
                if (audioManager.isStreamMute(AudioManager.STREAM_MUSIC)) {
                    return true;
                }
            } else if (keyCode == 24) {
                AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);
                if (audioManager.isStreamMute(AudioManager.STREAM_MUSIC)) {
                    return true;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The type of object depends on the key. KEY_TAB_HOME_SHARE carries a HomeShareReslut,
     * KEY_UPLOAD_BUY_SHOW a TextView and KEY_LIVE_PRE_SHARE an image URL String. Any other type
     * would fail the cast.
     */
    @Override
    public void onDataChanged(IssueKey key, Object object) {
        if (key.equals(IssueKey.KEY_LOGIN_HUANXIN_CHANGYAN)) {
            Utils.loginEMAndCyan(HomeActivity.this);
        } else if (key.equals(IssueKey.KEY_TAB_HOME_SHARE)) {
            HomeShareReslut homeShareReslut = (HomeShareReslut) object;
            showShareDilog(homeShareReslut);

        } else if (key.equals(IssueKey.KEY_UPLOAD_BUY_SHOW)) {  //视频上传
            // A new upload request is ignored while isCompleteUpload is false. Otherwise the label
            // is kept and the permission counter reset before the two permission callbacks arrive.
            if (isCompleteUpload) {
                up_load_type = (TextView) object;
                PermissionsNumber = 0;
                requestPermissions();
            }
        } else if (key.equals(IssueKey.KEY_RESURRECTION_WRITE)) {
            showReviveDialog("home_tab_live");
        } else if (key.equals(IssueKey.KEY_LIVE_PRE_SHARE)) {
            String imgUrl = (String) object;
            // An empty URL falls back to the default drawable. The background is loaded into the
            // share layout before livePreShare fetches the invite code drawn over it.
            if (!TextUtils.isEmpty(imgUrl)) {
                Glide.with(BaseActivity.context).load(imgUrl).into(id_iv_share_bg);
            } else {
                Glide.with(BaseActivity.context).load(Integer.valueOf(R.drawable.fenxiangyemian_moren)).into(id_iv_share_bg);
            }
            livePreShare();
        } else if (key.equals(IssueKey.KEY_MODIFY_ACCOUNT_REFRESH)) {
            switchMineTabMenu();
        } else if (key.equals(IssueKey.USER_TOKEN_FAIL)) {
            logoutToHomeMenu();
        } else if (key.equals(IssueKey.VIEW_PAGER_NOTIFY) && mTabAdapter != null) {
            mTabAdapter.notifyDataSetChanged();
            if (home_recommend_rBtn != null) {
                home_recommend_rBtn.performClick();
            }
        }
    }

    /**
     * logout  to Home TabMenu
     */
    public void logoutToHomeMenu() {
        switchHomeTabMenu();
    }

    /**
     * to Home Menu
     */
    public void switchHomeTabMenu() {

        // Button state and indicator are touched only when the view is bound, but the pager,
        // status bar, tracking and popup release always run.
        if (home_recommend_rBtn != null) {
            home_recommend_rBtn.setChecked(true);
            selectTopLine(0);
        }
        vp_content.setCurrentItem(0, false);
        setStatusBarColor(0);
        /**
         * 埋点：底部-首页
         */
        Utils.mobclickAgent(this, "home", "底部_首页", "024");
        //通知释放收藏删除弹窗
        releaseCollectionPoP();
    }

    /**
     * login  to  Task TabMenu
     */
    public void switchTaskTabMenu() {
        if (home_tast_rBtn != null) {
            home_tast_rBtn.setChecked(true);
            selectTopLine(1);
        }
        vp_content.setCurrentItem(1, false);
        setStatusBarColor(1);
        // Tells the task fragment it was selected. If the fragment is not yet known, the adapter
        // is refreshed instead.
        taskTabMenuSelected();
        /**
         * 埋点：底部-任务
         */
        Utils.mobclickAgent(this, "home_bottom_task", "底部_任务", "024");
        Utils.reqesutReportAgent(BaseActivity.context, "home_nav_task", "");
        //通知释放收藏删除弹窗
        releaseCollectionPoP();
    }

    /**
     * Calls into the task fragment when it has been reported. Otherwise it falls back to
     * notifyDataSetChanged on the adapter.
     */
    public void taskTabMenuSelected() {
        if (homeTaskFragment != null) {
            homeTaskFragment.taskTabMenuSelected();
        } else {
            mTabAdapter.notifyDataSetChanged();
        }
    }

    /**
     * to Collection TabMenu
     */
    public void switchCollectTabMenu() {
        // The main layout is handed to the collection fragment only when the button is bound and
        // the fragment is known. If the button is bound but the fragment is not, the adapter is
        // refreshed instead.
        if (home_collection_rBtn != null) {
            home_collection_rBtn.setChecked(true);
            selectTopLine(2);
            if (homeCollectionFragment != null) {
                homeCollectionFragment.setHomeMainView(id_home_main_rl);
            } else {
                mTabAdapter.notifyDataSetChanged();
            }
        }
        vp_content.setCurrentItem(2, false);
        setStatusBarColor(2);
        /**
         * 埋点：底部-收藏
         */
        Utils.mobclickAgent(this, "home_bottom_collection", "底部_收藏", "024");
        //通知释放收藏删除弹窗
        releaseCollectionPoP();
        //上报事件：collection_tabbarclick
        Utils.reqesutReportAgent(this, "collection_tabbarclick", "");

    }

    /**
     * switch small Video  Tab Page
     */
    public void switchHomeSmallVideoPage() {
        // Switches to the home tab first, then asks the content fragment for the small-video
        // sub-page. If the fragment is null, the home tab is shown without the sub-page.
        switchHomeTabMenu();
        if (homeContentFragment != null) {
            homeContentFragment.switchSmallVideoPage();
        }
    }

    /**
     * switch Video  Tab Page
     */
    public void switchHomeVedioPage() {
        switchHomeTabMenu();
        if (homeContentFragment != null) {
            homeContentFragment.switchVedioPage();
        }
    }

    /**
     * switch live  Tab Page
     */
    public void switchHomeLivePage() {
        switchHomeTabMenu();
        if (homeContentFragment != null) {
            homeContentFragment.switchLivePage();
        }
    }

    /**
     * switch game  Tab Page
     */
    public void switchHomeGamePage() {
        switchHomeTabMenu();
        if (homeContentFragment != null) {
            homeContentFragment.switchGamePage();
        }
    }

    /**
     * login  to Mine TabMenu
     */
    public void switchMineTabMenu() {
        // Mirrors switchTaskTabMenu for index 3. It also completes the firstwp task for logged-in
        // users only.
        if (home_mine_rBtn != null) {
            home_mine_rBtn.setChecked(true);
            selectTopLine(3);
        }
        vp_content.setCurrentItem(3, false);
        setStatusBarColor(3);
        /**
         * 埋点：底部-我的
         */
        Utils.mobclickAgent(this, "home_bottom_mine", "底部_我的", "024");
        mineTabMenuSelected();
        //完成任务：firstwp
        if (Utils.isLogined(this)) {
            FinishTaskUtil.finishTaskById("firstwp", this);
        }

        //上报事件：minetabbarclick
        Utils.reqesutReportAgent(this, "minetabbarclick", "");
    }

    /**
     * Calls into the mine fragment when it has been reported. Otherwise it falls back to
     * notifyDataSetChanged on the adapter.
     */
    public void mineTabMenuSelected() {
        if (homeMineFragment != null) {
            homeMineFragment.mineTabMenuSelected();
        } else {
            mTabAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 新人礼物红点
     */
    public void checkNewcomerGiftsRedPoint() {
        // Visibility comes from NewComerGiftsRedPoint; GONE removes the dot without keeping its
        // space.
        id_mine_user_red_point.setVisibility(NewComerGiftsRedPoint.INSTANCE.getIsShow(this) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Rechecked each time the window gains focus, for example on returning from another
        // activity or after a dialog closes.
        if (hasFocus) {
            checkNewcomerGiftsRedPoint();
        }
    }

    //存储权限
    public void requestPermissions() {
        // requestEach emits one Permission per requested name, so the callback runs twice. For
        // example, write granted and read denied gives a count of 2 with isGetReadPermiss false,
        // which shows the toast instead of the picker.
        RxPermissions rxPermission = new RxPermissions(HomeActivity.this);
        rxPermission.requestEach(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        ).subscribe(new Action1<Permission>() {
            @Override
            public void call(Permission permission) {
                PermissionsNumber++;
                if (permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (permission.granted) {
                        isGetWritePermiss = true;
                    } else {
                        isGetWritePermiss = false;
                    }
                } else if (permission.name.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    if (permission.granted) {
                        isGetReadPermiss = true;
                    } else {
                        isGetReadPermiss = false;
                    }
                }
                if (PermissionsNumber == 2 && isGetWritePermiss && isGetReadPermiss) {
                    // Picks from the external video store; the result comes back with
                    // GALLERY_REQUEST_CODE.
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setDataAndType(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
                    startActivityForResult(intent, GALLERY_REQUEST_CODE);

                } else if (PermissionsNumber == 2) {
                    ToastUtils.showToast(home_recommend_rBtn, "请开启读取相册权限！");
                }
            }
        });
    }

    /**
     * shareType uses the startShare values 0 to 4. Below API 23, or when write access is already
     * granted, the image task starts at once. Otherwise it starts only after the user grants it.
     */
    public void requestPermissions(int shareType) {
        RxPermissions rxPermission = new RxPermissions(HomeActivity.this);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                rxPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startMyAsyncTask(shareType);
        } else {
            // 弹框获取权限
            rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (granted) {
                                startMyAsyncTask(shareType);
                            } else {
                                ToastUtils.showToast(home_recommend_rBtn, "您已经拒绝该权限，打开此权限进行分享");
                            }
                        }
                    });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dismissed for every result, which closes progress dialogs opened by the share and login
        // flows.
        PromptUtils.dismissProgressDialog();
        //新人礼物，刷新一下数据
        if (resultCode == LoginActivity.LOGIN_SUCC_RESULT) {
            NewcomerGiftsPopManager.INSTANCE.showNewcomerGiftsInfo(HomeActivity.this);
            AdPopManager.INSTANCE.checkNewGiftData(this);
        }

        // Branch order matters. The login request codes come first, then LOGIN_BACK_RESULT for any
        // request, then the video picker. Only results matching none of these are forwarded to the
        // Weibo and QQ helpers.
        if (requestCode == TASK_TO_LOGIN_TYPE && resultCode == LoginActivity.LOGIN_SUCC_RESULT) {  //去任务
            switchTaskTabMenu();
        } else if (requestCode == MINE_TO_LOGIN_TYPE && resultCode == LoginActivity.LOGIN_SUCC_RESULT) { // 去我的
            switchMineTabMenu();
        } else if (requestCode == COLLECT_TO_LOGIN_TYPE && resultCode == LoginActivity.LOGIN_SUCC_RESULT) { //去收藏
            switchCollectTabMenu();
        } else if (resultCode == LoginActivity.LOGIN_BACK_RESULT) {
            switchHomeTabMenu();
        } else if (resultCode == RESULT_OK && requestCode == GALLERY_REQUEST_CODE) {
            // Converts the picker Uri to a file path; that path is used for both the size check
            // and the upload.
            String videoPath = UriUtils.getPath(HomeActivity.this, data.getData());// 获取视频路径
            LogUtils.info("path---->" + videoPath);
            // 文件大小，单位MB
            int fileOrFilesSize = (int) FileSizeUtil.getFileOrFilesSize(videoPath, 3);
            LogUtils.info("path---->fileOrFilesSize" + fileOrFilesSize);
            if (fileOrFilesSize > 50) {
                ToastUtils.showToast(home_recommend_rBtn, "上传视频不能超过50M!");
            } else {
                // A Qiniu upload token is fetched first, and uploadVideo runs only after it
                // arrives.
                ParamsApi.requestQiniuToken()
                        .execute(new RequestCallback<PublicBaseResult>() {
                            @Override
                            public void onRequestFailure(String error_code, String error_msg) {
                                // Only the no-network failure is shown to the user. Other failures
                                // end silently, with the label left as it was.
                                if (!NetUtils.isNetworkConnected()) {
                                    ToastUtils.showToast(home_recommend_rBtn, "网络异常,请检查网络!");
                                }
                            }

                            @Override
                            public void onRequestSuccess(PublicBaseResult result, String s) {

                                // The upload starts only with a non-empty token. A missing result,
                                // data or token shows a data error toast.
                                if (result != null && result.getData() != null && !TextUtils.isEmpty(result.getData().getToken())) {
                                    uploadVideo(videoPath, result.getData().getToken());
                                } else {
                                    ToastUtils.showToast(home_recommend_rBtn, "数据异常!");
                                }
                            }
                        });

            }
        } else {
            if (shareUtils != null) {
                shareUtils.onActivityResult(requestCode, resultCode, data);
            }
            if (instance != null) {
                instance.onActivityResultData(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 分享回调
     *
     * @param baseResponse 错误输出
     */
    @Override
    public void onResponse(BaseResponse baseResponse) {
        // Codes other than 0, 1 and 2 show no toast.
        switch (baseResponse.errCode) {
            case 0://成功
                ToastUtils.showToast(home_recommend_rBtn, "成功");
                break;
            case 1://取消
                ToastUtils.showToast(home_recommend_rBtn, "取消");
                break;
            case 2://失败
                ToastUtils.showToast(home_recommend_rBtn, "失败" + baseResponse.errMsg);
                break;
        }
    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        /**刷新ui**/
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                LogUtils.debug("onMessageReceived---" + list.get(0).getBody().toString());
                EMClient.getInstance().chatManager().loadAllConversations();
                EMClient.getInstance().chatManager().getAllConversations();

            }
        });
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {
    }

    @Override
    public void onMessageRead(List<EMMessage> list) {
    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {
    }

    @Override
    public void onMessageRecalled(List<EMMessage> list) {
    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {
    }

    @Override
    protected void onDestroy() {
        // Removes the message and connection listeners that initEM added, and ends the logout
        // subscription from setListener.
        super.onDestroy();
        Jzvd.releaseAllVideos();
        EMClient.getInstance().chatManager().removeMessageListener(this);
        EMClient.getInstance().removeConnectionListener(mConnectionListener);
        if (!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }


    }

    @Override
    protected void onPause() {
        // On API 23 and above, leaving this screen unmutes STREAM_MUSIC if it was muted. The mute
        // state that onKeyDown checks therefore does not carry over to other screens.
        super.onPause();
        //取消静音
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);
            if (audioManager.isStreamMute(AudioManager.STREAM_MUSIC)) {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            }
        }
    }

    /**
     * Indexes 0 to 3 match the pager positions, and any other value leaves the indicators
     * unchanged.
     */
    private void selectTopLine(int type) {
        switch (type) {
            case 0:
                id_recommend_top_line_rl.setVisibility(View.VISIBLE);
                id_task_top_line_rl.setVisibility(View.INVISIBLE);
                id_collection_top_line_rl.setVisibility(View.INVISIBLE);
                id_mine_top_line_rl.setVisibility(View.INVISIBLE);
                break;
            case 1:
                id_recommend_top_line_rl.setVisibility(View.INVISIBLE);
                id_task_top_line_rl.setVisibility(View.VISIBLE);
                id_collection_top_line_rl.setVisibility(View.INVISIBLE);
                id_mine_top_line_rl.setVisibility(View.INVISIBLE);
                break;
            case 2:
                id_recommend_top_line_rl.setVisibility(View.INVISIBLE);
                id_task_top_line_rl.setVisibility(View.INVISIBLE);
                id_collection_top_line_rl.setVisibility(View.VISIBLE);
                id_mine_top_line_rl.setVisibility(View.INVISIBLE);
                break;
            case 3:
                id_recommend_top_line_rl.setVisibility(View.INVISIBLE);
                id_task_top_line_rl.setVisibility(View.INVISIBLE);
                id_collection_top_line_rl.setVisibility(View.INVISIBLE);
                id_mine_top_line_rl.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Indexes 0, 1 and 3 share the same colored status bar. Index 2 uses a white bar in light
     * mode, and other values change nothing.
     */
    private void setStatusBarColor(int type) {
        switch (type) {
            case 0:
            case 1:
                Eyes.setStatusBarColor(this, getResources().getColor(R.color.color_638ff8));
                break;
            case 2:
                Eyes.setStatusBarLightModeTwo(this, getResources().getColor(R.color.white_color));
                break;
            case 3:
                Eyes.setStatusBarColor(this, getResources().getColor(R.color.color_638ff8));
                break;
            default:
                break;
        }
    }

    /**
     * 通知释放收藏删除弹窗
     */
    private void releaseCollectionPoP() {
        // Posted on every tab switch and store tap, so a delete popup left open from the
        // collection page can be dismissed.
        DataChangeNotification.getInstance().notifyDataChanged(IssueKey.KEY_RELEASE_COLLECTION_DELETE_POP);
    }

    /**
     * 检查登录状态
     *
     * @param type tab
     */
    public void checkLoginStatus(int type) {

        // When logged out, the tab type becomes the login request code. The tab itself is opened
        // in onActivityResult, and only when login returns LOGIN_SUCC_RESULT.
        if (!Utils.isLogined(this)) {//登录
            // The tab is not switched here. onActivityResult opens it only when login returns
            // LOGIN_SUCC_RESULT for this request code.
            goToLogin(type);
        } else {
            if (type == TASK_TO_LOGIN_TYPE) {
                switchTaskTabMenu();
            } else if (type == MINE_TO_LOGIN_TYPE) { // 我的
                switchMineTabMenu();
            } else if (type == COLLECT_TO_LOGIN_TYPE) { // 收藏
                switchCollectTabMenu();
            }
        }
    }

    /**
     * 处理登录
     *
     * @param type
     */
    private void goToLogin(int type) {
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TOP is added, and the tab type is passed as the request code.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, type);
    }

    /**
     * 处理Bugly数据
     */
    private void initBugly() {
        // Bugly reports to the server the app is pointed at (cheers.server), never to its own host.
        com.tencent.bugly.crashreport.CrashReport.setServerUrl(AppConfig.getServer() + "/bugly");
        // The debug flag from AppConfig is passed to Bugly.
        Bugly.init(this.getApplicationContext(), "YOUR_BUGLY_APP_ID", AppConfig.DEBUG_MODE);
    }

    /**
     * 处理em数据
     */
    private void initEM() {
        // Paired with the removals in onDestroy, which use the same listener instances.
        EMClient.getInstance().chatManager().addMessageListener(this);
        mConnectionListener = new MyConnectionListener();
        EMClient.getInstance().addConnectionListener(mConnectionListener);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The Weibo response is handled first on every new intent. Then IntentType decides:
        // callTaskFunction stores TaskToUrl when present and opens the task tab. callGameFunction
        // opens it only when Type is "1", and any other value returns.
        super.onNewIntent(intent);
        //微博回调
        if (shareUtils != null) {
            IWeiboShareAPI iWeiboShareAPI = shareUtils.getWeiboShare();
            if (iWeiboShareAPI != null) {
                iWeiboShareAPI.handleWeiboResponse(intent, this);//处理微博响应数据
            }
        }
        //处理任务
        String type = intent.getStringExtra("IntentType");
        if (type == null || type.length() == 0) {
            return;
        }
        if ("callTaskFunction".equals(type)) {
            String taskToUrl = intent.getStringExtra("TaskToUrl");

            if (taskToUrl != null) {
                NewcomerGiftsPopManager.INSTANCE.newcomerGiftsToTaskUrl = taskToUrl;
            }
        } else if ("callGameFunction".equals(type)) {
            String typeStr = intent.getStringExtra("Type");
            if (typeStr == null || !"1".equals(typeStr)) {
                return;
            }
        } else {
            return;
        }
        // Reached only by callTaskFunction, or by callGameFunction with Type "1".
        switchTaskTabMenu();
    }

    /**
     * 处理环信数据
     */
    private class MyConnectionListener implements EMConnectionListener {

        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(final int error) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // 207、206以外的断开原因时检查网络
                    if (error != 207 && error != 206) {
                        com.hyphenate.util.NetUtils.hasNetwork(HomeActivity.this);
                    }
                }
            });
        }
    }

    /**
     * 分享弹窗
     *
     * @param types
     */
    private void showShareDialog(int types, String... strings) {
        LiveShareDialog mShareYaoQingDialog = new LiveShareDialog(this, types, liveInfoShareBean, home_mine_rBtn, new LiveShareDialog.OnClickListener() {

            @Override
            public void OnWeiSina() {
                HashMap<String, String> params = new HashMap<>();
                params.put("advance_sina_share", "预告--微博");
                MobclickAgent.onEvent(BaseActivity.context, "014", params);
                requestPermissions(2);
            }

            @Override
            public void OnWeChatClick() {
                HashMap<String, String> params = new HashMap<>();
                params.put("advance_wechat_share", "预告--微信用户");
                MobclickAgent.onEvent(BaseActivity.context, "014", params);
                requestPermissions(1);
            }

            @Override
            public void OnQQFriend() {
                HashMap<String, String> params = new HashMap<>();
                params.put("advance_qq_share", "预告--QQ好友");
                MobclickAgent.onEvent(BaseActivity.context, "014", params);
                requestPermissions(3);
            }

            @Override
            public void OnQQZone() {
                HashMap<String, String> params = new HashMap<>();
                params.put("advance_qqzone_share", "预告--QQ空间");
                MobclickAgent.onEvent(BaseActivity.context, "014", params);
                requestPermissions(4);
            }

            @Override
            public void OnFriendCicleClick() {
                HashMap<String, String> params = new HashMap<>();
                params.put("advance_wechat_friend_share", "预告--微信朋友圈");
                MobclickAgent.onEvent(BaseActivity.context, "014", params);
                requestPermissions(0);
            }

            @Override
            public void OnCope() {
            }

        }, strings);
        // Can be closed by back or by touching outside.
        mShareYaoQingDialog.setShareHintText("邀请好友一起来抢一折好物");
        mShareYaoQingDialog.setCancelable(true);
        mShareYaoQingDialog.setCanceledOnTouchOutside(true);
        mShareYaoQingDialog.show();
    }


    /**
     * Set by livePreShare before its dialog opens. showReviveDialog passes whatever value is
     * current, which is null until a live preview share has loaded.
     */
    LiveInfoShareBean liveInfoShareBean = null;

    private View share_view;
    /**
     * The view drawn into the shared image. It holds the background from onDataChanged and the
     * invite code from livePreShare.
     */
    @BindView(R.id.id_rl_share)
    RelativeLayout id_rl_share;
    @BindView(R.id.id_iv_share_bg)
    ImageView id_iv_share_bg;
    @BindView(R.id.id_tv_share_yaoqingma)
    TextView id_tv_share_yaoqingma;

    private int measuredWidth;
    private int measuredheight;

    /**
     * 预告分享
     */
    private void livePreShare() {
        // A progress dialog covers the request. A token failure logs out with a toast. Valid data
        // is stored, the invite code is written into the share layout and the type 1 dialog is
        // shown, with any exception from the dialog printed rather than thrown.
        PromptUtils.showProgressDialog(this, "");
        ParamsApi.getLiveShareInfo().execute(new RequestCallback<LiveInfoShareBean>() {
            @Override
            public void onRequestFailure(String error_code, String error_msg) {

                PromptUtils.dismissProgressDialog();
            }

            @Override
            public void onRequestSuccess(LiveInfoShareBean liveInfoShareBean1, String s) {

                PromptUtils.dismissProgressDialog();
                if (liveInfoShareBean1 != null && !TextUtils.isEmpty(liveInfoShareBean1.getTokenFail())) {
                    Utils.logoutApp(HomeActivity.this);
                    ToastUtils.showToast(home_recommend_rBtn, "请重新登录!");
                    return;
                }
                if (liveInfoShareBean1 != null && liveInfoShareBean1.getData() != null) {

                    liveInfoShareBean = liveInfoShareBean1;
                    id_tv_share_yaoqingma.setText(liveInfoShareBean1.getData().getCode());
                    try {
                        showShareDialog(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void startMyAsyncTask(int type) {
        // The bitmap is drawn on the UI thread at the layout's current size. The background task
        // below only writes the file.
        Bitmap bitmap = com.ralnero.cheers.utils.live.Utils.loadBitmapFromView(id_rl_share, id_rl_share.getWidth(), id_rl_share.getHeight());
        MyAsyncTask myAsyncTask = new MyAsyncTask(bitmap, type);
        myAsyncTask.execute();
    }

    /**
     * 异步任务
     */
    public class MyAsyncTask extends AsyncTask<String, String, String> {

        Bitmap bitmap;
        int type;

        public MyAsyncTask(Bitmap bitmap, int type) {
            this.bitmap = bitmap;
            this.type = type;
        }

        // 第一步
        @Override
        protected void onPreExecute() {
            System.out.println("开始执行异步线程~");
        }

        // 第二步
        @Override
        protected String doInBackground(String... strings) {
            // Writes where startShare reads it. Each share overwrites the previous image.
            com.ralnero.cheers.utils.live.Utils.saveBitmap(bitmap, Environment.getExternalStorageDirectory() + "/app_liveshare.jpg");
            return "";
        }

        // 第三步
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // Any exception from the platform helpers is printed, so a failing share does not
                // crash the screen.
                startShare(type);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Reads the file MyAsyncTask saved. For WeChat, type 0 passes 1 and type 1 passes 0 to
     * shareImageAndText. Weibo and QQ helpers are stored in fields so onActivityResult and
     * onNewIntent can route their results back.
     */
    private void startShare(int type) {
        String pathString = Environment.getExternalStorageDirectory() + "/app_liveshare.jpg";
        Context mContext = BaseActivity.context;
        int i;
        switch (type) {
            case 0://朋友圈
                i = 1;
                WXUtils.shareImageAndText(mContext, pathString, i);
                break;

            case 1://微信
                i = 0;
                WXUtils.shareImageAndText(mContext, pathString, i);
                break;

            case 2://微博
                PromptUtils.showProgressDialog(this, "");
                shareUtils = new SinaWeibo(this);
                shareUtils.requestShareWeibo(HomeActivity.this, "", "", pathString, "", pathString, R.mipmap.app_icon);
                break;
            case 3://qq
                PromptUtils.showProgressDialog(this, "加载中");
                instance = new TencentUtils(this);
                instance.doShareToQQImage(pathString);
                break;
            case 4://qq zone
                PromptUtils.showProgressDialog(this, "加载中");
                instance = new TencentUtils(this);
                instance.doShareToQzoneImage(pathString);
                break;
            default:
                break;
        }
    }

    /**
     * 分享复活页面
     */
    private void showReviveDialog(String code) {
        // mReviveLastClickTime starts at 0, so the first call always passes. For example, calls at
        // 0 ms and 800 ms show one dialog, and a third at 1200 ms shows another.
        long mCurrentTimeMilli = System.currentTimeMillis();
        if (mCurrentTimeMilli - mReviveLastClickTime > MIN_CLICK_DELAY_TIME) {
            mReviveLastClickTime = mCurrentTimeMilli;
            HashMap<String, String> params = new HashMap<>();
            params.put("write_advance", "预告填写邀请码");
            MobclickAgent.onEvent(BaseActivity.context, "008", params);
            showShareDialog(0, code);
        }
    }


    /**
     * 显示分享弹窗
     *
     * @param homeShareReslut
     */
    private void showShareDilog(final HomeShareReslut homeShareReslut) {

        // Without a network connection, the dialog is never built.
        if (!NetUtils.isNetworkConnected()) {
            ToastUtils.showToast(home_recommend_rBtn, getResources().getString(R.string.str_net_error));
            return;
        }

        mSharePortraitDialog = new SharePortraitAtttentionDialog(this, homeShareReslut, new SharePortraitAtttentionDialog.OnClickListener() {
            @Override
            public void OnWeiSina() {
                PromptUtils.showProgressDialog(HomeActivity.this, "");
                shareUtils = new SinaWeibo(HomeActivity.this);
                // Flag 0 and flag 1 pick different analytics event names. Any other flag logs
                // nothing, but the share still runs.
                if (homeShareReslut.getFlag() == 0) {
                    Utils.mobclickAgent(AppAplication.getContext(), "mine_collection_share_weibo", "个人_微博", "027");
                } else if (homeShareReslut.getFlag() == 1) {
                    Utils.mobclickAgent(AppAplication.getContext(), "recomment_share_weibo", "推荐_微博", "027");
                }
                // Shares with the result's title, description and URL, and the cover image.
                shareUtils.requestShareWeibo(HomeActivity.this, homeShareReslut.getTitle(), homeShareReslut.getDescription(), homeShareReslut.getUrl(), "", homeShareReslut.getCover(), R.mipmap.app_icon);
            }

            @Override
            public void OnWeChatClick() {
                if (homeShareReslut.getFlag() == 0) {
                    Utils.mobclickAgent(BaseActivity.context, "mine_collection_share_wechat_friend", "个人_微信", "027");
                } else if (homeShareReslut.getFlag() == 1) {
                    Utils.mobclickAgent(BaseActivity.context, "recomment_share_wechat_friend", "推荐_微信", "027");
                }
                // Scene 0 here; OnFriendCicleClick passes 1 for the same call.
                WXUtils.wechatShare(HomeActivity.this, 0, homeShareReslut.getUrl(), homeShareReslut.getTitle(), homeShareReslut.getDescription(), getResources(), homeShareReslut.getCover());
            }

            @Override
            public void OnQQFriend() {
                if (homeShareReslut.getFlag() == 0) {
                    Utils.mobclickAgent(AppAplication.getContext(), "mine_collection_share_qq", "个人_QQ", "027");
                } else if (homeShareReslut.getFlag() == 1) {
                    Utils.mobclickAgent(AppAplication.getContext(), "recomment_share_qq", "推荐_QQ", "027");
                }
                PromptUtils.showProgressDialog(HomeActivity.this, "");
                instance = new TencentUtils(HomeActivity.this);
                instance.doShareToQQ(homeShareReslut.getTitle(), homeShareReslut.getUrl(), homeShareReslut.getDescription(), homeShareReslut.getCover(), Utils.getAppName(HomeActivity.this));
            }

            @Override
            public void OnQQZone() {
                if (homeShareReslut.getFlag() == 0) {
                    Utils.mobclickAgent(AppAplication.getContext(), "mine_collection_share_qq_zone", "个人_QQ_ZONE", "027");
                } else if (homeShareReslut.getFlag() == 1) {
                    Utils.mobclickAgent(AppAplication.getContext(), "recomment_share_qq_zone", "推荐_QQ_ZONE", "027");
                }
                PromptUtils.showProgressDialog(HomeActivity.this, "");
                instance = new TencentUtils(HomeActivity.this);
                instance.doShareToQzone(homeShareReslut.getTitle(), homeShareReslut.getUrl(), homeShareReslut.getDescription(), homeShareReslut.getCover());
            }

            @Override
            public void OnFriendCicleClick() {
                if (homeShareReslut.getFlag() == 0) {
                    Utils.mobclickAgent(BaseActivity.context, "mine_collection_share_wechat_zone", "个人_微信朋友圈", "027");
                } else if (homeShareReslut.getFlag() == 1) {
                    Utils.mobclickAgent(BaseActivity.context, "recomment_share_wechat_zone", "推荐_微信朋友圈", "027");
                }
                WXUtils.wechatShare(HomeActivity.this, 1, homeShareReslut.getUrl(), homeShareReslut.getTitle(), homeShareReslut.getDescription(), getResources(), homeShareReslut.getCover());
            }

            @Override
            public void OnCope() {

                // Above Honeycomb, the content ClipboardManager stores a plain-text clip with an
                // empty label. Older versions use the text ClipboardManager. In both cases the
                // share URL is copied and a success toast follows.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {

                    ClipboardManager clipboardManager = (ClipboardManager) HomeActivity.this.getSystemService(CLIPBOARD_SERVICE);

                    String label = "";

                    ClipData clipData = ClipData.newPlainText(label, homeShareReslut.getUrl());

                    clipboardManager.setPrimaryClip(clipData);
                } else {
                    android.text.ClipboardManager cmb = (android.text.ClipboardManager) HomeActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(homeShareReslut.getUrl());
                }
                ToastUtils.showToast(home_recommend_rBtn, getResources().getString(R.string.cope_sucess));
            }
        });
        mSharePortraitDialog.setCancelable(true);
        mSharePortraitDialog.setCanceledOnTouchOutside(true);
        mSharePortraitDialog.show();
    }

    /**
     * 视频上传
     *
     * @param path  路径
     * @param token 七牛Token
     */

    private void uploadVideo(String path, String token){
        // With a 512 KB chunk and a 1 MB threshold, files over 1 MB are sent in pieces. For
        // example, a 10 MB video goes as 10×1024/512 = 20 chunks.
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)        // 分片上传时，每片的大小
                .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                .connectTimeout(10)           // 链接超时，单位秒
                .useHttps(true)               // 是否使用https上传域名
                .responseTimeout(60)          // 服务器响应超时，单位秒
                .zone(FixedZone.zone0)        // 设置区域
                .urlConverter(new UrlConverter() { // upload URLs go to the cheers.server host
                    @Override
                    public String convert(String url) {
                        return HttpUtils.toServer(HttpUtils.parse(url)).toString();
                    }
                })
                .build();
        com.qiniu.android.collect.Config.isUpload = false; // no upload statistics to Qiniu's log host
        UploadManager uploadManager = new UploadManager(config);
        // The object key is the prefix, the current time in milliseconds and the .mp4 suffix.
        String key = "buy_show_" + System.currentTimeMillis() + ".mp4";
        uploadManager.put(path, key, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // On success, the gate is reopened and the label set. The stored key is
                        // read from the response JSON to build the URL sent to buyerShow, and the
                        // label returns to "上传" after 2000 ms.
                        if (info.isOK()) {
                            isCompleteUpload = true;
                            up_load_type.setText("上传成功!");
                            try {
                                String qiniuKey = res.getString("key");
                                LogUtils.info("qiniu-Upload Success---http://cdn.example/" + qiniuKey);
                                ParamsApi.buyerShow("http://cdn.example/" + qiniuKey, home_recommend_rBtn);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    up_load_type.setText("上传");
                                }
                            }, 2000);

                        } else {

                            // On failure, the gate is reopened and the label reset, so a new
                            // KEY_UPLOAD_BUY_SHOW request is accepted.
                            isCompleteUpload = true;
                            up_load_type.setText("上传");
                            LogUtils.info("qiniu-Upload Fail");
                        }
                        LogUtils.info("qiniu-" + key + ",\r\n " + info + ",\r\n " + res);
                    }
                }, new UploadOptions(null, null, false,
                        new UpProgressHandler() {
                            @Override
                            public void progress(String key, double percent) {
                                LogUtils.info("qiniu-" + key + ": " + percent);
                                // Each progress report closes the gate for new requests. percent
                                // runs from 0 to 1, so 0.375 shows as the formatted value of 37.5.
                                isCompleteUpload = false;
                                up_load_type.setText("" + ThtBigDecimal.format(percent * 100));
                            }
                        }, null));
    }


}
