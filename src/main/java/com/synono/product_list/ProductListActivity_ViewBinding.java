/*
 * Connects ProductListActivity's twelve annotated fields to views found under a root view, and
 * routes clicks on four views to its single onClick method. The filter and layout-change views are
 * both fields and click sources, so each is looked up once and then cast. unbind clears every
 * field, detaches all four listeners and may be called only once.
 */
package com.synono.product_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synono.R;

public class ProductListActivity_ViewBinding implements Unbinder {
  private ProductListActivity target;

  /**
   * These four fields keep each clickable view so unbind can detach its listener; each number is
   * simply part of its field's name.
   */
  private View view2131296516;

  private View view2131296377;

  private View view2131296958;

  private View view2131296323;

  @UiThread
  public ProductListActivity_ViewBinding(ProductListActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductListActivity_ViewBinding(final ProductListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or has another type; the quoted text names the
    // field in that error.
    target.dTextView = Utils.findRequiredViewAsType(source, R.id.d_textview, "field 'dTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.farmfresh_textview, "field 'titleTextView'", TextView.class);
    target.product_textview = Utils.findRequiredViewAsType(source, R.id.product_textview, "field 'product_textview'", TextView.class);
    target.productRecyclerView = Utils.findRequiredViewAsType(source, R.id.product_listview, "field 'productRecyclerView'", RecyclerView.class);
    target.categoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_list_recycler_view, "field 'categoryRecyclerView'", RecyclerView.class);
    target.allProductCardView = Utils.findRequiredViewAsType(source, R.id.all_product_cardview, "field 'allProductCardView'", CardView.class);
    target.allProductRecyclerView = Utils.findRequiredViewAsType(source, R.id.all_product_recyclerview, "field 'allProductRecyclerView'", RecyclerView.class);
    target.loaderLayout = Utils.findRequiredView(source, R.id.loader_layout, "field 'loaderLayout'");
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nestedScrollView'", NestedScrollView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    // One lookup serves both the field and the click binding; castView then checks the type and
    // throws on a mismatch.
    view = Utils.findRequiredView(source, R.id.filter_textview, "field 'filter_textview' and method 'onClick'");
    target.filter_textview = Utils.castView(view, R.id.filter_textview, "field 'filter_textview'", TextView.class);
    view2131296516 = view;
    // The debouncing listener ignores rapid repeat clicks; all four views call the same onClick,
    // which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Same pattern as the filter view: one lookup, cast for the field, then the click listener.
    view = Utils.findRequiredView(source, R.id.changelayout_button, "field 'changelayout_button' and method 'onClick'");
    target.changelayout_button = Utils.castView(view, R.id.changelayout_button, "field 'changelayout_button'", TextView.class);
    view2131296377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The view-all and back views only receive clicks and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.viewall_textview, "method 'onClick'");
    view2131296958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_imageview, "method 'onClick'");
    view2131296323 = view;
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
    ProductListActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field so the activity no longer refers to the old views.
    target.dTextView = null;
    target.titleTextView = null;
    target.product_textview = null;
    target.productRecyclerView = null;
    target.categoryRecyclerView = null;
    target.allProductCardView = null;
    target.allProductRecyclerView = null;
    target.loaderLayout = null;
    target.nestedScrollView = null;
    target.progressBar = null;
    target.filter_textview = null;
    target.changelayout_button = null;

    // Detaching each listener drops the reference it holds to the activity.
    view2131296516.setOnClickListener(null);
    view2131296516 = null;
    view2131296377.setOnClickListener(null);
    view2131296377 = null;
    view2131296958.setOnClickListener(null);
    view2131296958 = null;
    view2131296323.setOnClickListener(null);
    view2131296323 = null;
  }
}
