/*
 * Holds the reply to an add-payee request: a status flag, the added payee as data, a message and
 * an error object.
 */
package com.synono.wallet;

import com.synono.network_manager.ErrorResponse;

public class AddPayeeResponsePojo {
    private boolean status;
    private AddPayee data;
    private String message;
    private ErrorResponse error;

    public boolean isStatus() {
        return status;
    }

    public AddPayee getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Reads through error directly, so error must be present; without it this throws
     * NullPointerException.
     */
    public String getErrorMessage() {
        return error.getError_message();
    }
}
