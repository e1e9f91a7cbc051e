/*
 * Builds the requests for cart and wishlist changes, new launches, store settings, order feedback
 * and delivery availability, and sends each through NetworkManager with its own request code from
 * 20 to 28. NetworkManager calls back with the reply and that code; the matching branch parses the
 * body with Gson, stores the result in a field and calls success or failed on that code's
 * listener, which then reads the stored result through a getter. A screen registers its listener
 * before sending, and the register methods also hand this manager to NetworkManager. Registering
 * again for a request type replaces the earlier listener, so a reply goes to whichever screen
 * registered last.
 */
package com.synono.home;

import com.android.volley.Request;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.synono.delivery_method.ShippingMethodResponsePojo;
import com.synono.network_manager.NetworkListener;
import com.synono.network_manager.NetworkManager;
import com.synono.product_details.OptionAddCart;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton for the home screen's and the product screens' requests: cart add and edit, wishlist
 * add and remove, new launches, the store's settings, order feedback and delivery availability. Each passes its result to one weakly held listener.
 */
public class HomeManager implements NetworkListener {
    /**
     * One Gson instance builds the feedback body and parses every reply.
     */
    private Gson gson = new Gson();
    /**
     * Created lazily by getInstance and kept from then on.
     */
    private static HomeManager mInstance;
    /**
     * Weak references let a screen that has closed be collected; isAlive then makes its replies be
     * dropped.
     */
    private WeakReference<AddCartListener> addCartListener;
    private WeakReference<EditCartListener> editCartListener;
    private WeakReference<AddWishlistListener> addWishlistListener;
    private WeakReference<RemoveWishlistListener> removeWishlistListener;
    /**
     * Add and edit replies share one type; each field holds the latest reply for its code and is
     * overwritten by the next one.
     */
    private AddCartResponsePojo addCartResponsePojo, editCartResponsePojo;
    private WishlistResponsePojo addWishListResponsePojo, removeWishlistResponsePojo;
    private WeakReference<NewLaunchesListener> newLaunchesListener;
    private WeakReference<SettingsListener> settingsListener;
    private WeakReference<OrderFeedBackListener> orderFeedBackListener;
    private WeakReference<OrderFeedbackPostListener> orderFeedbackPostListener;
    private NewLaunchesResponsePojo newLaunchesResponsePojo;
    private SettingsResponsePojo settingsResponsePojo;
    private OrderFeedbackResponse orderFeedbackResponse, orderFeedbackPostResponse;
    private WeakReference<ShippingAvailabilityListener> shippingAvailabilityListener;
    private ShippingMethodResponsePojo shippingAvailabilityResponsePojo;

    /**
     * The first call creates the instance; every later call returns that same instance.
     */
    public static HomeManager getInstance() {
        if (mInstance == null) {
            mInstance = new HomeManager();
        }
        return mInstance;
    }

    /**
     * The new reference replaces the previous one even when a reply for that earlier screen is
     * still pending.
     */
    public void registerAddCartListener(AddCartListener addCartListener) {
        this.addCartListener = new WeakReference<>(addCartListener);
        NetworkManager.getInstance().registerListener(this);
    }

    public void registerEditCartListener(EditCartListener editCartListener) {
        this.editCartListener = new WeakReference<>(editCartListener);
        NetworkManager.getInstance().registerListener(this);
    }

    public void registerAddWishlistListener(AddWishlistListener addWishlistListener) {
        this.addWishlistListener = new WeakReference<>(addWishlistListener);
        NetworkManager.getInstance().registerListener(this);
    }

    public void registerRemoveWishlistListener(RemoveWishlistListener removeWishlistListener) {
        this.removeWishlistListener = new WeakReference<>(removeWishlistListener);
        NetworkManager.getInstance().registerListener(this);
    }

    /**
     * Package-private, so only classes in the home package can register for new launches, settings
     * and feedback.
     */
    void registerNewLaunchesListener(NewLaunchesListener listener) {
        newLaunchesListener = new WeakReference<>(listener);
        NetworkManager.getInstance().registerListener(this);
    }

    void registerSettingsListener(SettingsListener listener) {
        settingsListener = new WeakReference<>(listener);
        NetworkManager.getInstance().registerListener(this);
    }

    void registerOrderFeedBackListener(OrderFeedBackListener listener) {
        orderFeedBackListener = new WeakReference<>(listener);
        NetworkManager.getInstance().registerListener(this);
    }

    void registerOrderFeedbackPostListener(OrderFeedbackPostListener listener) {
        orderFeedbackPostListener = new WeakReference<>(listener);
        NetworkManager.getInstance().registerListener(this);
    }

    public void registerShippingAvailabilityListener(ShippingAvailabilityListener listener) {
        shippingAvailabilityListener = new WeakReference<>(listener);
        NetworkManager.getInstance().registerListener(this);
    }

    // request codes 24 to 28

    /**
     * The delivery methods with their days and slots for one of the customer's addresses.
     */
    public void sendShippingAvailabilityRequest(String addressId) {
        // Code 28; the reply is parsed as ShippingMethodResponsePojo.
        NetworkManager.getInstance().sendJsonObjectRequest(Request.Method.GET, NetworkManager.getInstance().getShippingAvailabilityUrl(addressId), null, 28);
    }

    public ShippingMethodResponsePojo getShippingAvailabilityResponsePojo() {
        return shippingAvailabilityResponsePojo;
    }

    /**
     * Code 24; a GET with no body.
     */
    void sendNewLaunchesRequest() {
        NetworkManager.getInstance().sendJsonObjectRequest(Request.Method.GET, NetworkManager.getInstance().getNewLaunchesUrl(), null, 24);
    }

    /**
     * The customer's last order that awaits feedback.
     */
    void sendOrderFeedbackRequest() {
        // Code 25; the same URL as the feedback post, but read with GET.
        NetworkManager.getInstance().sendJsonObjectRequest(Request.Method.GET, NetworkManager.getInstance().getOrderFeedbackUrl(), null, 25);
    }

    void sendOrderFeedbackPostRequest(OrderFeedbackRequestPojo requestPojo) {
        try {
            // The request object goes through Gson to a JSON string and then into a JSONObject;
            // when that parse fails, the exception is logged and nothing is sent, so no listener
            // is called.
            NetworkManager.getInstance().sendJsonObjectRequest(Request.Method.POST, NetworkManager.getInstance().getOrderFeedbackUrl(), new JSONObject(gson.toJson(requestPojo)), 26);
        } catch (JSONException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * Code 27.
     */
    void sendSettingsRequest() {
        NetworkManager.getInstance().sendJsonObjectRequest(Request.Method.GET, NetworkManager.getInstance().getSettingsUrl(), null, 27);
    }

    /**
     * Each stored-reply getter returns null until a reply for its code has arrived while a
     * listener was alive.
     */
    NewLaunchesResponsePojo getNewLaunchesResponsePojo() {
        return newLaunchesResponsePojo;
    }

    SettingsResponsePojo getSettingsResponsePojo() {
        return settingsResponsePojo;
    }

    OrderFeedbackResponse getOrderFeedbackResponse() {
        return orderFeedbackResponse;
    }

    OrderFeedbackResponse getOrderFeedbackPostResponse() {
        return orderFeedbackPostResponse;
    }

    /**
     * options may be null for a product without options.
     */
    public void sendAddCartRequest(OptionAddCart optionAddCart) {
        // Every put sits in the try, so one failure logs the exception and sends nothing.
        try {
            JSONObject jsonObjectRequest = new JSONObject();
            jsonObjectRequest.put("product_id", optionAddCart.getProduct_id());
            jsonObjectRequest.put("quantity", optionAddCart.getQuantity());
            // org.json's put with a null value removes the key, so a product without options, or
            // without a recurring id, sends no such key at all.
            jsonObjectRequest.put("options", optionAddCart.getOptions());
            jsonObjectRequest.put("recurring_id", optionAddCart.getRecurring_id());
            // request code 20
            NetworkManager.getInstance().sendJsonObjectRequest(Request.Method.POST, NetworkManager.getInstance().getAddCartUrl(), jsonObjectRequest, 20);
        } catch (JSONException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * A quantity of 0 removes the product from the cart.
     */
    public void sendEditCartRequest(String productId, String quantity) {
        // The quantity is sent as the caller's string, unparsed.
        try {
            JSONObject jsonObjectRequest = new JSONObject();
            jsonObjectRequest.put("product_id", productId);
            jsonObjectRequest.put("quantity", quantity);
            // request code 21
            NetworkManager.getInstance().sendJsonObjectRequest(Request.Method.PUT, NetworkManager.getInstance().getEditCartUrl(), jsonObjectRequest, 21);
        } catch (JSONException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    public void sendAddWishlistRequest(String productId) {
        try {
            JSONObject jsonObjectRequest = new JSONObject();
            jsonObjectRequest.put("product_id", productId);
            // request code 22
            NetworkManager.getInstance().sendJsonObjectRequest(Request.Method.POST, NetworkManager.getInstance().getWishlistUrl(), jsonObjectRequest, 22);
        } catch (JSONException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * The product id goes in the URL of the DELETE, so there is no body and nothing here can throw
     * JSONException.
     */
    public void sendRemoveWishlistRequest(String productId) {
        // request code 23
        NetworkManager.getInstance().sendJsonObjectRequest(Request.Method.DELETE, NetworkManager.getInstance().getRemoveWishlistUrl(productId), null, 23);
    }

    /**
     * Listeners call these getters inside their callbacks, after the field has been set.
     */
    public AddCartResponsePojo getAddCartResponsePojo() {
        return addCartResponsePojo;
    }

    public AddCartResponsePojo getEditCartResponsePojo() {
        return editCartResponsePojo;
    }

    public WishlistResponsePojo getAddWishListResponsePojo() {
        return addWishListResponsePojo;
    }

    public WishlistResponsePojo getRemoveWishlistResponsePojo() {
        return removeWishlistResponsePojo;
    }

    /**
     * False before the first registration and after the registered listener has been collected.
     */
    private static boolean isAlive(WeakReference<?> listener) {
        return listener != null && listener.get() != null;
    }

    /**
     * Each branch needs both the matching code and a live listener; if the listener is gone, the
     * body is not parsed and the stored reply keeps its earlier value. For code 20 with a live
     * listener and a status of false, onFailedAddCart runs and the stored reply holds the server's
     * error for the listener to read. A code outside 20 to 28 does nothing.
     */
    @Override
    public void onNetworkResponseReceived(String response, int requestCode) {
        if (requestCode == 20 && isAlive(addCartListener)) {
            // The reply is stored before the callback so the listener reads the new result, not
            // the previous one.
            addCartResponsePojo = gson.fromJson(response, AddCartResponsePojo.class);
            if (addCartResponsePojo.isStatus()) {
                addCartListener.get().onSuccessAddCart();
            } else {
                addCartListener.get().onFailedAddCart();
            }
        } else if (requestCode == 21 && isAlive(editCartListener)) {
            editCartResponsePojo = gson.fromJson(response, AddCartResponsePojo.class);
            if (editCartResponsePojo.isStatus()) {
                editCartListener.get().onSuccessEditCart();
            } else {
                editCartListener.get().onFailedEditCart();
            }
        } else if (requestCode == 22 && isAlive(addWishlistListener)) {
            addWishListResponsePojo = gson.fromJson(response, WishlistResponsePojo.class);
            if (addWishListResponsePojo.isStatus()) {
                addWishlistListener.get().onSuccessAddWishlist();
            } else {
                addWishlistListener.get().onFailedAddWishlist();
            }
        } else if (requestCode == 24 && isAlive(newLaunchesListener)) {
            newLaunchesResponsePojo = gson.fromJson(response, NewLaunchesResponsePojo.class);
            if (newLaunchesResponsePojo.isStatus()) {
                newLaunchesListener.get().onSuccessNewLaunches();
            } else {
                newLaunchesListener.get().onFailedNewLaunches();
            }
        } else if (requestCode == 25 && isAlive(orderFeedBackListener)) {
            orderFeedbackResponse = gson.fromJson(response, OrderFeedbackResponse.class);
            if (orderFeedbackResponse.isStatus()) {
                orderFeedBackListener.get().onSuccessOrderFeedBack();
            } else {
                orderFeedBackListener.get().onFailedOrderFeedBack();
            }
        } else if (requestCode == 26 && isAlive(orderFeedbackPostListener)) {
            orderFeedbackPostResponse = gson.fromJson(response, OrderFeedbackResponse.class);
            if (orderFeedbackPostResponse.isStatus()) {
                orderFeedbackPostListener.get().onSuccessOrderFeedbackPost();
            } else {
                orderFeedbackPostListener.get().onFailedOrderFeedbackPost();
            }
        } else if (requestCode == 27 && isAlive(settingsListener)) {
            settingsResponsePojo = gson.fromJson(response, SettingsResponsePojo.class);
            if (settingsResponsePojo.isStatus()) {
                settingsListener.get().onSuccessSettings();
            } else {
                settingsListener.get().onFailedSettings();
            }
        } else if (requestCode == 28 && isAlive(shippingAvailabilityListener)) {
            shippingAvailabilityResponsePojo = gson.fromJson(response, ShippingMethodResponsePojo.class);
            if (shippingAvailabilityResponsePojo.isStatus()) {
                shippingAvailabilityListener.get().onSuccessShippingAvailability();
            } else {
                shippingAvailabilityListener.get().onFailedShippingAvailability();
            }
        } else if (requestCode == 23 && isAlive(removeWishlistListener)) {
            removeWishlistResponsePojo = gson.fromJson(response, WishlistResponsePojo.class);
            if (removeWishlistResponsePojo.isStatus()) {
                removeWishlistListener.get().onSuccessRemoveWishlist();
            } else {
                removeWishlistListener.get().onFailedRemoveWishlist();
            }
        }
    }

    /**
     * A failed request passes the network's message straight to the timeout callback; nothing is
     * parsed or stored, so the getters still return the last successful reply.
     */
    @Override
    public void onNetworkResponseFailed(String response, int requestCode) {
        if (requestCode == 20 && isAlive(addCartListener)) {
            addCartListener.get().onTimeoutAddCart(response);
        } else if (requestCode == 21 && isAlive(editCartListener)) {
            editCartListener.get().onTimeoutEditCart(response);
        } else if (requestCode == 22 && isAlive(addWishlistListener)) {
            addWishlistListener.get().onTimeoutAddWishlist(response);
        } else if (requestCode == 23 && isAlive(removeWishlistListener)) {
            removeWishlistListener.get().onTimeoutRemoveWishlist(response);
        } else if (requestCode == 24 && isAlive(newLaunchesListener)) {
            newLaunchesListener.get().onTimeoutNewLaunches(response);
        } else if (requestCode == 25 && isAlive(orderFeedBackListener)) {
            orderFeedBackListener.get().onTimeoutOrderFeedBack(response);
        } else if (requestCode == 26 && isAlive(orderFeedbackPostListener)) {
            orderFeedbackPostListener.get().onTimeoutOrderFeedbackPost(response);
        } else if (requestCode == 27 && isAlive(settingsListener)) {
            settingsListener.get().onTimeoutSettings(response);
        } else if (requestCode == 28 && isAlive(shippingAvailabilityListener)) {
            shippingAvailabilityListener.get().onTimeoutShippingAvailability(response);
        }
    }
}
