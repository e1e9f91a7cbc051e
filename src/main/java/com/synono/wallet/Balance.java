package com.synono.wallet;

/**
 * One part of the wallet's balance, such as "Prime", with its amount as shown.
 */
public class Balance {
    private String text, balance;

    public String getText() {
        return text;
    }

    public String getBalance() {
        return balance;
    }
}
