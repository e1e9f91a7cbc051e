/*
 * Gson fills it from the reply JSON: status picks success or failure, data holds the page, and
 * error carries the refusal's message.
 */
package com.synono.about;

import com.synono.network_manager.ErrorResponse;

/**
 * Reply of the information page request.
 */
public class AboutSubResponsePojo {
    private boolean status;
    private AboutSub data;
    private String message;
    private ErrorResponse error;

    public boolean isStatus() {
        return status;
    }

    public AboutSub getData() {
        return data;
    }

    public String getErrorMessage() {
        return error.getError_message();
    }
}
