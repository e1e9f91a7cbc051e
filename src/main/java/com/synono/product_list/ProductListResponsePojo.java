/*
 * Gson fills these fields from the category reply's JSON by matching names, and status picks
 * ProductListManager's success or failure callback.
 */
package com.synono.product_list;

import com.synono.network_manager.ErrorResponse;

/**
 * Reply of the category request.
 */
public class ProductListResponsePojo {
    private boolean status;
    private ProductList data;
    private String message;
    private ErrorResponse error;

    public boolean isStatus() {
        return status;
    }

    public ProductList getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Reads the message from the nested error object.
     */
    public String getErrorMessage() {
        return error.getError_message();
    }
}
