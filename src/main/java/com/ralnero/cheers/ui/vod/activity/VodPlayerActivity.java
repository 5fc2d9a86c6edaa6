/*
 * Plays a replay video full screen from the URL passed in the intent extras. It reports play
 * positions under an event name chosen by the extra "type", and it pauses or releases the player
 * with the activity lifecycle. Unlike the quiz player, it makes no product or question requests.
 */
package com.ralnero.cheers.ui.vod.activity;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.VodJzvdStd;

import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseActivity;
import com.ralnero.cheers.ui.vod.view.VodPlayerJvdStd;
import com.ralnero.cheers.utils.Utils;

public class VodPlayerActivity extends BaseActivity {

    @BindView(R.id.id_vod_player)
    VodPlayerJvdStd jzvdStd;

    /**
     * 视频类型，决定上报的事件名
     */

    private String video_type;

    @Override
    public void initData() {
        String jzvdStdUrl = getIntent().getExtras().getString("vodeplay_video_url");
        // The default "" keeps video_type non-null when the extra is absent, and such a video then
        // reports nothing.
        video_type = getIntent().getExtras().getString("type","");
        /* 初始化播放器 */
        Jzvd.releaseAllVideos();
        jzvdStd.setUp(jzvdStdUrl, "", 2);
        jzvdStd.startVideo();
        jzvdStd.setAllControlsVisiblity(0, 8, 8, 0, 8, 0, 8);
        jzvdStd.setOnPlayPositoinListener(new VodJzvdStd.OnPlayPositoinListener() {
            @Override
            public void onPosition(long position) {
                /**
                 * video_type 代表视频的类型
                 */
                if (TextUtils.equals(video_type,"0")) {
                    Utils.reqesutReportAgent(context, "Pickpocket_genius_Replay_Play_time", position + "");
                }else if (TextUtils.equals(video_type,"1")) {
                    Utils.reqesutReportAgent(context, "Bargaining_genius_Replay_Play_time", position + "");
                }
            }
        });

    }

    @Override
    public void initView() {
        isEnableBaseStatusBarColor = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void initLabel() {
    }

    @Override
    public void setListener() {
        jzvdStd.setClick(new VodJzvdStd.onBackClick() {
            @Override
            public void onclick() {
                VodPlayerActivity.this.finish();
            }
        });
    }

    @Override
    public void setView() {
        setContentView(R.layout.activity_vod_layout);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback whenever the activity leaves the foreground.
        jzvdStd.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every Jzvd player when the page is destroyed.
        Jzvd.releaseAllVideos();
    }

}
