/*
 * Attaches OTPVerificationActivity's ButterKnife fields to views found under a source view and
 * routes clicks on the resend text and the submit button to its onClick. The constructor assigns
 * each field directly, so those fields cannot be private, and it keeps both clicked views so
 * unbind can remove their listeners. unbind then nulls every field and may run only once for each
 * binding.
 */
package com.synono.signup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.view.PinView;
import com.synono.R;

public class OTPVerificationActivity_ViewBinding implements Unbinder {
  private OTPVerificationActivity target;

  private View view2131296882;

  private View view2131296770;

  @UiThread
  public OTPVerificationActivity_ViewBinding(OTPVerificationActivity target) {
    // With only the activity given, lookups start from the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OTPVerificationActivity_ViewBinding(final OTPVerificationActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout or the view has a different
    // type.
    target.backImageView = Utils.findRequiredViewAsType(source, R.id.back_imageview, "field 'backImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTextView'", TextView.class);
    target.otpEditText = Utils.findRequiredViewAsType(source, R.id.otp_edittext, "field 'otpEditText'", EditText.class);
    target.timerTextView = Utils.findRequiredViewAsType(source, R.id.timer_textview, "field 'timerTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.resend_textview, "field 'resendTextView' and method 'onClick'");
    target.resendTextView = Utils.castView(view, R.id.resend_textview, "field 'resendTextView'", TextView.class);
    // Kept only so unbind can remove this listener later.
    view2131296770 = view;
    // Debounced clicks are passed on to onClick, which tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.loaderLayout = Utils.findRequiredView(source, R.id.loader_layout, "field 'loaderLayout'");
    view = Utils.findRequiredView(source, R.id.submit_button, "field 'submitButton' and method 'onClick'");
    target.submitButton = Utils.castView(view, R.id.submit_button, "field 'submitButton'", Button.class);
    view2131296882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.pinView = Utils.findRequiredViewAsType(source, R.id.pinView, "field 'pinView'", PinView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OTPVerificationActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageView = null;
    target.titleTextView = null;
    target.otpEditText = null;
    target.timerTextView = null;
    target.resendTextView = null;
    target.loaderLayout = null;
    target.submitButton = null;
    target.pinView = null;

    // Removing the listeners drops their references to the activity.
    view2131296770.setOnClickListener(null);
    view2131296770 = null;
    view2131296882.setOnClickListener(null);
    view2131296882 = null;
  }
}
