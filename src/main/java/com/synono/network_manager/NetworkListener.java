package com.synono.network_manager;

/**
 * Receives every reply that NetworkManager gets, with the request code it was sent with.
 */
public interface NetworkListener {
    void onNetworkResponseReceived(String response, int requestCode);

    /**
     * No reply came (timeout, refused connection); response is the message to show.
     */
    void onNetworkResponseFailed(String response, int requestCode);
}
