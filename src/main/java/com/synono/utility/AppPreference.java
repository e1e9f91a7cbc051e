package com.synono.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and the signed-in customer.
 */
public class AppPreference {
    private static final String PREFERENCE_NAME = "synono_preference";
    private static final String USER_ID = "user_id";
    private static final String CONFIG_CUSTOMER_PRICE = "config_customer_price";
    private static final String SELECTED_LANGUAGE = "selected_language";
    private static final String CART_SIZE = "cart_size";
    private static final String SESSION_ID = "session_id";
    private SharedPreferences preferences;

    public AppPreference(Context context) {
        preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The signed-in customer's id; null for a guest.
     */
    public String getUserid() {
        return preferences.getString(USER_ID, null);
    }

    public void setUserid(String userid) {
        preferences.edit().putString(USER_ID, userid).apply();
    }

    /**
     * The shop's setting that prices are shown to signed-in customers only.
     */
    public boolean isConfigCustomerPrice() {
        return preferences.getBoolean(CONFIG_CUSTOMER_PRICE, false);
    }

    public void setConfigCustomerPrice(boolean configCustomerPrice) {
        preferences.edit().putBoolean(CONFIG_CUSTOMER_PRICE, configCustomerPrice).apply();
    }

    public String getSelectedLanguage() {
        return preferences.getString(SELECTED_LANGUAGE, "en");
    }

    public void setSelectedLanguage(String language) {
        preferences.edit().putString(SELECTED_LANGUAGE, language).apply();
    }

    /**
     * The number of products in the cart, as the server's last cart reply gave it.
     */
    public int getCartSize() {
        return preferences.getInt(CART_SIZE, 0);
    }

    public void setCartSize(int cartSize) {
        preferences.edit().putInt(CART_SIZE, cartSize).apply();
    }

    /**
     * The shop server's session (NetworkManager's X-Session-Id), kept across restarts.
     */
    public String getSessionId() {
        return preferences.getString(SESSION_ID, null);
    }

    public void setSessionId(String sessionId) {
        preferences.edit().putString(SESSION_ID, sessionId).apply();
    }
}
