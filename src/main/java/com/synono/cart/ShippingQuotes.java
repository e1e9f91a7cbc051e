package com.synono.cart;

/**
 * A shipping method with its quotes for the cart, and its delivery days.
 */
public class ShippingQuotes {
    private String code, title;
    private Quote[] quote;
    private DeliveryDate[] delivery_dates;

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public Quote[] getQuote() {
        return quote;
    }

    /**
     * The days and slots to choose from; empty for a method without slots.
     */
    public DeliveryDate[] getDelivery_dates() {
        return delivery_dates;
    }
}
