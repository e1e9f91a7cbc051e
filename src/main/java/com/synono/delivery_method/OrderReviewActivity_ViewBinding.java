/*
 * Binds OrderReviewActivity's six view fields by id and sends clicks on the payment layout and
 * back image to its onClick. The constructor fills the fields and keeps both click views; unbind
 * nulls the fields, detaches the listeners, and works once per instance.
 */
package com.synono.delivery_method;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synono.R;

public class OrderReviewActivity_ViewBinding implements Unbinder {
  private OrderReviewActivity target;

  /**
   * Kept only so that unbind can detach their listeners, since the activity has no field for
   * either view.
   */
  private View paymentLayoutClickTarget;

  private View backImageViewClickTarget;

  @UiThread
  public OrderReviewActivity_ViewBinding(OrderReviewActivity target) {
    // Searches from the window's decor view, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderReviewActivity_ViewBinding(final OrderReviewActivity target, View source) {
    this.target = target;

    View view;
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTextView'", TextView.class);
    target.totalTextView = Utils.findRequiredViewAsType(source, R.id.total_textview, "field 'totalTextView'", TextView.class);
    target.amountTextView = Utils.findRequiredViewAsType(source, R.id.amount_textview, "field 'amountTextView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.amountRecyclerView = Utils.findRequiredViewAsType(source, R.id.amount_recyclerview, "field 'amountRecyclerView'", RecyclerView.class);
    // loaderLayout is bound as a plain View, so it can be any view type in the layout.
    target.loaderLayout = Utils.findRequiredView(source, R.id.loader_layout, "field 'loaderLayout'");
    view = Utils.findRequiredView(source, R.id.payment_layout, "method 'onClick'");
    paymentLayoutClickTarget = view;
    // Debounced, so rapid taps on the payment layout start the payment screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_imageview, "method 'onClick'");
    backImageViewClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderReviewActivity target = this.target;
    // After the first unbind, target is null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.totalTextView = null;
    target.amountTextView = null;
    target.recyclerView = null;
    target.amountRecyclerView = null;
    target.loaderLayout = null;

    // The listeners capture target and are removed so that these views stop holding the activity.
    paymentLayoutClickTarget.setOnClickListener(null);
    paymentLayoutClickTarget = null;
    backImageViewClickTarget.setOnClickListener(null);
    backImageViewClickTarget = null;
  }
}
