package com.synono.signup;

import com.synono.network_manager.ErrorResponse;

/**
 * Response envelope for the OTP call: a status flag, an OTP payload, a message and an error.
 */
public class OTPResponse {
    private boolean status;

    private OTP data;

    private String message;

    private ErrorResponse error;

    public boolean isStatus() {
        return status;
    }

    public OTP getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Reads through the error object, so call this only when the response carries one.
     */
    public String getErrorMessage(){
        return error.getError_message();
    }
}
