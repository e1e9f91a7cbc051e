/*
 * Callbacks for the payment-method request: success, failure, or timeout with a message.
 */
package com.synono.delivery_method;

public interface PaymentMethodListener {
    void onSuccessPaymentMethod();

    void onFailedPaymentMethod();

    void onTimeoutPaymentMethod(String message);
}
