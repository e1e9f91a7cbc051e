/*
 * Callbacks for an add-bank-details request: success, failure, or a timeout with its message.
 */
package com.synono.wallet;

interface AddBankDetailsListener {
    void onSuccessAddBankDetails();
    void onFailedAddBankDetails();
    void onTimeoutAddBankDetails(String error);
}
