/*
 * Shipping-method response: status flag, an array of ShippingQuotes as data, message and error
 * object; getErrorMessage returns the text from the error object.
 */
package com.synono.delivery_method;

import com.synono.cart.ShippingQuotes;
import com.synono.network_manager.ErrorResponse;

public class ShippingMethodResponsePojo {
    private boolean status;
    private ShippingQuotes[] data;
    private String message;
    private ErrorResponse error;

    public boolean isStatus() {
        return status;
    }

    public ShippingQuotes[] getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorMessage() {
        return error.getError_message();
    }
}
