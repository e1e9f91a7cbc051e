/*
 * Attaches SignUpAddressActivity's ButterKnife fields to its address, city, state and pincode
 * input layouts and edit texts, two checkboxes, the loader, the title, the back image and the
 * parent layout. Four views forward clicks to the activity's single onClick: the state input
 * layout, the state edit text, the sign-up button and the location button. Each of the four is
 * kept in a field so unbind can remove its listener after nulling the activity fields.
 */
package com.synono.signup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synono.R;

public class SignUpAddressActivity_ViewBinding implements Unbinder {
  private SignUpAddressActivity target;

  private View view2131296599;

  private View view2131296869;

  private View view2131296868;

  private View view2131296842;

  @UiThread
  public SignUpAddressActivity_ViewBinding(SignUpAddressActivity target) {
    // With only the activity given, lookups start from the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpAddressActivity_ViewBinding(final SignUpAddressActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view has another type.
    target.backImageView = Utils.findRequiredViewAsType(source, R.id.back_imageview, "field 'backImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTextView'", TextView.class);
    target.loaderLayout = Utils.findRequiredView(source, R.id.loader_layout, "field 'loaderLayout'");
    target.address1InputLayout = Utils.findRequiredViewAsType(source, R.id.address1_input_layout, "field 'address1InputLayout'", TextInputLayout.class);
    target.address2InputLayout = Utils.findRequiredViewAsType(source, R.id.address2_input_layout, "field 'address2InputLayout'", TextInputLayout.class);
    target.cityInputLayout = Utils.findRequiredViewAsType(source, R.id.city_input_layout, "field 'cityInputLayout'", TextInputLayout.class);
    // The state input layout and the state edit text are both stored and clickable, so a tap on
    // either reaches onClick.
    view = Utils.findRequiredView(source, R.id.state_input_layout, "field 'stateInputLayout' and method 'onClick'");
    target.stateInputLayout = Utils.castView(view, R.id.state_input_layout, "field 'stateInputLayout'", TextInputLayout.class);
    view2131296869 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.pincodeInputLayout = Utils.findRequiredViewAsType(source, R.id.pincode_input_layout, "field 'pincodeInputLayout'", TextInputLayout.class);
    target.address1EditText = Utils.findRequiredViewAsType(source, R.id.address1_edittext, "field 'address1EditText'", EditText.class);
    target.address2EditText = Utils.findRequiredViewAsType(source, R.id.address2_edittext, "field 'address2EditText'", EditText.class);
    // cityEditText is cast as an AutoCompleteTextView, so the layout view behind city_edittext
    // must be of that type.
    target.cityEditText = Utils.findRequiredViewAsType(source, R.id.city_edittext, "field 'cityEditText'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.state_edittext, "field 'stateEditText' and method 'onClick'");
    target.stateEditText = Utils.castView(view, R.id.state_edittext, "field 'stateEditText'", EditText.class);
    view2131296868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.pincodeEditText = Utils.findRequiredViewAsType(source, R.id.pincode_edittext, "field 'pincodeEditText'", EditText.class);
    target.privacyCheckBox = Utils.findRequiredViewAsType(source, R.id.privacy_checkbox, "field 'privacyCheckBox'", CheckBox.class);
    target.subscribeCheckbox = Utils.findRequiredViewAsType(source, R.id.subscribe_checkbox, "field 'subscribeCheckbox'", CheckBox.class);
    target.parentLinearLayout = Utils.findRequiredViewAsType(source, R.id.parentLinearLayout, "field 'parentLinearLayout'", LinearLayout.class);
    // The sign-up and location buttons are bound only for clicks; no activity field holds them.
    view = Utils.findRequiredView(source, R.id.sign_up_button, "method 'onClick'");
    view2131296842 = view;
    // Every forwarded click goes to the same onClick, which must branch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_button, "method 'onClick'");
    view2131296599 = view;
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
    SignUpAddressActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageView = null;
    target.titleTextView = null;
    target.loaderLayout = null;
    target.address1InputLayout = null;
    target.address2InputLayout = null;
    target.cityInputLayout = null;
    target.stateInputLayout = null;
    target.pincodeInputLayout = null;
    target.address1EditText = null;
    target.address2EditText = null;
    target.cityEditText = null;
    target.stateEditText = null;
    target.pincodeEditText = null;
    target.privacyCheckBox = null;
    target.subscribeCheckbox = null;
    target.parentLinearLayout = null;

    // Removing all four listeners drops their references to the activity.
    view2131296869.setOnClickListener(null);
    view2131296869 = null;
    view2131296868.setOnClickListener(null);
    view2131296868 = null;
    view2131296842.setOnClickListener(null);
    view2131296842 = null;
    view2131296599.setOnClickListener(null);
    view2131296599 = null;
  }
}
