/*
 * Order review response: status flag, OrderReview data, message and error object; getErrorMessage
 * returns the text held inside the error object.
 */
package com.synono.delivery_method;

import com.synono.network_manager.ErrorResponse;

public class OrderReviewResponsePojo {
    private boolean status;
    private OrderReview data;
    private String message;
    private ErrorResponse error;

    public boolean isStatus() {
        return status;
    }

    public OrderReview getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }


    public String getErrorMessage() {
        return error.getError_message();
    }
}
