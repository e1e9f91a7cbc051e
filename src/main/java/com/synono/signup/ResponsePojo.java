/*
 * Holds a sign-up response: a status flag, the User in data, a message and an ErrorResponse, each
 * read through its own getter.
 */
package com.synono.signup;

import com.synono.login.User;
import com.synono.network_manager.ErrorResponse;

class ResponsePojo {
    private boolean status;

    private User data;

    private String message;

    private ErrorResponse error;

    public ErrorResponse getError() {
        return error;
    }

    public boolean isStatus() {
        return status;
    }

    public User getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
