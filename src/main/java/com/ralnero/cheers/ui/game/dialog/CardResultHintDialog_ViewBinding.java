/*
 * Connects CardResultHintDialog's three text fields to views in its layout and routes clicks on
 * the cancel and OK texts to onViewClicked. The binding keeps the target and the two clickable
 * views so that unbind can later null the fields and detach both listeners. unbind may run only
 * once.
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

public class CardResultHintDialog_ViewBinding implements Unbinder {
  private CardResultHintDialog target;

  private View cancelTextView;

  private View okTextView;

  @UiThread
  public CardResultHintDialog_ViewBinding(CardResultHintDialog target) {
    // With no explicit root, views are searched from the dialog window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardResultHintDialog_ViewBinding(final CardResultHintDialog target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is absent or the view has the wrong type, and the
    // message names the field and method involved.
    target.cardResultPayPointText = Utils.findRequiredViewAsType(source, R.id.card_result_pay_point_text, "field 'cardResultPayPointText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.card_result_cancel_text, "field 'cardResultCancelText' and method 'onViewClicked'");
    target.cardResultCancelText = Utils.castView(view, R.id.card_result_cancel_text, "field 'cardResultCancelText'", TextView.class);
    cancelTextView = view;
    // The debouncing listener ignores a click that arrives before its re-enable post has run, so
    // rapid repeated taps are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_result_ok_text, "field 'cardResultOkText' and method 'onViewClicked'");
    target.cardResultOkText = Utils.castView(view, R.id.card_result_ok_text, "field 'cardResultOkText'", TextView.class);
    okTextView = view;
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
    CardResultHintDialog target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardResultPayPointText = null;
    target.cardResultCancelText = null;
    target.cardResultOkText = null;

    // Removing the listeners releases the anonymous listeners, which hold a reference back to the
    // dialog.
    cancelTextView.setOnClickListener(null);
    cancelTextView = null;
    okTextView.setOnClickListener(null);
    okTextView = null;
  }
}
