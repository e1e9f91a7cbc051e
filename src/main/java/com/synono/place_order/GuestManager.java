/*
 * Sends a guest's payment address to the server and routes the answer back to one listener. A
 * caller first registers a listener, which also subscribes this object to NetworkManager
 * callbacks, and then sends the request as a POST tagged with request code 50. When a response
 * with that code arrives, it is parsed into an AddressResponsePojo and stored for
 * getGuestPaymentAddressResponse. It is then reported as success or failure according to its
 * status flag, and a network failure is reported as a timeout. One shared instance holds the
 * listener and the last response.
 */
package com.synono.place_order;

import com.android.volley.Request;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.synono.network_manager.NetworkListener;
import com.synono.network_manager.NetworkManager;
import com.synono.payment_address.AddressRequestPojo;
import com.synono.payment_address.AddressResponsePojo;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class GuestManager implements NetworkListener {
    private Gson gson = new Gson();
    private static GuestManager mInstance;
    /**
     * The listener is held weakly so this long-lived object does not keep it alive; once it has
     * been collected, responses are dropped.
     */
    private WeakReference<GuestPaymentAddressListener> guestPaymentAddressListener;
    private AddressResponsePojo guestPaymentAddressResponse;

    public static GuestManager getInstance() {
        if (mInstance == null) {
            // The instance is created on the first call, and later calls return the same object.
            mInstance = new GuestManager();
        }
        return mInstance;
    }

    public void registerGuestPaymentAddressListener(GuestPaymentAddressListener guestPaymentAddressListener) {
        this.guestPaymentAddressListener = new WeakReference<>(guestPaymentAddressListener);
        NetworkManager.getInstance().registerListener(this);
    }

    public void deregisterGuestPaymentAddressListener() {
        this.guestPaymentAddressListener = null;
        NetworkManager.getInstance().deRegisterListener(this);
    }

    public void sendGuestPaymentAddressRequest(String firstname,
                                          String middleName,
                                          String lastname,
                                          String phone,
                                          String email,
                                          String gstin,
                                          String addressLine1,
                                          String addressLine2,
                                          String city,
                                          String postcode,
                                          boolean isRegistered,
                                          JsonObject jsonObject) {
        AddressRequestPojo addressRequestPojo = new AddressRequestPojo(firstname, middleName, lastname, phone, email, gstin, addressLine1, addressLine2, city, postcode, isRegistered, jsonObject);
        try {
            // Gson turns the request object into a JSON string, which is parsed again because
            // sendJsonObjectRequest takes an org.json JSONObject. If that parse fails, the error
            // is logged and neither a request nor a callback follows.
            JSONObject jsonObjectRequest = new JSONObject(gson.toJson(addressRequestPojo));
            // request code 50
            NetworkManager.getInstance().sendJsonObjectRequest(Request.Method.POST, NetworkManager.getInstance().getGuestPaymentAddressUrl(), jsonObjectRequest, 50);
        } catch (JSONException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    public AddressResponsePojo getGuestPaymentAddressResponse() {
        return guestPaymentAddressResponse;
    }

    @Override
    public void onNetworkResponseReceived(String response, int requestCode) {
        // Callbacks carrying any other request code are ignored.
        if(requestCode == 50) {
            // The response is parsed only while the listener is alive; otherwise the stored
            // response keeps its earlier value.
            if (guestPaymentAddressListener.get() != null) {
                guestPaymentAddressResponse = gson.fromJson(response, AddressResponsePojo.class);
                if (guestPaymentAddressResponse.isStatus()) {
                    guestPaymentAddressListener.get().onSuccessGuestPaymentAddress();
                } else {
                    guestPaymentAddressListener.get().onFailedGuestPaymentAddress();
                }
            }
        }
    }

    @Override
    public void onNetworkResponseFailed(String response, int requestCode) {
        if(requestCode == 50) {
            if (guestPaymentAddressListener.get() != null) {
                // The failure text is passed on unchanged as the message.
                guestPaymentAddressListener.get().onTimeoutGuestPaymentAddress(response);
            }
        }
    }
}
