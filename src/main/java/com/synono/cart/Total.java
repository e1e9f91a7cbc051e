package com.synono.cart;

/**
 * One line of an order's totals, such as "Sub-Total" and its amount.
 */
public class Total {
    private String title, text;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
