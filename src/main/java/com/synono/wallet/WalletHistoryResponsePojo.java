/*
 * Gson fills these fields from the wallet transactions reply; WalletManager keeps the parsed
 * object, and its listener reads the page through getData after a success callback.
 */
package com.synono.wallet;

import com.synono.network_manager.ErrorResponse;

/**
 * Reply with a page of wallet transactions.
 */
public class WalletHistoryResponsePojo {
    private boolean status;
    private WalletHistory[] data;
    private ErrorResponse error;

    public boolean isStatus() {
        return status;
    }

    public WalletHistory[] getData() {
        return data;
    }

    public String getErrorMessage() {
        return error.getError_message();
    }
}
