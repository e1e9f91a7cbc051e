/*
 * Sends checkout's network requests through NetworkManager and routes the replies back by request
 * code: 40 gets the delivery methods, 41 saves one, 42 gets the payment methods, 43 saves one, and
 * 44 confirms the order. Each register method stores one weakly held listener of its kind and
 * signs this manager up for NetworkManager callbacks, so a screen must register before sending.
 * Each reply is parsed with Gson and stored in a field, and then the listener's success or failure
 * callback runs, so the listener reads the parsed reply through the matching getter.
 */
package com.synono.delivery_method;

import com.android.volley.Request;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.synono.network_manager.NetworkListener;
import com.synono.network_manager.NetworkManager;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton for checkout's requests: the delivery methods and saving one, the payment methods and
 * saving one, and confirming the order. Each passes its result to one weakly held listener.
 */
public class DeliverMethodManager implements NetworkListener {
    private Gson gson = new Gson();
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static DeliverMethodManager mInstance;
    /**
     * Weak references let a screen that is gone be collected; registering again replaces the
     * earlier listener of the same kind.
     */
    private WeakReference<ShippingMethodListener> shippingMethodListener;
    private WeakReference<ShippingMethodSaveListener> shippingMethodSaveListener;
    private WeakReference<PaymentMethodListener> paymentMethodListener;
    private WeakReference<PaymentMethodSaveListener> paymentMethodSaveListener;
    /**
     * Each holds the last parsed reply for its request code and is null until the first reply of
     * that code arrives.
     */
    private ShippingMethodResponsePojo shippingMethodResponsePojo, shippingMethodSaveResponsePojo;
    private PaymentMethodResponsePojo paymentMethodResponsePojo, paymentMethodSaveResponsePojo;
    private WeakReference<OrderConfirmListener> orderConfirmListener;
    private OrderReviewResponsePojo orderReviewResponsePojo;

    public static DeliverMethodManager getInstance() {
        if (mInstance == null) {
            mInstance = new DeliverMethodManager();
        }
        return mInstance;
    }

    public void registerShippingMethodListener(ShippingMethodListener listener) {
        shippingMethodListener = new WeakReference<>(listener);
        NetworkManager.getInstance().registerListener(this);
    }

    public void registerShippingMethodSaveListener(ShippingMethodSaveListener listener) {
        shippingMethodSaveListener = new WeakReference<>(listener);
        NetworkManager.getInstance().registerListener(this);
    }

    public void registerPaymentMethodListener(PaymentMethodListener listener) {
        paymentMethodListener = new WeakReference<>(listener);
        NetworkManager.getInstance().registerListener(this);
    }

    public void registerPaymentMethodSaveListener(PaymentMethodSaveListener listener) {
        paymentMethodSaveListener = new WeakReference<>(listener);
        NetworkManager.getInstance().registerListener(this);
    }

    void registerOrderConfirmListener(OrderConfirmListener listener) {
        orderConfirmListener = new WeakReference<>(listener);
        NetworkManager.getInstance().registerListener(this);
    }

    /**
     * Turns the session's cart, address and methods into an order; request code 44.
     */
    void sendConfirmOrderRequest() {
        NetworkManager.getInstance().sendJsonObjectRequest(Request.Method.POST, NetworkManager.getInstance().getOrderConfirmUrl(), null, 44);
    }

    OrderReviewResponsePojo getOrderReviewResponsePojo() {
        return orderReviewResponsePojo;
    }

    /**
     * The session's headers, for the payment page that must open in the same session.
     */
    JSONObject getSessionJson() {
        // Wraps the session header map in a JSONObject, so the caller gets the same headers as
        // JSON.
        return new JSONObject(NetworkManager.getInstance().getSessionHeaders());
    }

    /**
     * Uses the same URL that sendShippingMethodSaveRequest POSTs to, but as a GET with no body.
     */
    public void sendShippingMethodRequest() {
        // request code 40
        NetworkManager.getInstance().sendJsonObjectRequest(Request.Method.GET, NetworkManager.getInstance().getShippingMethodUrl(), null, 40);
    }

    private void post(String url, ShippingRequestPojo requestPojo, int requestCode) {
        try {
            // The request object goes to a JSON string through Gson and then into a JSONObject. If
            // that fails, the error is logged, nothing is sent and no listener callback ever runs.
            NetworkManager.getInstance().sendJsonObjectRequest(Request.Method.POST, url, new JSONObject(gson.toJson(requestPojo)), requestCode);
        } catch (JSONException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * deliveryCode is the chosen slot's code, or null for a method without slots; request code 41.
     */
    public void sendShippingMethodSaveRequest(String code, String comment, String deliveryCode) {
        post(NetworkManager.getInstance().getShippingMethodUrl(), new ShippingRequestPojo(code, comment, deliveryCode), 41);
    }

    /**
     * A GET with no body on the payment URL, with request code 42; sendPaymentMethodSaveRequest
     * POSTs to the same URL.
     */
    public void sendPaymentMethodRequest() {
        NetworkManager.getInstance().sendJsonObjectRequest(Request.Method.GET, NetworkManager.getInstance().getPaymentMethodUrl(), null, 42);
    }

    /**
     * wallet "1" pays the order from the customer's wallet; request code 43.
     */
    public void sendPaymentMethodSaveRequest(String code, String comment, String agree, String wallet) {
        // Reuses ShippingRequestPojo, through its four-argument constructor, as the body of the
        // payment save.
        post(NetworkManager.getInstance().getPaymentMethodUrl(), new ShippingRequestPojo(code, comment, agree, wallet), 43);
    }

    public ShippingMethodResponsePojo getShippingMethodResponsePojo() {
        return shippingMethodResponsePojo;
    }

    public ShippingMethodResponsePojo getShippingMethodSaveResponsePojo() {
        return shippingMethodSaveResponsePojo;
    }

    public PaymentMethodResponsePojo getPaymentMethodResponsePojo() {
        return paymentMethodResponsePojo;
    }

    public PaymentMethodResponsePojo getPaymentMethodSaveResponsePojo() {
        return paymentMethodSaveResponsePojo;
    }

    private static boolean isAlive(WeakReference<?> listener) {
        // False before the first registration and after the listener has been collected; either
        // way the reply is dropped.
        return listener != null && listener.get() != null;
    }

    @Override
    public void onNetworkResponseReceived(String response, int requestCode) {
        // A reply is parsed only when its listener is alive, so a reply for a closed screen leaves
        // the stored reply at its previous value. The request codes are distinct, so at most one
        // branch runs and the order of the branches does not matter.
        if (requestCode == 40 && isAlive(shippingMethodListener)) {
            shippingMethodResponsePojo = gson.fromJson(response, ShippingMethodResponsePojo.class);
            // status decides between the success and failure callbacks; on failure the listener
            // reads the error from the stored reply.
            if (shippingMethodResponsePojo.isStatus()) {
                shippingMethodListener.get().onSuccessShippingMethod();
            } else {
                shippingMethodListener.get().onFailedShippingMethod();
            }
        } else if (requestCode == 41 && isAlive(shippingMethodSaveListener)) {
            shippingMethodSaveResponsePojo = gson.fromJson(response, ShippingMethodResponsePojo.class);
            if (shippingMethodSaveResponsePojo.isStatus()) {
                shippingMethodSaveListener.get().onSuccessShippingMethodSave();
            } else {
                shippingMethodSaveListener.get().onFailedShippingMethodSave();
            }
        } else if (requestCode == 42 && isAlive(paymentMethodListener)) {
            paymentMethodResponsePojo = gson.fromJson(response, PaymentMethodResponsePojo.class);
            if (paymentMethodResponsePojo.isStatus()) {
                paymentMethodListener.get().onSuccessPaymentMethod();
            } else {
                paymentMethodListener.get().onFailedPaymentMethod();
            }
        } else if (requestCode == 44 && isAlive(orderConfirmListener)) {
            orderReviewResponsePojo = gson.fromJson(response, OrderReviewResponsePojo.class);
            if (orderReviewResponsePojo.isStatus()) {
                orderConfirmListener.get().onSuccessOrderConfirm();
            } else {
                orderConfirmListener.get().onFailedOrderConfirm();
            }
        } else if (requestCode == 43 && isAlive(paymentMethodSaveListener)) {
            paymentMethodSaveResponsePojo = gson.fromJson(response, PaymentMethodResponsePojo.class);
            if (paymentMethodSaveResponsePojo.isStatus()) {
                paymentMethodSaveListener.get().onSuccessPaymentMethodSave();
            } else {
                paymentMethodSaveListener.get().onFailedPaymentMethodSave();
            }
        }
    }

    @Override
    public void onNetworkResponseFailed(String response, int requestCode) {
        if (requestCode == 40 && isAlive(shippingMethodListener)) {
            shippingMethodListener.get().onTimeoutShippingMethod(response);
        } else if (requestCode == 41 && isAlive(shippingMethodSaveListener)) {
            shippingMethodSaveListener.get().onTimeoutShippingMethodSave(response);
        } else if (requestCode == 42 && isAlive(paymentMethodListener)) {
            paymentMethodListener.get().onTimeoutPaymentMethod(response);
        } else if (requestCode == 43 && isAlive(paymentMethodSaveListener)) {
            paymentMethodSaveListener.get().onTimeoutPaymentMethodSave(response);
        } else if (requestCode == 44 && isAlive(orderConfirmListener)) {
            orderConfirmListener.get().onTimeoutOrderConfirm(response);
        }
    }
}
