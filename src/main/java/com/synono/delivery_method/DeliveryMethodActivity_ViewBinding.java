/*
 * Wires a DeliveryMethodActivity's fields to views found by id and sends clicks on four views to
 * the activity's onClick, then undoes all of it in unbind. The constructor fills the target's
 * fields and keeps each clickable view so that unbind can detach its listener later. unbind clears
 * the fields and listeners and works once per instance; a second call throws.
 */
package com.synono.delivery_method;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synono.R;

public class DeliveryMethodActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null here marks the bindings as already cleared.
   */
  private DeliveryMethodActivity target;

  /**
   * The four click views are kept only so that unbind can remove their listeners, since back and
   * continue have no field in the activity.
   */
  private View deliveryTextViewClickTarget;

  private View paymentTextViewClickTarget;

  private View backImageViewClickTarget;

  private View continueButtonClickTarget;

  @UiThread
  public DeliveryMethodActivity_ViewBinding(DeliveryMethodActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity hierarchy;
    // the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryMethodActivity_ViewBinding(final DeliveryMethodActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has a different
    // class, and the quoted text names the field in that error.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTextView'", TextView.class);
    target.loaderView = Utils.findRequiredView(source, R.id.loader_layout, "field 'loaderView'");
    target.deliveryCommentEditText = Utils.findRequiredViewAsType(source, R.id.delivery_comment_edittext, "field 'deliveryCommentEditText'", EditText.class);
    target.paymentCommentEditText = Utils.findRequiredViewAsType(source, R.id.payment_comment_edittext, "field 'paymentCommentEditText'", EditText.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.deliveryRadioGroup = Utils.findRequiredViewAsType(source, R.id.delivery_radiogroup, "field 'deliveryRadioGroup'", RadioGroup.class);
    target.paymentRadioGroup = Utils.findRequiredViewAsType(source, R.id.payment_radiogroup, "field 'paymentRadioGroup'", RadioGroup.class);
    // The delivery and payment text views need both a field and a click handler, so each is looked
    // up once, cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.delivery_textview, "field 'deliveryTextView' and method 'onClick'");
    target.deliveryTextView = Utils.castView(view, R.id.delivery_textview, "field 'deliveryTextView'", TextView.class);
    deliveryTextViewClickTarget = view;
    // DebouncingOnClickListener lets only the first of several rapid clicks through, so a double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views call the same target.onClick, which has to tell them apart by
        // the clicked view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_textview, "field 'paymentTextView' and method 'onClick'");
    target.paymentTextView = Utils.castView(view, R.id.payment_textview, "field 'paymentTextView'", TextView.class);
    paymentTextViewClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.billingAddressTextView = Utils.findRequiredViewAsType(source, R.id.billing_textview, "field 'billingAddressTextView'", TextView.class);
    target.billingCardView = Utils.findRequiredViewAsType(source, R.id.billing_card_view, "field 'billingCardView'", CardView.class);
    target.dateRecyclerView = Utils.findRequiredViewAsType(source, R.id.date_recyclerview, "field 'dateRecyclerView'", RecyclerView.class);
    target.slotRecyclerView = Utils.findRequiredViewAsType(source, R.id.slot_recyclerview, "field 'slotRecyclerView'", RecyclerView.class);
    target.deliverySlotTextView = Utils.findRequiredViewAsType(source, R.id.delivery_slot_textview, "field 'deliverySlotTextView'", TextView.class);
    target.deliverySlotCardView = Utils.findRequiredViewAsType(source, R.id.delivery_slot_cardview, "field 'deliverySlotCardView'", CardView.class);
    // Back and continue are bound for clicks only, so nothing is stored on the activity for them.
    view = Utils.findRequiredView(source, R.id.back_imageview, "method 'onClick'");
    backImageViewClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.continue_button, "method 'onClick'");
    continueButtonClickTarget = view;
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
    DeliveryMethodActivity target = this.target;
    // The null check is the once-only guard: after the first unbind, target is null and any
    // further call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even if a later step throws, a repeat call is still
    // refused.
    this.target = null;

    target.titleTextView = null;
    target.loaderView = null;
    target.deliveryCommentEditText = null;
    target.paymentCommentEditText = null;
    target.checkbox = null;
    target.deliveryRadioGroup = null;
    target.paymentRadioGroup = null;
    target.deliveryTextView = null;
    target.paymentTextView = null;
    target.billingAddressTextView = null;
    target.billingCardView = null;
    target.dateRecyclerView = null;
    target.slotRecyclerView = null;
    target.deliverySlotTextView = null;
    target.deliverySlotCardView = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // activity reachable.
    deliveryTextViewClickTarget.setOnClickListener(null);
    deliveryTextViewClickTarget = null;
    paymentTextViewClickTarget.setOnClickListener(null);
    paymentTextViewClickTarget = null;
    backImageViewClickTarget.setOnClickListener(null);
    backImageViewClickTarget = null;
    continueButtonClickTarget.setOnClickListener(null);
    continueButtonClickTarget = null;
  }
}
