/*
 * Ties the payment screen's title, order text and web view fields to their views under source, and
 * sends back-image clicks through a debouncing listener to the screen's onClick; unbind clears
 * them once.
 */
package com.synono.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synono.R;

public class PaymentActivity_ViewBinding implements Unbinder {
  private PaymentActivity target;

  private View viewBackImageview;

  @UiThread
  public PaymentActivity_ViewBinding(PaymentActivity target) {
    // Looks up views from the window's decor view, so this runs only after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTextView'", TextView.class);
    target.orderTextView = Utils.findRequiredViewAsType(source, R.id.order_textview, "field 'orderTextView'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.payment_webview, "field 'webView'", WebView.class);
    viewBackImageview = Utils.findRequiredView(source, R.id.back_imageview, "method 'onClick'");
    viewBackImageview.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running on nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.orderTextView = null;
    target.webView = null;

    // The back view has its own reference, as the screen has no field for it.
    viewBackImageview.setOnClickListener(null);
    viewBackImageview = null;
  }
}
