/*
 * Callbacks that GuestManager uses to report the outcome of a guest payment address request.
 */
package com.synono.place_order;

interface GuestPaymentAddressListener {
    void onSuccessGuestPaymentAddress();

    void onFailedGuestPaymentAddress();

    void onTimeoutGuestPaymentAddress(String message);
}
