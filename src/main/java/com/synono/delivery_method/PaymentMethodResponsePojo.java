/*
 * Payment-method response: status flag, PaymentMethod data, message and error object;
 * getErrorMessage returns the text held inside the error object.
 */
package com.synono.delivery_method;

import com.synono.network_manager.ErrorResponse;

public class PaymentMethodResponsePojo {
    private boolean status;
    private PaymentMethod data;
    private String message;
    private ErrorResponse error;

    public boolean isStatus() {
        return status;
    }

    public PaymentMethod getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorMessage() {
        return error.getError_message();
    }
}
