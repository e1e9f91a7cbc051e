/*
 * Callbacks for a payee-delete request: success, failure, or a timeout with its message.
 */
package com.synono.wallet;

interface PayeeDeleteListener {
    void onSuccessPayeeDelete();
    void onFailedPayeeDelete();
    void onTimeoutPayeeDelete(String error);
}
