package com.synono.wallet;

/**
 * Outcome callbacks for loading the wallet's payment methods; timeout passes the message to display.
 */
interface WalletPaymentMethodListener {
    void onSuccessWalletPaymentMethod();

    void onFailedWalletPaymentMethod();

    void onTimeoutWalletPaymentMethod(String message);
}
