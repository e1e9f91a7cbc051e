/*
 * Fills a WeightAdapter.ViewHolder's two TextViews from its row view on construction. unbind sets
 * them back to null so the holder no longer points at the views, and it may run only once.
 */
package com.synono.utility;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.synono.R;

public class WeightAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WeightAdapter.ViewHolder target;

  @UiThread
  public WeightAdapter$ViewHolder_ViewBinding(WeightAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, and the
    // quoted field name goes into that error message.
    target.weightTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.weight_textview, "field 'weightTextView'", TextView.class);
    target.priceTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.price_textview, "field 'priceTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeightAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes a second unbind call hit the check above.
    this.target = null;

    target.weightTextView = null;
    target.priceTextView = null;
  }
}
