package com.ralnero.cheers.ui.game.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralnero.cheers.base.BaseActivity;
import com.ralnero.cheers.ui.game.view.LiveChatView;
import com.ralnero.cheers.ui.game.view.LiveHintView;
import com.ralnero.cheers.ui.game.view.LivePlayNoticeView;
import com.ralnero.cheers.ui.game.view.LiveShareView;
import com.ralnero.cheers.ui.game.view.LiveShowView;
import com.ralnero.cheers.ui.game.view.LiveStartAnimView;
import com.ralnero.cheers.ui.game.view.LiveUserCountView;
import com.ralnero.cheers.utils.Eyes;

/**
 * 游戏直播界面基类
 * <p>
 * Builds the parts every game live screen shares, on the layout the subclass sets in setView()
 * after super.setView(): the player (mLiveShowView), the online count, the chat, the rule hint,
 * the rule page, the share card and the start animation. Each part finds its views in the
 * window's decor view, so they are made in initView(), after the layout is set. The player's
 * events come back through the LiveResultListener methods, which each screen implements.
 */
public abstract class BaseLiveGameActivity extends BaseActivity implements LiveShowView.LiveResultListener {

    /**
     * 直播播放
     */
    protected LiveShowView mLiveShowView;
    /**
     * 在线人数
     */
    protected LiveUserCountView mLiveUserCountView;
    /**
     * 聊天室
     */
    protected LiveChatView mLiveChatView;
    /**
     * 游戏文字说明
     */
    protected LiveHintView mLiveHintView;
    /**
     * 游戏规则页面
     */
    protected LivePlayNoticeView mLivePlayNoticeView;
    /**
     * 分享
     */
    protected LiveShareView mLiveShareView;
    /**
     * 开场倒计时动画
     */
    protected LiveStartAnimView mLiveStartAnimView;

    @Override
    public void setView() {
        // 点亮窗口
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        isEnableBaseStatusBarColor = false;
        Eyes.translucentStatusBar(this, true);
    }

    @Override
    public void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // 透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        mLiveShowView = new LiveShowView(this);
        mLiveShowView.initView();
        mLiveShowView.setLiveResultListener(this);

        mLiveUserCountView = new LiveUserCountView(this);
        mLiveUserCountView.initView();

        mLiveChatView = new LiveChatView(this);
        mLiveChatView.initView();

        mLiveHintView = new LiveHintView(this);
        mLiveHintView.initView();

        mLivePlayNoticeView = new LivePlayNoticeView(this);
        mLivePlayNoticeView.initView();

        mLiveShareView = new LiveShareView(this);
        mLiveShareView.initView();

        mLiveStartAnimView = new LiveStartAnimView(this);
        mLiveStartAnimView.initView();
    }

    /**
     * The subclasses read the live data here and hand the play address to mLiveShowView.
     */
    @Override
    public void initData() {
    }

    @Override
    public void setListener() {
        // The player is built by startPreLive (in initData) or, failing a surface then, when the
        // surface becomes available.
        if (mLiveShowView != null) {
            mLiveShowView.surfaceListener();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ / 微博分享结果
        if (mLiveShareView != null) {
            mLiveShareView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 接收微博客户端返回的分享结果
        if (mLiveShareView != null) {
            mLiveShareView.onNewIntent(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLiveShowView != null) {
            mLiveShowView.destoryView();
        }
        if (mLiveUserCountView != null) {
            mLiveUserCountView.destoryView();
        }
        if (mLiveChatView != null) {
            mLiveChatView.destoryView();
        }
        if (mLiveHintView != null) {
            mLiveHintView.destoryView();
        }
        if (mLivePlayNoticeView != null) {
            mLivePlayNoticeView.destoryView();
        }
        if (mLiveShareView != null) {
            mLiveShareView.destoryView();
        }
        if (mLiveStartAnimView != null) {
            mLiveStartAnimView.destoryView();
        }
    }
}
