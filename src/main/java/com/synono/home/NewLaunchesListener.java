package com.synono.home;

/**
 * Outcome callbacks for loading the new launches; timeout passes the message to display.
 */
interface NewLaunchesListener {
    void onSuccessNewLaunches();

    void onFailedNewLaunches();

    void onTimeoutNewLaunches(String message);
}
