package com.synono.wallet;

/**
 * Outcome callbacks for starting a wallet top-up; timeout passes the message to display.
 */
interface WalletPaymentSetListener {
    void onSuccessWalletPaymentSet();

    void onFailedWalletPaymentSet();

    void onTimeoutWalletPaymentSet(String message);
}
