package com.synono.cart;

import com.synono.network_manager.ErrorResponse;

/**
 * Reply of the cart requests: the cart as it stands after the request.
 */
public class CartResponsePojo {
    private boolean status;
    private Cart data;
    private String message;
    private ErrorResponse error;

    public boolean isStatus() {
        return status;
    }

    public Cart getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorMessage() {
        return error.getError_message();
    }
}
