package com.synono.signup;

/**
 * Outcome callbacks for the check that an email and mobile are not taken; timeout passes the
 * message to display.
 */
interface OTPListener {
    void onSuccessOTP();

    void onFailedOTP();

    void onTimeoutOTP(String message);
}
