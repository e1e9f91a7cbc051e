package com.synono.wallet;

/**
 * Outcome callbacks for loading the payees; timeout passes the message to display.
 */
interface PayeeListListener {
    void onSuccessPayeeList();

    void onFailedPayeeList();

    void onTimeoutPayeeList(String message);
}
