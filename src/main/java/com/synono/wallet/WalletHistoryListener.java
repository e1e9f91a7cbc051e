package com.synono.wallet;

/**
 * Outcome callbacks for loading a page of wallet transactions; timeout passes the message.
 */
interface WalletHistoryListener {
    void onSuccessWalletTransaction();

    void onFailedWalletTransaction();

    void onTimeoutWalletTransaction(String message);
}
