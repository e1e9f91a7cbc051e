package com.synono.about;

/**
 * Outcome callbacks for loading an information page; timeout passes the message to display.
 */
public interface AboutSubListener {
    void onSuccessAboutSub();

    void onFailedAboutSub();

    void onTimeoutAboutSub(String message);
}
