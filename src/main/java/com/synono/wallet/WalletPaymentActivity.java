package com.synono.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.synono.R;
import com.synono.payment.PaymentActivity;

/**
 * Pays a wallet top-up on the gateway's page ("PAYMENT_URL", in the session of "PAYMENT_JSON");
 * a paid top-up returns to the wallet.
 */
public class WalletPaymentActivity extends PaymentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleTextView.setText(R.string.add_balance_to_wallet);
        findViewById(R.id.order_textview).setVisibility(View.GONE);
    }

    @Override
    protected void onResult(boolean paid) {
        if (paid) {
            Toast.makeText(this, R.string.wallet_topped_up, Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, WalletActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else {
            Toast.makeText(this, R.string.payment_not_done_wallet, Toast.LENGTH_LONG).show();
        }
        finish();
    }
}
