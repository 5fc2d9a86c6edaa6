/*
 * Looks up the hint dialog's widgets by resource id under a root view, stores them in the dialog's
 * package-visible fields, and attaches click handling to the cancel and OK texts. Both clicks call
 * the same onViewClicked(View), which gets the tapped view so the dialog can tell the buttons
 * apart by id. unbind() undoes this once by nulling the dialog's fields and removing both
 * listeners, so the binding cannot be reused.
 */
package com.ralnero.cheers.ui.game.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;

public class GuessHintDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), and a second unbind() checks for null and throws.
   */
  private GuessHintDialog target;

  /**
   * Held only so unbind() can remove the click listener attached to this view.
   */
  private View cardResultCancelTextView;

  private View cardResultOkTextView;

  @UiThread
  public GuessHintDialog_ViewBinding(GuessHintDialog target) {
    // Binds against the window's decor view, so the dialog's content view must already be set or
    // the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuessHintDialog_ViewBinding(final GuessHintDialog target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes this lookup throw, and the quoted text names
    // the field in that error.
    target.cardResultPayPointText = Utils.findRequiredViewAsType(source, R.id.card_result_pay_point_text, "field 'cardResultPayPointText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.card_result_cancel_text, "field 'cardResultCancelText' and method 'onViewClicked'");
    target.cardResultCancelText = Utils.castView(view, R.id.card_result_cancel_text, "field 'cardResultCancelText'", TextView.class);
    cardResultCancelTextView = view;
    // ButterKnife's debouncing listener ignores a rapid second tap until its re-enable runs on the
    // main thread, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_result_ok_text, "field 'cardResultOkText' and method 'onViewClicked'");
    target.cardResultOkText = Utils.castView(view, R.id.card_result_ok_text, "field 'cardResultOkText'", TextView.class);
    cardResultOkTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.guessAndText = Utils.findRequiredViewAsType(source, R.id.guess_and_text, "field 'guessAndText'", TextView.class);
    target.guessNumText = Utils.findRequiredViewAsType(source, R.id.guess_num_text, "field 'guessNumText'", TextView.class);
    target.guessColorText = Utils.findRequiredViewAsType(source, R.id.guess_color_text, "field 'guessColorText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuessHintDialog target = this.target;
    // The target is cleared first, so any later call hits this guard instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardResultPayPointText = null;
    target.cardResultCancelText = null;
    target.cardResultOkText = null;
    target.guessAndText = null;
    target.guessNumText = null;
    target.guessColorText = null;

    cardResultCancelTextView.setOnClickListener(null);
    cardResultCancelTextView = null;
    cardResultOkTextView.setOnClickListener(null);
    cardResultOkTextView = null;
  }
}
