/*
 * Connects AddWalletBalanceActivity's view fields to the views of its layout and sends clicks on
 * the continue button, the back image and the payment text to the activity's onClick. The
 * constructor looks up eight field views by id; a missing view, or one of the wrong type, makes
 * the lookup throw. It keeps the three click sources so that unbind can detach their listeners.
 * unbind clears every field and listener and may run only once.
 */
package com.synono.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class AddWalletBalanceActivity_ViewBinding implements Unbinder {
  private AddWalletBalanceActivity target;

  private View continueButtonView;
  private View backImageView;
  private View paymentTextView;

  @UiThread
  public AddWalletBalanceActivity_ViewBinding(AddWalletBalanceActivity target) {
    // Looks views up from the decor view, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddWalletBalanceActivity_ViewBinding(final AddWalletBalanceActivity target, View source) {
    this.target = target;

    View view;
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTextView'", TextView.class);
    target.amountEditText = Utils.findRequiredViewAsType(source, R.id.amount_edittext, "field 'amountEditText'", EditText.class);
    target.paymentCommentEditText = Utils.findRequiredViewAsType(source, R.id.payment_comment_edittext, "field 'paymentCommentEditText'", EditText.class);
    target.paymentRadioGroup = Utils.findRequiredViewAsType(source, R.id.payment_radiogroup, "field 'paymentRadioGroup'", RadioGroup.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    // loaderLayout is a plain View and needs no cast.
    target.loaderLayout = Utils.findRequiredView(source, R.id.loader_layout, "field 'loaderLayout'");
    target.amountRecyclerView = Utils.findRequiredViewAsType(source, R.id.amount_recyclerView, "field 'amountRecyclerView'", RecyclerView.class);
    target.infoTitleTextView = Utils.findRequiredViewAsType(source, R.id.info_title_textview, "field 'infoTitleTextView'", TextView.class);
    // The three clickable views have no fields in the activity; only these private references hold
    // them for unbind.
    view = Utils.findRequiredView(source, R.id.continue_button, "method 'onClick'");
    continueButtonView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_imageview, "method 'onClick'");
    backImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_textview, "method 'onClick'");
    paymentTextView = view;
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
    AddWalletBalanceActivity target = this.target;
    // A second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.amountEditText = null;
    target.paymentCommentEditText = null;
    target.paymentRadioGroup = null;
    target.checkBox = null;
    target.loaderLayout = null;
    target.amountRecyclerView = null;
    target.infoTitleTextView = null;

    // Detaching the listeners releases their references to the activity.
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    backImageView.setOnClickListener(null);
    backImageView = null;
    paymentTextView.setOnClickListener(null);
    paymentTextView = null;
  }
}
