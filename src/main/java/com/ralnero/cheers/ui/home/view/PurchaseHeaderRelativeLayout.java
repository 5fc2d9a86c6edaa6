/*
 * A header that shows recommended items in a ViewPager and schedules automatic video playback for
 * the current page. onFinishInflate sets up the Jzvd player and finds the pager, and
 * setSupporFragmentManager then builds the pages from a PurchaseTabResult. A page selection or a
 * window attach schedules a message after autoPlayDuration; viewResume posts at once. Each of
 * these releases all videos and posts a PurchaseRx carrying currentPosition on RxBus. The attach
 * state is also saved in PrefsCache under "purchaseheaderdetachedfromwindow".
 */
package com.ralnero.cheers.ui.home.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import cn.jzvd.Jzvd;

import com.cheers.okhttplibrary.cache.store.PrefsCache;
import com.cheers.okhttplibrary.util.RxBus;
import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.home.adapter.PurchaseHeaderVpAdapter;
import com.ralnero.cheers.ui.home.entity.PurchaseRx;
import com.ralnero.cheers.ui.home.entity.PurchaseTabResult;
import com.ralnero.cheers.view.CustomMediaPlayer.JZMediaIjkplayer;
import com.ralnero.cheers.view.cardscale.PurchaseScaleTransformer;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;

public class PurchaseHeaderRelativeLayout extends AutoRelativeLayout {

    private Context context;
    private ViewPager purchase_pager;
    private PurchaseHeaderVpAdapter adAdapter;

    public PurchaseHeaderRelativeLayout(Context context) {
        this(context, null);
    }

    public PurchaseHeaderRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PurchaseHeaderRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

    }

    /**
     * 视频自动播放
     */
    public int WHAT_AUTO_VIDEO_PLAY = 90012;
    /**
     * Delay in milliseconds before the auto-play message runs; with 0 it runs on the next pass of
     * the message loop.
     */
    protected int autoPlayDuration = 0;
    /**
     * A Handler built without a Looper binds to the creating thread's Looper, so this view has to
     * be created on a thread that has one, normally the main thread.
     */
    public Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == WHAT_AUTO_VIDEO_PLAY) {
                // All videos are released before the event is posted, so no earlier video is still
                // playing when the current page is announced.
                Jzvd.releaseAllVideos();
                RxBus.getInstance().post(new PurchaseRx(currentPosition));
            }
            return false;

        }
    });

    /**
     * Holds -1 until the pager is set up or a page is selected.
     */
    public int currentPosition = -1;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first leaves at most one pending message, so repeated attaches do not post
        // twice.
        mHandler.removeMessages(WHAT_AUTO_VIDEO_PLAY);
        mHandler.sendEmptyMessageDelayed(WHAT_AUTO_VIDEO_PLAY, autoPlayDuration);
        PrefsCache.getInstance().putBoolean("purchaseheaderdetachedfromwindow", false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A pending auto-play is dropped once the view leaves the window, so a detached header
        // posts no event.
        mHandler.removeMessages(WHAT_AUTO_VIDEO_PLAY);
        PrefsCache.getInstance().putBoolean("purchaseheaderdetachedfromwindow", true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Jzvd.releaseAllVideos();
        // Jzvd settings are static, so they apply to every Jzvd player in the app and not only to
        // this header.
        Jzvd.setMediaInterface(new JZMediaIjkplayer());
        Jzvd.setVideoImageDisplayType(2);
        purchase_pager = findViewById(R.id.purchase_pager);
    }

    public void setData(int page) {

    }

    FragmentManager supportFragmentManager;

    /**
     * Needs purchase_pager from onFinishInflate, and purchaseTabResult must have non-null data and
     * a non-null commend list.
     */
    public void setSupporFragmentManager(FragmentManager supportFragmentManager, PurchaseTabResult purchaseTabResult) {
        this.supportFragmentManager = supportFragmentManager;
        new ArrayList<>();


        purchase_pager.setPageTransformer(false, new PurchaseScaleTransformer());
        // Keeps up to three pages on each side alive, so neighbouring cards stay laid out while
        // PurchaseScaleTransformer scales them.
        purchase_pager.setOffscreenPageLimit(3);
        purchase_pager.setPageMargin(purchase_pager.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_28px));
        adAdapter = new PurchaseHeaderVpAdapter(purchaseTabResult.getData().getCommendList(), supportFragmentManager);
        purchase_pager.setAdapter(adAdapter);
        // addOnPageChangeListener adds to any listeners already there, so each call of this method
        // adds one more listener.
        purchase_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                Jzvd.releaseAllVideos();

                currentPosition = i;
                mHandler.removeMessages(WHAT_AUTO_VIDEO_PLAY);
                mHandler.sendEmptyMessageDelayed(WHAT_AUTO_VIDEO_PLAY, autoPlayDuration);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // With two or more items the pager starts at index 1, so a card shows on each side. Moving
        // from 0 to 1 fires onPageSelected(1), which schedules auto-play. With one item,
        // setCurrentItem(0) does not change the page, so nothing is scheduled from here.
        if (purchaseTabResult.getData().getCommendList().size() > 1) {
            currentPosition = 1;
            purchase_pager.setCurrentItem(1);

        } else {
            currentPosition = 0;
            purchase_pager.setCurrentItem(0);
        }


    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

    }

    /**
     * Posts the event at once, skipping the delay and leaving any pending handler message in
     * place.
     */
    public void viewResume() {
        Jzvd.releaseAllVideos();
        RxBus.getInstance().post(new PurchaseRx(currentPosition));
    }
}
