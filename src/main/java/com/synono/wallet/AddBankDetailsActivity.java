/*
 * Shows bank account details received as intent extras and lets the user edit and resubmit them.
 * The edit button makes the fields focusable and reveals the confirm card and update button.
 * Update checks the fields in order and, if all pass, shows a loader and asks WalletManager to
 * send the details. WalletManager answers through the AddBankDetailsListener callbacks. Each
 * callback hides the loader and shows a toast, and success also returns the form to read-only.
 */
package com.synono.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synono.InternetActivity;
import com.synono.R;
import com.synono.network_manager.NetworkManager;
import com.synono.utility.Utils;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddBankDetailsActivity extends AppCompatActivity implements AddBankDetailsListener {

    @BindView(R.id.title_textview)
    TextView titleTextView;
    @BindView(R.id.nameEditText)
    EditText nameEditText;
    @BindView(R.id.bankNameEditText)
    EditText bankNameEditText;
    @BindView(R.id.ifscCodeEditText)
    EditText ifscCodeEditText;
    @BindView(R.id.numberEditText)
    EditText numberEditText;
    @BindView(R.id.branchNumberEditText)
    EditText branchNumberEditText;
    @BindView(R.id.confirmNumberEditText)
    EditText confirmNumberEditText;
    @BindView(R.id.loader_layout)
    View loaderLayout;
    @BindView(R.id.fab_edit)
    FloatingActionButton fabEdit;
    @BindView(R.id.confirm_cardview)
    CardView confirm_cardview;
    @BindView(R.id.updateButton)
    Button updateButton;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its custom fonts to this
        // screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_details);
        ButterKnife.bind(this);

        titleTextView.setText(R.string.bank_details);
        String bankName = getIntent().getStringExtra("BANK_NAME");
        String branchCode = getIntent().getStringExtra("BRANCH_CODE");
        String ifscCode = getIntent().getStringExtra("IFSC_CODE");
        String accountHolderName = getIntent().getStringExtra("ACCOUNT_NAME");
        String accountNumber = getIntent().getStringExtra("ACCOUNT_NO");

        bankNameEditText.setText(bankName);
        branchNumberEditText.setText(branchCode);
        ifscCodeEditText.setText(ifscCode);
        nameEditText.setText(accountHolderName);
        numberEditText.setText(accountNumber);
        // The confirm field gets the same account number, so an unchanged form passes the match
        // check. A missing extra is null, which leaves that field empty.
        confirmNumberEditText.setText(accountNumber);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so coming back while offline opens InternetActivity again. This
        // activity is not finished and stays beneath it.
        if (!NetworkManager.isConnected(AddBankDetailsActivity.this)) {
            startActivity(new Intent(AddBankDetailsActivity.this, InternetActivity.class));
        }
    }

    @OnClick({R.id.updateButton, R.id.fab_edit, R.id.back_imageview})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.updateButton:
                // Values are trimmed here and sent trimmed, matching the trimmed checks in the
                // validators.
                String bankName = bankNameEditText.getText().toString().trim();
                String branchNumber = branchNumberEditText.getText().toString().trim();
                String ifscCode = ifscCodeEditText.getText().toString().trim();
                String accountHolderName = nameEditText.getText().toString().trim();
                String accountNumber = numberEditText.getText().toString().trim();

                // The request goes out only when every field is filled and both account number
                // fields match after trimming.
                if (validateBankName() && validateBranchNumber() && validateIFSCCode() && validateAccountName()
                        && validateAccountNumber() && validateConfirmNumber()) {
                    // The && chain stops at the first failing check, so only that field gets an
                    // error and focus. Fields after it keep any error text left from an earlier
                    // attempt.
                    loaderLayout.setVisibility(View.VISIBLE);
                    Utils.hideKeyboard(AddBankDetailsActivity.this);
                    // This activity is registered as the listener before the request goes out, so
                    // the callbacks below report back to it.
                    WalletManager.getInstance().registerAddBankDetailsListener(AddBankDetailsActivity.this);
                    WalletManager.getInstance().sendAddBankDetailsRequest(bankName, "", branchNumber, ifscCode, accountHolderName, accountNumber);

                }
                break;
            case R.id.fab_edit:
                // The edit button hides itself and reappears only after a successful save.
                fabEdit.setVisibility(View.GONE);
                enableUpdate();
                break;
            case R.id.back_imageview:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onSuccessAddBankDetails() {
        loaderLayout.setVisibility(View.GONE);
        // Returns the form to read-only: fields lose focus and touch input, and the confirm card
        // and update button are hidden.
        disableUpdate();
        fabEdit.setVisibility(View.VISIBLE);
        // The text comes from the response WalletManager holds, while the failure callback reads
        // its error message instead.
        Toast.makeText(AddBankDetailsActivity.this, WalletManager.getInstance().getAddBankDetailsResponsePojo().getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailedAddBankDetails() {
        loaderLayout.setVisibility(View.GONE);
        Toast.makeText(AddBankDetailsActivity.this, WalletManager.getInstance().getAddBankDetailsResponsePojo().getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTimeoutAddBankDetails(String response) {
        loaderLayout.setVisibility(View.GONE);
        // The string WalletManager passes in is shown unchanged.
        Toast.makeText(AddBankDetailsActivity.this, response, Toast.LENGTH_SHORT).show();
    }

    private boolean validateBankName() {
        // Whitespace-only input counts as empty. The error is shown on the field and focus moves
        // to it, and the validators below follow the same pattern.
        if (bankNameEditText.getText().toString().trim().isEmpty()) {
            bankNameEditText.setError("Please enter bank name");
            requestFocus(bankNameEditText);
            return false;
        } else {
            bankNameEditText.setError(null);
            return true;
        }
    }

    private boolean validateBranchNumber() {
        if (branchNumberEditText.getText().toString().trim().isEmpty()) {
            branchNumberEditText.setError("Please enter branch number");
            requestFocus(branchNumberEditText);
            return false;
        } else {
            branchNumberEditText.setError(null);
            return true;
        }
    }

    private boolean validateIFSCCode() {
        if (ifscCodeEditText.getText().toString().trim().isEmpty()) {
            ifscCodeEditText.setError("Please enter bank IFSC code");
            requestFocus(ifscCodeEditText);
            return false;
        } else {
            ifscCodeEditText.setError(null);
            return true;
        }
    }

    private boolean validateAccountName() {
        if (nameEditText.getText().toString().trim().isEmpty()) {
            nameEditText.setError("Please enter account holder name");
            requestFocus(nameEditText);
            return false;
        } else {
            nameEditText.setError(null);
            return true;
        }
    }

    private boolean validateAccountNumber() {
        if (numberEditText.getText().toString().trim().isEmpty()) {
            numberEditText.setError("Please enter bank account number");
            requestFocus(numberEditText);
            return false;
        } else {
            numberEditText.setError(null);
            return true;
        }
    }

    private boolean validateConfirmNumber() {
        String confirmNumber = confirmNumberEditText.getText().toString().trim();
        // Compares the trimmed values exactly. Two empty fields would match, but
        // validateAccountNumber runs first in onClick and rejects an empty number.
        if (!numberEditText.getText().toString().trim().equals(confirmNumber)) {
            confirmNumberEditText.setError("Account number does not match");
            requestFocus(confirmNumberEditText);
            return false;
        } else {
            confirmNumberEditText.setError(null);
            return true;
        }
    }

    /**
     * Both focus flags are set so the fields take touch focus and typing again, and disableUpdate
     * reverses each step.
     */
    private void enableUpdate() {
        bankNameEditText.setFocusableInTouchMode(true);
        branchNumberEditText.setFocusableInTouchMode(true);
        ifscCodeEditText.setFocusableInTouchMode(true);
        nameEditText.setFocusableInTouchMode(true);
        numberEditText.setFocusableInTouchMode(true);
        confirmNumberEditText.setFocusableInTouchMode(true);

        bankNameEditText.setFocusable(true);
        branchNumberEditText.setFocusable(true);
        ifscCodeEditText.setFocusable(true);
        nameEditText.setFocusable(true);
        numberEditText.setFocusable(true);
        confirmNumberEditText.setFocusable(true);

        confirm_cardview.setVisibility(View.VISIBLE);
        updateButton.setVisibility(View.VISIBLE);
    }

    private void disableUpdate() {
        bankNameEditText.setFocusableInTouchMode(false);
        branchNumberEditText.setFocusableInTouchMode(false);
        ifscCodeEditText.setFocusableInTouchMode(false);
        nameEditText.setFocusableInTouchMode(false);
        numberEditText.setFocusableInTouchMode(false);
        confirmNumberEditText.setFocusableInTouchMode(false);

        bankNameEditText.setFocusable(false);
        branchNumberEditText.setFocusable(false);
        ifscCodeEditText.setFocusable(false);
        nameEditText.setFocusable(false);
        numberEditText.setFocusable(false);
        confirmNumberEditText.setFocusable(false);

        confirm_cardview.setVisibility(View.GONE);
        updateButton.setVisibility(View.GONE);
    }

    private void requestFocus(EditText editText) {
        // requestFocus has no effect on a field that is not focusable.
        editText.requestFocus();
    }
}
