/*
 * Mutable holder for a product id, quantity and recurring id, all strings, plus an options
 * JSONObject. It has plain setters and getters, every field is null until set, and values are not
 * checked.
 */
package com.synono.product_details;

import org.json.JSONObject;

public class OptionAddCart {
    private String product_id, quantity, recurring_id;
    private JSONObject options;

    public String getProduct_id() {
        return product_id;
    }

    public String getQuantity() {
        return quantity;
    }

    public JSONObject getOptions() {
        return options;
    }

    public String getRecurring_id() {
        return recurring_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setOptions(JSONObject options) {
        this.options = options;
    }

    public void setRecurring_id(String recurring_id) {
        this.recurring_id = recurring_id;
    }
}
