/*
 * Binds the views of an AllProductListActivity layout to the activity's fields by resource ID. It
 * also sends clicks on the filter text, the change-layout button and the back image to the
 * activity's single onClick. The constructor must run after the layout is set, because each lookup
 * is required and ButterKnife throws if a view is missing. unbind then clears every field and
 * listener, and it may be called only once.
 */
package com.synono.product_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synono.R;

public class AllProductListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, after which null marks the binding as cleared.
   */
  private AllProductListActivity target;

  /**
   * The three view fields keep the clickable views so unbind can detach their listeners even after
   * the activity fields are nulled.
   */
  private View view7f090104;

  private View view7f090079;

  private View view7f090043;

  @UiThread
  public AllProductListActivity_ViewBinding(AllProductListActivity target) {
    // Uses the window's decor view as the root, so every ID is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllProductListActivity_ViewBinding(final AllProductListActivity target, View source) {
    this.target = target;

    View view;
    target.dTextView = Utils.findRequiredViewAsType(source, R.id.d_textview, "field 'dTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.farmfresh_textview, "field 'titleTextView'", TextView.class);
    target.allProductRecyclerView = Utils.findRequiredViewAsType(source, R.id.all_product_recyclerview, "field 'allProductRecyclerView'", RecyclerView.class);
    target.loaderLayout = Utils.findRequiredView(source, R.id.loader_layout, "field 'loaderLayout'");
    target.filterLayout = Utils.findRequiredViewAsType(source, R.id.filter_layout, "field 'filterLayout'", LinearLayout.class);
    // The view is looked up once and used for both the field and the listener; the description
    // text is included in the error if the ID is absent.
    view = Utils.findRequiredView(source, R.id.filter_textview, "field 'filter_textview' and method 'onClick'");
    target.filter_textview = Utils.castView(view, R.id.filter_textview, "field 'filter_textview'", TextView.class);
    view7f090104 = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a fast double tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changelayout_button, "field 'changelayout_button' and method 'onClick'");
    target.changelayout_button = Utils.castView(view, R.id.changelayout_button, "field 'changelayout_button'", TextView.class);
    view7f090079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back image gets no activity field; only the view is kept so its listener can be removed
    // later.
    view = Utils.findRequiredView(source, R.id.back_imageview, "method 'onClick'");
    view7f090043 = view;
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
    AllProductListActivity target = this.target;
    // A second call fails here instead of writing to fields of a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later call hits the check above.
    this.target = null;

    target.dTextView = null;
    target.titleTextView = null;
    target.allProductRecyclerView = null;
    target.loaderLayout = null;
    target.filterLayout = null;
    target.filter_textview = null;
    target.changelayout_button = null;

    // Removing the listeners stops the views from holding the anonymous classes, which reference
    // the activity.
    view7f090104.setOnClickListener(null);
    view7f090104 = null;
    view7f090079.setOnClickListener(null);
    view7f090079 = null;
    view7f090043.setOnClickListener(null);
    view7f090043 = null;
  }
}
