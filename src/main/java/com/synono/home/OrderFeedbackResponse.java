/*
 * Response envelope for order feedback: a status flag, a message, OrderFeedback data, and an error
 * whose message getErrorMessage reads from ErrorResponse.
 */
package com.synono.home;

import com.synono.network_manager.ErrorResponse;

public class OrderFeedbackResponse {

    public boolean isStatus() {
        return status;
    }

    public OrderFeedback getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorMessage() {
        return error.getError_message();
    }

    private boolean status;

    private String message;

    private OrderFeedback data;

    private ErrorResponse error;
}
