package com.synono.home;

/**
 * Outcome callbacks for adding a product to the cart; timeout passes the message to display.
 */
public interface AddCartListener {
    void onSuccessAddCart();

    void onFailedAddCart();

    void onTimeoutAddCart(String message);
}
