/*
 * Holds the array of payment methods and the wallet settings of a payment-method response.
 */
package com.synono.delivery_method;

public class PaymentMethod {
    private Method[] methods;
    private WalletSystem wallet_system;

    public Method[] getMethods() {
        return methods;
    }

    public WalletSystem getWallet_system() {
        return wallet_system;
    }
}
