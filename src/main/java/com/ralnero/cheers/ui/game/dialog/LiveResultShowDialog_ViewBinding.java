/*
 * Connects a LiveResultShowDialog to its layout. It finds the share text and the points text for
 * the dialog's fields, and sends clicks on the share and back-home views to the dialog's onClick
 * through debouncing listeners. unbind reverses this once and throws on a second call.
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

public class LiveResultShowDialog_ViewBinding implements Unbinder {
  private LiveResultShowDialog target;

  private View view2131231745;
  private View view2131231742;

  @UiThread
  public LiveResultShowDialog_ViewBinding(LiveResultShowDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveResultShowDialog_ViewBinding(final LiveResultShowDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.live_result_share_text, "field 'mLiveResultShareText' and method 'onClick'");
    target.mLiveResultShareText = Utils.castView(view, R.id.live_result_share_text, "field 'mLiveResultShareText'", TextView.class);
    view2131231745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mLiveResultPointText = Utils.findRequiredViewAsType(source, R.id.live_result_point_text, "field 'mLiveResultPointText'", TextView.class);
    // The back-home view has no field on the dialog. It is looked up only to attach the click
    // listener, and view2131231742 keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.live_result_back_home_tv, "method 'onClick'");
    view2131231742 = view;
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
    LiveResultShowDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the two bound fields are cleared. After this, setLivePointValue skips its update
    // because of its null check.
    target.mLiveResultShareText = null;
    target.mLiveResultPointText = null;

    view2131231745.setOnClickListener(null);
    view2131231745 = null;
    view2131231742.setOnClickListener(null);
    view2131231742 = null;
  }
}
