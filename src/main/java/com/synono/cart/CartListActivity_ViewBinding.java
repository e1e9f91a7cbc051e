/*
 * Connects the views of a CartListActivity to its fields and sends clicks on nine of those views
 * to the activity's single onClick method, then undoes all of it in unbind. The constructor looks
 * up each view by resource id under a source view, checks its type and assigns it, so every field
 * is set before the activity uses it. Views that take clicks are also stored in private fields of
 * this class, which is how unbind later reaches them to detach their listeners. unbind may run
 * once: it drops the target, nulls each bound field on the activity, then clears every listener.
 */
package com.synono.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synono.R;

public class CartListActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled; it becomes null in unbind, and that null is what makes a
   * second unbind call fail.
   */
  private CartListActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener; some of these views also
   * have a field on the activity, others are reachable only through this class.
   */
  private View viewEmptyImage;

  private View viewShippingQuotes;

  private View viewPromo;

  private View viewReward;

  private View viewRewardRemove;

  private View viewCheckout;

  private View viewBack;

  private View viewShopNow;

  private View viewPromoRemove;

  /**
   * Uses the window's decor view as the root, so lookups cover the whole window; the layout must
   * already be set on the activity or the required views are not found and binding throws.
   */
  @UiThread
  public CartListActivity_ViewBinding(CartListActivity target) {
    // Delegates to the two-argument constructor, which does all lookups and listener setup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CartListActivity_ViewBinding(final CartListActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each view that needs both a field and a click listener.
    View view;
    // findRequiredViewAsType throws if no view has this id or it is not a TextView; the quoted
    // text names the field in that error.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTextView'", TextView.class);
    // The lookup is split from the cast because the same view also gets a click listener below and
    // is stored in viewEmptyImage.
    view = Utils.findRequiredView(source, R.id.empty_imageview, "field 'emptyImageView' and method 'onClick'");
    target.emptyImageView = Utils.castView(view, R.id.empty_imageview, "field 'emptyImageView'", ImageView.class);
    viewEmptyImage = view;
    // Every listener here forwards to the same target.onClick, so the activity must tell the views
    // apart by the clicked view's id; the debouncing listener drops a repeat click that arrives
    // before the previous one has been reset on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.totalTextView = Utils.findRequiredViewAsType(source, R.id.total_textview, "field 'totalTextView'", TextView.class);
    target.amountTextView = Utils.findRequiredViewAsType(source, R.id.amount_textview, "field 'amountTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shipping_quotes_textview, "field 'shippingQuotesTextView' and method 'onClick'");
    target.shippingQuotesTextView = Utils.castView(view, R.id.shipping_quotes_textview, "field 'shippingQuotesTextView'", TextView.class);
    viewShippingQuotes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.amountRecyclerView = Utils.findRequiredViewAsType(source, R.id.amount_recyclerview, "field 'amountRecyclerView'", RecyclerView.class);
    // Bound as a plain View with no cast, so any layout type works for the loader and empty-cart
    // containers.
    target.loaderLayout = Utils.findRequiredView(source, R.id.loader_layout, "field 'loaderLayout'");
    target.cartEmptyLayout = Utils.findRequiredView(source, R.id.layout_cart_empty, "field 'cartEmptyLayout'");
    target.promoCodeEditText = Utils.findRequiredViewAsType(source, R.id.promo_edittext, "field 'promoCodeEditText'", EditText.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", RelativeLayout.class);
    target.couponViewPager = Utils.findRequiredViewAsType(source, R.id.coupon_viewpager, "field 'couponViewPager'", ViewPager.class);
    target.couponErrorTextView = Utils.findRequiredViewAsType(source, R.id.coupon_error_textview, "field 'couponErrorTextView'", TextView.class);
    target.parentLinearLayout = Utils.findRequiredViewAsType(source, R.id.layout_items, "field 'parentLinearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.promo_textview, "field 'promoTextView' and method 'onClick'");
    target.promoTextView = Utils.castView(view, R.id.promo_textview, "field 'promoTextView'", TextView.class);
    viewPromo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rewardEditText = Utils.findRequiredViewAsType(source, R.id.reward_edittext, "field 'rewardEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.reward_textview, "field 'rewardTextView' and method 'onClick'");
    target.rewardTextView = Utils.castView(view, R.id.reward_textview, "field 'rewardTextView'", TextView.class);
    viewReward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reward_remove_imageview, "field 'rewardRemoveImageView' and method 'onClick'");
    target.rewardRemoveImageView = Utils.castView(view, R.id.reward_remove_imageview, "field 'rewardRemoveImageView'", ImageView.class);
    viewRewardRemove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.couponParentLayout = Utils.findRequiredViewAsType(source, R.id.coupon_layout, "field 'couponParentLayout'", CardView.class);
    target.rewardParentLayout = Utils.findRequiredViewAsType(source, R.id.reward_layout, "field 'rewardParentLayout'", CardView.class);
    target.availableRewardPointsTextview = Utils.findRequiredViewAsType(source, R.id.available_reward_points_textview, "field 'availableRewardPointsTextview'", TextView.class);
    target.contactUsNumberTextview = Utils.findRequiredViewAsType(source, R.id.contact_us_number_textview, "field 'contactUsNumberTextview'", TextView.class);
    // Checkout, back, shop-now and promo-remove get only a click handler and no activity field, so
    // viewCheckout and its siblings hold the only references used for cleanup.
    view = Utils.findRequiredView(source, R.id.checkout_button, "method 'onClick'");
    viewCheckout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_imageview, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_now_button, "method 'onClick'");
    viewShopNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.promoremove_imageView, "method 'onClick'");
    viewPromoRemove = view;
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
    CartListActivity target = this.target;
    // Guards against a double unbind: with target already null, the method stops here before
    // touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above trips on any later call, even though the activity's fields
    // are still being reset below.
    this.target = null;

    // Nulling the activity's fields lets the bound views be released with the layout instead of
    // being held through the activity.
    target.titleTextView = null;
    target.emptyImageView = null;
    target.totalTextView = null;
    target.amountTextView = null;
    target.shippingQuotesTextView = null;
    target.recyclerView = null;
    target.amountRecyclerView = null;
    target.loaderLayout = null;
    target.cartEmptyLayout = null;
    target.promoCodeEditText = null;
    target.parentLayout = null;
    target.couponViewPager = null;
    target.couponErrorTextView = null;
    target.parentLinearLayout = null;
    target.promoTextView = null;
    target.rewardEditText = null;
    target.rewardTextView = null;
    target.rewardRemoveImageView = null;
    target.couponParentLayout = null;
    target.rewardParentLayout = null;
    target.availableRewardPointsTextview = null;
    target.contactUsNumberTextview = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // activity reachable or calling onClick after unbind.
    viewEmptyImage.setOnClickListener(null);
    viewEmptyImage = null;
    viewShippingQuotes.setOnClickListener(null);
    viewShippingQuotes = null;
    viewPromo.setOnClickListener(null);
    viewPromo = null;
    viewReward.setOnClickListener(null);
    viewReward = null;
    viewRewardRemove.setOnClickListener(null);
    viewRewardRemove = null;
    viewCheckout.setOnClickListener(null);
    viewCheckout = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewShopNow.setOnClickListener(null);
    viewShopNow = null;
    viewPromoRemove.setOnClickListener(null);
    viewPromoRemove = null;
  }
}
