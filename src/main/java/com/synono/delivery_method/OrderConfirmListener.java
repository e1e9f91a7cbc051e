/*
 * Callbacks for the order-confirm request: success, failure, or timeout with a message.
 */
package com.synono.delivery_method;

interface OrderConfirmListener {
    void onSuccessOrderConfirm();

    void onFailedOrderConfirm();

    void onTimeoutOrderConfirm(String message);
}
