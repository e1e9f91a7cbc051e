/*
 * Callbacks for saving a shipping method: success, failure, or timeout with a message.
 */
package com.synono.delivery_method;

public interface ShippingMethodSaveListener {
    void onSuccessShippingMethodSave();

    void onFailedShippingMethodSave();

    void onTimeoutShippingMethodSave(String message);
}
