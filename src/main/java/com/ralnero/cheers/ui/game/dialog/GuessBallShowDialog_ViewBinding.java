/*
 * Binds GuessBallShowDialog's annotated view fields by id, routes clicks on the bet area to its
 * onViewClicked, and clears all of this again in unbind.
 */
package com.ralnero.cheers.ui.game.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;

public class GuessBallShowDialog_ViewBinding implements Unbinder {
  private GuessBallShowDialog target;

  private View dialogLuckyGuessLayoutView;

  /**
   * Looks views up in the dialog's decor view, so the content view must already be set, as
   * initView does before binding.
   */
  @UiThread
  public GuessBallShowDialog_ViewBinding(GuessBallShowDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuessBallShowDialog_ViewBinding(final GuessBallShowDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type.
    target.dialogGuessRightPointText = Utils.findRequiredViewAsType(source, R.id.dialog_guess_right_point_text, "field 'dialogGuessRightPointText'", TextView.class);
    target.dialogLuckyGuessValueText = Utils.findRequiredViewAsType(source, R.id.dialog_lucky_guess_value_text, "field 'dialogLuckyGuessValueText'", TextView.class);
    target.guessBallListElv = Utils.findRequiredViewAsType(source, R.id.guess_ball_list_elv, "field 'guessBallListElv'", ExpandableListView.class);
    target.dialogLuckyCardOverLayout = Utils.findRequiredViewAsType(source, R.id.dialog_lucky_card_over_layout, "field 'dialogLuckyCardOverLayout'", RelativeLayout.class);
    target.guessBallCountdownTimeTv = Utils.findRequiredViewAsType(source, R.id.guess_ball_countdown_time_tv, "field 'guessBallCountdownTimeTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dialog_lucky_guess_layout, "method 'onViewClicked'");
    dialogLuckyGuessLayoutView = view;
    // The debouncing listener filters rapid repeated clicks, so one burst of taps reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuessBallShowDialog target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogGuessRightPointText = null;
    target.dialogLuckyGuessValueText = null;
    target.guessBallListElv = null;
    target.dialogLuckyCardOverLayout = null;
    target.guessBallCountdownTimeTv = null;

    // Removing the listener drops the view's reference to the dialog through the anonymous click
    // handler.
    dialogLuckyGuessLayoutView.setOnClickListener(null);
    dialogLuckyGuessLayoutView = null;
  }
}
