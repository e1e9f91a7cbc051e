/*
 * Fills a delivery-address row holder's name and address text views from its row view. It fails at
 * once if either id is missing or is not a TextView, and unbind clears both fields.
 */
package com.synono.home.shipping_availability;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synono.R;

public class DeliveryAddressListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeliveryAddressListAdapter.ViewHolder target;

  @UiThread
  public DeliveryAddressListAdapter$ViewHolder_ViewBinding(DeliveryAddressListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_textview, "field 'nameTextView'", TextView.class);
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.address_textview, "field 'addressTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryAddressListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
    target.addressTextView = null;
  }
}
