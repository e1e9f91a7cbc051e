package com.synono.wallet;

import com.synono.network_manager.ErrorResponse;

/**
 * Reply of the wallet request; code is 401 when the customer is not signed in.
 */
public class WalletResponsePojo {
    private boolean status;
    private int code;
    private Wallet data;
    private String message;
    private ErrorResponse error;

    public boolean isStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public Wallet getData() {
        return data;
    }

    public String getErrorMessage() {
        return error.getError_message();
    }
}
