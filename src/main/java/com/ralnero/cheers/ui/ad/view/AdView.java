/*
 * Full-screen content of the big-ad popup: an ad image and a close button, inflated from view_ad
 * into this layout. AdPopManager creates it, shows it in a PopupWindow, and then calls
 * setParentWindow and setData in that order. The close button dismisses the stored window. Tapping
 * the image closes the popup through AdPopManager and opens the ad's target through JumpPageUtils.
 */
package com.ralnero.cheers.ui.ad.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.Glide;

import com.ralnero.cheers.R;
import com.ralnero.cheers.global.AppAplication;
import com.ralnero.cheers.ui.ad.entity.WelcomeAd2Result;
import com.ralnero.cheers.ui.ad.pop.AdPopManager;
import com.ralnero.cheers.ui.ad.utils.JumpPageUtils;

public class AdView extends RelativeLayout
{
    private Activity activity;
    private View view;
    /**
     * Set by setParentWindow, and the close button relies on it being set before it is tapped.
     */
    private PopupWindow pw;

    private ImageView iv_ad;
    private ImageButton ibtn_close;

    private WelcomeAd2Result.Data.BigImgAd bigImgAd;

    public AdView(Activity activity)
    {
        super(activity);
        this.activity = activity;
        init();
    }

    private void init()
    {
        // Inflating with this view as root attaches the layout to it and returns it, so view and
        // this are the same object.
        view = LayoutInflater.from(activity).inflate(R.layout.view_ad,this);

        initView();
        initEvent();
    }

    private void initEvent()
    {
        ibtn_close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                pw.dismiss();
            }
        });

        iv_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before navigating, so the ad does not stay over the screen
                // that opens.
                AdPopManager.INSTANCE.dismissPwAd();
                if (bigImgAd != null) {
                    JumpPageUtils.INSTANCE.jumpToPage(activity, bigImgAd.getType(), bigImgAd.getContent());
                }
            }
        });
    }

    private void initView()
    {
        iv_ad = (ImageView) view.findViewById(R.id.iv_ad);
        ibtn_close = (ImageButton) view.findViewById(R.id.ibtn_close);
    }

    public void setData(WelcomeAd2Result.Data.BigImgAd bigImgAd) {
        this.bigImgAd = bigImgAd;

        String url = bigImgAd.getImg();
        // With no image URL the ad is still stored, but the popup is closed at once instead of
        // showing an empty image.
        if (url == null) {
            AdPopManager.INSTANCE.dismissPwAd();
            return;
        }
        // The application context ties the load to the app's lifecycle. Both listener methods
        // return false, which leaves Glide's default success and error handling in place.
        DrawableTypeRequest glideRequest = Glide.with(AppAplication.getContext()).load(url);
        glideRequest.listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
            }
        });
        glideRequest.into(iv_ad);
    }

    public void setParentWindow(PopupWindow pw)
    {
        this.pw = pw;
    }

}
