/*
 * Callbacks for an add-payee request: success, failure, or a timeout with its message.
 */
package com.synono.wallet;

interface AddPayeeListener{
    void onSuccessAddPayee();
    void onFailedAddPayee();
    void onTimeoutAddPayee(String errorMessage);
}
