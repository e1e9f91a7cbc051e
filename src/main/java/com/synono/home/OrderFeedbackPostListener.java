/*
 * Callbacks for the outcome of posting order feedback: success, failure, or timeout with a
 * message.
 */
package com.synono.home;

public interface OrderFeedbackPostListener {
    void onSuccessOrderFeedbackPost();
    void onFailedOrderFeedbackPost();
    void onTimeoutOrderFeedbackPost(String message);
}
