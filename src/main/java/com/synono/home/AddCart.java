package com.synono.home;

import com.synono.product_details.Options;
import com.synono.product_details.Product;

/**
 * Data of a cart add or edit reply: the cart line (product_id, quantity, cart_id) and the cart's
 * product count. A refused add of a product whose required options are missing also carries
 * redirect and the product's options.
 */
public class AddCart {
    private Product product;
    private String total_product_count, redirect;
    private Options[] options;

    public Product getProduct() {
        return product;
    }

    public String getTotal_product_count() {
        return total_product_count;
    }

    public String getRedirect() {
        return redirect;
    }

    public Options[] getOptions() {
        return options;
    }
}
