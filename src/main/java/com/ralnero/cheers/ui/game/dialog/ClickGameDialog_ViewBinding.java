/*
 * Connects ClickGameDialog's six view fields to its layout and attaches a click listener to each
 * of its seven tappable areas, all forwarding to onViewClicked. Four of the clickable views also
 * fill fields. christ, game_click_layout and game_click_sum_layout are held only so their
 * listeners can be removed later. The price layout and price view are bound as fields without
 * click handling. unbind nulls every field and detaches all seven listeners, and fails if called
 * twice.
 */
package com.ralnero.cheers.ui.game.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;
import com.ralnero.cheers.view.number.NumberFlipView;

public class ClickGameDialog_ViewBinding implements Unbinder {
  private ClickGameDialog target;

  private View gameClickSecNumTvView;

  private View gameClickSecLayoutView;

  private View gameClickSpeedTextView;

  private View gameClickImgView;

  private View christView;

  private View gameClickLayoutView;

  private View gameClickSumLayoutView;

  @UiThread
  public ClickGameDialog_ViewBinding(ClickGameDialog target) {
    // Uses the dialog window's decor view as the search root, which holds the content once
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClickGameDialog_ViewBinding(final ClickGameDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and castView throws if the view is not the
    // expected type. The message names the field and method so the failing id is clear.
    view = Utils.findRequiredView(source, R.id.game_click_sec_num_tv, "field 'mGameClickSecNumTv' and method 'onViewClicked'");
    target.mGameClickSecNumTv = Utils.castView(view, R.id.game_click_sec_num_tv, "field 'mGameClickSecNumTv'", TextView.class);
    gameClickSecNumTvView = view;
    // Because the listener debounces, the game counter sees only the taps it lets through. A tap
    // arriving before the listener's re-enable post has run is ignored and does not raise the
    // count.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.game_click_sec_layout, "field 'mGameClickSecLayout' and method 'onViewClicked'");
    target.mGameClickSecLayout = Utils.castView(view, R.id.game_click_sec_layout, "field 'mGameClickSecLayout'", LinearLayout.class);
    gameClickSecLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.game_click_speed_text, "field 'gameClickSpeedText' and method 'onViewClicked'");
    target.gameClickSpeedText = Utils.castView(view, R.id.game_click_speed_text, "field 'gameClickSpeedText'", TextView.class);
    gameClickSpeedTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.game_click_img, "field 'gameClickImg' and method 'onViewClicked'");
    target.gameClickImg = Utils.castView(view, R.id.game_click_img, "field 'gameClickImg'", ImageView.class);
    gameClickImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views take no clicks; setPrice and updateCurrentPrice write to the NumberFlipView.
    target.liveDiscountPriceLayout = Utils.findRequiredViewAsType(source, R.id.live_discount_price_layout, "field 'liveDiscountPriceLayout'", RelativeLayout.class);
    target.liveDiscountProductPrice = Utils.findRequiredViewAsType(source, R.id.product_price_switcher, "field 'liveDiscountProductPrice'", NumberFlipView.class);
    // Only the click method uses this view, so no field on the target is set.
    view = Utils.findRequiredView(source, R.id.christ, "method 'onViewClicked'");
    christView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like christ, this view is kept only for its listener, so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.game_click_layout, "method 'onViewClicked'");
    gameClickLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The sum layout is listed in the dialog's click annotation, so it also forwards to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.game_click_sum_layout, "method 'onViewClicked'");
    gameClickSumLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClickGameDialog target = this.target;
    // Clearing target first makes any second unbind fail immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields makes the dialog's own null checks skip these views after unbinding.
    target.mGameClickSecNumTv = null;
    target.mGameClickSecLayout = null;
    target.gameClickSpeedText = null;
    target.gameClickImg = null;
    target.liveDiscountPriceLayout = null;
    target.liveDiscountProductPrice = null;

    // Detaching each listener releases the anonymous listeners, which capture the dialog as their
    // final target.
    gameClickSecNumTvView.setOnClickListener(null);
    gameClickSecNumTvView = null;
    gameClickSecLayoutView.setOnClickListener(null);
    gameClickSecLayoutView = null;
    gameClickSpeedTextView.setOnClickListener(null);
    gameClickSpeedTextView = null;
    gameClickImgView.setOnClickListener(null);
    gameClickImgView = null;
    christView.setOnClickListener(null);
    christView = null;
    gameClickLayoutView.setOnClickListener(null);
    gameClickLayoutView = null;
    gameClickSumLayoutView.setOnClickListener(null);
    gameClickSumLayoutView = null;
  }
}
