package com.synono.home;

/**
 * Outcome callbacks for changing a cart line's quantity; timeout passes the message to display.
 */
public interface EditCartListener {
    void onSuccessEditCart();

    void onFailedEditCart();

    void onTimeoutEditCart(String message);
}
