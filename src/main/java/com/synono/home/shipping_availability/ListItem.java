package com.synono.home.shipping_availability;

/**
 * A row of the availability list: three lines, such as a slot, its state and the charge.
 */
public class ListItem extends Item {
    private String str1, str2, str3;

    public ListItem(String str1, String str2, String str3) {
        this.str1 = str1;
        this.str2 = str2;
        this.str3 = str3;
    }

    public String getStr1() {
        return str1;
    }

    public String getStr2() {
        return str2;
    }

    public String getStr3() {
        return str3;
    }
}
