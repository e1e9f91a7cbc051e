package com.synono.payment_address;

import com.synono.delivery_address.Address;
import com.synono.network_manager.ErrorResponse;

import java.util.ArrayList;

/**
 * Reply envelope of the payment address requests: the status flag, the address list, a message
 * and an error.
 */
public class AddressResponsePojo {
    private boolean status;
    private ArrayList<Address> data;
    private String message;
    private ErrorResponse error;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<Address> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Reads through the error object, so call this only when the response carries one.
     */
    public String getErrorMessage() {
        return error.getError_message();
    }
}
