/*
 * Callback contract reporting whether loading all products succeeded, failed, or timed out with a
 * message.
 */
package com.synono.product_details;

public interface AllProductListener {
    void onSuccessAllProduct();
    void onFailedAllProduct();
    void onTimeoutAllProduct(String message);
}
