/*
 * Connects NotificationProductListActivity's annotated fields to views found under a root view,
 * and forwards back-button clicks to its onClick. unbind reverses both steps and may be called
 * only once.
 */
package com.synono.product_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synono.R;

public class NotificationProductListActivity_ViewBinding implements Unbinder {
  private NotificationProductListActivity target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View view2131296323;

  @UiThread
  public NotificationProductListActivity_ViewBinding(NotificationProductListActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationProductListActivity_ViewBinding(final NotificationProductListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or has another type; the quoted text
    // names the field in that error.
    target.dTextView = Utils.findRequiredViewAsType(source, R.id.d_textview, "field 'dTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.farmfresh_textview, "field 'titleTextView'", TextView.class);
    target.allProductRecyclerView = Utils.findRequiredViewAsType(source, R.id.all_product_recyclerview, "field 'allProductRecyclerView'", RecyclerView.class);
    target.loaderLayout = Utils.findRequiredView(source, R.id.loader_layout, "field 'loaderLayout'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.back_imageview, "method 'onClick'");
    view2131296323 = view;
    // The debouncing listener ignores rapid repeat clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationProductListActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dTextView = null;
    target.titleTextView = null;
    target.allProductRecyclerView = null;
    target.loaderLayout = null;
    target.progressBar = null;

    // Removing the listener drops the reference it holds to the activity.
    view2131296323.setOnClickListener(null);
    view2131296323 = null;
  }
}
