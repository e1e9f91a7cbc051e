/*
 * Wallet settings from a payment-method response: display text, disable flag, warning and info,
 * each held as a string.
 */
package com.synono.delivery_method;

public class WalletSystem {
    private String text_wallet;
    private String disable;
    private String warning;
    private String info;

    public String getText_wallet() {
        return text_wallet;
    }

    public String getDisable() {
        return disable;
    }

    public String getWarning() {
        return warning;
    }

    public String getInfo() {
        return info;
    }
}
