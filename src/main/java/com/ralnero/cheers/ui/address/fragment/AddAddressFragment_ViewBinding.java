/*
 * Wires AddAddressFragment to its add-address layout. The constructor fills four EditText fields,
 * a FrameLayout and a RadioButton, and gives each of four clickable views a listener that forwards
 * to target.onClick. Those four views are also kept in fields so that unbind can detach their
 * listeners after nulling the fragment's fields. Each lookup throws if the id is absent from
 * source, so the layout must contain every id named here.
 */
package com.ralnero.cheers.ui.address.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;

public class AddAddressFragment_ViewBinding implements Unbinder {

  private AddAddressFragment target;

  /**
   * Kept only so unbind can remove the listener set on each view. The fragment itself holds no
   * reference to the last three.
   */
  private View addressDetailRightArrowView;
  private View addAddressBackView;
  private View addressUserInAreaRightView;
  private View addressSaveView;

  @UiThread
  public AddAddressFragment_ViewBinding(final AddAddressFragment target, View source) {
    this.target = target;

    View view;
    target.mAddressUserNameEt = Utils.findRequiredViewAsType(source, R.id.address_user_name_et, "field 'mAddressUserNameEt'", EditText.class);
    target.mAddressUserTelNumEt = Utils.findRequiredViewAsType(source, R.id.address_user_tel_num_et, "field 'mAddressUserTelNumEt'", EditText.class);
    target.mAddressUserInAreaEt = Utils.findRequiredViewAsType(source, R.id.address_user_in_area_et, "field 'mAddressUserInAreaEt'", EditText.class);
    target.mAddressUserDetailAddressEt = Utils.findRequiredViewAsType(source, R.id.address_user_detail_address_et, "field 'mAddressUserDetailAddressEt'", EditText.class);
    // This view is both stored in a fragment field and clickable; castView throws if it is not a
    // FrameLayout.
    view = Utils.findRequiredView(source, R.id.address_detail_right_arrow_layout, "field 'mAddressDetailRightArrowLayout' and method 'onClick'");
    target.mAddressDetailRightArrowLayout = Utils.castView(view, R.id.address_detail_right_arrow_layout, "field 'mAddressDetailRightArrowLayout'", FrameLayout.class);
    addressDetailRightArrowView = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it after the
    // first, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mAddressSetDefaultRb = Utils.findRequiredViewAsType(source, R.id.address_set_default_rb, "field 'mAddressSetDefaultRb'", RadioButton.class);
    // All four views share target.onClick, which receives the clicked view v to tell them apart.
    view = Utils.findRequiredView(source, R.id.add_address_back_layout, "method 'onClick'");
    addAddressBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_user_in_area_right_layout, "method 'onClick'");
    addressUserInAreaRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_save_tv, "method 'onClick'");
    addressSaveView = view;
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
    AddAddressFragment target = this.target;
    // Throws on a second call; target is cleared first so this check catches it.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mAddressUserNameEt = null;
    target.mAddressUserTelNumEt = null;
    target.mAddressUserInAreaEt = null;
    target.mAddressUserDetailAddressEt = null;
    target.mAddressDetailRightArrowLayout = null;
    target.mAddressSetDefaultRb = null;

    // Removing the listeners drops their references to the fragment, and then the view fields are
    // cleared too.
    addressDetailRightArrowView.setOnClickListener(null);
    addressDetailRightArrowView = null;
    addAddressBackView.setOnClickListener(null);
    addAddressBackView = null;
    addressUserInAreaRightView.setOnClickListener(null);
    addressUserInAreaRightView = null;
    addressSaveView.setOnClickListener(null);
    addressSaveView = null;
  }
}
