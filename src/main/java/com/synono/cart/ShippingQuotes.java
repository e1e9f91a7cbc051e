package com.synono.cart;

/**
 * A shipping method with its quotes for the cart.
 */
public class ShippingQuotes {
    private String code, title;
    private Quote[] quote;

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public Quote[] getQuote() {
        return quote;
    }
}
