package com.synono.home;

import com.synono.network_manager.ErrorResponse;
import com.synono.product_details.Product;

/**
 * Reply of the wishlist add and remove requests; data names the product. For a guest the list
 * is kept on the device only, and the error says so.
 */
public class WishlistResponsePojo {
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
