/*
 * Binds the bottom sheet's options layout from the given view and clears it again on unbind. The
 * constructor must run before the sheet uses optionsLayout, and unbind may be called only once.
 */
package com.synono.product_details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synono.R;

public class ProductDetailsOptionBottomSheet_ViewBinding implements Unbinder {
  private ProductDetailsOptionBottomSheet target;

  @UiThread
  public ProductDetailsOptionBottomSheet_ViewBinding(ProductDetailsOptionBottomSheet target, View source) {
    this.target = target;

    target.optionsLayout = Utils.findRequiredViewAsType(source, R.id.options_layout, "field 'optionsLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailsOptionBottomSheet target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionsLayout = null;
  }
}
