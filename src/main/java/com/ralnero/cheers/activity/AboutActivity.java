/*
 * Shows an about screen with a title bar and a video bundled in the app's raw resources. initData
 * sets the title, builds the resource URI and attaches the prepared and completion listeners.
 * onResume and onPause then load and release the video each time the screen comes to the
 * foreground or leaves it.
 */
package com.ralnero.cheers.activity;

import android.net.Uri;
import android.widget.VideoView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.view.ActionBarListener;
import com.ralnero.cheers.view.CheersActionBar;

public class AboutActivity extends BaseActivity implements ActionBarListener {

    VideoView videoView;
    private Uri videoUri;

    private CheersActionBar actionBar;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_about);
    }

    @Override
    public void bindViews() {
        actionBar = (CheersActionBar)findViewById(R.id.activity_about_action_bar);
        videoView = (VideoView)findViewById(R.id.activity_about_video_view);
    }

    @Override
    public void loadTitle() {
        title = getString(R.string.title_about);
    }

    @Override
    public void initData() {
        actionBar.setTitle(getString(R.string.title_about));
        videoUri = Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.video_about);
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
    }

    @Override
    public void bindListeners() {
        actionBar.setCheersActionBarListener(this);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRightClick() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set the source on each resume, because onPause calls stopPlayback. Coming back from a
        // pause or the background then has a source to play again.
        videoView.setVideoURI(videoUri);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The guard lets onPause run even when bindViews has not assigned the view.
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }
}
