/*
 * Connects the order detail screen's views to the activity's fields and routes clicks from five
 * views to the activity's onClick. The constructor looks up each view by resource id, throwing if
 * a view is missing or has the wrong type, and attaches a click listener wherever the activity
 * handles clicks. The five clickable views are also kept in this binding so that unbind can remove
 * their listeners after nulling every field. The constructor must run first, and unbind may run
 * only once.
 */
package com.synono.place_order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synono.R;

public class PlaceOrderDetailActivity_ViewBinding implements Unbinder {
  private PlaceOrderDetailActivity target;

  /**
   * These views are kept only so that unbind can detach each click listener.
   */
  private View deliveryTextViewView;
  private View paymentTextViewView;
  private View continueButtonView;
  private View changeTextViewView;
  private View backImageViewView;

  @UiThread
  public PlaceOrderDetailActivity_ViewBinding(PlaceOrderDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceOrderDetailActivity_ViewBinding(final PlaceOrderDetailActivity target, View source) {
    this.target = target;

    // This variable is reused for each view that needs both a field and a listener, or only a
    // listener.
    View view;
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTextView'", TextView.class);
    target.billingAddressTextView = Utils.findRequiredViewAsType(source, R.id.billing_textview, "field 'billingAddressTextView'", TextView.class);
    target.deliveryCommentEditText = Utils.findRequiredViewAsType(source, R.id.delivery_comment_edittext, "field 'deliveryCommentEditText'", EditText.class);
    target.paymentCommentEditText = Utils.findRequiredViewAsType(source, R.id.payment_comment_edittext, "field 'paymentCommentEditText'", EditText.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.deliveryRadioGroup = Utils.findRequiredViewAsType(source, R.id.delivery_radiogroup, "field 'deliveryRadioGroup'", RadioGroup.class);
    target.paymentRadioGroup = Utils.findRequiredViewAsType(source, R.id.payment_radiogroup, "field 'paymentRadioGroup'", RadioGroup.class);
    // The view is looked up as a plain view first so that the same object can receive both the
    // cast field and the listener. The text names both for the error message.
    view = Utils.findRequiredView(source, R.id.delivery_textview, "field 'deliveryTextView' and method 'onClick'");
    target.deliveryTextView = Utils.castView(view, R.id.delivery_textview, "field 'deliveryTextView'", TextView.class);
    deliveryTextViewView = view;
    // Debouncing listeners ignore further clicks on any such view until the main thread has
    // handled the current one. Every listener forwards to the same target.onClick, which must tell
    // the views apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_textview, "field 'paymentTextView' and method 'onClick'");
    target.paymentTextView = Utils.castView(view, R.id.payment_textview, "field 'paymentTextView'", TextView.class);
    paymentTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Plain fields need only a typed lookup, with no listener.
    target.walletCheckBox = Utils.findRequiredViewAsType(source, R.id.wallet_checkbox, "field 'walletCheckBox'", CheckBox.class);
    target.walletInfoTextView = Utils.findRequiredViewAsType(source, R.id.info_wallet_textview, "field 'walletInfoTextView'", TextView.class);
    target.walletWarningTextView = Utils.findRequiredViewAsType(source, R.id.warning_wallet_textview, "field 'walletWarningTextView'", TextView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_textview, "field 'nameTextView'", TextView.class);
    target.deliverySlotTextView = Utils.findRequiredViewAsType(source, R.id.delivery_slot_textview, "field 'deliverySlotTextView'", TextView.class);
    target.dateRecyclerView = Utils.findRequiredViewAsType(source, R.id.date_recyclerview, "field 'dateRecyclerView'", RecyclerView.class);
    target.slotRecyclerView = Utils.findRequiredViewAsType(source, R.id.slot_recyclerview, "field 'slotRecyclerView'", RecyclerView.class);
    target.addressCardView = Utils.findRequiredViewAsType(source, R.id.billing_card_view, "field 'addressCardView'", CardView.class);
    target.shippingMethodCardView = Utils.findRequiredViewAsType(source, R.id.delivery_method_cardview, "field 'shippingMethodCardView'", CardView.class);
    target.deliverySlotCardView = Utils.findRequiredViewAsType(source, R.id.delivery_slot_cardview, "field 'deliverySlotCardView'", CardView.class);
    target.paymentMethodCardView = Utils.findRequiredViewAsType(source, R.id.payment_method_cardview, "field 'paymentMethodCardView'", CardView.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", RelativeLayout.class);
    // The continue, change and back views get only a click listener; the activity holds no field
    // for them.
    view = Utils.findRequiredView(source, R.id.continue_button, "method 'onClick'");
    continueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_textview, "method 'onClick'");
    changeTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_imageview, "method 'onClick'");
    backImageViewView = view;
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
    PlaceOrderDetailActivity target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.billingAddressTextView = null;
    target.deliveryCommentEditText = null;
    target.paymentCommentEditText = null;
    target.checkbox = null;
    target.deliveryRadioGroup = null;
    target.paymentRadioGroup = null;
    target.deliveryTextView = null;
    target.paymentTextView = null;
    target.walletCheckBox = null;
    target.walletInfoTextView = null;
    target.walletWarningTextView = null;
    target.nameTextView = null;
    target.deliverySlotTextView = null;
    target.dateRecyclerView = null;
    target.slotRecyclerView = null;
    target.addressCardView = null;
    target.shippingMethodCardView = null;
    target.deliverySlotCardView = null;
    target.paymentMethodCardView = null;
    target.parentLayout = null;

    // Each anonymous listener holds the activity, so clearing the listeners stops these views from
    // reaching it after unbind.
    deliveryTextViewView.setOnClickListener(null);
    deliveryTextViewView = null;
    paymentTextViewView.setOnClickListener(null);
    paymentTextViewView = null;
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    changeTextViewView.setOnClickListener(null);
    changeTextViewView = null;
    backImageViewView.setOnClickListener(null);
    backImageViewView = null;
  }
}
