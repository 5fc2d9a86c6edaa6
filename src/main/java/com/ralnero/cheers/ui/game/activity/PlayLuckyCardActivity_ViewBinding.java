/*
 * Wires PlayLuckyCardActivity's views through ButterKnife. The constructor assigns twelve view
 * fields on the activity, each checked against its expected widget type. It also attaches a
 * debouncing click listener to nine views, all of which forward to the activity's single onClick.
 * Four views are both fields and click targets, so each is looked up once and used for both.
 * unbind reverses this by nulling the activity's fields and removing every listener, and it can
 * run only once.
 */
package com.ralnero.cheers.ui.game.activity;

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

public class PlayLuckyCardActivity_ViewBinding implements Unbinder {
  private PlayLuckyCardActivity target;

  /**
   * These View fields hold the click targets only so unbind can detach their listeners.
   */
  private View view2131231884;

  private View view2131231882;

  private View view2131231883;

  private View view2131231696;

  private View view2131231720;

  private View view2131231748;

  private View view2131231695;

  private View view2131231956;

  private View view2131231721;

  @UiThread
  public PlayLuckyCardActivity_ViewBinding(PlayLuckyCardActivity target) {
    // Delegates with the decor view as root, so the ids are searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayLuckyCardActivity_ViewBinding(final PlayLuckyCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType requires the view and checks its class; a missing id or a wrong
    // widget type throws IllegalStateException quoting the field name.
    target.sumLayout = Utils.findRequiredViewAsType(source, R.id.live_root_sum_view, "field 'sumLayout'", RelativeLayout.class);
    target.showResultCardLayout = Utils.findRequiredViewAsType(source, R.id.show_result_card_layout, "field 'showResultCardLayout'", LinearLayout.class);
    target.selectCardImg = Utils.findRequiredViewAsType(source, R.id.select_card_img, "field 'selectCardImg'", ImageView.class);
    target.selectCardImg1 = Utils.findRequiredViewAsType(source, R.id.select_card_img1, "field 'selectCardImg1'", ImageView.class);
    target.selectCardImg2 = Utils.findRequiredViewAsType(source, R.id.select_card_img2, "field 'selectCardImg2'", ImageView.class);
    target.selectCardLayout = Utils.findRequiredViewAsType(source, R.id.select_card_layout, "field 'selectCardLayout'", RelativeLayout.class);
    target.selectCardLayout1 = Utils.findRequiredViewAsType(source, R.id.select_card_layout1, "field 'selectCardLayout1'", RelativeLayout.class);
    target.selectCardLayout2 = Utils.findRequiredViewAsType(source, R.id.select_card_layout2, "field 'selectCardLayout2'", RelativeLayout.class);
    // For views that are both a field and a click target, the view is found once, cast with
    // castView for the field, then reused for the listener, so the field and the listener always
    // refer to the same object.
    view = Utils.findRequiredView(source, R.id.play_lucky_card_sum_point_text, "field 'sumPointText' and method 'onClick'");
    target.sumPointText = Utils.castView(view, R.id.play_lucky_card_sum_point_text, "field 'sumPointText'", TextView.class);
    view2131231884 = view;
    // Every listener forwards to the same onClick, which must tell the views apart by id; the
    // wrapper ignores a click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_lucky_card_start_img, "field 'playLuckyCardImg' and method 'onClick'");
    target.playLuckyCardImg = Utils.castView(view, R.id.play_lucky_card_start_img, "field 'playLuckyCardImg'", ImageView.class);
    view2131231882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_lucky_card_sub_text, "field 'playLuckyCardSubText' and method 'onClick'");
    target.playLuckyCardSubText = Utils.castView(view, R.id.play_lucky_card_sub_text, "field 'playLuckyCardSubText'", TextView.class);
    view2131231883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_anim_img, "field 'rechargeAnimImg' and method 'onClick'");
    target.rechargeAnimImg = Utils.castView(view, R.id.recharge_anim_img, "field 'rechargeAnimImg'", ImageView.class);
    view2131231956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last five ids get only a click binding, no field; the first four are the same toolbar
    // ids bound for LiveGuessNumActivity.
    view = Utils.findRequiredView(source, R.id.live_comment_menu_img, "method 'onClick'");
    view2131231696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_play_intro_img, "method 'onClick'");
    view2131231720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_share_img, "method 'onClick'");
    view2131231748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_close_img, "method 'onClick'");
    view2131231695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The store button is bound here but not for the guess-number screen.
    view = Utils.findRequiredView(source, R.id.live_play_store_img, "method 'onClick'");
    view2131231721 = view;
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
    // The target is copied to a local so this.target can be cleared before the fields are nulled;
    // a second call finds null and throws.
    PlayLuckyCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbind; code that touches
    // them afterwards gets NullPointerException.
    target.sumLayout = null;
    target.showResultCardLayout = null;
    target.selectCardImg = null;
    target.selectCardImg1 = null;
    target.selectCardImg2 = null;
    target.selectCardLayout = null;
    target.selectCardLayout1 = null;
    target.selectCardLayout2 = null;
    target.sumPointText = null;
    target.playLuckyCardImg = null;
    target.playLuckyCardSubText = null;
    target.rechargeAnimImg = null;

    // Each listener is removed before its reference is dropped, so no view keeps a listener that
    // reaches back to the activity.
    view2131231884.setOnClickListener(null);
    view2131231884 = null;
    view2131231882.setOnClickListener(null);
    view2131231882 = null;
    view2131231883.setOnClickListener(null);
    view2131231883 = null;
    view2131231956.setOnClickListener(null);
    view2131231956 = null;
    view2131231696.setOnClickListener(null);
    view2131231696 = null;
    view2131231720.setOnClickListener(null);
    view2131231720 = null;
    view2131231748.setOnClickListener(null);
    view2131231748 = null;
    view2131231695.setOnClickListener(null);
    view2131231695 = null;
    view2131231721.setOnClickListener(null);
    view2131231721 = null;
  }
}
