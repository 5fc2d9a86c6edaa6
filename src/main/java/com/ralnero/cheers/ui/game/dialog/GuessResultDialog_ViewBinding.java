/*
 * Fills all fourteen widget fields of the result dialog from a root view by resource id and wires
 * the OK text to the dialog's no-argument onViewClicked, which dismisses it. Lookups run when the
 * binding is built, and any missing or wrongly typed view throws right away. unbind() may run
 * once: it drops the target, nulls every field on the dialog and removes the OK listener, after
 * which those fields cannot be used.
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

public class GuessResultDialog_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind(), which acts as the already-cleared guard.
   */
  private GuessResultDialog target;

  /**
   * Kept only so unbind() can remove the OK text's listener without going through the target's
   * nulled field.
   */
  private View playCardOkTextView;

  @UiThread
  public GuessResultDialog_ViewBinding(GuessResultDialog target) {
    // Uses the dialog window's decor view as the root, so the layout must be set before this runs,
    // as the dialog's initView does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuessResultDialog_ViewBinding(final GuessResultDialog target, View source) {
    this.target = target;

    View view;
    target.cardResultSubText = Utils.findRequiredViewAsType(source, R.id.card_result_sub_text, "field 'cardResultSubText'", TextView.class);
    target.cardAllRightPointText = Utils.findRequiredViewAsType(source, R.id.card_all_right_point_text, "field 'cardAllRightPointText'", TextView.class);
    target.guessOneText = Utils.findRequiredViewAsType(source, R.id.guess_result_one_text, "field 'guessOneText'", TextView.class);
    target.playCardResultImg = Utils.findRequiredViewAsType(source, R.id.play_card_result_img, "field 'playCardResultImg'", ImageView.class);
    target.guessTwoText = Utils.findRequiredViewAsType(source, R.id.guess_result_two_text, "field 'guessTwoText'", TextView.class);
    target.playCardResultImg1 = Utils.findRequiredViewAsType(source, R.id.play_card_result_img1, "field 'playCardResultImg1'", ImageView.class);
    target.guessThreeText = Utils.findRequiredViewAsType(source, R.id.guess_result_three_text, "field 'guessThreeText'", TextView.class);
    target.playCardResultImg2 = Utils.findRequiredViewAsType(source, R.id.play_card_result_img2, "field 'playCardResultImg2'", ImageView.class);
    target.cardResultThisRightText = Utils.findRequiredViewAsType(source, R.id.card_result_this_right_text, "field 'cardResultThisRightText'", TextView.class);
    target.cardResultThisPointText = Utils.findRequiredViewAsType(source, R.id.card_result_this_point_text, "field 'cardResultThisPointText'", TextView.class);
    // The view is looked up once and used for both the field and the listener; its message names
    // both, so a missing id reports which field and method needed it.
    view = Utils.findRequiredView(source, R.id.play_card_ok_text, "field 'playCardOkText' and method 'onViewClicked'");
    target.playCardOkText = Utils.castView(view, R.id.play_card_ok_text, "field 'playCardOkText'", TextView.class);
    playCardOkTextView = view;
    // Debouncing drops a rapid second tap, so dismiss() is not called twice by one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // The three row layouts are bound so updateGuessBallResult can make each row visible.
    target.playCardResultLayout = Utils.findRequiredViewAsType(source, R.id.play_card_result_layout, "field 'playCardResultLayout'", LinearLayout.class);
    target.playCardResultLayout1 = Utils.findRequiredViewAsType(source, R.id.play_card_result_layout1, "field 'playCardResultLayout1'", LinearLayout.class);
    target.playCardResultLayout2 = Utils.findRequiredViewAsType(source, R.id.play_card_result_layout2, "field 'playCardResultLayout2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuessResultDialog target = this.target;
    // Calling unbind() twice throws here instead of failing on the nulled view below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardResultSubText = null;
    target.cardAllRightPointText = null;
    target.guessOneText = null;
    target.playCardResultImg = null;
    target.guessTwoText = null;
    target.playCardResultImg1 = null;
    target.guessThreeText = null;
    target.playCardResultImg2 = null;
    target.cardResultThisRightText = null;
    target.cardResultThisPointText = null;
    target.playCardOkText = null;
    target.playCardResultLayout = null;
    target.playCardResultLayout1 = null;
    target.playCardResultLayout2 = null;

    // The listener is removed after the fields are nulled; this works because this class holds its
    // own reference to the view.
    playCardOkTextView.setOnClickListener(null);
    playCardOkTextView = null;
  }
}
