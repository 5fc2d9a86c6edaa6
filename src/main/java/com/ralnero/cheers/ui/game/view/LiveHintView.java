/*
 * Shows a text hint in views found in the activity's decor view and hides their container 30 s
 * after each update. initView must run before updateGameHintStr, which writes the text and then
 * sizes the scroll view after layout. A Handler holding a weak reference delivers the delayed
 * hide. destoryView removes pending messages and drops the handler.
 */
package com.ralnero.cheers.ui.game.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralnero.cheers.R;

import java.lang.ref.WeakReference;

public class LiveHintView {
    ScrollView mLiveHintScrollView;
    TextView mLiveSumHintText;
    RelativeLayout gameHintSumLayout;
    /**
     * A fixed run of spaces prepended to every hint, indenting its first line.
     */
    private final String LIVE_BASE_HINT = "                 ";
    private Activity activity;
    private View parentLayout;
    private GameHintDecountTimer gameHintDecountTimer = new GameHintDecountTimer(this);
    private int WHAT_RESULT_GAME_HINT =  0x9819 ;

    public LiveHintView(Activity activity) {
        this.activity = activity;
        this.parentLayout = activity.getWindow().getDecorView();
    }

    private int dip2px(int dp) {
        float density = activity.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 50 dp at density 1.5 is 75.5, cast to 75.
        int px = (int) (dp * density + 0.5f);
        return px;
    }

    private void hideGameHint() {
        if (gameHintSumLayout != null) {
            // INVISIBLE keeps the layout space, so surrounding views do not shift.
            gameHintSumLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void destoryView() {
        if (gameHintDecountTimer != null) {
            gameHintDecountTimer.removeMessages(WHAT_RESULT_GAME_HINT);
            gameHintDecountTimer.removeCallbacksAndMessages(null);
            gameHintDecountTimer = null;
        }
    }

    public void initView() {
        if (parentLayout != null) {
            mLiveSumHintText = (TextView) parentLayout.findViewById(R.id.live_sum_hint_text);
            mLiveHintScrollView = (ScrollView) parentLayout.findViewById(R.id.live_play_hint_scrollview);
            gameHintSumLayout = (RelativeLayout) parentLayout.findViewById(R.id.live_game_hint_sum_layout);
        }
    }

    public void updateGameHintStr(String sumHint) {
        String realHintStr = LIVE_BASE_HINT + sumHint;
        // An empty hint leaves the old text in place, but the hide below is still scheduled.
        if (!TextUtils.isEmpty(sumHint)) {
            mLiveSumHintText.setText(realHintStr);
            // Posted so the line count is read after the new text has been laid out.
            mLiveSumHintText.post(new Runnable() {
                @Override
                public void run() {
                    // Over three lines, the scroll view is capped at 50 dp so the hint scrolls;
                    // otherwise it wraps the text. New LayoutParams replace any rules or margins
                    // the scroll view had.
                    if (mLiveSumHintText.getLineCount() > 3) {
                        int height = dip2px(50);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
                        mLiveHintScrollView.setLayoutParams(params);
                    } else {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        mLiveHintScrollView.setLayoutParams(params);
                    }
                }
            });
        }
        // Each call queues another hide 30 s later without removing earlier ones.
        gameHintDecountTimer.sendEmptyMessageDelayed(WHAT_RESULT_GAME_HINT, 30000);

    }

    /**
     * Holds the view weakly so a pending 30 s message does not keep it reachable.
     */
    private static class GameHintDecountTimer extends Handler {
        private WeakReference<LiveHintView> liveAnswerViewWeakReference;

        public GameHintDecountTimer(LiveHintView liveAnswerView) {
            super();
            this.liveAnswerViewWeakReference = new WeakReference<LiveHintView>(liveAnswerView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LiveHintView liveAnswerView = liveAnswerViewWeakReference.get();
            if (liveAnswerView != null) {
                liveAnswerView.hideGameHint();
            }
        }
    }
}
