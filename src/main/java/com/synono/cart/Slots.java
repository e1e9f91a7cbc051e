package com.synono.cart;

/**
 * A delivery slot of a day; status is "false" when the slot is full.
 */
public class Slots {
    private String slot, status, code;

    public String getSlot() {
        return slot;
    }

    public String getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }
}
