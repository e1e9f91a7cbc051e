/*
 * Callbacks for the outcome of a shipping-availability check: success, failure, or timeout with a
 * message.
 */
package com.synono.home;

public interface ShippingAvailabilityListener {
    void onSuccessShippingAvailability();
    void onFailedShippingAvailability();
    void onTimeoutShippingAvailability(String message);
}
