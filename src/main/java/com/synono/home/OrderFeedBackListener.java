/*
 * Callbacks for the outcome of an order-feedback call: success, failure, or timeout with a
 * message.
 */
package com.synono.home;

interface OrderFeedBackListener{
    void onSuccessOrderFeedBack();
    void onFailedOrderFeedBack();
    void onTimeoutOrderFeedBack(String message);
}
