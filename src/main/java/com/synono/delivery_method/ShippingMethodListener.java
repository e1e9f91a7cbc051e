/*
 * Callbacks for the shipping-method request: success, failure, or timeout with a message.
 */
package com.synono.delivery_method;

public interface ShippingMethodListener {
    void onSuccessShippingMethod();

    void onFailedShippingMethod();

    void onTimeoutShippingMethod(String message);
}
