/*
 * Fills an AddAmountRecyclerAdapter.ViewHolder's amount TextView from its item view on
 * construction. unbind sets it back to null and throws if it is called a second time.
 */
package com.synono.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synono.R;

public class AddAmountRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddAmountRecyclerAdapter.ViewHolder target;

  @UiThread
  public AddAmountRecyclerAdapter$ViewHolder_ViewBinding(AddAmountRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws when the id is missing or the view found is not a TextView.
    target.amountTextView = Utils.findRequiredViewAsType(source, R.id.amount_textview, "field 'amountTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAmountRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amountTextView = null;
  }
}
