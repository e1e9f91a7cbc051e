/*
 * The continue button runs isValid, then registers this screen with SignUpManager before sending
 * the check, because the manager only answers a listener that is registered when the reply comes.
 * The button stays disabled until one of the three OTPListener callbacks turns it back on, so
 * further taps send nothing meanwhile. Every resume sends the user to InternetActivity when there
 * is no connection. All fields are read trimmed except the two passwords.
 */
package com.synono.signup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synono.InternetActivity;
import com.synono.R;
import com.synono.network_manager.NetworkManager;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The first sign-up step: the customer's name, mobile, email, password and an optional referral
 * code. Once the server says the email and mobile are free, the mobile is verified by SMS
 * (OTPVerificationActivity) with the entries as extras.
 */
public class SignUpActivity extends AppCompatActivity implements OTPListener {
    @BindView(R.id.mobile_edittext)
    EditText mobileEditText;
    @BindView(R.id.email_edittext)
    EditText emailEditText;
    @BindView(R.id.refer_code_edittext)
    EditText referralEditText;
    @BindView(R.id.name_edittext)
    EditText nameEditText;
    @BindView(R.id.lastname_edittext)
    EditText lastnameEditText;
    @BindView(R.id.cfm_password_edittext)
    EditText cfmPasswordEditText;
    @BindView(R.id.password_edittext)
    EditText passwordEditText;
    @BindView(R.id.girl_imageview)
    ImageView girlImageView;
    @BindView(R.id.continue_button)
    Button continueButton;
    @BindView(R.id.parentLinearLayout)
    LinearLayout parentLinearLayout;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context so the Calligraphy library can apply its fonts to this screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // Binds after setContentView, since the bound views have to exist first.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on return from InternetActivity, so the check repeats until a connection is
        // back.
        if (!NetworkManager.isConnected(this)) {
            startActivity(new Intent(this, InternetActivity.class));
        }
    }

    @OnClick({R.id.continue_button, R.id.back_textview})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.continue_button:
                if (isValid()) {
                    continueButton.setEnabled(false);
                    // Registering before sending means the reply cannot arrive while no listener
                    // is set.
                    SignUpManager.getInstance().registerOTPListener(this);
                    SignUpManager.getInstance().sendOTPRequest(text(emailEditText), text(mobileEditText));
                }
                break;
            case R.id.back_textview:
                onBackPressed();
                break;
        }
    }

    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Sets an error on the field and returns false when the rule does not hold.
     */
    private static boolean check(boolean rule, EditText editText, String error) {
        // A field that passes keeps any error it showed earlier; this method does not clear it.
        if (!rule) {
            editText.setError(error);
        }
        return rule;
    }

    /**
     * Every field is checked, so each wrong one shows its error.
     */
    private boolean isValid() {
        // &= is used instead of &&, so every check runs and every wrong field shows its error
        // together.
        boolean valid = check(!text(nameEditText).isEmpty(), nameEditText, "Enter your first name");
        valid &= check(!text(lastnameEditText).isEmpty(), lastnameEditText, "Enter your last name");
        // Needs exactly ten digits after trimming. For example, "98765 43210" fails because of the
        // inner space.
        valid &= check(text(mobileEditText).matches("\\d{10}"), mobileEditText, "Enter a 10-digit mobile number");
        valid &= check(Patterns.EMAIL_ADDRESS.matcher(text(emailEditText)).matches(), emailEditText, "Enter a valid email address");
        // The password is not trimmed, so spaces count toward the four characters.
        valid &= check(passwordEditText.getText().length() >= 4, passwordEditText, "Use at least 4 characters");
        // The confirmation must match character for character, untrimmed.
        valid &= check(cfmPasswordEditText.getText().toString().equals(passwordEditText.getText().toString()), cfmPasswordEditText, "The passwords do not match");
        return valid;
    }

    @Override
    public void onSuccessOTP() {
        continueButton.setEnabled(true);
        Intent intent = new Intent(this, OTPVerificationActivity.class);
        intent.putExtra("FIRSTNAME", text(nameEditText));
        intent.putExtra("LASTNAME", text(lastnameEditText));
        intent.putExtra("MOBILE", text(mobileEditText));
        intent.putExtra("EMAIL", text(emailEditText));
        // The password is sent untrimmed, the same text that was validated.
        intent.putExtra("PASSWORD", passwordEditText.getText().toString());
        intent.putExtra("REFERRAL_CODE", text(referralEditText));
        startActivity(intent);
        // Finishing here keeps back on the verification screen from returning to this form.
        finish();
    }

    @Override
    public void onFailedOTP() {
        continueButton.setEnabled(true);
        // The error text comes from the check reply that SignUpManager stored.
        Toast.makeText(this, SignUpManager.getInstance().getOTPResponse().getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTimeoutOTP(String message) {
        continueButton.setEnabled(true);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
