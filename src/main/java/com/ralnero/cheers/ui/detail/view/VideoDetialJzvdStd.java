package com.ralnero.cheers.ui.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import cn.jzvd.AppJzvdStd;
import cn.jzvd.JZDataSource;

import com.ralnero.cheers.R;
import com.ralnero.cheers.utils.Utils;

/**
 * Player of the video detail page. Over the standard player it shows the product pop-ups of the
 * video while it plays, the related products in full screen, and at the end of the video the next
 * related video (and, in full screen, the share row). The full-screen player is a new instance of
 * this class, so every instance builds these views.
 */
public class VideoDetialJzvdStd extends AppJzvdStd {

    private VideoDetailProdcutAdvertRelativeLayout mProductAdvertLayout;
    private VideoDetailVerticalProductRelativeLayout mVerticalProductLayout;
    private VideoDetailNextRelativeLayout mNextLayout;
    private ShareHorizontalRelativeLayout mShareLayout;

    public VideoDetialJzvdStd(Context context) {
        super(context);
    }

    public VideoDetialJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called from the Jzvd constructor, before this class's fields are initialised: the fields
     * set here have no initialisers.
     */
    @Override
    public void init(final Context context) {
        super.init(context);
        View overlay = LayoutInflater.from(context).inflate(R.layout.ui2_video_detail_player_overlay, this, false);
        addView(overlay);
        mProductAdvertLayout = (VideoDetailProdcutAdvertRelativeLayout) overlay.findViewById(R.id.video_detail_product_advert_rl);
        mVerticalProductLayout = (VideoDetailVerticalProductRelativeLayout) overlay.findViewById(R.id.video_detail_vertical_product_rl);
        mNextLayout = (VideoDetailNextRelativeLayout) overlay.findViewById(R.id.video_detail_next_rl);
        mShareLayout = (ShareHorizontalRelativeLayout) overlay.findViewById(R.id.video_detail_share_rl);
        mNextLayout.getStartNextll().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                    Utils.mobclickAgent(context, "video_detail_video_fullscreen_video_next", "视频详情_全屏下一个视频", "30");
                }
                Utils.reqesutReportAgent(context, "play_end_video_recomment_click", "");
                mShareLayout.setVisibility(GONE);
                mNextLayout.startNextVideo();
            }
        });
    }

    @Override
    public void setUp(JZDataSource jzDataSource, int screen) {
        super.setUp(jzDataSource, screen);
        // The product list is offered only in full screen.
        mVerticalProductLayout.setVisibility(screen == SCREEN_WINDOW_FULLSCREEN ? VISIBLE : GONE);
        mNextLayout.setVisibility(GONE);
        mShareLayout.setVisibility(GONE);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        mNextLayout.setVisibility(GONE);
        mShareLayout.setVisibility(GONE);
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        if (currentState == CURRENT_STATE_PLAYING) {
            mProductAdvertLayout.setProgressPosition(position);
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        mProductAdvertLayout.setVideoChangeVisibility();
        mNextLayout.setState_auto_complete();
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            mShareLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == cn.jzvd.R.id.start && currentState == CURRENT_STATE_AUTO_COMPLETE) {
            // The start button of a finished video plays it again.
            Utils.reqesutReportAgent(getContext(), "videodetail_Replay_Button_click", "");
            if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                Utils.mobclickAgent(getContext(), "video_detail_video_fullscreen_replay", "视频详情_全屏重播", "30");
            }
        } else if (v.getId() == cn.jzvd.R.id.fullscreen && currentScreen != SCREEN_WINDOW_FULLSCREEN) {
            Utils.mobclickAgent(getContext(), "video_detail_video_fullscreen", "视频详情_全屏", "30");
        }
        super.onClick(v);
    }
}
