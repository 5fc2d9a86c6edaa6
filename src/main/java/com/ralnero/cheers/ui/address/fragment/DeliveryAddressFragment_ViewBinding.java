/*
 * Connects the back and add-new-address views of the delivery-address layout to
 * DeliveryAddressFragment.onClick. Both views are kept so unbind can strip their listeners, and no
 * fragment fields are set.
 */
package com.ralnero.cheers.ui.address.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;

public class DeliveryAddressFragment_ViewBinding implements Unbinder {

  private DeliveryAddressFragment target;

  private View deliveryAddressBackView;
  private View deliveryAddNewAddressView;

  @UiThread
  public DeliveryAddressFragment_ViewBinding(final DeliveryAddressFragment target, View source) {
    this.target = target;

    View view;
    // Throws during binding if the id is missing from source, so the layout must hold both ids.
    view = Utils.findRequiredView(source, R.id.delivery_address_back_layout, "method 'onClick'");
    deliveryAddressBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delivery_add_new_address_tv, "method 'onClick'");
    deliveryAddNewAddressView = view;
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
    // A second unbind throws. With no fragment fields to clear, target is nulled directly without
    // a local copy.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    // Clearing the listeners releases their hold on the fragment.
    deliveryAddressBackView.setOnClickListener(null);
    deliveryAddressBackView = null;
    deliveryAddNewAddressView.setOnClickListener(null);
    deliveryAddNewAddressView = null;
  }
}
