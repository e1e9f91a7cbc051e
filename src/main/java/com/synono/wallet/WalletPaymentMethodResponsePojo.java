/*
 * Gson fills these fields from the payment-methods reply that WalletManager parses under code 70;
 * on success the listener reads the list of Method entries through getData.
 */
package com.synono.wallet;

import com.synono.delivery_method.Method;
import com.synono.network_manager.ErrorResponse;

import java.util.ArrayList;

/**
 * Reply with the wallet's payment methods.
 */
public class WalletPaymentMethodResponsePojo {
    private boolean status;
    private ArrayList<Method> data;
    private String message;
    private ErrorResponse error;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<Method> getData() {
        return data;
    }

    public String getErrorMessage() {
        return error.getError_message();
    }
}
