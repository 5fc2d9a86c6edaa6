/*
 * Shows a countdown overlay driven by the frame animation on id_iv_count_dowm, then after 3100 ms
 * hides it and tells a GameStartListener to show the game view. A handler times this hand-off.
 * Starting again cancels a pending hand-off, and destoryView stops the animation and drops the
 * handler.
 */
package com.ralnero.cheers.ui.game.view;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnero.cheers.R;

/**
 * 直播开场动画
 */

public class LiveStartAnimView {

    /**
     * The animation now running, kept so a restart or stop can halt it.
     */
    private AnimationDrawable drawable;

    private RelativeLayout id_rl_count_down;
    private ImageView id_iv_count_dowm;

    private Activity activity;
    private View parentLayout;
    private GameStartListener mGameStartListener;

    private final String TAG = LiveStartAnimView.class.getSimpleName();

    public LiveStartAnimView(Activity activity) {
        this.activity = activity;
        parentLayout = activity.getWindow().getDecorView();
    }

    /**
     * 初始化View
     */
    public void initView() {
        if (parentLayout != null) {
            id_rl_count_down = (RelativeLayout) parentLayout.findViewById(R.id.id_rl_count_down);
            id_iv_count_dowm = (ImageView) parentLayout.findViewById(R.id.id_iv_count_dowm);
        }
    }

    /**
     * The handler is null after this, so startAnswerAnim must not be called again.
     */
    public void destoryView() {
        stopAnswerAnim();
        if (live_count_time_handler != null) {
            live_count_time_handler.removeCallbacksAndMessages(null);
            live_count_time_handler = null;
        }
    }

    private int LIVE_COUNT_DOWN_HANDLER = 0x2101;

    /**
     * 显示动画
     */
    public void startAnswerAnim(GameStartListener gameStartListener) {
        this.mGameStartListener = gameStartListener;
        // A repeat call cancels the earlier countdown, so showGameView fires once, 3100 ms after
        // the latest start.
        if (live_count_time_handler != null) {
            live_count_time_handler.removeMessages(LIVE_COUNT_DOWN_HANDLER);
        }
        id_rl_count_down.setVisibility(View.VISIBLE);
        if (drawable != null) drawable.stop();
        // initView must have run, and the ImageView's drawable must be an AnimationDrawable or the
        // cast fails.
        drawable = (AnimationDrawable) id_iv_count_dowm.getDrawable();
        drawable.start();
        Message message = Message.obtain();
        message.what = LIVE_COUNT_DOWN_HANDLER;
        live_count_time_handler.sendMessageDelayed(message, 3100);
    }

    /**
     * 停止动画
     */
    public void stopAnswerAnim() {
        id_rl_count_down.setVisibility(View.GONE);
        if (drawable != null) drawable.stop();
    }

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs this view.
     */
    private Handler live_count_time_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == LIVE_COUNT_DOWN_HANDLER) {
                stopAnswerAnim();
                if (mGameStartListener != null) {
                    mGameStartListener.showGameView();
                }
            }
        }
    };

    public interface GameStartListener {
        void showGameView();
    }
}
