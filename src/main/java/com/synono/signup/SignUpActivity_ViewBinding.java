/*
 * Attaches SignUpActivity's ButterKnife fields to the mobile, email, referral, name, last name,
 * password and confirmation inputs, an image, the continue button and the parent layout. Clicks on
 * the continue button and on the back text go to the activity's onClick. Both clicked views are
 * kept so unbind can remove their listeners before it nulls the fields.
 */
package com.synono.signup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synono.R;

public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  private View view2131296419;

  private View view2131296324;

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    // With only the activity given, lookups start from the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view has another type, so the layout
    // must contain every listed id.
    target.mobileEditText = Utils.findRequiredViewAsType(source, R.id.mobile_edittext, "field 'mobileEditText'", EditText.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email_edittext, "field 'emailEditText'", EditText.class);
    target.referralEditText = Utils.findRequiredViewAsType(source, R.id.refer_code_edittext, "field 'referralEditText'", EditText.class);
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.name_edittext, "field 'nameEditText'", EditText.class);
    target.lastnameEditText = Utils.findRequiredViewAsType(source, R.id.lastname_edittext, "field 'lastnameEditText'", EditText.class);
    target.cfmPasswordEditText = Utils.findRequiredViewAsType(source, R.id.cfm_password_edittext, "field 'cfmPasswordEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password_edittext, "field 'passwordEditText'", EditText.class);
    target.girlImageView = Utils.findRequiredViewAsType(source, R.id.girl_imageview, "field 'girlImageView'", ImageView.class);
    // The continue button is both stored in a field and wired for clicks.
    view = Utils.findRequiredView(source, R.id.continue_button, "field 'continueButton' and method 'onClick'");
    target.continueButton = Utils.castView(view, R.id.continue_button, "field 'continueButton'", Button.class);
    view2131296419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.parentLinearLayout = Utils.findRequiredViewAsType(source, R.id.parentLinearLayout, "field 'parentLinearLayout'", LinearLayout.class);
    // back_textview is bound only for its click, and no activity field refers to it.
    view = Utils.findRequiredView(source, R.id.back_textview, "method 'onClick'");
    view2131296324 = view;
    // Both listeners call the same onClick, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobileEditText = null;
    target.emailEditText = null;
    target.referralEditText = null;
    target.nameEditText = null;
    target.lastnameEditText = null;
    target.cfmPasswordEditText = null;
    target.passwordEditText = null;
    target.girlImageView = null;
    target.continueButton = null;
    target.parentLinearLayout = null;

    // Removing the listeners drops their references to the activity.
    view2131296419.setOnClickListener(null);
    view2131296419 = null;
    view2131296324.setOnClickListener(null);
    view2131296324 = null;
  }
}
