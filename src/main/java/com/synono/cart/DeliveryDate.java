package com.synono.cart;

/**
 * A day that a delivery method delivers on, with its slots.
 */
public class DeliveryDate {
    private String date;
    private Slots[] slots;

    public String getDate() {
        return date;
    }

    public Slots[] getSlots() {
        return slots;
    }
}
