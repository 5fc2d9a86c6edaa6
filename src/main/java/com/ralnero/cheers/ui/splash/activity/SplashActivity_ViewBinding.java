/*
 * Connects SplashActivity's annotated fields and click handler to its layout. The constructor
 * looks up each view by id under the given root, stores it in the activity, and routes clicks on
 * the ad image, countdown and entry button to SplashActivity.onClick. The three clickable views
 * are also kept here, so unbind can detach their listeners as well as null every field. unbind may
 * run only once.
 */
package com.ralnero.cheers.ui.splash.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.splash.view.CircleTextProgressbar;
import com.ralnero.cheers.view.FullScreenVideoView;

public class SplashActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target is how a second unbind call is detected.
     */
    private SplashActivity target;

    private View timeDownView;
    private View entryBtnView;
    private View splashAdIvView;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(final SplashActivity target, View source) {
        this.target = target;

        View view;
        // Lookups fail with the quoted field description when the id is missing or the view has
        // the wrong type. A layout mismatch therefore shows up at bind time rather than as a null
        // field later.
        target.splash_ad_rl = Utils.findRequiredViewAsType(source, R.id.splash_ad_rl, "field 'splash_ad_rl'", RelativeLayout.class);
        target.id_splash_welcome_bg_im = Utils.findRequiredViewAsType(source, R.id.id_splash_welcome_bg_im, "field 'id_splash_welcome_bg_im'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.splash_ad_iv, "field 'splash_ad_iv' and method 'onClick'");
        target.splash_ad_iv = Utils.castView(view, R.id.splash_ad_iv, "field 'splash_ad_iv'", ImageView.class);
        splashAdIvView = view;
        // DebouncingOnClickListener drops clicks that follow too quickly, so a double tap on the
        // ad does not open its target twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_circle_tv_time_down, "field 'id_circle_tv_time_down' and method 'onClick'");
        target.id_circle_tv_time_down = Utils.castView(view, R.id.id_circle_tv_time_down, "field 'id_circle_tv_time_down'", CircleTextProgressbar.class);
        timeDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.splash_video = Utils.findRequiredViewAsType(source, R.id.splash_video, "field 'splash_video'", FullScreenVideoView.class);
        target.id_splash_video_rl = Utils.findRequiredViewAsType(source, R.id.id_splash_video_rl, "field 'id_splash_video_rl'", RelativeLayout.class);
        target.id_check_no_display = Utils.findRequiredViewAsType(source, R.id.id_check_no_display, "field 'id_check_no_display'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.splash_entry_btn, "field 'splash_entry_btn' and method 'onClick'");
        target.splash_entry_btn = Utils.castView(view, R.id.splash_entry_btn, "field 'splash_entry_btn'", Button.class);
        entryBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.splash_ad_rl = null;
        target.id_splash_welcome_bg_im = null;
        target.splash_ad_iv = null;
        target.id_circle_tv_time_down = null;
        target.splash_video = null;
        target.id_splash_video_rl = null;
        target.id_check_no_display = null;
        target.splash_entry_btn = null;

        // Detaching the listeners stops the views from holding the activity through their click
        // callbacks.
        splashAdIvView.setOnClickListener(null);
        splashAdIvView = null;
        timeDownView.setOnClickListener(null);
        timeDownView = null;
        entryBtnView.setOnClickListener(null);
        entryBtnView = null;
    }
}
