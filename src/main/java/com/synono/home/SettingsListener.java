package com.synono.home;

/**
 * Outcome callbacks for loading the store's settings; timeout passes the message to display.
 */
interface SettingsListener {
    void onSuccessSettings();

    void onFailedSettings();

    void onTimeoutSettings(String message);
}
