package com.synono.utility;

/**
 * One weight of a product with its price; special is "false" when that weight has no offer.
 */
public class Discount {
    private String weight, unit, price, special;

    public String getWeight() {
        return weight;
    }

    public String getUnit() {
        return unit;
    }

    public String getPrice() {
        return price;
    }

    public String getSpecial() {
        return special;
    }
}
