/*
 * Connects a LiveErrorShowDialog to its layout. The constructor finds three views by id and stores
 * them in the dialog's fields. Clicks on the exit and watch texts go to the dialog's onClick
 * through debouncing listeners. The one-argument constructor searches under the dialog window's
 * decor view, so the dialog's content view must already be set. unbind undoes the wiring once: it
 * nulls the fields and detaches both listeners, and a second call throws IllegalStateException.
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

public class LiveErrorShowDialog_ViewBinding implements Unbinder {
  private LiveErrorShowDialog target;

  /**
   * view2131231699 and view2131231702 keep the exit and watch texts so unbind can still detach
   * their listeners after it has nulled the dialog's fields.
   */
  private View view2131231699;
  private View view2131231702;

  @UiThread
  public LiveErrorShowDialog_ViewBinding(LiveErrorShowDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveErrorShowDialog_ViewBinding(final LiveErrorShowDialog target, View source) {
    this.target = target;

    View view;
    target.mLiveErrorGamePointText = Utils.findRequiredViewAsType(source, R.id.live_error_game_point_text, "field 'mLiveErrorGamePointText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.live_error_exit_game_text, "field 'mLiveErrorExitGameText' and method 'onClick'");
    target.mLiveErrorExitGameText = Utils.castView(view, R.id.live_error_exit_game_text, "field 'mLiveErrorExitGameText'", TextView.class);
    view2131231699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_error_watch_game_text, "field 'mLiveErrorWatchGameText' and method 'onClick'");
    target.mLiveErrorWatchGameText = Utils.castView(view, R.id.live_error_watch_game_text, "field 'mLiveErrorWatchGameText'", TextView.class);
    view2131231702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveErrorShowDialog target = this.target;
    // The target field doubles as the bound flag: null means unbind already ran, so a repeated
    // call stops here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLiveErrorGamePointText = null;
    target.mLiveErrorExitGameText = null;
    target.mLiveErrorWatchGameText = null;

    view2131231699.setOnClickListener(null);
    view2131231699 = null;
    view2131231702.setOnClickListener(null);
    view2131231702 = null;
  }
}
