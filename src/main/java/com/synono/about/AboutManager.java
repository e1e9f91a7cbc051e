/*
 * Loads one information page. A screen registers as the listener, sends the request with the
 * page's id, and in the callback reads the parsed reply from getAboutSubResponsePojo. The manager
 * registers itself with NetworkManager and answers only replies tagged with its own request code.
 * A true status becomes success, a false one failure, and a failed request becomes timeout with
 * its message.
 */
package com.synono.about;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.synono.network_manager.NetworkListener;
import com.synono.network_manager.NetworkManager;

import java.lang.ref.WeakReference;

/**
 * Singleton that fetches the shop's information pages by id and passes the result to one weakly
 * held listener.
 */
public class AboutManager implements NetworkListener {
    private Gson gson = new Gson();
    private static AboutManager mInstance;
    /**
     * Weak, so a closed screen is not kept alive, and once it is collected its replies are
     * dropped. A new registration replaces the old one.
     */
    private WeakReference<AboutSubListener> aboutSubListener;
    private AboutSubResponsePojo aboutSubResponsePojo;

    public static AboutManager getInstance() {
        if (mInstance == null) {
            mInstance = new AboutManager();
        }
        return mInstance;
    }

    public void registerAboutSubListener(AboutSubListener aboutSubListener) {
        this.aboutSubListener = new WeakReference<>(aboutSubListener);
        NetworkManager.getInstance().registerListener(this);
    }

    public void sendAboutSubRequest(String informationId) {
        // request code 80
        NetworkManager.getInstance().sendJsonObjectRequest(Request.Method.GET, NetworkManager.getInstance().getInformationUrl(informationId), null, 80);
    }

    public AboutSubResponsePojo getAboutSubResponsePojo() {
        return aboutSubResponsePojo;
    }

    @Override
    public void onNetworkResponseReceived(String response, int requestCode) {
        // The reply is parsed only while a listener is alive, and each new reply overwrites the
        // previous one.
        if (requestCode == 80 && aboutSubListener != null && aboutSubListener.get() != null) {
            aboutSubResponsePojo = gson.fromJson(response, AboutSubResponsePojo.class);
            if (aboutSubResponsePojo.isStatus()) {
                aboutSubListener.get().onSuccessAboutSub();
            } else {
                aboutSubListener.get().onFailedAboutSub();
            }
        }
    }

    @Override
    public void onNetworkResponseFailed(String response, int requestCode) {
        if (requestCode == 80 && aboutSubListener != null && aboutSubListener.get() != null) {
            aboutSubListener.get().onTimeoutAboutSub(response);
        }
    }
}
