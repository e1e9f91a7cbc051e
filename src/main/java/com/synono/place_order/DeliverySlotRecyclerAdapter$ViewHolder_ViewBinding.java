/*
 * Links the two views of one delivery-slot row to its holder's fields by resource id, and clears
 * them again later. The constructor fills both fields, and unbind empties them and may run only
 * once per binding.
 */
package com.synono.place_order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synono.R;

public class DeliverySlotRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeliverySlotRecyclerAdapter.ViewHolder target;

  @UiThread
  public DeliverySlotRecyclerAdapter$ViewHolder_ViewBinding(DeliverySlotRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws if the id is absent from the row layout or the view has another type. The
    // quoted text names the field in that error message.
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", LinearLayout.class);
    target.deliverySlotRadioButton = Utils.findRequiredViewAsType(source, R.id.delivery_slot_radiobutton, "field 'deliverySlotRadioButton'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliverySlotRecyclerAdapter.ViewHolder target = this.target;
    // A second unbind ends here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentLayout = null;
    target.deliverySlotRadioButton = null;
  }
}
