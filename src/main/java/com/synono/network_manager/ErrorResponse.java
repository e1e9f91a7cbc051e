package com.synono.network_manager;

/**
 * The error object of a reply whose status is false.
 */
public class ErrorResponse {
    private String error_message;

    public String getError_message() {
        return error_message;
    }
}
