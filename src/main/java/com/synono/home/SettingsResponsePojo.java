package com.synono.home;

import com.synono.network_manager.ErrorResponse;

/**
 * Reply with the store's settings: config_customer_price is "1" when prices are for signed-in
 * customers only.
 */
public class SettingsResponsePojo {
    private boolean status;
    private Settings data;
    private ErrorResponse error;

    static class Settings {
        private String config_customer_price;
    }

    public boolean isStatus() {
        return status;
    }

    public boolean isConfigCustomerPrice() {
        return "1".equals(data.config_customer_price);
    }

    public String getErrorMessage() {
        return error.getError_message();
    }
}
