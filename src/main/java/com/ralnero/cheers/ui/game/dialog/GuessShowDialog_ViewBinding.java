/*
 * Binds a GuessShowDialog's view fields and click handling by resource id, searching either the
 * dialog's decor view or a given root. Thirteen views are assigned onto target fields, and six
 * clickable views get debounced listeners that all forward to target.onViewClicked, so that method
 * tells them apart by view id. The clickable views are kept here so that unbind can later detach
 * their listeners. unbind clears the target's fields, removes the listeners and drops the target;
 * a second call throws.
 */
package com.ralnero.cheers.ui.game.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;

public class GuessShowDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here marks the binding as already cleared.
   */
  private GuessShowDialog target;

  /**
   * Held only so unbind can remove the click listeners it installed.
   */
  private View luckyCardDecView;
  private View luckyCardAddView;
  private View luckyGuessLayoutView;
  private View guessNumLayoutView;
  private View guessColorLayoutView;
  private View guessAndLayoutView;

  @UiThread
  public GuessShowDialog_ViewBinding(GuessShowDialog target) {
    // Convenience form that searches the dialog's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuessShowDialog_ViewBinding(final GuessShowDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the id is missing; castView then
    // checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.dialog_lucky_card_dec, "field 'dialogLuckyCardDec' and method 'onViewClicked'");
    target.dialogLuckyCardDec = Utils.castView(view, R.id.dialog_lucky_card_dec, "field 'dialogLuckyCardDec'", ImageView.class);
    luckyCardDecView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // pending, so fast double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dialogLuckyRateText = Utils.findRequiredViewAsType(source, R.id.dialog_lucky_rate_text, "field 'dialogLuckyRateText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_lucky_card_add, "field 'dialogLuckyCardAdd' and method 'onViewClicked'");
    target.dialogLuckyCardAdd = Utils.castView(view, R.id.dialog_lucky_card_add, "field 'dialogLuckyCardAdd'", ImageView.class);
    luckyCardAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dialogGuessRightPointText = Utils.findRequiredViewAsType(source, R.id.dialog_guess_right_point_text, "field 'dialogGuessRightPointText'", TextView.class);
    target.dialogLuckyGuessValueText = Utils.findRequiredViewAsType(source, R.id.dialog_lucky_guess_value_text, "field 'dialogLuckyGuessValueText'", TextView.class);
    target.dialogOverLayout = Utils.findRequiredViewAsType(source, R.id.dialog_lucky_card_over_layout, "field 'dialogOverLayout'", RelativeLayout.class);
    target.dialogGuessNumText = Utils.findRequiredViewAsType(source, R.id.dialog_guess_num_text, "field 'dialogGuessNumText'", TextView.class);
    target.dialogGuessNumLine = Utils.findRequiredView(source, R.id.dialog_guess_num_line, "field 'dialogGuessNumLine'");
    target.dialogGuessColorText = Utils.findRequiredViewAsType(source, R.id.dialog_guess_color_text, "field 'dialogGuessColorText'", TextView.class);
    target.dialogGuessColorLine = Utils.findRequiredView(source, R.id.dialog_guess_color_line, "field 'dialogGuessColorLine'");
    target.dialogGuessAndText = Utils.findRequiredViewAsType(source, R.id.dialog_guess_and_text, "field 'dialogGuessAndText'", TextView.class);
    target.dialogGuessAndLine = Utils.findRequiredView(source, R.id.dialog_guess_and_line, "field 'dialogGuessAndLine'");
    target.dialogCountTimeText = Utils.findRequiredViewAsType(source, R.id.dialog_count_time_text, "field 'dialogCountTimeText'", TextView.class);
    // The guess container and the three tab layouts get listeners only and no target field.
    view = Utils.findRequiredView(source, R.id.dialog_lucky_guess_layout, "method 'onViewClicked'");
    luckyGuessLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_guess_num_layout, "method 'onViewClicked'");
    guessNumLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_guess_color_layout, "method 'onViewClicked'");
    guessColorLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_guess_and_layout, "method 'onViewClicked'");
    guessAndLayoutView = view;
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
    GuessShowDialog target = this.target;
    // The null check makes a second unbind fail loudly instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogLuckyCardDec = null;
    target.dialogLuckyRateText = null;
    target.dialogLuckyCardAdd = null;
    target.dialogGuessRightPointText = null;
    target.dialogLuckyGuessValueText = null;
    target.dialogOverLayout = null;
    target.dialogGuessNumText = null;
    target.dialogGuessNumLine = null;
    target.dialogGuessColorText = null;
    target.dialogGuessColorLine = null;
    target.dialogGuessAndText = null;
    target.dialogGuessAndLine = null;
    target.dialogCountTimeText = null;

    // Detaching each listener releases the anonymous classes that hold the target, and the held
    // views are then dropped.
    luckyCardDecView.setOnClickListener(null);
    luckyCardDecView = null;
    luckyCardAddView.setOnClickListener(null);
    luckyCardAddView = null;
    luckyGuessLayoutView.setOnClickListener(null);
    luckyGuessLayoutView = null;
    guessNumLayoutView.setOnClickListener(null);
    guessNumLayoutView = null;
    guessColorLayoutView.setOnClickListener(null);
    guessColorLayoutView = null;
    guessAndLayoutView.setOnClickListener(null);
    guessAndLayoutView = null;
  }
}
