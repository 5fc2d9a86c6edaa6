/*
 * Binds the lucky-card result dialog's views to its fields and routes taps on the OK text to the
 * dialog's onViewClicked, using the Butter Knife library. A constructor looks up every view under
 * one root view. It stores each view in the matching dialog field. unbind later nulls those fields
 * and removes the click listener. The binding is meant to be cleared once, and only after
 * construction.
 */
package com.ralnero.cheers.ui.game.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;

/**
 * Holding target is what marks the binding as live; unbind sets it to null so a second unbind is
 * rejected.
 */
public class PlayLuckyCardResultDialog_ViewBinding implements Unbinder {
  private PlayLuckyCardResultDialog target;

  /**
   * Kept apart from the dialog's playCardOkText field so unbind can still reach the view and
   * detach its listener after that field is nulled.
   */
  private View playCardOkTextView;

  @UiThread
  public PlayLuckyCardResultDialog_ViewBinding(PlayLuckyCardResultDialog target) {
    // Searches the dialog window's whole decor view tree, so the dialog's content must already be
    // in its window before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayLuckyCardResultDialog_ViewBinding(final PlayLuckyCardResultDialog target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent under source or the view is not of the given
    // class; the quoted text names the field in that error.
    target.cardResultSubText = Utils.findRequiredViewAsType(source, R.id.card_result_sub_text, "field 'cardResultSubText'", TextView.class);
    target.cardAllRightPointText = Utils.findRequiredViewAsType(source, R.id.card_all_right_point_text, "field 'cardAllRightPointText'", TextView.class);
    target.playCardContentImg = Utils.findRequiredViewAsType(source, R.id.play_card_content_img, "field 'playCardContentImg'", ImageView.class);
    target.playCardTopLeftText = Utils.findRequiredViewAsType(source, R.id.play_card_top_left_text, "field 'playCardTopLeftText'", TextView.class);
    target.playCardBottomRightText = Utils.findRequiredViewAsType(source, R.id.play_card_bottom_right_text, "field 'playCardBottomRightText'", TextView.class);
    target.playCardResultImg = Utils.findRequiredViewAsType(source, R.id.play_card_result_img, "field 'playCardResultImg'", ImageView.class);
    // The fields ending in 1 and 2 repeat the content, corner-text and result views of the first
    // set for two more card slots.
    target.playCardContentImg1 = Utils.findRequiredViewAsType(source, R.id.play_card_content_img1, "field 'playCardContentImg1'", ImageView.class);
    target.playCardTopLeftText1 = Utils.findRequiredViewAsType(source, R.id.play_card_top_left_text1, "field 'playCardTopLeftText1'", TextView.class);
    target.playCardBottomRightText1 = Utils.findRequiredViewAsType(source, R.id.play_card_bottom_right_text1, "field 'playCardBottomRightText1'", TextView.class);
    target.playCardResultImg1 = Utils.findRequiredViewAsType(source, R.id.play_card_result_img1, "field 'playCardResultImg1'", ImageView.class);
    target.playCardContentImg2 = Utils.findRequiredViewAsType(source, R.id.play_card_content_img2, "field 'playCardContentImg2'", ImageView.class);
    target.playCardTopLeftText2 = Utils.findRequiredViewAsType(source, R.id.play_card_top_left_text2, "field 'playCardTopLeftText2'", TextView.class);
    target.playCardBottomRightText2 = Utils.findRequiredViewAsType(source, R.id.play_card_bottom_right_text2, "field 'playCardBottomRightText2'", TextView.class);
    target.playCardResultImg2 = Utils.findRequiredViewAsType(source, R.id.play_card_result_img2, "field 'playCardResultImg2'", ImageView.class);
    target.cardResultThisRightText = Utils.findRequiredViewAsType(source, R.id.card_result_this_right_text, "field 'cardResultThisRightText'", TextView.class);
    target.cardResultThisPointText = Utils.findRequiredViewAsType(source, R.id.card_result_this_point_text, "field 'cardResultThisPointText'", TextView.class);
    // Found untyped first so the same view can both fill the field and receive the listener; the
    // description names the field and the method for any error.
    View view = Utils.findRequiredView(source, R.id.play_card_ok_text, "field 'playCardOkText' and method 'onViewClicked'");
    target.playCardOkText = Utils.castView(view, R.id.play_card_ok_text, "field 'playCardOkText'", TextView.class);
    playCardOkTextView = view;
    // The debouncing listener drops rapid repeat clicks and only then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Calls through the captured constructor parameter, not this.target, so taps would still
        // reach the dialog after unbind unless the listener is removed below.
        target.onViewClicked();
      }
    });
    target.playCardResultLayout = Utils.findRequiredViewAsType(source, R.id.play_card_result_layout, "field 'playCardResultLayout'", LinearLayout.class);
    target.playCardResultLayout1 = Utils.findRequiredViewAsType(source, R.id.play_card_result_layout1, "field 'playCardResultLayout1'", LinearLayout.class);
    target.playCardResultLayout2 = Utils.findRequiredViewAsType(source, R.id.play_card_result_layout2, "field 'playCardResultLayout2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayLuckyCardResultDialog target = this.target;
    // Clearing this.target before nulling the fields makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the dialog from holding references to the views after unbind.
    target.cardResultSubText = null;
    target.cardAllRightPointText = null;
    target.playCardContentImg = null;
    target.playCardTopLeftText = null;
    target.playCardBottomRightText = null;
    target.playCardResultImg = null;
    target.playCardContentImg1 = null;
    target.playCardTopLeftText1 = null;
    target.playCardBottomRightText1 = null;
    target.playCardResultImg1 = null;
    target.playCardContentImg2 = null;
    target.playCardTopLeftText2 = null;
    target.playCardBottomRightText2 = null;
    target.playCardResultImg2 = null;
    target.cardResultThisRightText = null;
    target.cardResultThisPointText = null;
    target.playCardOkText = null;
    target.playCardResultLayout = null;
    target.playCardResultLayout1 = null;
    target.playCardResultLayout2 = null;

    // The anonymous listener keeps a reference to the dialog, so it is detached here rather than
    // left on the view.
    playCardOkTextView.setOnClickListener(null);
    playCardOkTextView = null;
  }
}
