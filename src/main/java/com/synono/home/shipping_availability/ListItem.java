package com.synono.home.shipping_availability;

/**
 * A row of the availability list: a slot, its state and the charge.
 */
public class ListItem extends Item {
    private String slot, status, charge;

    public ListItem(String slot, String status, String charge) {
        this.slot = slot;
        this.status = status;
        this.charge = charge;
    }

    public String getSlot() {
        return slot;
    }

    public String getStatus() {
        return status;
    }

    public String getCharge() {
        return charge;
    }
}
