package com.synono.wallet;

/**
 * A customer that this customer can send wallet money to, once confirmed ("1").
 */
public class Payee {
    private String payee_id, name, email, telephone, confirmed;

    public String getPayee_id() {
        return payee_id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getConfirmed() {
        return confirmed;
    }
}
