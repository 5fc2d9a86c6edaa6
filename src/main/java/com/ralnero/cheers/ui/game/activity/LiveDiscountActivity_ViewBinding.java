/*
 * Looks up each of the five icons once in the given view and gives it a debouncing listener that
 * calls target.onClick with the tapped view, so the activity tells the icons apart by id. The
 * views are kept only so unbind() can take the listeners off again. unbind() clears target first,
 * so a second call throws.
 */
package com.ralnero.cheers.ui.game.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;

/**
 * Routes the five menu icons of LiveDiscountActivity to its onClick. It binds no fields, so
 * unbind only releases listeners.
 */
public class LiveDiscountActivity_ViewBinding implements Unbinder {
  private LiveDiscountActivity target;

  private View viewLiveCommentMenuImg;

  private View viewLivePlayIntroImg;

  private View viewLiveShareImg;

  private View viewLiveCloseImg;

  private View viewLiveProductListImg;

  @UiThread
  public LiveDiscountActivity_ViewBinding(LiveDiscountActivity target) {
    // Binding to the activity searches its decor view, so the content view must be set first or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveDiscountActivity_ViewBinding(final LiveDiscountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the method in its message, when the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.live_comment_menu_img, "method 'onClick'");
    viewLiveCommentMenuImg = view;
    // The debouncing listener lets one click through and ignores others until the main thread has
    // run its reset, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_play_intro_img, "method 'onClick'");
    viewLivePlayIntroImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_share_img, "method 'onClick'");
    viewLiveShareImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_close_img, "method 'onClick'");
    viewLiveCloseImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_product_list_img, "method 'onClick'");
    viewLiveProductListImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveDiscountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener also drops the anonymous listener's reference to the activity.
    viewLiveCommentMenuImg.setOnClickListener(null);
    viewLiveCommentMenuImg = null;
    viewLivePlayIntroImg.setOnClickListener(null);
    viewLivePlayIntroImg = null;
    viewLiveShareImg.setOnClickListener(null);
    viewLiveShareImg = null;
    viewLiveCloseImg.setOnClickListener(null);
    viewLiveCloseImg = null;
    viewLiveProductListImg.setOnClickListener(null);
    viewLiveProductListImg = null;
  }
}
