package com.synono.wallet;

import com.synono.network_manager.ErrorResponse;

/**
 * Reply with the customer's payees, and the warning to show before a transfer.
 */
public class PayeeListResponsePojo {
    private boolean status;
    private Payee[] data;
    private String warning;
    private ErrorResponse error;

    public boolean isStatus() {
        return status;
    }

    public Payee[] getData() {
        return data;
    }

    public String getWarning() {
        return warning;
    }

    public String getErrorMessage() {
        return error.getError_message();
    }
}
