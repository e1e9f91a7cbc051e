/*
 * Gson fills these fields from the reply to starting a top-up; on success the listener reads the
 * WalletPayment, whose payment field holds the gateway page, through getData.
 */
package com.synono.wallet;

import com.synono.network_manager.ErrorResponse;

/**
 * Reply with a started top-up.
 */
public class WalletPaymentSetResponsePojo {
    private boolean status;
    private WalletPayment data;
    private String message;
    private ErrorResponse error;

    public boolean isStatus() {
        return status;
    }

    public WalletPayment getData() {
        return data;
    }

    public String getErrorMessage() {
        return error.getError_message();
    }
}
