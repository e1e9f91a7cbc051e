package com.synono.product_details;

/**
 * Outcome callbacks for a product details request; timeout passes the message to display.
 */
public interface ProductListener {
    void onSuccessProductDetails();

    void onFailedProductDetails();

    void onTimeoutProductDetails(String message);
}
