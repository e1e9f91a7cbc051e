package com.synono.cart;

/**
 * A shipping method's price for the cart; text is the price as shown.
 */
public class Quote {
    private String code, title, text;
    private double cost;

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
