/*
 * Binds the account screen's views to AccountActivity's fields and routes clicks on six views to
 * target.onClick. unbind reverses this. Each lookup goes through Butter Knife's Utils, which
 * throws when an id is absent or the view has an unexpected type. Clickable views are also kept in
 * private fields so their listeners can be removed later. unbind may run only once per instance,
 * because target is null after the first call.
 */
package com.ralnero.cheers.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;
import com.ralnero.cheers.view.CheersActionBar;

public class AccountActivity_ViewBinding implements Unbinder {
  private AccountActivity target;

  /**
   * The six clickable views, stored only so unbind can clear their listeners.
   */
  private View view2131230741;

  private View view2131230739;

  private View view2131231205;

  private View view2131231187;

  private View view2131230744;

  private View view2131230740;

  @UiThread
  public AccountActivity_ViewBinding(AccountActivity target) {
    // Uses the decor view as the search root, so call this after the layout is in place or
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    this.target = target;

    View view;
    // account_iv is bound both as a field and as a click source.
    view = Utils.findRequiredView(source, R.id.account_iv, "field 'account_iv' and method 'onClick'");
    target.account_iv = Utils.castView(view, R.id.account_iv, "field 'account_iv'", ImageView.class);
    view2131230741 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Name, sex group, description, action bar and province views are bound as fields without
    // listeners.
    target.account_name_et = Utils.findRequiredViewAsType(source, R.id.account_name_et, "field 'account_name_et'", EditText.class);
    target.account_sex_group = Utils.findRequiredViewAsType(source, R.id.account_sex_group, "field 'account_sex_group'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.account_birthday_tv, "field 'account_birthday_tv' and method 'onClick'");
    target.account_birthday_tv = Utils.castView(view, R.id.account_birthday_tv, "field 'account_birthday_tv'", TextView.class);
    view2131230739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_birthday_ll, "field 'id_birthday_ll' and method 'onClick'");
    target.id_birthday_ll = Utils.castView(view, R.id.id_birthday_ll, "field 'id_birthday_ll'", LinearLayout.class);
    view2131231205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.input_edit_description = Utils.findRequiredViewAsType(source, R.id.input_edit_description, "field 'input_edit_description'", EditText.class);
    // The cast is checked against the custom CheersActionBar type, so the layout must use that
    // class for this id.
    target.account_action_bar = Utils.findRequiredViewAsType(source, R.id.account_action_bar, "field 'account_action_bar'", CheersActionBar.class);
    view = Utils.findRequiredView(source, R.id.id_address_ll, "field 'id_address_ll' and method 'onClick'");
    target.id_address_ll = Utils.castView(view, R.id.id_address_ll, "field 'id_address_ll'", LinearLayout.class);
    view2131231187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.account_province_tv = Utils.findRequiredViewAsType(source, R.id.account_province_tv, "field 'account_province_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.account_save_btn, "field 'account_save_btn' and method 'onClick'");
    target.account_save_btn = Utils.castView(view, R.id.account_save_btn, "field 'account_save_btn'", Button.class);
    view2131230744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // account_change_tv is bound for clicks only, with no activity field. That is why unbind nulls
    // nothing on target for it and only detaches its listener.
    view = Utils.findRequiredView(source, R.id.account_change_tv, "method 'onClick'");
    view2131230740 = view;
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
    AccountActivity target = this.target;
    // target is cleared first, which makes any repeat call throw here before fields are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Ten fields are cleared, matching the ten assigned in the constructor.
    target.account_iv = null;
    target.account_name_et = null;
    target.account_sex_group = null;
    target.account_birthday_tv = null;
    target.id_birthday_ll = null;
    target.input_edit_description = null;
    target.account_action_bar = null;
    target.id_address_ll = null;
    target.account_province_tv = null;
    target.account_save_btn = null;

    // Each stored view is non-null, since the constructor set all six or threw. Detaching the
    // listeners keeps later clicks away from the unbound activity.
    view2131230741.setOnClickListener(null);
    view2131230741 = null;
    view2131230739.setOnClickListener(null);
    view2131230739 = null;
    view2131231205.setOnClickListener(null);
    view2131231205 = null;
    view2131231187.setOnClickListener(null);
    view2131231187 = null;
    view2131230744.setOnClickListener(null);
    view2131230744 = null;
    view2131230740.setOnClickListener(null);
    view2131230740 = null;
  }
}
