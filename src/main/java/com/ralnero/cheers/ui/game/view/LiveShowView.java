/*
 * Plays a live stream URL into a TextureView on the host activity's window through the
 * AliVcMediaPlayer SDK and reports player events to one LiveResultListener. initView initialises
 * the SDK and finds the texture view. surfaceListener then wraps each available SurfaceTexture in
 * a Surface and either builds the player or hands the new surface to the existing one, while
 * startPreLive and refreshLive build a player whenever a URL is set. Loading-timeout and
 * invalid-input-file errors restart playback on the same player instance, the latter after a 5000
 * ms delay through a handler. Stopped and completed events end the show once endDate has passed.
 */
package com.ralnero.cheers.ui.game.view;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewTreeObserver;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.AliyunErrorCode;
import com.alivc.player.MediaPlayer;
import com.alivc.player.VcPlayerLog;
import com.cheers.okhttplibrary.app.AppConfig;
import com.cheers.okhttplibrary.util.LogUtils;
import com.ralnero.cheers.R;
import com.ralnero.cheers.global.AppAplication;
import com.ralnero.cheers.utils.NetUtils;
import com.ralnero.cheers.utils.ToastUtils;

import java.lang.ref.WeakReference;

public class LiveShowView {

    private final String TAG = LiveShowView.class.getSimpleName();

    AliVcMediaPlayer aliVcMediaPlayer;
    TextureView mLiveSurfaceView;
    private Surface videoSurface;
    private String liveUrl;
    private Activity activity;
    private View parentLayout;
    private LiveResultListener mLiveResultListener;
    /**
     * Epoch milliseconds after which a stop or completion counts as the end of the show; the
     * default -1, or any value not above zero, turns that check off.
     */
    private long endDate = -1;
    /**
     * Created lazily on the first invalid-input-file error and reused after that; destoryView
     * clears its queue and drops it.
     */
    private ALVCErrorTimer alyeErrorTimer;
    /**
     * Message code for the delayed restart; the prepared and end-of-show paths remove it so a
     * queued restart does not fire after playback has recovered or finished.
     */
    private int WHAT_RESULT_INVALID_INPUTFILE = 2433;

    public LiveShowView(Activity activity) {
        this.activity = activity;
        parentLayout = activity.getWindow().getDecorView();
    }

    /**
     * 初始化View
     */
    public void initView() {
        if (parentLayout != null) {
            // The SDK is initialised with the application context rather than the activity.
            AliVcMediaPlayer.init(AppAplication.getContext());
            // Until this runs against a decor view containing live_surface_view, mLiveSurfaceView
            // stays null and surfaceListener does nothing.
            mLiveSurfaceView = (TextureView) parentLayout.findViewById(R.id.live_surface_view);
        }
    }

    /**
     * 初始化监听
     */
    private void initLivePlayer() {
        // Builds a new player on whatever videoSurface holds now, which is null if no texture has
        // been available yet. Every listener is attached before prepareAndPlay at the end. Called
        // from startPreLive, refreshLive and onSurfaceTextureAvailable.
        aliVcMediaPlayer = new AliVcMediaPlayer(activity, videoSurface);
        aliVcMediaPlayer.enableNativeLog();
        aliVcMediaPlayer.setPreparedListener(new MediaPlayer.MediaPlayerPreparedListener() {
            @Override
            public void onPrepared() {
                // Once prepared, the progress indicator is hidden and any queued invalid-input
                // restart is cancelled because playback has begun.
                if (mLiveResultListener != null) {
                    mLiveResultListener.showProgressVisible(false);
                }
                LogUtils.log(TAG, "直播数据准备完成 ---  开始播放");
                if (alyeErrorTimer != null) {
                    alyeErrorTimer.removeMessages(WHAT_RESULT_INVALID_INPUTFILE);
                }
            }
        });

        aliVcMediaPlayer.setSEIDataListener(new MySeiDataListener(this));
        aliVcMediaPlayer.setFrameInfoListener(new MyFrameInfoListener(this));
        aliVcMediaPlayer.setErrorListener(new MyErrorListener(this));
        aliVcMediaPlayer.setCompletedListener(new MyCompleteListener(this));

        aliVcMediaPlayer.setInfoListener(new MediaPlayer.MediaPlayerInfoListener() {
            @Override
            public void onInfo(int i, int i1) {
                //缓冲开始
                if (i == 101) {
                    // Each branch returns early when no listener is set; any other info code is
                    // ignored.
                    if (mLiveResultListener == null) return;
                    mLiveResultListener.showProgressVisible(true);
                }
                //缓冲结束
                else if (i == 102) {
                    if (mLiveResultListener == null) return;
                    mLiveResultListener.showProgressVisible(false);
                }
            }
        });
        aliVcMediaPlayer.setStoppedListener(new MediaPlayer.MediaPlayerStoppedListener() {
            @Override
            public void onStopped() {
                // Stop events are ignored while offline; offline errors are reported through the
                // error listener's no-network path instead.
                if (!NetUtils.isNetworkConnected()) {
                    return;
                }
                // With endDate = 5000, a stop at time 5200 ends the show, while a stop at 4900
                // leaves the player untouched. onCompleted applies the same rule.
                if (endDate > 0 && System.currentTimeMillis() >= endDate) {
                    if (mLiveResultListener != null) {
                        mLiveResultListener.showLiveEnd();
                    }
                    if (alyeErrorTimer != null) {
                        alyeErrorTimer.removeMessages(WHAT_RESULT_INVALID_INPUTFILE);
                    }
                    if (aliVcMediaPlayer != null) {
                        aliVcMediaPlayer.pause();
                    }
                }
            }
        });
        aliVcMediaPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        aliVcMediaPlayer.setMaxBufferDuration(3000);
        aliVcMediaPlayer.prepareAndPlay(liveUrl);
        // This overrides the native log setting made right after construction: logging stays on
        // only when AppConfig.DEBUG_MODE is set.
        if (AppConfig.DEBUG_MODE) {
            aliVcMediaPlayer.enableNativeLog();
        } else {
            aliVcMediaPlayer.disableNativeLog();
        }
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    /**
     * The URL is stored even when empty so a later surface callback or refreshLive sees it; an
     * empty or null URL builds no player here.
     */
    public void startPreLive(String liveUrl) {
        this.liveUrl = liveUrl;
        if (!TextUtils.isEmpty(liveUrl)) {
            initLivePlayer();
        }
    }

    public void releasePlayer() {
        if (aliVcMediaPlayer != null) {
            aliVcMediaPlayer.stop();
            aliVcMediaPlayer.destroy();
        }
    }

    /**
     * Every pending handler message is cleared before the player is released, so no delayed
     * restart runs against a destroyed player.
     */
    public void destoryView() {
        if (alyeErrorTimer != null) {
            alyeErrorTimer.removeCallbacksAndMessages(null);
            alyeErrorTimer = null;
        }
        releasePlayer();
    }

    /**
     * Tears down the current player and builds a fresh one for the stored URL with the current
     * surface; with no URL it only tears down.
     */
    public void refreshLive() {
        if (aliVcMediaPlayer != null) {
            aliVcMediaPlayer.stop();
            aliVcMediaPlayer.destroy();
        }
        if (!TextUtils.isEmpty(liveUrl)) {
            initLivePlayer();
        }
    }

    public void setLiveResultListener(LiveResultListener liveResultListener) {
        this.mLiveResultListener = liveResultListener;
    }

    public LiveResultListener getLiveResultListener() {
        return mLiveResultListener;
    }

    //WeakReference是一种弱引用的引用
    private static class MySeiDataListener implements MediaPlayer.MediaPlayerSEIDataListener {
        /**
         * Held weakly so the SDK's hold on this listener does not keep the view reachable; events
         * after collection are dropped.
         */
        private WeakReference<LiveShowView> answerActivityWeakReference;

        private MySeiDataListener(LiveShowView answerResultActivity) {
            answerActivityWeakReference = new WeakReference<>(answerResultActivity);
        }

        @Override
        public void onSeiUserUnregisteredData(String s) {
            LiveShowView answerResultActivity = answerActivityWeakReference.get();
            if (answerResultActivity != null) {
                answerResultActivity.handleSeiData(s);
            }
        }
    }

    private void handleSeiData(String seiData) {
        handleSeiResult(seiData);
    }

    private void handleSeiResult(String seiResult) {
        // Empty SEI payloads are dropped, and nothing is forwarded while no listener is set.
        if (!TextUtils.isEmpty(seiResult) && mLiveResultListener != null) {
            mLiveResultListener.handleSeiResult(seiResult);
        }
    }

    private static class MyFrameInfoListener implements MediaPlayer.MediaPlayerFrameInfoListener {
        private WeakReference<LiveShowView> answerActivityWeakReference;

        private MyFrameInfoListener(LiveShowView answerResultActivity) {
            answerActivityWeakReference = new WeakReference<>(answerResultActivity);
        }

        @Override
        public void onFrameInfoListener() {
            LiveShowView mLiveAnswerActivity = answerActivityWeakReference.get();
            if (mLiveAnswerActivity != null) {
                mLiveAnswerActivity.onFrameInfoListener();
            }
        }
    }

    /**
     * The first rendered frame counts as a successful start: the timeout retry counter goes back
     * to zero so a later stall gets a full set of retries.
     */
    private void onFrameInfoListener() {
        LogUtils.log(TAG, "加载完成第一帧视频");
        retryNum = 0;
        LogUtils.log("开始进行直播");
        if (mLiveResultListener != null) {
            mLiveResultListener.showStartLive();
        }
    }

    private class MyCompleteListener implements MediaPlayer.MediaPlayerCompletedListener {
        private WeakReference<LiveShowView> answerActivityWeakReference;

        private MyCompleteListener(LiveShowView answerResultActivity) {
            answerActivityWeakReference = new WeakReference<>(answerResultActivity);
        }

        @Override
        public void onCompleted() {
            VcPlayerLog.d(TAG, "播放结束： ");
            LiveShowView mLiveAnswerActivity = answerActivityWeakReference.get();
            if (mLiveAnswerActivity != null) {
                mLiveAnswerActivity.onCompleted();
            }
        }
    }

    private void onCompleted() {
        LogUtils.log(TAG, "视频完成");
        if (!NetUtils.isNetworkConnected()) {
            return;
        }
        if (endDate > 0 && System.currentTimeMillis() >= endDate) {
            if (mLiveResultListener != null) {
                mLiveResultListener.showLiveEnd();
            }
            if (alyeErrorTimer != null) {
                alyeErrorTimer.removeMessages(WHAT_RESULT_INVALID_INPUTFILE);
            }

            if (aliVcMediaPlayer != null) {
                aliVcMediaPlayer.pause();
            }
        }
    }

    private class MyErrorListener implements MediaPlayer.MediaPlayerErrorListener {
        private WeakReference<LiveShowView> answerActivityWeakReference;

        private MyErrorListener(LiveShowView answerResultActivity) {
            answerActivityWeakReference = new WeakReference<>(answerResultActivity);
        }

        @Override
        public void onError(int i, String s) {
            // The network check comes before delegation: offline errors skip the retry logic and
            // only ask the listener to show the no-network view.
            if (NetUtils.isNetworkConnected()) {
                LiveShowView mLiveAnswerActivity = answerActivityWeakReference.get();
                if (mLiveAnswerActivity != null) {
                    mLiveAnswerActivity.onError(i, s);
                }
            } else {
                if (mLiveResultListener != null) {
                    mLiveResultListener.showNoNetView(true);
                }
            }
        }
    }

    private void onError(int errorCode, String errorMsg) {
        VcPlayerLog.d(TAG, "播放直播出错：code = " + errorCode + " msg=" + errorMsg);
        // On consecutive timeouts retryNum goes 0 to 1 through 6, and each of those six errors
        // restarts playback at once; the seventh sees 6 > 5 and only shows the failure toast.
        if (errorCode == AliyunErrorCode.ALIVC_ERROR_LOADING_TIMEOUT.getCode()) {
            if (retryNum > 5) {
                ToastUtils.showToast(mLiveSurfaceView, R.string.live_answer_play_fail);
            } else {
                retryNum++;
                startaliVcMediaPlayer();
            }
            //5秒就是5000
        } else if (errorCode == AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE.getCode()) {
            // Each invalid-input-file error schedules a restart of the same player 5000 ms later,
            // reusing the existing handler if there is one.
            if (alyeErrorTimer == null) {
                alyeErrorTimer = new ALVCErrorTimer(this);
            }
            alyeErrorTimer.sendEmptyMessageDelayed(WHAT_RESULT_INVALID_INPUTFILE, 5000);
        }
    }

    /**
     * Count of consecutive loading-timeout restarts, read by onError and reset when the first
     * frame arrives.
     */
    private int retryNum = 0;

    /**
     * Uses the no-argument Handler constructor, so it runs on the looper of the thread that first
     * hits an invalid-input error. It holds the view weakly.
     */
    private static class ALVCErrorTimer extends Handler {
        private WeakReference<LiveShowView> liveAnswerViewWeakReference;

        public ALVCErrorTimer(LiveShowView liveAnswerView) {
            liveAnswerViewWeakReference = new WeakReference<>(liveAnswerView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            final LiveShowView answerView = liveAnswerViewWeakReference.get();
            if (answerView != null) {
                answerView.handleMessageAly(msg);
            }
        }
    }

    /**
     * Only the restart message is acted on.
     */
    private void handleMessageAly(Message msg) {
        if (WHAT_RESULT_INVALID_INPUTFILE == msg.what) {
            startaliVcMediaPlayer();
        }
    }

    /**
     * Restarts the existing instance with stop followed by prepareAndPlay of the stored URL, so
     * the listeners and surface already attached stay in place. Does nothing while no player
     * exists, and any exception is printed and swallowed.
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

    /**
     * 视频的重新创建并播放
     */
    public void surfaceListener() {
        if (mLiveSurfaceView != null) {
            // Removes any earlier texture listener before the new one is installed.
            mLiveSurfaceView.setSurfaceTextureListener(null);
        }
        if (mLiveSurfaceView != null) {
            mLiveSurfaceView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                }
            });
        }
        if (mLiveSurfaceView != null) {
            mLiveSurfaceView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    // Each availability wraps a new Surface. An existing player is redirected to
                    // it; otherwise a player is built, but only once a URL is known.
                    videoSurface = new Surface(surface);
                    if (aliVcMediaPlayer == null) {
                        if (!TextUtils.isEmpty(liveUrl)) {
                            initLivePlayer();
                        }
                    } else {
                        aliVcMediaPlayer.setVideoSurface(videoSurface);
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                    // Tells the player the view size changed; ignored before a player exists.
                    if (aliVcMediaPlayer != null) {
                        aliVcMediaPlayer.setSurfaceChanged();
                    }
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // Returning true lets TextureView release the SurfaceTexture itself. The
                    // Surface wrapping it is released here; a new one is handed to the player
                    // when a texture is available again.
                    if (videoSurface != null) {
                        videoSurface.release();
                        videoSurface = null;
                    }
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            });
        }
    }


    /**
     * Receives SEI text, buffering visibility, offline, first-frame start and end-of-show events;
     * every call site checks for a null listener first.
     */
    public interface LiveResultListener {
        void handleSeiResult(String s);

        void showProgressVisible(boolean visible);

        void showNoNetView(boolean show);

        void showStartLive();

        void showLiveEnd();
    }
}
