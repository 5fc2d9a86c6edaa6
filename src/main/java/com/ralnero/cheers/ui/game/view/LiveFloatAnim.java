/*
 * Drives bursts of floating image animations on a DivergeView. The constructor loads nine bitmaps
 * and, once the view is laid out, gives it a Provider that maps an index to one of them.
 * startLiveAnim sends a message to the handler, whose handleMessage calls startNextAnim. That call
 * starts one animation and schedules the next message after time ms, until the index reaches a
 * multiple of 6. destoryView cancels pending messages and drops the bitmaps.
 */
package com.ralnero.cheers.ui.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.res.ResourcesCompat;

import com.ralnero.cheers.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class LiveFloatAnim {
    private int time = 100;
    private LiveFloatAnimTimer decountTimer = new LiveFloatAnimTimer(this);
    private int WHAT_RESULT_GAME_HINT = 0x0819;
    private int mIndex = 0;
    private DivergeView mDivergeView;
    private ArrayList<Bitmap> mList;
    private Context context;

    public LiveFloatAnim(Context context, DivergeView divergeView) {
        this.mDivergeView = divergeView;
        this.context = context;
        // Posted so the measured width exists; the end point is the view's top center.
        mDivergeView.post(new Runnable() {
            public void run() {
                mDivergeView.setEndPoint(new PointF(mDivergeView.getMeasuredWidth() / 2, 0));
                mDivergeView.setDivergeViewProvider(new Provider());

            }
        });
        initData();
    }

    private void initData() {
        mList = new ArrayList<>();
        // List position is the index passed to startDiverges and looked up by Provider, so order
        // matters.
        mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(context.getResources(), R.drawable.crop_price_001, null)).getBitmap());
        mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(context.getResources(), R.drawable.crop_price_002, null)).getBitmap());
        mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(context.getResources(), R.drawable.crop_price_003, null)).getBitmap());
        mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(context.getResources(), R.drawable.crop_price_004, null)).getBitmap());
        mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(context.getResources(), R.drawable.crop_price_005, null)).getBitmap());
        mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(context.getResources(), R.drawable.crop_price_006, null)).getBitmap());
        mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(context.getResources(), R.drawable.crop_price_007, null)).getBitmap());
        mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(context.getResources(), R.drawable.crop_price_008, null)).getBitmap());
        mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(context.getResources(), R.drawable.crop_price_009, null)).getBitmap());
    }

    private void startNextAnim() {
        // Wraps after the ninth bitmap. Traced from 0, the first burst shows 0..5 and stops at 6;
        // each later burst runs 6, 7, 8, 0..5 and stops at 6 again, nine images long.
        if (mIndex == 9) {
            mIndex = 0;
        }
        mDivergeView.startDiverges(mIndex);
        mIndex++;
        if (mIndex % 6 != 0) {
            if (decountTimer != null) {
                decountTimer.sendEmptyMessageDelayed(WHAT_RESULT_GAME_HINT, time);
            }
        }
    }

    public void destoryView() {
        if (decountTimer != null) {
            decountTimer.removeMessages(WHAT_RESULT_GAME_HINT);
            decountTimer.removeCallbacksAndMessages(null);
            decountTimer = null;
        }
        if (mList != null) {
            mList.clear();
            mList = null;
        }
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void startLiveAnim() {
        if (decountTimer != null) {
            // The absolute uptime of time ms has already passed, so the first message is handled
            // as soon as the queue reaches it.
            decountTimer.sendEmptyMessageAtTime(WHAT_RESULT_GAME_HINT, time);
        }
    }

    class Provider implements DivergeView.DivergeViewProvider {
        @Override
        public Bitmap getBitmap(Object o) {
            // Returns null once destoryView has cleared the list.
            return mList == null ? null : mList.get((Integer) o);
        }
    }

    private static class LiveFloatAnimTimer extends Handler {
        /**
         * Weak, so queued messages do not keep the animator reachable; a collected target makes
         * the message a no-op.
         */
        private WeakReference<LiveFloatAnim> liveAnswerViewWeakReference;

        public LiveFloatAnimTimer(LiveFloatAnim liveAnswerView) {
            // The Handler binds to the looper of the thread that constructs the animator.
            super();
            this.liveAnswerViewWeakReference = new WeakReference<LiveFloatAnim>(liveAnswerView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LiveFloatAnim liveAnswerView = liveAnswerViewWeakReference.get();
            if (liveAnswerView != null) {
                liveAnswerView.startNextAnim();
            }
        }
    }
}
