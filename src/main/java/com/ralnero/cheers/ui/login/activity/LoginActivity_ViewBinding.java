/*
 * Binds the login screen's views to LoginActivity's fields and sends clicks on five of them to
 * target.onClick. unbind later undoes all of it. Each view is found by id under the source root,
 * and Butter Knife's Utils throws if a view is missing or has the wrong type. Each clickable view
 * is also kept in its own field so that unbind can detach its listener. unbind works once per
 * instance; a second call throws.
 */
package com.ralnero.cheers.ui.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private LoginActivity target;

  /**
   * Clickable views, held only so that unbind can remove their listeners.
   */
  private View view2131231315;

  private View view2131231511;

  private View view2131231420;

  private View view2131231388;

  private View view2131231451;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches under the window's decor view, so the activity's layout must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.id_phone_code_tv, "field 'id_phone_code_tv' and method 'onClick'");
    target.id_phone_code_tv = Utils.castView(view, R.id.id_phone_code_tv, "field 'id_phone_code_tv'", TextView.class);
    view2131231420 = view;
    // Debouncing drops rapid repeat clicks, so a quick double tap reaches onClick once. All five
    // listeners call the same onClick, which must tell the views apart by v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two edit fields get no listener; only the field is assigned.
    target.id_phone_edit = Utils.findRequiredViewAsType(source, R.id.id_phone_edit, "field 'id_phone_edit'", EditText.class);
    target.id_code_edit = Utils.findRequiredViewAsType(source, R.id.id_code_edit, "field 'id_code_edit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_login_bt, "field 'id_login_bt' and method 'onClick'");
    target.id_login_bt = Utils.castView(view, R.id.id_login_bt, "field 'id_login_bt'", Button.class);
    view2131231388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The agreement checkbox is bound as a field only, with no click routing.
    target.id_check_agree = Utils.findRequiredViewAsType(source, R.id.id_check_agree, "field 'id_check_agree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.id_id_close_rl, "field 'id_id_close_rl' and method 'onClick'");
    target.id_id_close_rl = Utils.castView(view, R.id.id_id_close_rl, "field 'id_id_close_rl'", RelativeLayout.class);
    view2131231315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_protoco_tv, "field 'id_protoco_tv' and method 'onClick'");
    target.id_protoco_tv = Utils.castView(view, R.id.id_protoco_tv, "field 'id_protoco_tv'", TextView.class);
    view2131231451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_secret_tv, "field 'id_secret_tv' and method 'onClick'");
    target.id_secret_tv = Utils.castView(view, R.id.id_secret_tv, "field 'id_secret_tv'", TextView.class);
    view2131231511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The invite code view is bound only as a field, so unbind nulls it but has no listener to
    // clear.
    target.id_invitecode_tv = Utils.findRequiredViewAsType(source, R.id.id_invitecode_tv, "field 'id_invitecode_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target before any other work makes a second call fail at once instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_phone_code_tv = null;
    target.id_phone_edit = null;
    target.id_code_edit = null;
    target.id_login_bt = null;
    target.id_check_agree = null;
    target.id_id_close_rl = null;
    target.id_protoco_tv = null;
    target.id_secret_tv = null;
    target.id_invitecode_tv = null;

    // All five stored views are non-null here, because the constructor either assigned each one or
    // threw. Removing the listeners stops them from calling the now-unbound activity.
    view2131231420.setOnClickListener(null);
    view2131231420 = null;
    view2131231388.setOnClickListener(null);
    view2131231388 = null;
    view2131231315.setOnClickListener(null);
    view2131231315 = null;
    view2131231451.setOnClickListener(null);
    view2131231451 = null;
    view2131231511.setOnClickListener(null);
    view2131231511 = null;
  }
}
