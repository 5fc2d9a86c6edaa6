/*
 * Links VoiceGameDialog's annotated view fields to the views in its window and forwards clicks on
 * the game image to the dialog's onClick; unbind reverses the links. Each lookup is required, so
 * if the layout lacks one of these ids, or has a view of the wrong type there, binding fails
 * immediately rather than leaving a field null.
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

public class VoiceGameDialog_ViewBinding implements Unbinder {
  private VoiceGameDialog target;

  private View view2131231116;

  @UiThread
  public VoiceGameDialog_ViewBinding(VoiceGameDialog target) {
    // Looks up views from the dialog window's decor view, which is why initView sets the content
    // view before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceGameDialog_ViewBinding(final VoiceGameDialog target, View source) {
    this.target = target;

    View view;
    target.mGameClickSecNumTv = Utils.findRequiredViewAsType(source, R.id.game_click_sec_num_tv, "field 'mGameClickSecNumTv'", TextView.class);
    target.mGameClickSecLayout = Utils.findRequiredViewAsType(source, R.id.game_click_sec_layout, "field 'mGameClickSecLayout'", LinearLayout.class);
    target.mGameVocieCntTv = Utils.findRequiredViewAsType(source, R.id.game_voice_cnt_tv, "field 'mGameVocieCntTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.game_click_img, "field 'gameClickImg' and method 'onClick'");
    target.gameClickImg = Utils.castView(view, R.id.game_click_img, "field 'gameClickImg'", ImageView.class);
    // Stored so unbind can detach the click listener from the same view.
    view2131231116 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.liveDiscountPriceLayout = Utils.findRequiredViewAsType(source, R.id.live_discount_price_layout, "field 'liveDiscountPriceLayout'", RelativeLayout.class);
    target.liveDiscountProductPrice = Utils.findRequiredViewAsType(source, R.id.product_price_switcher, "field 'liveDiscountProductPrice'", NumberFlipView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceGameDialog target = this.target;
    // Unbinding twice throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGameClickSecNumTv = null;
    target.mGameClickSecLayout = null;
    target.mGameVocieCntTv = null;
    target.gameClickImg = null;
    target.liveDiscountPriceLayout = null;
    target.liveDiscountProductPrice = null;

    // Removing the listener drops the view's reference back to the dialog through the anonymous
    // listener.
    view2131231116.setOnClickListener(null);
    view2131231116 = null;
  }
}
