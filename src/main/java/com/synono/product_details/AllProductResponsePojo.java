/*
 * Holds a products page reply: a status flag, the product array, a message and an error object.
 * getErrorMessage reads through error, so it needs a reply that carries one.
 */
package com.synono.product_details;

import com.synono.network_manager.ErrorResponse;

/**
 * Reply of a products page request: the page's products.
 */
public class AllProductResponsePojo {
    private boolean status;
    private Product[] data;
    private String message;
    private ErrorResponse error;

    public boolean isStatus() {
        return status;
    }

    public Product[] getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorMessage() {
        return error.getError_message();
    }
}
