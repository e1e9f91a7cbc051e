package com.synono.wallet;

/**
 * Data of a started top-up: the gateway page that takes its payment.
 */
public class WalletPayment {
    private String payment;

    public String getPayment() {
        return payment;
    }
}
