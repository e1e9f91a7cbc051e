/*
 * Binds a transfer fragment's widgets and two click handlers to a given root view, and later
 * releases them. The constructor finds eight required views by id, casts each to its widget type
 * and stores it in a field of the fragment. It then gives the pay button and the close image
 * debouncing click listeners that both forward to the fragment's single onClick. The binding keeps
 * its own references to those two views so unbind can detach their listeners; unbind works once,
 * and a second call throws.
 */
package com.synono.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synono.R;

public class TransferWalletMoneyFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, so it doubles as the "already unbound" flag.
   */
  private TransferWalletMoneyFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View closeImageViewView;

  private View payButtonView;

  @UiThread
  public TransferWalletMoneyFragment_ViewBinding(final TransferWalletMoneyFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has another type, so the
    // layout must contain all eight ids; the quoted text only names the field in that error.
    target.amountEditText = Utils.findRequiredViewAsType(source, R.id.amount_edittext, "field 'amountEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password_edittext, "field 'passwordEditText'", EditText.class);
    target.warning_textView = Utils.findRequiredViewAsType(source, R.id.warning_textview, "field 'warning_textView'", TextView.class);
    target.warningCardView = Utils.findRequiredViewAsType(source, R.id.warningCardview, "field 'warningCardView'", CardView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.customer_name_textview, "field 'nameTextView'", TextView.class);
    target.mobileTextView = Utils.findRequiredViewAsType(source, R.id.mobile_textview, "field 'mobileTextView'", TextView.class);
    target.amountInputLayout = Utils.findRequiredViewAsType(source, R.id.amount_input_layout, "field 'amountInputLayout'", TextInputLayout.class);
    target.passwordInputLayout = Utils.findRequiredViewAsType(source, R.id.password_input_layout, "field 'passwordInputLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.pay_button, "method 'onClick'");
    payButtonView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the previous one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both buttons reach the same onClick, which has to tell them apart by the clicked view's
        // id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_imageview, "method 'onClick'");
    closeImageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferWalletMoneyFragment target = this.target;
    // The null check comes before clearing target so that a second unbind fails loudly instead of
    // touching nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amountEditText = null;
    target.passwordEditText = null;
    target.warning_textView = null;
    target.warningCardView = null;
    target.nameTextView = null;
    target.mobileTextView = null;
    target.amountInputLayout = null;
    target.passwordInputLayout = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer reference it.
    payButtonView.setOnClickListener(null);
    payButtonView = null;
    closeImageViewView.setOnClickListener(null);
    closeImageViewView = null;
  }
}
