package com.synono.wallet;

/**
 * Outcome callbacks for loading the wallet; timeout passes the message to display.
 */
interface WalletListener {
    void onSuccessWallet();

    void onFailedWallet();

    void onTimeoutWallet(String message);
}
