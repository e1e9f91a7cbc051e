/*
 * Screen where the user adds money to the wallet by typing or picking an amount, choosing a
 * payment method, accepting the payment policy and continuing to payment. On create it shows the
 * loader and registers with WalletManager and AboutManager. It then requests the payment methods
 * and the policy text, and onSuccessWalletPaymentMethod fills the radio group with the methods.
 * Continue checks the input, looks up the chosen method's code and sends a set-payment request.
 * When that request succeeds, WalletPaymentActivity opens with the returned URL. The policy text
 * arrives asynchronously into fields that showPolicyDialog reads, falling back to
 * Utils.getTermsAndCondition until it arrives.
 */
package com.synono.wallet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.synono.ApplicationManager;
import com.synono.InternetActivity;
import com.synono.R;
import com.synono.about.AboutManager;
import com.synono.about.AboutSubListener;
import com.synono.network_manager.NetworkManager;
import com.synono.utility.AppPreference;
import com.synono.utility.Utils;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddWalletBalanceActivity extends AppCompatActivity implements WalletPaymentMethodListener, WalletPaymentSetListener, AboutSubListener {
    @BindView(R.id.amount_edittext)
    EditText amountEditText;
    @BindView(R.id.payment_comment_edittext)
    EditText paymentCommentEditText;
    @BindView(R.id.payment_radiogroup)
    RadioGroup paymentRadioGroup;
    @BindView(R.id.title_textview)
    TextView titleTextView;
    @BindView(R.id.loader_layout)
    View loaderLayout;
    @BindView(R.id.amount_recyclerView)
    RecyclerView amountRecyclerView;
    @BindView(R.id.info_title_textview)
    TextView infoTitleTextView;
    @BindView(R.id.checkbox)
    CheckBox checkBox;

    /**
     * The app's shared typeface, applied to the info title and to every payment radio button.
     */
    private Typeface typeface;

    private AddAmountRecyclerAdapter addAmountRecyclerAdapter;

    /**
     * Set by onSuccessAboutSub and null until then; the dialog header is empty while this stays
     * null.
     */
    private String alertDialogTitle;
    private String htmlSource;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to views inflated in this
        // activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_wallet_balance);
        // Must follow setContentView, because binding looks the views up in the inflated layout;
        // every @BindView field is null before this line.
        ButterKnife.bind(this);

        titleTextView.setText(R.string.add_balance_to_wallet);

        typeface = ApplicationManager.getInstance().getTypeface();
        infoTitleTextView.setTypeface(typeface, Typeface.BOLD);

        // The loader stays up until one of the payment-method callbacks hides it.
        loaderLayout.setVisibility(View.VISIBLE);
        WalletManager.getInstance().registerWalletPaymentMethodListener(this);
        WalletManager.getInstance().sendWalletPaymentRequest();

        AboutManager.getInstance().registerAboutSubListener(this);
        // Asks for the about entry "5"; its title and description become the policy dialog's
        // content.
        AboutManager.getInstance().sendAboutSubRequest("5");

        // The clickable policy link sits at a different position in each translation
        switch (new AppPreference(this).getSelectedLanguage()) {
            case "mr":
                SpannableString spannableString1 = new SpannableString(getString(R.string.payment_policy));
                ClickableSpan clickableSpan1 = new ClickableSpan() {
                    @Override
                    public void onClick(View textView) {
                        // Disabling the checkbox and cancelling its pending input keeps a tap on
                        // the link from also ticking the box. The dialog's cancel button enables
                        // the checkbox again.
                        checkBox.setEnabled(false);
                        checkBox.cancelPendingInputEvents();
                        showPolicyDialog();
                    }

                    // Calls super to keep the link styling, then turns the underline off.
                    public void updateDrawState(TextPaint textPaint) {
                        super.updateDrawState(textPaint);
                        textPaint.setUnderlineText(false);
                    }
                };
                // The offsets are character indexes into the translated payment_policy string, so
                // editing that string means updating 3 and 14. Languages other than mr, en and hi
                // keep the layout text with no link.
                spannableString1.setSpan(clickableSpan1, 3, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                checkBox.setText(spannableString1);
                // Without LinkMovementMethod the span would get no clicks, and the transparent
                // highlight stops a coloured box from flashing on tap.
                checkBox.setMovementMethod(LinkMovementMethod.getInstance());
                checkBox.setHighlightColor(Color.TRANSPARENT);
                break;

            case "en":
                SpannableString spannableString = new SpannableString(getString(R.string.payment_policy));
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View textView) {
                        checkBox.setEnabled(false);
                        checkBox.cancelPendingInputEvents();
                        showPolicyDialog();
                    }

                    public void updateDrawState(TextPaint textPaint) {
                        super.updateDrawState(textPaint);
                        textPaint.setUnderlineText(false);
                    }
                };
                // For en the link covers characters 15 through 34 of payment_policy, 20
                // characters, since the end index 35 is exclusive.
                spannableString.setSpan(clickableSpan, 15, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                checkBox.setText(spannableString);
                checkBox.setMovementMethod(LinkMovementMethod.getInstance());
                checkBox.setHighlightColor(Color.TRANSPARENT);
                break;

            case "hi":
                SpannableString spannableString2 = new SpannableString(getString(R.string.payment_policy));
                ClickableSpan clickableSpan2 = new ClickableSpan() {
                    @Override
                    public void onClick(View textView) {
                        checkBox.setEnabled(false);
                        checkBox.cancelPendingInputEvents();
                        showPolicyDialog();
                    }

                    public void updateDrawState(TextPaint textPaint) {
                        super.updateDrawState(textPaint);
                        textPaint.setUnderlineText(false);
                    }
                };
                // For hi the link covers characters 4 through 18, 15 characters.
                spannableString2.setSpan(clickableSpan2, 4, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                checkBox.setText(spannableString2);
                checkBox.setMovementMethod(LinkMovementMethod.getInstance());
                checkBox.setHighlightColor(Color.TRANSPARENT);
                break;
        }

        // Converts 20 dp to pixels and adds 1 before truncating: at density 2.0 that is (int)(40 +
        // 1) = 41 px, and at 1.5 it is 31 px.
        float scale = getResources().getDisplayMetrics().density;
        int dpAsPixels = (int) (20 * scale + 1.0f);
        // Adds the 20 dp to the existing left padding, moving the checkbox text further from the
        // box.
        checkBox.setPadding(checkBox.getPaddingLeft() + dpAsPixels, checkBox.getPaddingTop(), checkBox.getPaddingRight(), checkBox.getPaddingBottom());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        amountRecyclerView.setLayoutManager(linearLayoutManager);
        addAmountRecyclerAdapter = new AddAmountRecyclerAdapter(AddWalletBalanceActivity.this);
        amountRecyclerView.setAdapter(addAmountRecyclerAdapter);

        amountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every change to the amount, whether typed or set through setAmount, tells the
                // adapter to update its last selected item.
                addAmountRecyclerAdapter.updateLastSelectedItem();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, not only on create, so coming back to this screen while offline
        // opens InternetActivity again.
        if(!NetworkManager.isConnected(this)) {
            startActivity(new Intent(this, InternetActivity.class));
        }
    }

    /**
     * Puts amount in the field and moves the cursor to its end; amount must not be null, because
     * its length is read.
     */
    public void setAmount(String amount) {
        amountEditText.setText("" + amount);
        amountEditText.setSelection(amount.length());
    }

    @OnClick({R.id.back_imageview, R.id.continue_button, R.id.payment_textview})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_imageview:
                onBackPressed();
                break;

            case R.id.continue_button:
                try {
                    String amount = amountEditText.getText().toString().trim();
                    // Empty input is rejected before parsing. Any other non-numeric text makes
                    // parseDouble throw, and the catch below logs it and shows a toast.
                    if (amount.isEmpty()) {
                        Toast.makeText(AddWalletBalanceActivity.this, "Please enter valid amount", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    Double amnt = Double.parseDouble(amount);
                    // Zero and negative amounts are rejected first, so the terms message appears
                    // only for a positive amount with the box unticked.
                    if (amnt <= 0) {
                        Toast.makeText(AddWalletBalanceActivity.this, "Please enter valid amount", Toast.LENGTH_SHORT).show();
                    } else if (!checkBox.isChecked()) {
                        Toast.makeText(AddWalletBalanceActivity.this, "You must agree to terms and conditions", Toast.LENGTH_SHORT).show();
                    } else {
                        String comment = paymentCommentEditText.getText().toString().trim();

                        // Radio button ids are the indexes of the payment methods
                        int id = paymentRadioGroup.getCheckedRadioButtonId();
                        // The code comes from the same response data that built the radio group,
                        // so the payment methods must have loaded before Continue can succeed.
                        String paymentMethodCode = WalletManager.getInstance().getWalletPaymentMethodResponsePojo().getData().get(id).getCode();
                        loaderLayout.setVisibility(View.VISIBLE);
                        // Registers for the set-payment result just before sending. The amount is
                        // sent as the trimmed text, not the parsed number.
                        WalletManager.getInstance().registerWalletPaymentSetListener(this);
                        WalletManager.getInstance().sendSetWalletPaymentRequest(amount, comment, paymentMethodCode, "1");
                    }

                } catch (Exception e) {
                    // Failures are printed and logged to Crashlytics, and the user is told.
                    e.printStackTrace();
                    Crashlytics.logException(e);
                    Toast.makeText(AddWalletBalanceActivity.this, "Please enter valid amount and select a payment method", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.payment_textview:
                // Shows or hides the comment field on each tap.
                if (paymentCommentEditText.getVisibility() == View.VISIBLE) {
                    paymentCommentEditText.setVisibility(View.GONE);
                } else {
                    paymentCommentEditText.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Builds a dialog that cannot be dismissed by back or outside taps; only its cancel button
     * closes it, and that button also enables the checkbox again.
     */
    private void showPolicyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.policy_dailog, null, false);
        builder.setView(view);

        Button cancelButton = (Button) view.findViewById(R.id.cancel_button);
        TextView header = (TextView) view.findViewById(R.id.header_textview);
        // The view with id webview is used as a TextView and shows the HTML through Html.fromHtml.
        TextView content = (TextView) view.findViewById(R.id.webview);
        content.setBackgroundColor(Color.TRANSPARENT);

        final AlertDialog alertDialog = builder.create();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.setEnabled(true);
                alertDialog.cancel();
            }
        });

        // Falls back to Utils.getTermsAndCondition when the about request has not succeeded yet.
        if (htmlSource == null)
            htmlSource = Utils.getTermsAndCondition();

        header.setText(alertDialogTitle);
        content.setText(Html.fromHtml(htmlSource));

        alertDialog.setCancelable(false);
        // The window exists only after create(), so the animation and background are set between
        // create() and show().
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }

    @Override
    public void onSuccessWalletPaymentMethod() {
        // Old buttons are removed first so that a repeated success does not list the methods
        // twice.
        loaderLayout.setVisibility(View.GONE);
        if (paymentRadioGroup.getChildCount() > 0)
            paymentRadioGroup.removeAllViews();
        for (int i = 0; i < WalletManager.getInstance().getWalletPaymentMethodResponsePojo().getData().size(); i++) {
            RadioButton radioButton = new RadioButton(AddWalletBalanceActivity.this);
            // The button id is its index in the data, which onClick uses to find the method code
            // again; with three methods the ids are 0, 1 and 2.
            radioButton.setId(i);
            radioButton.setTextColor(getResources().getColor(R.color.text_color));
            radioButton.setTextSize(14);
            radioButton.setTypeface(typeface);
            radioButton.setText(WalletManager.getInstance().getWalletPaymentMethodResponsePojo().getData().get(i).getTitle());
            // Checks the first method so that a selection always exists once the list is shown.
            if (i == 0)
                radioButton.setChecked(true);
            paymentRadioGroup.addView(radioButton);
        }
    }

    @Override
    public void onFailedWalletPaymentMethod() {
        loaderLayout.setVisibility(View.GONE);
        // Shows the error message from the stored payment-method response.
        Toast.makeText(AddWalletBalanceActivity.this, WalletManager.getInstance().getWalletPaymentMethodResponsePojo().getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTimeoutWalletPaymentMethod(String error) {
        loaderLayout.setVisibility(View.GONE);
        Toast.makeText(AddWalletBalanceActivity.this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccessWalletPaymentSet() {
        loaderLayout.setVisibility(View.GONE);
        // Passes the payment URL and WalletManager's session JSON to WalletPaymentActivity as the
        // extras PAYMENT_URL and PAYMENT_JSON.
        String paymentUrl = WalletManager.getInstance().getWalletPaymentSetResponsePojo().getData().getPayment();
        Intent intent = new Intent(AddWalletBalanceActivity.this, WalletPaymentActivity.class);
        intent.putExtra("PAYMENT_URL", paymentUrl);
        intent.putExtra("PAYMENT_JSON", WalletManager.getInstance().getSessionJson().toString());
        startActivity(intent);
    }

    @Override
    public void onFailedWalletPaymentSet() {
        loaderLayout.setVisibility(View.GONE);
        Toast.makeText(AddWalletBalanceActivity.this, WalletManager.getInstance().getWalletPaymentSetResponsePojo().getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTimeoutWalletPaymentSet(String error) {
        loaderLayout.setVisibility(View.GONE);
        Toast.makeText(AddWalletBalanceActivity.this, error, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onSuccessAboutSub() {
        // Only stores the title and description; they appear the next time the policy dialog
        // opens.
        alertDialogTitle = Utils.convertToAnd(AboutManager.getInstance().getAboutSubResponsePojo().getData().getTitle());
        htmlSource = AboutManager.getInstance().getAboutSubResponsePojo().getData().getDescription();
    }

    @Override
    public void onFailedAboutSub() {

    }

    @Override
    public void onTimeoutAboutSub(String error) {
    }


}
