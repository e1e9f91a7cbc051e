/*
 * Callbacks for a confirm-payee request: success, failure, or a timeout with its message.
 */
package com.synono.wallet;

interface ConfirmPayeeListener {
    void onSuccessConfirmPayee();
    void onFailedConfirmPayee();
    void onTimeoutConfirmPayee(String error);
}
