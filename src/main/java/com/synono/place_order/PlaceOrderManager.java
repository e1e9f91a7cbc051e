/*
 * Fetches the list of billing addresses and reports the result to one listener. Registering stores
 * the listener weakly and subscribes this object to NetworkManager callbacks. The request is a GET
 * with no body, tagged with code 63. A matching response is parsed into an AddressResponsePojo,
 * kept for getBillingAddressResponsePojo, and reported as success or failure according to its
 * status flag. A network failure is reported as a timeout carrying the failure text.
 */
package com.synono.place_order;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.synono.network_manager.NetworkListener;
import com.synono.network_manager.NetworkManager;
import com.synono.payment_address.AddressResponsePojo;

import java.lang.ref.WeakReference;

public class PlaceOrderManager implements NetworkListener {
    private Gson gson = new Gson();
    private static PlaceOrderManager mInstance;
    private WeakReference<BillingAddressListener> billingAddressListener;
    private AddressResponsePojo billingAddressResponsePojo;

    public static PlaceOrderManager getInstance() {
        if (mInstance == null) {
            mInstance = new PlaceOrderManager();
        }
        return mInstance;
    }

    public void registerBillingAddressListener(BillingAddressListener billingAddressListener) {
        this.billingAddressListener = new WeakReference<>(billingAddressListener);
        NetworkManager.getInstance().registerListener(this);
    }

    public void deregisterBillingAddressListener() {
        this.billingAddressListener = null;
        NetworkManager.getInstance().deRegisterListener(this);
    }

    public void sendBillingAddressListRequest() {
        // request code 63
        NetworkManager.getInstance().sendJsonObjectRequest(Request.Method.GET, NetworkManager.getInstance().getPaymentAddressListUrl(), null, 63);
    }

    /**
     * This stays null until a response arrives while a listener is alive, and each later response
     * replaces it.
     */
    public AddressResponsePojo getBillingAddressResponsePojo() {
        return billingAddressResponsePojo;
    }

    @Override
    public void onNetworkResponseReceived(String response, int requestCode) {
        if(requestCode == 63) {
            // Once the listener has been collected, the response is neither parsed nor stored.
            if (billingAddressListener.get() != null) {
                billingAddressResponsePojo = gson.fromJson(response, AddressResponsePojo.class);
                if (billingAddressResponsePojo.isStatus()) {
                    billingAddressListener.get().onSuccessBillingAddress();
                } else {
                    billingAddressListener.get().onFailedBillingAddress();
                }
            }
        }
    }

    @Override
    public void onNetworkResponseFailed(String response, int requestCode) {
        if(requestCode == 63) {
            if (billingAddressListener.get() != null) {
                billingAddressListener.get().onTimeoutBillingAddress(response);
            }
        }
    }
}
