package com.synono.signup;

/**
 * Outcome callbacks for loading the zones (states); timeout passes the message to display.
 */
interface ZoneListener {
    void onSuccessZone();

    void onFailedZone();

    void onTimeoutZone(String message);
}
