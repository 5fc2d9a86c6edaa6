/*
 * Binds the player view with id id_vod_player into the activity's jzvdStd field and clears it
 * again on unbind. The one-argument constructor searches the window's decor view, so the content
 * view must already be set when it runs.
 */
package com.ralnero.cheers.ui.vod.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.vod.view.VodPlayerJvdStd;

public class VodPlayerActivity_ViewBinding implements Unbinder {
  private VodPlayerActivity target;

  @UiThread
  public VodPlayerActivity_ViewBinding(VodPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VodPlayerActivity_ViewBinding(VodPlayerActivity target, View source) {
    this.target = target;

    target.jzvdStd = Utils.findRequiredViewAsType(source, R.id.id_vod_player, "field 'jzvdStd'", VodPlayerJvdStd.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VodPlayerActivity target = this.target;
    // A second unbind finds target null and throws, so each binding object can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jzvdStd = null;
  }
}
