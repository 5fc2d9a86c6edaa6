/*
 * Shows a tappable pause-screen ad image over a landscape video player, using the ad held in the
 * shared WelcomeData instance. show() checks that video ads are enabled and that an image URL
 * exists, loads the image through RequestManager, reports the ad's view-notice URL to an optional
 * listener and makes the view visible. One click listener serves both children: the close button
 * hides the view, and any other click opens the ad URL in WebViewActivity.
 */
package com.ralnero.cheers.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;
import com.ralnero.cheers.net.RequestManager;
import com.ralnero.cheers.entity.WelcomeData;

public class LandscapePauseAdView extends RelativeLayout {

    Context context;
    private ImageView closeButton;
    private ImageView adImage;
    private RequestManager imageLoader;
    WelcomeData welcomeData;
    VideoAdReportListener videoAdReportListener;

    public LandscapePauseAdView(Context context) {
        this(context, null);
    }

    public LandscapePauseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.imageLoader = RequestManager.getInstance(context);
        welcomeData = WelcomeData.getInstance();
        inflate(context, R.layout.video_landscape_pause_ad_view, this);
        closeButton = (ImageView) findViewById(R.id.ad_close_button);
        closeButton.setOnClickListener(clickListener);
        adImage = (ImageView) findViewById(R.id.ad_image_view);
        adImage.setOnClickListener(clickListener);
    }

    public void show(boolean dismiss) {
        // Passing dismiss as true, or failing any check, leaves visibility as it was; this method
        // never hides the view.
        if (!dismiss && welcomeData.showVideoAd && welcomeData.videoAd != null) {
            // The report and the visibility change happen only when there is an image to load.
            if (!TextUtils.isEmpty(welcomeData.videoAd.image)) {
                imageLoader.loadImage(welcomeData.videoAd.image, adImage);
                if (videoAdReportListener != null) {
                    // Fires on every call that passes the checks, so each pause that shows the ad
                    // reports once more.
                    videoAdReportListener.onVideoAdReport(welcomeData.videoAd.viewNoticeUrl);
                }
                setVisibility(VISIBLE);
            }
        }
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Instance initializers run after super() returns but before the rest of the constructor body,
     * so this is already set when the constructor attaches it to both children.
     */
    private OnClickListener clickListener = new AdClickListener(this);

    public void setOnVideoAdReportListener(VideoAdReportListener videoAdReportListener) {
        this.videoAdReportListener = videoAdReportListener;
    }

    /**
     * 关闭按钮收起广告；点击图片打开广告链接
     */
    static class AdClickListener implements OnClickListener {
        private final LandscapePauseAdView view;

        AdClickListener(LandscapePauseAdView view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            // Any click whose id is not the close button is treated as a click on the ad image.
            if (v.getId() == R.id.ad_close_button) {
                view.hide();
            } else if (view.welcomeData.videoAd != null && !TextUtils.isEmpty(view.welcomeData.videoAd.url)) {
                // Uses the same "web_title" and "web_url" extra keys as the product list view.
                Intent intent = new Intent(view.context, WebViewActivity.class);
                intent.putExtra("web_title", view.welcomeData.videoAd.title);
                intent.putExtra("web_url", view.welcomeData.videoAd.url);
                view.context.startActivity(intent);
            }
        }
    }
}
