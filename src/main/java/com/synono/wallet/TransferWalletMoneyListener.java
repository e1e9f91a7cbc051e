/*
 * Callbacks reporting how a wallet money transfer ended: success, failure, or timeout with a
 * message.
 */
package com.synono.wallet;

interface TransferWalletMoneyListener {

    void onSuccessTransferWalletMoney();

    void onFailedTransferWalletMoney();

    void onTimeoutTransferWalletMoney(String message);
}
