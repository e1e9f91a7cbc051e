package com.synono.place_order;

/**
 * Callbacks from PlaceOrderManager for the billing address list request.
 */
public interface BillingAddressListener {
    void onSuccessBillingAddress();

    void onFailedBillingAddress();

    void onTimeoutBillingAddress(String message);
}
