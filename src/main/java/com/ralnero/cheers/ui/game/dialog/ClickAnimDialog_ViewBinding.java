/*
 * Binds ClickAnimDialog's image field to the click_anim view, found from the window's decor view
 * by default. unbind nulls the field again and may be called only once.
 */
package com.ralnero.cheers.ui.game.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;

public class ClickAnimDialog_ViewBinding implements Unbinder {
  private ClickAnimDialog target;

  @UiThread
  public ClickAnimDialog_ViewBinding(ClickAnimDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClickAnimDialog_ViewBinding(ClickAnimDialog target, View source) {
    this.target = target;

    // Throws if the view is missing or is not an ImageView.
    target.clickAnimImg = Utils.findRequiredViewAsType(source, R.id.click_anim, "field 'clickAnimImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClickAnimDialog target = this.target;
    // A second unbind fails instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clickAnimImg = null;
  }
}
