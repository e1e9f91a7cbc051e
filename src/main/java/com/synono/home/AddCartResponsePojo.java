/*
 * Holds a cart reply's status flag, data, message and error for reading.
 */
package com.synono.home;

import com.synono.network_manager.ErrorResponse;

/**
 * Reply of the cart add and edit requests.
 */
public class AddCartResponsePojo {
    private boolean status;
    private AddCart data;
    private String message;
    private ErrorResponse error;

    public boolean isStatus() {
        return status;
    }

    public AddCart getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Call only when the reply has an error object; if error is null, this throws a
     * NullPointerException.
     */
    public String getErrorMessage() {
        return error.getError_message();
    }
}
