package com.synono.network_manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.synono.ApplicationManager;
import com.synono.R;
import com.synono.utility.AppPreference;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Singleton that sends the app's requests to the shop server with Volley. Every reply goes to
 * every registered NetworkListener together with the request code it was sent with; each
 * listener acts only on its own codes.
 */
public class NetworkManager {
    /**
     * The header that carries the server's session; the server names the session in its first
     * reply and every later request sends it back.
     */
    private static final String SESSION_HEADER = "X-Session-Id";
    private static NetworkManager mInstance;
    private RequestQueue requestQueue;
    private final ArrayList<NetworkListener> listeners = new ArrayList<>();
    private final Map<String, String> sessionHeaders = new ConcurrentHashMap<>();

    /**
     * The session that the last run kept goes on.
     */
    private NetworkManager() {
        String session = new AppPreference(ApplicationManager.getInstance()).getSessionId();
        if (session != null) {
            sessionHeaders.put(SESSION_HEADER, session);
        }
    }

    public static NetworkManager getInstance() {
        if (mInstance == null) {
            mInstance = new NetworkManager();
        }
        return mInstance;
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public void registerListener(NetworkListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void deRegisterListener(NetworkListener listener) {
        listeners.remove(listener);
    }

    /**
     * The headers that name the server's session, for a web view that must stay in it.
     */
    public Map<String, String> getSessionHeaders() {
        return sessionHeaders;
    }

    public String getOrderConfirmUrl() {
        return getUrl("order/confirm");
    }

    private String getUrl(String path) {
        return ApplicationManager.getInstance().getString(R.string.base_url) + path;
    }

    public String getGuestPaymentAddressUrl() {
        return getUrl("guest/payment_address");
    }

    public String getPaymentAddressListUrl() {
        return getUrl("payment_address");
    }

    public String getProductUrl(String productId) {
        return getUrl("product?product_id=" + productId);
    }

    /**
     * A page of a category's products in the order of sort (a product field) and order (ASC or
     * DESC); categoryId null means every category, or for getCategoryUrl the first one.
     */
    public String getProductsUrl(String categoryId, String sort, String order, int page, int limit) {
        return getUrl("products?" + pageQuery(categoryId, sort, order, page, limit));
    }

    public String getCategoryUrl(String categoryId, String sort, String order, int page, int limit) {
        return getUrl("category?" + pageQuery(categoryId, sort, order, page, limit));
    }

    private static String pageQuery(String categoryId, String sort, String order, int page, int limit) {
        return (categoryId == null ? "" : "category_id=" + categoryId + "&") + "sort=" + sort + "&order=" + order + "&page=" + page + "&limit=" + limit;
    }

    public String getCustomerCheckUrl() {
        return getUrl("customer/check");
    }

    public String getRegisterUrl() {
        return getUrl("customer/register");
    }

    public String getZonesUrl(String countryId) {
        return getUrl("zones?country_id=" + countryId);
    }

    public String getCartUrl() {
        return getUrl("cart");
    }

    public String getCouponUrl() {
        return getUrl("cart/coupon");
    }

    public String getRewardUrl() {
        return getUrl("cart/reward");
    }

    public String getShippingQuotesUrl() {
        return getUrl("shipping_quotes");
    }

    public String getShippingMethodUrl() {
        return getUrl("shipping_method");
    }

    public String getPaymentMethodUrl() {
        return getUrl("payment_method");
    }

    public String getInformationUrl(String informationId) {
        return getUrl("information?information_id=" + informationId);
    }

    public String getWalletPaymentMethodsUrl() {
        return getUrl("wallet/payment_methods");
    }

    public String getWalletPaymentUrl() {
        return getUrl("wallet/payment");
    }

    public String getBankDetailsUrl() {
        return getUrl("wallet/bank");
    }

    public String getWalletUrl() {
        return getUrl("wallet");
    }

    public String getWalletTransactionsUrl(int page, int limit) {
        return getUrl("wallet/transactions?page=" + page + "&limit=" + limit);
    }

    public String getPayeesUrl() {
        return getUrl("wallet/payees");
    }

    /**
     * Adds a payee (POST), or with an id deletes one (DELETE).
     */
    public String getPayeeUrl(String payeeId) {
        return getUrl("wallet/payee" + (payeeId == null ? "" : "?payee_id=" + payeeId));
    }

    public String getConfirmPayeeUrl() {
        return getUrl("wallet/payee/confirm");
    }

    public String getTransferUrl() {
        return getUrl("wallet/transfer");
    }

    public String getSettingsUrl() {
        return getUrl("settings");
    }

    public String getNewLaunchesUrl() {
        return getUrl("new_launches");
    }

    public String getOrderFeedbackUrl() {
        return getUrl("order/feedback");
    }

    public String getShippingAvailabilityUrl(String addressId) {
        return getUrl("shipping_availability?address_id=" + addressId);
    }

    public String getAddCartUrl() {
        return getUrl("cart/add");
    }

    public String getEditCartUrl() {
        return getUrl("cart/edit");
    }

    public String getWishlistUrl() {
        return getUrl("wishlist");
    }

    public String getRemoveWishlistUrl(String productId) {
        return getUrl("wishlist?product_id=" + productId);
    }

    /**
     * method is one of Volley's Request.Method values; body may be null.
     */
    public void sendJsonObjectRequest(int method, String url, JSONObject body, final int requestCode) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ApplicationManager.getInstance());
        }
        JsonObjectRequest request = new JsonObjectRequest(method, url, body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                for (NetworkListener listener : new ArrayList<>(listeners)) {
                    listener.onNetworkResponseReceived(response.toString(), requestCode);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String message = ApplicationManager.getInstance().getString(R.string.server_not_reachable);
                for (NetworkListener listener : new ArrayList<>(listeners)) {
                    listener.onNetworkResponseFailed(message, requestCode);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return sessionHeaders;
            }

            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                String session = response.headers == null ? null : response.headers.get(SESSION_HEADER);
                // every reply names the session; it is stored only when it changes
                if (session != null && !session.equals(sessionHeaders.put(SESSION_HEADER, session))) {
                    new AppPreference(ApplicationManager.getInstance()).setSessionId(session);
                }
                return super.parseNetworkResponse(response);
            }
        };
        // Replies belong to the session, so none is served from Volley's cache.
        request.setShouldCache(false);
        requestQueue.add(request);
    }
}
