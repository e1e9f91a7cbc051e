package com.synono.zone_address;

import com.synono.network_manager.ErrorResponse;

import java.util.ArrayList;

/**
 * Reply of the zones request: the zones of a country.
 */
public class ZoneResponsePojo {
    private boolean status;
    private ArrayList<Zone> data;
    private String message;
    private ErrorResponse error;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<Zone> getData() {
        return data;
    }

    public String getErrorMessage() {
        return error.getError_message();
    }
}
