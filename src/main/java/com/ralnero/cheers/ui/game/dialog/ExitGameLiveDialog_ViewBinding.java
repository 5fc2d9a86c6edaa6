/*
 * Wires the ExitGameLiveDialog fields and its click handling. The points text is only assigned to
 * its field. The exit and cancel views are assigned to fields, also kept here as plain views, and
 * given debouncing listeners that call the dialog's onClick. unbind reverses all of this and may
 * run only once.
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

public class ExitGameLiveDialog_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value means the binding is already cleared.
   */
  private ExitGameLiveDialog target;

  /**
   * Kept apart from the dialog's field so unbind can still remove the listener after that field is
   * nulled.
   */
  private View liveExitGameTextView;

  private View liveCancelWatchGameTextView;

  @UiThread
  public ExitGameLiveDialog_ViewBinding(ExitGameLiveDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExitGameLiveDialog_ViewBinding(final ExitGameLiveDialog target, View source) {
    this.target = target;

    View view;
    target.mLiveExitGamePointText = Utils.findRequiredViewAsType(source, R.id.live_exit_game_point_text, "field 'mLiveExitGamePointText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.live_exit_game_text, "field 'mLiveExitGameText' and method 'onClick'");
    // castView throws if the found view is not a TextView, and the error names the field.
    target.mLiveExitGameText = Utils.castView(view, R.id.live_exit_game_text, "field 'mLiveExitGameText'", TextView.class);
    liveExitGameTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_cancel_watch_game_text, "field 'mLiveCancelWatchGameText' and method 'onClick'");
    target.mLiveCancelWatchGameText = Utils.castView(view, R.id.live_cancel_watch_game_text, "field 'mLiveCancelWatchGameText'", TextView.class);
    liveCancelWatchGameTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so this.target can be nulled first, which makes a repeat call throw. The
    // method then nulls the dialog's three fields and removes both listeners.
    ExitGameLiveDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLiveExitGamePointText = null;
    target.mLiveExitGameText = null;
    target.mLiveCancelWatchGameText = null;

    liveExitGameTextView.setOnClickListener(null);
    liveExitGameTextView = null;
    liveCancelWatchGameTextView.setOnClickListener(null);
    liveCancelWatchGameTextView = null;
  }
}
