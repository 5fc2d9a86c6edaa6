/*
 * Runs the app's launch screen. Once storage and phone-state permissions are granted, it stores
 * the device ID, fetches a welcome ad and, after a two-second delay, either loops a muted intro
 * video or moves on. The delayed InitHandler message and the entry button both lead to
 * startAdOrActivity. That method shows the ad countdown only if the ad image has already loaded,
 * and otherwise leaves at once. The countdown end, a tap on the countdown and the no-ad path all
 * leave through startLocalActivitys, which can stack a deep-link target from the launch bundle on
 * HomeActivity. The state these steps share is data, isrequestAdSuccess and mHandler.
 */
package com.ralnero.cheers.ui.splash.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.Glide;

import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.cheers.okhttplibrary.cache.store.ObjectCache;
import com.cheers.okhttplibrary.cache.store.PrefsCache;
import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseActivity;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.detail.activity.VideoDetailActivity;
import com.ralnero.cheers.ui.detail.entity.CommentStatusResult;
import com.ralnero.cheers.ui.home.activity.HomeActivity;
import com.ralnero.cheers.ui.splash.entity.WelcomeAdResult;
import com.ralnero.cheers.ui.splash.view.CircleTextProgressbar;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;
import com.ralnero.cheers.utils.Constant;
import com.ralnero.cheers.utils.Eyes;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.view.FullScreenVideoView;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class SplashActivity extends BaseActivity implements MediaPlayer.OnCompletionListener{

    /**
     * What-code of the only message InitHandler acts on. It is posted two seconds after
     * permissions are granted and removed when the ad shows or the activity is destroyed.
     */
    private static final int ENTRY_HOME = 0x1002;
    @BindView(R.id.splash_ad_rl)
    RelativeLayout splash_ad_rl;
    @BindView(R.id.id_splash_welcome_bg_im)
    ImageView id_splash_welcome_bg_im;
    @BindView(R.id.splash_ad_iv)
    ImageView splash_ad_iv;
    @BindView(R.id.id_circle_tv_time_down)
    CircleTextProgressbar id_circle_tv_time_down;
    @BindView(R.id.splash_video)
    FullScreenVideoView splash_video;
    @BindView(R.id.id_splash_video_rl)
    RelativeLayout id_splash_video_rl;
    @BindView(R.id.id_check_no_display)
    CheckBox id_check_no_display;
    @BindView(R.id.splash_entry_btn)
    Button splash_entry_btn;
    /**
     * Last ad response, kept by requestAd whatever its type. showAD runs only after
     * isrequestAdSuccess is set, which happens after this field is assigned, so data is non-null
     * there.
     */
    private WelcomeAdResult data;
    private InitHandler mHandler;
    /**
     * Set only when Glide reports the ad image ready; until then startAdOrActivity skips the ad
     * entirely.
     */
    private boolean isrequestAdSuccess = false;
    /**
     * Registered under id 1 in showAD, which is why it checks what == 1. When that countdown
     * reports 100, the splash opens the next screen and closes.
     */
    private CircleTextProgressbar.OnCountdownProgressListener progressListener = new CircleTextProgressbar.OnCountdownProgressListener() {
        @Override
        public void onProgress(int what, int progress) {
            if (what == 1 && progress == 100) {
                startLocalActivitys();
                finish();
            }
        }
    };

    @Override
    public void initData() {
        // The permission result drives the rest of the flow (device ID, ad request, delayed
        // ENTRY_HOME). The comment-status request runs alongside and does not depend on it.
        requestPermissions();
        initCommentStatus();
        // Only the ring's appearance is set here; its duration and listener are set later in
        // showAD.
        id_circle_tv_time_down.setProgressType(CircleTextProgressbar.ProgressType.COUNT);
        id_circle_tv_time_down.setOutLineColor(Color.TRANSPARENT);
        id_circle_tv_time_down.setInCircleColor(Color.parseColor("#22000000"));
        id_circle_tv_time_down.setProgressColor(Color.parseColor("#f77a80"));
        id_circle_tv_time_down.setProgressLineWidth(6);
    }

    private void initCommentStatus() {
        ParamsApi.showCommentStatus()
                .execute(new RequestCallback<CommentStatusResult>() {
                    @Override
                    public void onRequestFailure(String message, String error_code) {

                    }

                    @Override
                    public void onRequestSuccess(CommentStatusResult obj, String message) {
                        // Stores the server's 0 or 1 under show_comment_status. Any other value, a
                        // null body or a failed request leaves the stored value unchanged.
                        if (obj != null && obj.getData() != null && obj.getData().getContent() == 0) {
                            PrefsCache.getInstance().putInt("show_comment_status", 0);
                        } else if (obj != null && obj.getData() != null && obj.getData().getContent() == 1) {
                            PrefsCache.getInstance().putInt("show_comment_status", 1);
                        }
                    }
                });
    }

    @Override
    public void initLabel() {
    }

    @Override
    public void initView() {
        isEnableBaseStatusBarColor = false;
        Eyes.translucentStatusBar(this, true);
        // Bound to the main looper, so the delayed ENTRY_HOME message runs playVideoOrAdActivity
        // on the UI thread.
        mHandler = new InitHandler(getMainLooper());
    }

    /**
     * 播放视频或者广告
     */
    private void playVideoOrAdActivity() {
        // An empty value, which is also the default, means the no-display box was never checked,
        // so the intro video plays. The checkbox listener in setListener writes "true" or clears
        // the value back to empty.
        String splash_video_status = PrefsCache.getInstance().getString("splash_video_display", "");
        if (TextUtils.isEmpty(splash_video_status)) {
            id_splash_video_rl.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.splash_video);
            splash_video.setVideoURI(uri);
        } else {
            startAdOrActivity();
        }
    }

    /**
     * 请求广告第三方接口
     *
     * @param adurl
     */
    private void reportAdShow(final String adurl) {
        // Called from showAD once per ad display; the request's result is not awaited.
        ParamsApi.requestThirdTongji(Utils.getParamThird(this, adurl));
    }

    private void requestAd() {
        ParamsApi.getWelcomead()
                .execute(new RequestCallback<WelcomeAdResult>() {
                    @Override
                    public void onRequestFailure(String message, String error_code) {

                    }

                    @Override
                    public void onRequestSuccess(WelcomeAdResult obj, String message) {
                        // data is kept even for non-image ads, but only an img ad can set
                        // isrequestAdSuccess, so other types never reach showAD.
                        data = obj;
                        if (obj != null && obj.getData() != null && TextUtils.equals(obj.getData().getType(), "img")) {
                            try {
                                String image = obj.getData().getImg();
                                com.bumptech.glide.DrawableTypeRequest<String> imageRequest;
                                if (obj.getData().getImg().endsWith("gif") || obj.getData().getImg().endsWith("GIF")) {
                                    imageRequest = Glide.with(SplashActivity.this).load(image);
                                    imageRequest.listener(new com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                                        @Override
                                        public boolean onException(Exception e, String s, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                            // Returning false lets Glide still put the drawable
                                            // into the target. Because the flag is set only on a
                                            // successful load, a failed or still-loading image
                                            // leaves the splash on its no-ad path.
                                            isrequestAdSuccess = true;
                                            return false;
                                        }
                                    });
                                } else {
                                    imageRequest = Glide.with(SplashActivity.this).load(image);
                                    imageRequest.listener(new com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                                        @Override
                                        public boolean onException(Exception e, String s, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                            isrequestAdSuccess = true;
                                            return false;
                                        }
                                    });
                                }
                                // The second argument limits an animated GIF to one loop, so it
                                // does not repeat during the countdown.
                                imageRequest.into(new GlideDrawableImageViewTarget(splash_ad_iv, 1));
                            } catch (Exception e) {
                                // A malformed response, such as a null image URL, is only logged;
                                // the flag stays false and no ad is shown.
                                e.printStackTrace();
                            }

                        }
                    }
                });
    }

    /**
     * Three click sources: tapping the countdown skips the ad, tapping the ad opens its target,
     * and the entry button on the video screen moves on from the video.
     */
    @OnClick({R.id.splash_ad_iv, R.id.id_circle_tv_time_down, R.id.splash_entry_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_circle_tv_time_down:
                // Stopping first keeps the countdown from also reaching 100 and firing
                // progressListener, which would start the next screen a second time.
                id_circle_tv_time_down.stop();
                startLocalActivitys();
                finish();
                break;
            case R.id.splash_ad_iv:
                id_circle_tv_time_down.stop();
                ParamsApi.requestTongjiWelcomeAdCount(SplashActivity.this, "clickNoticeUrl");
                Intent toprelive = new Intent(SplashActivity.this, HomeActivity.class);
                Intent intent = null;
                int calltype = 0;
                // Maps the ad's targetType to a screen. url opens the web page named in content,
                // video opens the detail for the id in content, and game or live open HomeActivity
                // with a prelive extra.
                if (TextUtils.equals(data.getData().getTargetType(), "url")) {
                    intent = new Intent(SplashActivity.this, WebViewActivity.class);
                    intent.putExtra("web_title", "商城");
                    intent.putExtra("web_url", data.getData().getContent());
                } else if (TextUtils.equals(data.getData().getTargetType(), "video")) {
                    intent = new Intent(SplashActivity.this, VideoDetailActivity.class);
                    intent.putExtra("videoid", data.getData().getContent());
                } else if (TextUtils.equals(data.getData().getTargetType(), "game")) {
                    intent = new Intent(SplashActivity.this, HomeActivity.class);
                    intent.putExtra("prelive", "game");
                    // calltype 1 marks a HomeActivity target, which is started alone rather than
                    // stacked on a second home screen.
                    calltype = 1;
                } else if (TextUtils.equals(data.getData().getTargetType(), "live")) {
                    intent = new Intent(SplashActivity.this, HomeActivity.class);
                    intent.putExtra("prelive", "prelive");
                    calltype = 1;
                }
                if (intent != null && calltype == 0) {
                    // Starting home and target together puts home underneath. For example,
                    // targetType video with content 42 opens VideoDetailActivity with videoid 42,
                    // and backing out of it lands on HomeActivity.
                    startActivities(new Intent[]{toprelive, intent});
                } else {
                    // unknown target type: fall back to the home page
                    startActivity(intent != null ? intent : toprelive);
                }
                finish();
                break;
            case R.id.splash_entry_btn:
                startAdOrActivity();
                break;
        }
    }

    private void startAdOrActivity() {
        // Reflects whether the ad image has loaded by this moment. With no ad, or one still
        // loading, the splash leaves without waiting.
        if (isrequestAdSuccess) {
            showAD();
        } else {
            startLocalActivitys();
            finish();
        }
    }

    private void showAD() {
        String url = data.getData().getShowUrl();
        reportAdShow(url);
        // Cancels a still-pending ENTRY_HOME so the handler cannot run playVideoOrAdActivity and
        // enter this path again while the ad is up.
        mHandler.removeMessages(ENTRY_HOME);
        id_splash_video_rl.setVisibility(View.GONE);
        id_splash_welcome_bg_im.setVisibility(View.INVISIBLE);
        splash_ad_rl.setVisibility(View.VISIBLE);
        id_circle_tv_time_down.setVisibility(View.VISIBLE);
        // The ad's duration sets the countdown length; listener id 1 is the id progressListener
        // checks for.
        id_circle_tv_time_down.setTimeMillis(data.getData().getDuration());
        id_circle_tv_time_down.setCountdownProgressListener(1, progressListener);
        id_circle_tv_time_down.reStart();
    }

    @Override
    public void setListener() {
        splash_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The video plays muted and starts as soon as it is prepared.
                mp.setVolume(0, 0);
                mp.start();
            }
        });
        splash_video.setOnCompletionListener(this);
        id_check_no_display.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked stores "true" and unchecked stores an empty string, matching the
                // emptiness test in playVideoOrAdActivity. Since the video is already showing, the
                // choice only takes effect on later launches.
                if (isChecked) {
                    PrefsCache.getInstance().putString("splash_video_display", isChecked + "");
                } else {
                    PrefsCache.getInstance().putString("splash_video_display", "");
                }
            }
        });
    }

    @Override
    public void setView() {
        setContentView(R.layout.activity_splash);
    }

    /**
     * Acts only on ENTRY_HOME; other what-codes fall through to the default Handler behaviour.
     */
    private class InitHandler extends Handler {

        public InitHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ENTRY_HOME:
                    playVideoOrAdActivity();
                    break;
            }
            super.handleMessage(msg);
        }
    }

    private void toHome() {
        startActivity(new Intent(this, HomeActivity.class));
    }

    private void startLocalActivitys() {
        // Bundle passed in the starting intent under Constant.LAUNCHBUNDLE; its toActivity string
        // picks a deep-link target.
        Bundle launchBundle = getIntent().getBundleExtra(Constant.LAUNCHBUNDLE);
        Intent mHomeIntent = new Intent(this, HomeActivity.class);
        if (launchBundle != null) {
            // The recognised names are WebViewActivity, VideoDetailActivity and HomeActivity; any
            // other value, or an empty one, opens only HomeActivity.
            String toActivity = launchBundle.getString("toActivity", "");
            Intent intent = null;
            int calltype = 0;
            if (TextUtils.equals(toActivity, "WebViewActivity")) {
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("web_title", launchBundle.getString("web_title"));
                intent.putExtra("web_url", launchBundle.getString("web_url"));
            } else if (TextUtils.equals(toActivity, "VideoDetailActivity")) {
                intent = new Intent(this, VideoDetailActivity.class);
                intent.putExtra("videoid", launchBundle.getString("videoid"));
            } else if (TextUtils.equals(toActivity, "HomeActivity")) {
                intent = new Intent(this, HomeActivity.class);
                intent.putExtra("prelive", "prelive");
                calltype = 1;
            }
            // As with the ad click, a non-home target is stacked on HomeActivity so that back
            // returns there, while a HomeActivity target is started alone with the prelive extra.
            if (intent != null && calltype == 0) {
                startActivities(new Intent[]{mHomeIntent, intent});
            } else {
                startActivity(intent != null ? intent : mHomeIntent);
            }
        } else {
            // With no launch bundle, HomeActivity is started without extras.
            startActivity(new Intent(SplashActivity.this, HomeActivity.class));
        }
    }

    /**
     * 播放完成调用的方法
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Runs at each end of playback. Starting the same player again replays the intro video, so
        // it loops until the user leaves.
        if (mp != null) {
            mp.start();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Remove the delayed message so it cannot fire after destroy. The permission callback
        // checks for null and does nothing more.
        mHandler.removeMessages(ENTRY_HOME);
        mHandler = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (splash_video != null) {
            // Stops the video whenever the activity is paused, for example when the next screen
            // opens over it.
            splash_video.stopPlayback();
        }
    }

    public void requestPermissions() {
        // RxPermissions emits one Boolean for the combined request, true only when all three
        // permissions are granted. Any denial closes the splash.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE
                )
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (mHandler == null) {
                            return;
                        }
                        if (aBoolean) {
                            // A missing device ID closes the splash instead of continuing to the
                            // ad and video steps.
                            String uuid = Utils.getDeviceID(SplashActivity.this);
                            if (TextUtils.isEmpty(uuid)) {
                                finish();
                                return;
                            }
                            // The ID is written to both PrefsCache and ObjectCache, so later code
                            // can read it from either store.
                            PrefsCache.getInstance().putString("device_uuid", uuid);
                            ObjectCache.getInstance().put("device_uuid_obj", uuid);
                            // The ad request starts first. The two-second delay before ENTRY_HOME
                            // gives its image time to load before playVideoOrAdActivity may
                            // consult isrequestAdSuccess.
                            requestAd();
                            if (mHandler != null) {
                                mHandler.sendEmptyMessageDelayed(ENTRY_HOME, 2 * 1000);
                            } else {
                                playVideoOrAdActivity();
                            }
                        } else {
                            finish();
                        }
                    }
                });
    }
}
