/*
 * Shows a dialog for paying a payee: it fills in the payee's name, mobile and the server warning
 * from its arguments, checks the amount and password on Pay, and sends a transfer through the
 * WalletManager singleton. The fragment registers itself as the listener before the request and
 * reads the reply from the response WalletManager keeps. Success shows the server message and
 * closes the dialog; failure and timeout only show a toast and leave the fields as they are for
 * another try.
 */
package com.synono.wallet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synono.R;

/**
 * Sends wallet money to a confirmed payee (arguments PAYEE_ID, EMAIL, NAME, MOBILE and the
 * server's WARNING): the amount and the customer's password.
 */
public class TransferWalletMoneyFragment extends DialogFragment implements TransferWalletMoneyListener {
    @BindView(R.id.amount_edittext)
    EditText amountEditText;
    @BindView(R.id.password_edittext)
    EditText passwordEditText;
    @BindView(R.id.warning_textview)
    TextView warning_textView;
    @BindView(R.id.warningCardview)
    CardView warningCardView;
    @BindView(R.id.customer_name_textview)
    TextView nameTextView;
    @BindView(R.id.mobile_textview)
    TextView mobileTextView;
    @BindView(R.id.amount_input_layout)
    TextInputLayout amountInputLayout;
    @BindView(R.id.password_input_layout)
    TextInputLayout passwordInputLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transfer_wallet_money, container, false);
        ButterKnife.bind(this, view);
        nameTextView.setText(getArguments().getString("NAME"));
        mobileTextView.setText(getArguments().getString("MOBILE"));
        String warning = getArguments().getString("WARNING");
        // The warning card is hidden when the argument is missing or empty, so a list reply
        // without a warning shows no card.
        warningCardView.setVisibility(warning == null || warning.isEmpty() ? View.GONE : View.VISIBLE);
        warning_textView.setText(warning);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so the width is widened to the screen here rather
        // than in onCreateView.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @OnClick({R.id.pay_button, R.id.close_imageview})
    public void onClick(View view) {
        if (view.getId() == R.id.close_imageview) {
            dismiss();
            return;
        }
        String amount = amountEditText.getText().toString().trim();
        // The amount must be digits with at most two decimals and above zero: "12.50" passes,
        // while "0", "0.00", "12.345", ".5" and "-3" fail. The regex runs first, so parseDouble
        // only ever sees text that matches.
        boolean validAmount = amount.matches("\\d+(\\.\\d{1,2})?") && Double.parseDouble(amount) > 0;
        // Both errors are set again on every tap, so a corrected field loses its error and both
        // problems can show at once.
        amountInputLayout.setError(validAmount ? null : getString(R.string.enter_valid_amount));
        passwordInputLayout.setError(passwordEditText.getText().length() > 0 ? null : getString(R.string.enter_password));
        if (validAmount && passwordEditText.getText().length() > 0) {
            WalletManager.getInstance().registerTransferWalletMoneyListener(this);
            // The password is sent as typed while the amount was trimmed; the payee is given by
            // both the EMAIL and PAYEE_ID arguments.
            WalletManager.getInstance().sendTransferWalletMoneyRequest(new TransferWalletMoneyRequestPojo(getArguments().getString("EMAIL"),
                    getArguments().getString("PAYEE_ID"), amount, passwordEditText.getText().toString()));
        }
    }

    @Override
    public void onSuccessTransferWalletMoney() {
        Toast.makeText(getContext(), WalletManager.getInstance().getTransferWalletMoneyResponsePojo().getMessage(), Toast.LENGTH_SHORT).show();
        // Closing happens only on success, so a failed transfer keeps the entered amount and
        // password.
        dismiss();
    }

    @Override
    public void onFailedTransferWalletMoney() {
        Toast.makeText(getContext(), WalletManager.getInstance().getTransferWalletMoneyResponsePojo().getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTimeoutTransferWalletMoney(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
