/*
 * Callbacks for a cart request: success, failure, or timeout with message.
 */
package com.synono.cart;

public interface CartListener {
    void onSuccess();
    void onFailed();
    void onTimeout(String errorMessage);
}
