package com.synono.home;

/**
 * Outcome callbacks for adding a product to the wishlist; timeout passes the message to display.
 */
public interface AddWishlistListener {
    void onSuccessAddWishlist();

    void onFailedAddWishlist();

    void onTimeoutAddWishlist(String message);
}
