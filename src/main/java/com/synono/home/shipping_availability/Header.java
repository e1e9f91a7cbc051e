package com.synono.home.shipping_availability;

/**
 * A section of the availability list, such as a delivery day.
 */
public class Header extends Item {
    private String name;

    public Header(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
