/*
 * Holds a payment method's code and title, read through getters only.
 */
package com.synono.delivery_method;

/**
 * A payment method.
 */
public class Method {
    private String code, title;

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }
}
