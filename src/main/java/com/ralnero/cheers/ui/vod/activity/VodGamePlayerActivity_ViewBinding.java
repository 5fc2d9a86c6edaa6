/*
 * Binds the view with id id_vod_player into the activity's jzvdStd field. The one-argument
 * constructor uses the window's decor view as the search root, and unbind clears the field once.
 */
package com.ralnero.cheers.ui.vod.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.vod.view.VodGamePlayerJvdStd;

public class VodGamePlayerActivity_ViewBinding implements Unbinder {
  private VodGamePlayerActivity target;

  @UiThread
  public VodGamePlayerActivity_ViewBinding(VodGamePlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VodGamePlayerActivity_ViewBinding(VodGamePlayerActivity target, View source) {
    this.target = target;

    target.jzvdStd = Utils.findRequiredViewAsType(source, R.id.id_vod_player, "field 'jzvdStd'", VodGamePlayerJvdStd.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VodGamePlayerActivity target = this.target;
    // A second unbind throws, because the target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jzvdStd = null;
  }
}
