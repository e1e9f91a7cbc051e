/*
 * Carries the one value an add-payee request needs: the payee's email.
 */
package com.synono.wallet;

class AddPayeeRequestPojo {
    String payee_email;

    public AddPayeeRequestPojo(String payeeEmail) {
        payee_email = payeeEmail;
    }
}
