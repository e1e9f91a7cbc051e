/*
 * Declares success, failure and timeout callbacks; only the timeout callback carries a message.
 */
package com.synono.product_list;

interface ProductListListener {
    void onSuccess();

    void onFailed();

    void onTimeout(String message);
}
