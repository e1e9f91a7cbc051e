/*
 * Sends the cart screen's requests and hands their replies back. The cart request and the four
 * coupon and reward changes all answer with the full cart, so they share one CartListener, one
 * parsed reply and a stored request code. The shipping quotes have their own listener and reply.
 * The manager registers itself with NetworkManager, picks replies by request code, and drops any
 * reply whose listener is gone.
 */
package com.synono.cart;

import com.android.volley.Request;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.synono.delivery_method.ShippingMethodListener;
import com.synono.delivery_method.ShippingMethodResponsePojo;
import com.synono.network_manager.NetworkListener;
import com.synono.network_manager.NetworkManager;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton for the cart screen's requests: the cart, coupon and reward points on and off (each
 * answered with the cart, to one CartListener), and the shipping quotes.
 */
public class CartManager implements NetworkListener {
    /**
     * Codes 30 to 35 are treated as cart replies by range, so a new cart request needs a code
     * inside it; shipping uses 36, just past it.
     */
    public static final int CART = 30, APPLY_COUPON = 32, REMOVE_COUPON = 33, APPLY_REWARD = 34, REMOVE_REWARD = 35;
    private Gson gson = new Gson();
    private static CartManager mInstance;
    /**
     * Weak, so a closed screen is not kept alive, and each registration replaces the previous
     * listener.
     */
    private WeakReference<CartListener> cartListener;
    private WeakReference<ShippingMethodListener> shippingMethodListener;
    private CartResponsePojo cartResponsePojo;
    private ShippingMethodResponsePojo shippingMethodResponsePojo;
    /**
     * Set just before a cart callback, so the listener can tell which request its reply answers.
     */
    private int requestCode;

    public static CartManager getInstance() {
        if (mInstance == null) {
            mInstance = new CartManager();
        }
        return mInstance;
    }

    public void registerCartListener(CartListener cartListener) {
        this.cartListener = new WeakReference<>(cartListener);
        NetworkManager.getInstance().registerListener(this);
    }

    public void registerShippingMethodListener(ShippingMethodListener shippingMethodListener) {
        this.shippingMethodListener = new WeakReference<>(shippingMethodListener);
        NetworkManager.getInstance().registerListener(this);
    }

    public void sendCartRequest() {
        NetworkManager.getInstance().sendJsonObjectRequest(Request.Method.GET, NetworkManager.getInstance().getCartUrl(), null, CART);
    }

    /**
     * A null key sends no body, as the DELETE calls do. Otherwise the body is one pair: coupon
     * SAVE10 becomes {"coupon":"SAVE10"}.
     */
    private void send(int method, String url, String key, String value, int requestCode) {
        try {
            NetworkManager.getInstance().sendJsonObjectRequest(method, url, key == null ? null : new JSONObject().put(key, value), requestCode);
        } catch (JSONException e) {
            // If building the body fails, the request is not sent and no listener hears back.
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    public void sendApplyCouponRequest(String coupon) {
        send(Request.Method.POST, NetworkManager.getInstance().getCouponUrl(), "coupon", coupon, APPLY_COUPON);
    }

    public void sendRemoveCouponRequest() {
        send(Request.Method.DELETE, NetworkManager.getInstance().getCouponUrl(), null, null, REMOVE_COUPON);
    }

    public void sendApplyRewardRequest(String points) {
        send(Request.Method.POST, NetworkManager.getInstance().getRewardUrl(), "reward", points, APPLY_REWARD);
    }

    public void sendRemoveRewardRequest() {
        send(Request.Method.DELETE, NetworkManager.getInstance().getRewardUrl(), null, null, REMOVE_REWARD);
    }

    public void sendShippingQuotesRequest() {
        // request code 36
        NetworkManager.getInstance().sendJsonObjectRequest(Request.Method.GET, NetworkManager.getInstance().getShippingQuotesUrl(), null, 36);
    }

    public CartResponsePojo getCartResponsePojo() {
        return cartResponsePojo;
    }

    public ShippingMethodResponsePojo getShippingMethodResponsePojo() {
        return shippingMethodResponsePojo;
    }

    /**
     * The request (CART, APPLY_COUPON, ...) whose reply the listener is handling.
     */
    public int getRequestCode() {
        return requestCode;
    }

    @Override
    public void onNetworkResponseReceived(String response, int requestCode) {
        // The listener must still be alive; otherwise the reply is not parsed at all, and
        // getCartResponsePojo keeps the previous one.
        if (requestCode >= CART && requestCode <= REMOVE_REWARD && cartListener != null && cartListener.get() != null) {
            this.requestCode = requestCode;
            // Each reply overwrites the stored one, so the listener should read it during the
            // callback.
            cartResponsePojo = gson.fromJson(response, CartResponsePojo.class);
            if (cartResponsePojo.isStatus()) {
                cartListener.get().onSuccess();
            } else {
                cartListener.get().onFailed();
            }
        } else if (requestCode == 36 && shippingMethodListener != null && shippingMethodListener.get() != null) {
            // Shipping replies are parsed into their own field, which leaves the cart reply
            // untouched.
            shippingMethodResponsePojo = gson.fromJson(response, ShippingMethodResponsePojo.class);
            if (shippingMethodResponsePojo.isStatus()) {
                shippingMethodListener.get().onSuccessShippingMethod();
            } else {
                shippingMethodListener.get().onFailedShippingMethod();
            }
        }
    }

    @Override
    public void onNetworkResponseFailed(String response, int requestCode) {
        if (requestCode >= CART && requestCode <= REMOVE_REWARD && cartListener != null && cartListener.get() != null) {
            // The code is stored for timeouts too, so getRequestCode matches the failed request.
            this.requestCode = requestCode;
            // Here response is the failure's message, passed on to be shown.
            cartListener.get().onTimeout(response);
        } else if (requestCode == 36 && shippingMethodListener != null && shippingMethodListener.get() != null) {
            shippingMethodListener.get().onTimeoutShippingMethod(response);
        }
    }
}
