/*
 * Connects the annotated fields of ProductDetailsActivity to views found by id under a source
 * view, and routes clicks from six views to its onClick. Each lookup fails, using the given
 * description, when a view is missing or has the wrong type. unbind clears every field and
 * listener and works once; a second call throws.
 */
package com.synono.product_details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synono.R;

public class ProductDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ProductDetailsActivity target;

  /**
   * The views whose clicks reach onClick, kept so that unbind can remove their listeners.
   */
  private View[] clickViews;

  @UiThread
  public ProductDetailsActivity_ViewBinding(ProductDetailsActivity target) {
    // With only the activity given, the window's decor view is the source, so lookups search the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailsActivity_ViewBinding(final ProductDetailsActivity target, View source) {
    this.target = target;

    // The description strings name the field, and the method where there is one, for the error
    // raised when a lookup fails.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTextView'", TextView.class);
    target.imagesViewPager = Utils.findRequiredViewAsType(source, R.id.images_viewpager, "field 'imagesViewPager'", ViewPager.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_textview, "field 'nameTextView'", TextView.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.price_textview, "field 'priceTextView'", TextView.class);
    target.stockTextView = Utils.findRequiredViewAsType(source, R.id.stock_textview, "field 'stockTextView'", TextView.class);
    // The wishlist icon and the add-cart layout are bound as fields here and looked up again in
    // the click loop below. Both lookups find the same view.
    target.wishlistImageView = Utils.findRequiredViewAsType(source, R.id.wishlist_imageview, "field 'wishlistImageView' and method 'onClick'", ImageView.class);
    target.weightLayout = Utils.findRequiredViewAsType(source, R.id.weight_layout, "field 'weightLayout'", LinearLayout.class);
    target.specificationLayout = Utils.findRequiredViewAsType(source, R.id.specification_layout, "field 'specificationLayout'", LinearLayout.class);
    target.addCartLayout = Utils.findRequiredView(source, R.id.add_cart_layout, "field 'addCartLayout' and method 'onClick'");
    target.quantityLayout = Utils.findRequiredView(source, R.id.quantity_layout, "field 'quantityLayout'");
    target.quantityTextView = Utils.findRequiredViewAsType(source, R.id.quantity_textview, "field 'quantityTextView'", TextView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.loaderLayout = Utils.findRequiredView(source, R.id.loader_layout, "field 'loaderLayout'");
    target.zoomLayout = Utils.findRequiredView(source, R.id.zoom_layout, "field 'zoomLayout'");
    target.zoomImageView = Utils.findRequiredViewAsType(source, R.id.zoom_imageview, "field 'zoomImageView'", ImageView.class);
    target.zoomRecyclerView = Utils.findRequiredViewAsType(source, R.id.zoom_recyclerview, "field 'zoomRecyclerView'", RecyclerView.class);

    // Same ids as the activity's click list. Their order does not matter, because onClick switches
    // on the view id.
    int[] clickIds = {R.id.back_imageview, R.id.add_cart_layout, R.id.plus_textview, R.id.minus_textview, R.id.wishlist_imageview, R.id.zoom_close_button};
    clickViews = new View[clickIds.length];
    for (int i = 0; i < clickIds.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, clickIds[i], "method 'onClick'");
      // DebouncingOnClickListener filters quick repeated clicks, so a double tap on plus or add
      // cart calls onClick once.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          // The clicked view is passed on so that the activity's switch can read its id.
          target.onClick(clickedView);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and then nulled, so any later unbind hits the exception.
    ProductDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to its views after unbinding.
    target.titleTextView = null;
    target.imagesViewPager = null;
    target.nameTextView = null;
    target.priceTextView = null;
    target.stockTextView = null;
    target.wishlistImageView = null;
    target.weightLayout = null;
    target.specificationLayout = null;
    target.addCartLayout = null;
    target.quantityLayout = null;
    target.quantityTextView = null;
    target.progressbar = null;
    target.loaderLayout = null;
    target.zoomLayout = null;
    target.zoomImageView = null;
    target.zoomRecyclerView = null;

    // The listeners capture the target, so removing them stops the views from keeping the activity
    // reachable.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
