/*
 * Connects ExitGameSuccessDialog's three TextView fields to its layout and routes the two button
 * clicks to its onClick. The lookups happen once, in the constructor, against the given root,
 * which by default is the dialog's decor view. unbind clears the dialog's fields, removes both
 * listeners and can run only once.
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

public class ExitGameSuccessDialog_ViewBinding implements Unbinder {
  private ExitGameSuccessDialog target;

  /**
   * Kept apart from the dialog's field because unbind nulls that field before it removes the
   * listener.
   */
  private View liveExitGameTextView;

  private View liveCancelWatchGameTextView;

  @UiThread
  public ExitGameSuccessDialog_ViewBinding(ExitGameSuccessDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExitGameSuccessDialog_ViewBinding(final ExitGameSuccessDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a TextView, so a layout change shows up here
    // at construction.
    target.mLiveExitGamePointText = Utils.findRequiredViewAsType(source, R.id.live_exit_game_point_text, "field 'mLiveExitGamePointText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.live_exit_game_text, "field 'mLiveExitGameText' and method 'onClick'");
    target.mLiveExitGameText = Utils.castView(view, R.id.live_exit_game_text, "field 'mLiveExitGameText'", TextView.class);
    liveExitGameTextView = view;
    // The anonymous listener captures target, so the view keeps a reference to the dialog until
    // unbind removes the listener.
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
    ExitGameSuccessDialog target = this.target;
    // Reading this.target into a local and nulling it first makes a repeated unbind throw instead
    // of touching views that are already nulled.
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
