/*
 * Holds a customer's id, names, email and telephone; exposes only the id.
 */
package com.synono.login;

/**
 * A signed-in customer.
 */
public class User {
    private String customer_id, firstname, lastname, email, telephone;

    public String getCustomer_id() {
        return customer_id;
    }
}
