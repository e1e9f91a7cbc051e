package com.synono.product_details;

import com.synono.network_manager.ErrorResponse;

/**
 * Reply of the product details request: the status flag, the product, a message and an error.
 */
public class ProductResponsePojo {
    private boolean status;
    private Product data;
    private String message;
    private ErrorResponse error;

    public boolean isStatus() {
        return status;
    }

    public Product getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorMessage() {
        return error.getError_message();
    }
}
