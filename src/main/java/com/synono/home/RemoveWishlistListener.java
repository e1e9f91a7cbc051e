package com.synono.home;

/**
 * Outcome callbacks for removing a product from the wishlist; timeout passes the message to display.
 */
public interface RemoveWishlistListener {
    void onSuccessRemoveWishlist();

    void onFailedRemoveWishlist();

    void onTimeoutRemoveWishlist(String message);
}
