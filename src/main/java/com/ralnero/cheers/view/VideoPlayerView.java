/*
 * Wraps an ijkplayer VideoView in a layout with a top bar, a media controller, a products panel, a
 * pause ad, timed overlay ads and a next-video hint, and drives them from the host's lifecycle
 * calls. A caller starts a video with playVideo or playVideoList. These set the path, title,
 * products and ad views, then load the video when it is local or Wi-Fi is up, or ask through a
 * dialog when only mobile data is available. onPause saves the position and a completion flag, and
 * onResume reads them to start, resume or skip playback. Progress callbacks show ads when their
 * time comes and, near the end, the next-video hint. Taps toggle the controls, which auto-hide
 * after five seconds, and vertical drags change the music volume.
 */
package com.ralnero.cheers.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.dialog.ConfirmDialog;
import com.ralnero.cheers.dialog.ProductsDialog;
import com.ralnero.cheers.entity.DetailAd;
import com.ralnero.cheers.entity.VideoDetail;
import com.ralnero.cheers.util.config.CachePaths;
import com.cheers.okhttplibrary.util.LogUtils;
import com.ralnero.cheers.util.NetworkUtils;
import com.ralnero.cheers.view.ijkplayer.OnVideoPlayListener;
import com.ralnero.cheers.view.ijkplayer.VideoView;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * [播放器]
 * 1.封装和视频播放相关的功能、界面
 */
public class VideoPlayerView extends RelativeLayout implements View.OnClickListener, ControlsVisibilityListener{

    // [debug]
    static final String TAG = VideoPlayerView.class.getSimpleName();

    // PlayerView is in full screen or not
    boolean isFullScreen = true;
    // the controls(media controller/top bar) is visible or not
    boolean controlsVisible = true;

    // 缓冲指示器
    private RelativeLayout bufferingIndicator;
    // 媒体控制器
    CheersMediaController mediaController;
    // video player view
    VideoView videoView;
    // whether it's local video
    private boolean isLocal = false;
    // current video url
    String videoPath;
    // current video's detail info
    private VideoDetail videoDetail;

    // whether current video is complete or not
    private boolean isCompleted = false;
    // 当前播放位置
    private int currentPosition;
    // back button
    private ImageView backButton;
    // top layout
    RelativeLayout topLayout;
    // replay button
    private ImageView replayButton;
    // title text view
    private TextView titleView;
    // products button
    private ImageView productsButton;
    // products view
    LandscapeProductsView productsView;
    private ImageView productsCloseButton;
    // ad view displayed when pause
    private LandscapePauseAdView pauseAdView;
    // next video hint
    private RelativeLayout nextVideoLayout;
    private ImageView nextCloseButton;
    private TextView nextTitleView;
    // ad list
    private List<VideoAdView> adViews;
    // audio manager
    AudioManager audioManager;

    /**
     * Created on the thread that builds the view; it only carries the delayed hide task, which
     * scheduleAutoHide and cancelAutoHide post and remove.
     */
    private Handler handler = new Handler();
    /**
     * A single shared instance, so removeCallbacks cancels exactly the task that was posted.
     */
    private Runnable hideControlsTask = new HideControlsTask(this);
    private GestureDetector gestureDetector;

    /**
     * These listeners are built in field initializers, which run before the constructor body, so
     * they already exist when initViews hands them to the controller, the video view and the pause
     * ad view.
     */
    private IMediaPlayer.OnCompletionListener completionListener = new PlaybackCompletionListener(this);
    private PlayProgressListener progressListener = new PlayProgressHandler(this);
    private VideoAdReportListener adReportListener = new VideoAdReportHandler(this);

    // other data obj
    private Context context;
    /**
     * Backs the next-video hint; only playVideoList fills it, so after playVideo alone it keeps
     * whatever it held before, empty at first.
     */
    private List<VideoDetail> videoList;
    /**
     * Index of the current video in videoList, used to pick the next title; playVideo leaves it
     * unchanged.
     */
    private int currentIndex;
    /**
     * Null until the products button is first pressed; each later press replaces it with a new
     * dialog.
     */
    private ProductsDialog productsDialog;

    // player action listener
    PlayerActionListener playerListener;

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here with null attributes and style 0. Native libraries
     * are loaded and profiling started before the layout is inflated. The gesture detector and
     * audio manager are created last, after all child views exist.
     */
    public VideoPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        videoList = new ArrayList<>();
        adViews = new ArrayList<>();
        initViews();
        gestureDetector = new GestureDetector(this.context, new GestureHandler(this));
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    //  初始化界面
    private void initViews() {

        // Inflates into this layout itself, so each findViewById below searches the inflated
        // children; every id must be present or the casts and setter calls that follow fail.
        inflate(context, R.layout.activity_play_screen, this);

        bufferingIndicator = (RelativeLayout) findViewById(R.id.rl_buffering_indicator);
        mediaController = (CheersMediaController) findViewById(R.id.cmc_media_controller);
        // The controller gets a back reference and the progress callback that drives ads and the
        // next-video hint. It also gets this view as its ControlsVisibilityListener, whose
        // cancelAutoHide and resetAutoHideTimer control the hide timer.
        mediaController.setVideoPlayerView(this);
        mediaController.setProgressListener(progressListener);
        mediaController.setOnTrackingTouchListener(this);
        videoView = (VideoView) findViewById(R.id.vv_view);
        // The video view reports buffering through the indicator and end of playback through
        // completionListener.
        videoView.setMediaController(mediaController);
        videoView.setMediaBufferingIndicator(bufferingIndicator);
        videoView.setOnCompletionListener(completionListener);
        backButton = (ImageView) findViewById(R.id.iv_back_btn);
        backButton.setOnClickListener(this);
        topLayout = (RelativeLayout) findViewById(R.id.rl_top_layout);
        replayButton = (ImageView) findViewById(R.id.iv_replay_btn);
        replayButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_play_title);
        productsButton = (ImageView) findViewById(R.id.iv_products_btn);
        productsButton.setOnClickListener(this);
        productsView = (LandscapeProductsView) findViewById(R.id.lpv_landscape_products_view);
        // Looked up inside the products view rather than the whole layout; onClick handles its id
        // by toggling that panel.
        productsCloseButton = (ImageView) productsView.findViewById(R.id.iv_close_btn);
        productsCloseButton.setOnClickListener(this);
        pauseAdView = (LandscapePauseAdView) findViewById(R.id.lpav_pause_ad_view);
        pauseAdView.setOnVideoAdReportListener(adReportListener);
        nextVideoLayout = (RelativeLayout) findViewById(R.id.rl_next_video_layout);
        nextCloseButton = (ImageView) findViewById(R.id.iv_next_close_btn);
        nextCloseButton.setOnClickListener(this);
        nextTitleView = (TextView) findViewById(R.id.tv_next_play_title);
    }


    // --- extern methods --- extern methods --- extern methods ---
    // --- extern methods --- extern methods --- extern methods ---

    /**
     * 暂停播放（提供给外部调用）
     */
    public void stopPlayback() {
        // The position is saved before stopping, so a later onResume with a non-zero position
        // takes the resume branch.
        currentPosition = videoView.getCurrentPosition();
        videoView.stopPlayback();
        // Passing false makes the dialog's play button call prepareVideo on the same path instead
        // of loading a new one.
        showNetworkDialog(false);
    }

    /**
     * 显示网络选择对话框
     */
    private void showNetworkDialog(boolean prepared) {
        // A new dialog on each call. The wait button has no listener and only closes the dialog,
        // while the play button continues through ResumeDialogClickListener with the given flag.
        ConfirmDialog noWifiNotice = new ConfirmDialog(context);
        noWifiNotice.setCancelable(true);
        noWifiNotice.setCanceledOnTouchOutside(false);
        noWifiNotice.setTitle(R.string.no_wifi_title);
        noWifiNotice.setContent(R.string.no_wifi_content);
        noWifiNotice.setNegativeButton(R.string.no_wifi_wait, null);
        noWifiNotice.setPositiveButton(R.string.no_wifi_play, new ResumeDialogClickListener(this, prepared));
        noWifiNotice.show();
    }

    /**
     * 页面运行时
     */
    public void onResume() {
        // With position 0 there are three outcomes: start a prepared video, prepare it when local
        // or on Wi-Fi, or ask on mobile data. With no network at all nothing happens, and a
        // completed video is never restarted here.
        LogUtils.d(TAG, "onResume --> in. isCurVideoCompleted:" + isCompleted + " mCurrentPos:" + currentPosition );
        if (currentPosition == 0) {
            // 初始播放
            if (!isCompleted) {
                // 视频未播放完毕
                if (videoView.isPrepared()) {
                    // 视频已准备
                    // 开始播放
                    videoView.startPlayback();
                } else {
                    // 视频未准备
                    if (isLocal || NetworkUtils.isWifiConnected(context)) {
                        // 播放本地视频 or 网络可用
                        // 准备视频
                        videoView.prepareVideo(videoPath, false);
                    } else if (NetworkUtils.isMobileConnected(context)) {
                        // 当前网络为移动网络
                        // 提示是否在移动网络下播放
                        showNetworkDialog(false);
                    }
                }
            }

        } else {
            // 恢复之前的播放位置
            if (!isCompleted) {
                // Set before either branch, so the saved position is in place whether the video is
                // prepared now or only after the mobile-data dialog is confirmed.
                videoView.setResumePosition(currentPosition);
                if (isLocal || NetworkUtils.isWifiConnected(context)) {
                    videoView.prepareVideo(videoPath, false);
                } else if (NetworkUtils.isMobileConnected(context)) {
                    // 提示是否在移动网络下播放
                    showNetworkDialog(false);
                }
            }
        }
    }

    /**
     * 页面停止时
     */
    public void onPause() {

        // 保存播放位置
        currentPosition = videoView.getCurrentPosition();
        // 保存播放完成标识
        if (videoView.isPlaybackCompleted()) {
            // 播放完毕
            isCompleted = true;
        } else {
            // 播放未完毕
            isCompleted = false;
        }
        // 停止播放
        videoView.stopPlayback();

        // The position and flag saved above, taken before stopPlayback, are what onResume reads to
        // decide how to restart.
        LogUtils.d(TAG, "onPause --> in. isCurVideoCompleted:" + isCompleted);
    }

    /**
     * 播放退出时
     */
    public void release() {

        // 停止播放
        videoView.stopPlayback();
        // release
        IjkMediaPlayer.native_profileEnd();
    }

    /**
     * 播放视频
     */
    public void playVideo(VideoDetail videoDetail, boolean isLocal) {

        // Shared state for the rest of the view: videoDetail feeds ads, products and the windowed
        // layout, while isLocal and videoPath feed onResume and the network dialog.
        this.videoDetail = videoDetail;
        this.isLocal = isLocal;
        // 更新视频路径
        if (isLocal) {
            // 本地视频
            videoPath = CachePaths.instance.videoDir + NetworkUtils.urlToFileName(this.videoDetail.videoUrl);
        } else {
            // 网络视频
            videoPath = this.videoDetail.videoUrl;
        }
        // 更新标题
        titleView.setText(this.videoDetail.title);
        // 更新shangyou
        productsView.setProducts(this.videoDetail.product);
        // 隐藏下一个视频提示条
        if (nextVideoLayout.isShown()) {
            nextVideoLayout.setVisibility(View.GONE);
        }
        // 更新广告
        adViews.clear();
        // One hidden VideoAdView per ad entry, in the same order as videoDetail.ad, so
        // updateAdViews can reach an ad's view by the ad's index. The list is cleared first so ads
        // of the previous video do not remain.
        if (videoDetail.ad != null && videoDetail.ad.size() != 0) {
            for (DetailAd detailAd : videoDetail.ad) {
                VideoAdView videoAdView = new VideoAdView(getContext());
                videoAdView.bind(detailAd, VideoPlayerView.this);
                videoAdView.setVisibility(View.GONE);
                adViews.add(videoAdView);
            }
            LogUtils.d(TAG, "mAdViewList's size is " + adViews.size());
        }
        // 播放视频
        if (isLocal || NetworkUtils.isWifiConnected(context)) {
            // 如果本地视频
            // 或者wifi可用
            videoView.setVideoPath(videoPath);
        } else if (NetworkUtils.isMobileConnected(context)) {
            // 如果wifi不可用
            // 当前网络为移动网络
            // 提示是否在移动网络下播放
            showNetworkDialog(true);
        }
        // Focus is requested even when the network dialog is shown instead of loading.
        videoView.requestFocus();
    }

    /**
     * 播放视频时，同时设置跟随播放的列表
     */
    public void playVideoList(List<VideoDetail> videoList, VideoDetail videoDetail, int currentIndex, boolean isLocal) {

        // 更新视频列表
        if (videoList != null) {
            // A null list keeps the previous list; a non-null one is copied into this view's own
            // list, so later adds or removes on the caller's list do not affect the hint.
            this.videoList.clear();
            this.videoList.addAll(videoList);
        }
        this.videoDetail = videoDetail;
        this.isLocal = isLocal;

        // 更新视频路径
        if (isLocal) {
            // A local video is read from the cache's video directory under a file name derived
            // from its URL; otherwise the URL itself is the path.
            videoPath = CachePaths.instance.videoDir + NetworkUtils.urlToFileName(this.videoDetail.videoUrl);
        } else {
            videoPath = this.videoDetail.videoUrl;
        }
        // 更新当前播放视频的索引
        this.currentIndex = currentIndex;
        // 更新标题
        titleView.setText(this.videoDetail.title);
        // 更新shangyou
        productsView.setProducts(this.videoDetail.product);
        // 隐藏下一个视频提示条
        if (nextVideoLayout.isShown()) {
            nextVideoLayout.setVisibility(View.GONE);
        }
        // 更新广告
        adViews.clear();
        if (videoDetail.ad != null && videoDetail.ad.size() != 0) {
            for (DetailAd detailAd : videoDetail.ad) {
                VideoAdView videoAdView = new VideoAdView(getContext());
                videoAdView.bind(detailAd, VideoPlayerView.this);
                videoAdView.setVisibility(View.GONE);
                adViews.add(videoAdView);
            }
            LogUtils.d(TAG, "mAdViewList's size is " + adViews.size());
        }
        // 播放视频
        if (isLocal || NetworkUtils.isWifiConnected(context)) {
            // 如果本地视频
            // 或者wifi可用
            videoView.setVideoPath(videoPath);
        } else if (NetworkUtils.isMobileConnected(context)) {
            // 如果wifi不可用
            // 当前网络为移动网络
            // 提示是否在移动网络下播放
            showNetworkDialog(true);
        }
        videoView.requestFocus();
    }

    /**
     * Holds one listener; a new call replaces the old one, and with null the back, replay and
     * hint-close clicks notify no one.
     */
    public void setVideoPlayerViewListener(PlayerActionListener listener) {
        this.playerListener = listener;
    }

    /**
     * Forwarded to the controller; nothing is stored in this view.
     */
    public void setMediaControllerListener(MediaControllerListener listener) {
        if (mediaController != null) {
            mediaController.setMediaControllerListener(listener);
        }
    }

    public void setOnVideoViewPlayListener(OnVideoPlayListener playListener) {
        videoView.setOnVideoViewPlayListener(playListener);
    }

    /**
     * 切换到全屏模式
     */
    public void enterFullScreen() {
        // In full screen the top bar and side products panel are hidden and the back button shown.
        // An open products panel is collapsed and any products dialog closed, then the controller
        // is expanded and the auto-hide countdown restarted.
        isFullScreen = true;
        topLayout.setVisibility(GONE);
        mediaController.setVisibility(VISIBLE);
        pauseAdView.setVisibility(GONE);
        backButton.setVisibility(VISIBLE);
        productsView.setVisibility(GONE);
        if (productsView.opened) {
            productsView.collapse();
        }
        dismissProductsDialog();
        // 重新调整其它视图
        mediaController.expand();
        scheduleAutoHide();

        // 调整VideoView的大小
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        // Both modes set the same MATCH_PARENT size, so the video view fills this layout either
        // way.
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;
        videoView.setLayoutParams(params);

        // 置当前视频中的广告为正确的状态
        if (adViews.size() != 0) {
            // Only ads visible at the switch are laid out again after the size change; hidden ones
            // wait for the next updateAdViews call.
            for (VideoAdView adView : adViews) {
                if (adView.getVisibility() == View.VISIBLE) {
                    adView.layoutAndShow();
                }
            }
        }
    }

    /**
     * 切换成窗口模式
     */
    public void exitFullScreen() {
        isFullScreen = false;
        topLayout.setVisibility(VISIBLE);
        mediaController.setVisibility(VISIBLE);
        pauseAdView.setVisibility(GONE);
        backButton.setVisibility(GONE);
        // Expects videoDetail to be set by playVideo or playVideoList first. The products panel
        // appears only when the video has at least one product, with right padding taken from a
        // dimension resource.
        if (videoDetail.product != null && videoDetail.product.size() != 0) {
            productsView.setVisibility(VISIBLE);
            productsView.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.landscape_products_to_player_right_margin), 0);
        } else {
            productsView.setVisibility(GONE);
        }
        mediaController.collapse();
        scheduleAutoHide();

        // 调整VideoView的大小
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;
        videoView.setLayoutParams(params);

        // 置当前视频中的广告为正确的状态
        if (adViews.size() != 0) {
            for (VideoAdView adView : adViews) {
                if (adView.getVisibility() == View.VISIBLE) {
                    adView.layoutAndShow();
                }
            }
        }
    }

    // --- intern methods --- intern methods --- intern methods ---
    // --- intern methods --- intern methods --- intern methods ---

    /**
     * 展示TopBar和MediaController
     */
    final void showControls() {

        // The flag is set before the animations start, so the hide listeners, which read it when
        // their animation ends, do not hide views that are being shown again.
        controlsVisible = true;
        if (!isFullScreen) {
            // Only outside full screen does the top bar slide down from one bar height above its
            // place over 300 ms; the controller always slides up from one controller height below.
            ObjectAnimator topBarAnim = ObjectAnimator.ofFloat(topLayout, "translationY", -topLayout.getHeight(), 0).setDuration(300);
            topBarAnim.addListener(new ShowTopBarListener(this));
            topBarAnim.start();
        }
        ObjectAnimator controllerAnim = ObjectAnimator.ofFloat(mediaController, "translationY", mediaController.getHeight() ,0).setDuration(300);
        controllerAnim.addListener(new ShowControlsListener(this));
        controllerAnim.start();
        // Every show starts a new five-second countdown.
        scheduleAutoHide();
    }

    /**
     * 隐藏TopBar和MediaController
     */
    final void hideControls() {

        controlsVisible = false;
        // Any pending auto-hide is dropped, since the controls are already on their way out.
        handler.removeCallbacks(hideControlsTask);
        // Both bars slide out over 300 ms in either mode; their end listeners make them INVISIBLE
        // unless the controls were shown again meanwhile.
        ObjectAnimator topBarAnim = ObjectAnimator.ofFloat(topLayout, "translationY", 0, -topLayout.getHeight()).setDuration(300);
        topBarAnim.addListener(new HideTopBarListener(this));
        topBarAnim.start();
        ObjectAnimator controllerAnim = ObjectAnimator.ofFloat(mediaController, "translationY", 0, mediaController.getHeight()).setDuration(300);
        controllerAnim.addListener(new HideControlsListener(this));
        controllerAnim.start();
    }

    /**
     * 显示暂停时的广告
     */
    public void showPauseAd() {
        pauseAdView.show(isFullScreen);
    }

    /**
     * 隐藏暂停时的广告
     */
    public void hidePauseAd() {
        pauseAdView.hide();
    }

    /**
     * 显示商品对话框
     */
    final void showProductsDialog() {

        // A new dialog for the current videoDetail on each call, kept so enterFullScreen can
        // dismiss it.
        productsDialog = new ProductsDialog(context, videoDetail);
        productsDialog.setCancelable(true);
        productsDialog.setCanceledOnTouchOutside(true);
        productsDialog.show();
    }

    /**
     * 隐藏商品列表对话框
     */
    private boolean dismissProductsDialog() {

        // Returns true only when a dialog exists and is showing, after dismissing it.
        if (productsDialog != null && productsDialog.isShowing()) {
            productsDialog.dismiss();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 展示后面一个视频的引导视图
     */
    final void showNextVideoHint() {


        // Wraps to the first video after the last: with three videos and currentIndex 2, nextIndex
        // becomes 0. The progress handler calls this only when the list holds more than one video,
        // so get does not hit an empty list from there.
        int nextIndex = currentIndex + 1;
        if (nextIndex == videoList.size()) {
            nextIndex = 0;
        }
        nextTitleView.setText(videoList.get(nextIndex).title);
        nextVideoLayout.setVisibility(View.VISIBLE);
    }

    public void hideNextVideoHint() {
        nextVideoLayout.setVisibility(View.GONE);
    }


    /**
     * 刷新视频广告
     * @param progress 当前播放进度（毫秒）
     */
    private void updateAdViews(long progress) {

        // Nothing to show or hide for a video without ads.
        if (videoDetail.ad == null || videoDetail.ad.size() == 0) {
            return;
        }

        int adTotal = videoDetail.ad.size();
        for (int i = 0; i < adTotal; i++) {
            // Each ad time is a string of whole seconds and the ad stays up for four seconds. With
            // time 30 the ad shows for progress 30000 to 33999 ms and is hidden otherwise. A
            // non-numeric time throws NumberFormatException, and adViews must match videoDetail.ad
            // in size and order, as both play methods arrange.
            long adTime = Long.parseLong(videoDetail.ad.get(i).time);
            if ((adTime * 1000) <= progress && (adTime + 4) * 1000 > progress) {
                // 如果广告时间到了
                adViews.get(i).layoutAndShow();
            } else {
                adViews.get(i).hide();
            }
        }
    }


    // --- onClick --- onClick --- onClick --- onClick --- onClick ---
    // --- onClick --- onClick --- onClick --- onClick --- onClick ---

    @Override
    public void onClick(View v) {

        // Dispatches by view id. Only the back, replay and hint-close buttons reach the listener,
        // and each call is skipped when none is set.
        switch (v.getId()) {
            case R.id.iv_back_btn:
                // 返回
                if (playerListener != null) {
                    playerListener.onBackClick();
                }
                break;

            case R.id.iv_replay_btn:
                // 开始重播
                if (playerListener != null) {
                    playerListener.onReplayClick();
                }
                break;

            case R.id.iv_products_btn:
                // 展开产品列表对话框
                if (controlsVisible) {
                    // Hidden only when visible, because hideControls always replays the slide-out
                    // animation even on bars already hidden.
                    hideControls();
                }
                showProductsDialog();
                break;

            case R.id.iv_close_btn:
                if (controlsVisible) {
                    hideControls();
                }
                // The close button toggles the side panel, so the same button opens and closes it.
                productsView.toggle();
                break;

            case R.id.iv_next_close_btn:
                // close next video hint bar
                hideNextVideoHint();
                if (playerListener != null) {
                    playerListener.onNextHintClose();
                }
                break;
        }
    }


    // --- touch event --- touch event --- touch event --- touch event --- touch event ---
    // --- touch event --- touch event --- touch event --- touch event --- touch event ---

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true so this view keeps receiving the rest of each touch sequence, which
        // the gesture detector needs to recognise taps and scrolls.
        gestureDetector.onTouchEvent(event);
        return true;
    }


    // --- auto hide --- auto hide --- auto hide --- auto hide --- auto hide ---
    // --- auto hide --- auto hide --- auto hide --- auto hide --- auto hide ---

    private void scheduleAutoHide() {
        // Removing first leaves at most one pending hide task, so each call restarts the full 5000
        // ms countdown.
        handler.removeCallbacks(hideControlsTask);
        handler.postDelayed(hideControlsTask, 5000);
    }

    @Override
    public void cancelAutoHide() {
        // Used on playback completion and, through the ControlsVisibilityListener handed to the
        // controller, by the controller itself.
        handler.removeCallbacks(hideControlsTask);
    }

    @Override
    public void resetAutoHideTimer() {
        // Restarts the five-second countdown from now.
        scheduleAutoHide();
    }


    // --- helpers --- helpers --- helpers --- helpers --- helpers ---

    /**
     * 5 秒无操作后隐藏控制栏
     */
    static class HideControlsTask implements Runnable {
        private final VideoPlayerView view;

        HideControlsTask(VideoPlayerView view) {
            this.view = view;
        }

        @Override
        public void run() {
            // Checks the flag so a task that fires after the controls were hidden by hand does not
            // animate them out a second time.
            if (view.controlsVisible) {
                view.hideControls();
            }
        }
    }

    /**
     * 播放完毕：显示控制栏（重播）并停止自动隐藏
     */
    static class PlaybackCompletionListener implements IMediaPlayer.OnCompletionListener {
        private final VideoPlayerView view;

        PlaybackCompletionListener(VideoPlayerView view) {
            this.view = view;
        }

        @Override
        public void onCompletion(IMediaPlayer mp) {
            // The play button is shown and the controls forced visible. The timer is cancelled
            // after showControls because showControls itself schedules a hide, which would
            // otherwise take the replay controls away after five seconds.
            view.mediaController.showPlayButton();
            if (!view.controlsVisible) {
                view.showControls();
            }
            view.cancelAutoHide();
        }
    }

    /**
     * 播放进度：刷新广告，最后 5 秒提示下一个视频
     */
    static class PlayProgressHandler implements PlayProgressListener {
        private final VideoPlayerView view;

        PlayProgressHandler(VideoPlayerView view) {
            this.view = view;
        }

        @Override
        public void onPlayProgress(long position, long duration) {
            // Progress can arrive before any video is set; without videoDetail there are no ads or
            // hint to update.
            if (view.videoDetail == null) {
                return;
            }
            view.updateAdViews(position);
            // The hint appears in the last five seconds: with duration 60000 from position 55000
            // on. It needs at least two videos and a known duration, and the isShown check keeps
            // it from being set again on every later tick.
            if (view.videoList.size() > 1 && duration > 0 && duration - position <= 5000
                    && !view.nextVideoLayout.isShown()) {
                view.showNextVideoHint();
            }
        }
    }

    /**
     * 暂停广告展示时记下它的展示监控链接
     */
    static class VideoAdReportHandler implements VideoAdReportListener {
        private final VideoPlayerView view;

        VideoAdReportHandler(VideoPlayerView view) {
            this.view = view;
        }

        @Override
        public void onVideoAdReport(String viewNoticeUrl) {
            // Only logs the view-notice URL with the video id, or 0 when no video is set.
            LogUtils.d(TAG, "pause ad shown, view notice: " + viewNoticeUrl + " video: "
                    + (view.videoDetail != null ? view.videoDetail.id : 0));
        }
    }

    /**
     * 单击切换控制栏；竖直滑动调节音量
     */
    static class GestureHandler extends GestureDetector.SimpleOnGestureListener {
        private final VideoPlayerView view;

        GestureHandler(VideoPlayerView view) {
            this.view = view;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Fires only once the double-tap timeout has passed, and flips the controls between
            // shown and hidden.
            if (view.controlsVisible) {
                view.hideControls();
            } else {
                view.showControls();
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Only mostly vertical drags change volume. distanceY is the previous Y minus the
            // current Y, so dragging up is positive and raises the music stream one step per
            // scroll event, showing the system volume UI. Mostly horizontal drags are reported as
            // not handled.
            if (Math.abs(distanceY) > Math.abs(distanceX)) {
                view.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        distanceY > 0 ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI);
                return true;
            }
            return false;
        }
    }

    /**
     * 移动网络下确认播放：新视频从头播放，否则从记下的位置继续
     */
    static class ResumeDialogClickListener implements DialogInterface.OnClickListener {
        private final VideoPlayerView view;
        private final boolean newVideo;

        ResumeDialogClickListener(VideoPlayerView view, boolean newVideo) {
            this.view = view;
            this.newVideo = newVideo;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // true comes from the play methods, which have not loaded the path yet, so it is
            // loaded now; false comes from onResume and stopPlayback, which prepare the same path
            // again.
            if (newVideo) {
                view.videoView.setVideoPath(view.videoPath);
            } else {
                view.videoView.prepareVideo(view.videoPath, false);
            }
            dialog.dismiss();
        }
    }

    static class ShowTopBarListener extends AnimatorListenerAdapter {
        private final VideoPlayerView view;

        ShowTopBarListener(VideoPlayerView view) {
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // Made visible as the slide-in starts, so the bar is seen moving in from above.
            view.topLayout.setVisibility(VISIBLE);
        }
    }

    static class ShowControlsListener extends AnimatorListenerAdapter {
        private final VideoPlayerView view;

        ShowControlsListener(VideoPlayerView view) {
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            view.mediaController.setVisibility(VISIBLE);
        }
    }

    static class HideTopBarListener extends AnimatorListenerAdapter {
        private final VideoPlayerView view;

        HideTopBarListener(VideoPlayerView view) {
            this.view = view;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Checked at the end, so a show that began during this 300 ms animation is not undone.
            if (!view.controlsVisible) {
                view.topLayout.setVisibility(INVISIBLE);
            }
        }
    }

    static class HideControlsListener extends AnimatorListenerAdapter {
        private final VideoPlayerView view;

        HideControlsListener(VideoPlayerView view) {
            this.view = view;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Same check as for the top bar; INVISIBLE keeps the controller's space in the layout
            // while hiding it.
            if (!view.controlsVisible) {
                view.mediaController.setVisibility(INVISIBLE);
            }
        }
    }
}
