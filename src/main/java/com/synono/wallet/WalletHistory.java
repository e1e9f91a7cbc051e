package com.synono.wallet;

/**
 * A wallet transaction; type is "credit" or "debit".
 */
public class WalletHistory {
    private String date, description, amount, type;

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }
}
