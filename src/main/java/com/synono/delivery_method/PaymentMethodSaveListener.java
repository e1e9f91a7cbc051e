/*
 * Callbacks for saving a payment method: success, failure, or timeout with a message.
 */
package com.synono.delivery_method;

public interface PaymentMethodSaveListener {
    void onSuccessPaymentMethodSave();

    void onFailedPaymentMethodSave();

    void onTimeoutPaymentMethodSave(String message);
}
