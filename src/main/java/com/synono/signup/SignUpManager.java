/*
 * Three kinds of request share one NetworkManager listener: the email and mobile check (code 60),
 * sign-up (61) and zones (62). Each kind has its own weakly held listener and its own stored
 * reply. A screen registers its listener, which also registers this manager with NetworkManager,
 * then sends. When a reply comes, the callback for its code runs only if that kind's listener is
 * still alive, and the parsed reply stays for the screen to read from its getter. POST bodies are
 * RequestPojo objects that Gson turns into JSON.
 */
package com.synono.signup;

import com.android.volley.Request;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.synono.network_manager.NetworkListener;
import com.synono.network_manager.NetworkManager;
import com.synono.zone_address.ZoneResponsePojo;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton for sign-up's requests: the email and mobile check, the zones of the country, and
 * the sign-up itself. Each passes its result to one weakly held listener.
 */
class SignUpManager implements NetworkListener {
    /** Sign-up is for customers in India. */
    static final String COUNTRY_ID = "99";
    private Gson gson = new Gson();
    private static SignUpManager mInstance;
    /**
     * Registering again replaces only the listener of that kind; the other two are untouched.
     */
    private WeakReference<OTPListener> otpListener;
    private WeakReference<ZoneListener> zoneListener;
    private WeakReference<SignUpListener> signUpListener;
    /**
     * Last parsed reply of each kind. Each is null until a reply of that kind arrives while its
     * listener is alive.
     */
    private OTPResponse otpResponse;
    private ZoneResponsePojo zoneResponsePojo;
    private ResponsePojo signUpResponsePojo;

    static SignUpManager getInstance() {
        if (mInstance == null) {
            mInstance = new SignUpManager();
        }
        return mInstance;
    }

    void registerOTPListener(OTPListener otpListener) {
        this.otpListener = new WeakReference<>(otpListener);
        NetworkManager.getInstance().registerListener(this);
    }

    void registerZoneListener(ZoneListener zoneListener) {
        this.zoneListener = new WeakReference<>(zoneListener);
        NetworkManager.getInstance().registerListener(this);
    }

    void registerSignUpListener(SignUpListener signUpListener) {
        this.signUpListener = new WeakReference<>(signUpListener);
        NetworkManager.getInstance().registerListener(this);
    }

    /**
     * Gson writes the pojo as a string, which is parsed into the JSONObject the request needs. If
     * that parse fails, the error is logged, nothing is sent and no listener callback follows.
     */
    private void post(String url, RequestPojo requestPojo, int requestCode) {
        try {
            NetworkManager.getInstance().sendJsonObjectRequest(Request.Method.POST, url, new JSONObject(gson.toJson(requestPojo)), requestCode);
        } catch (JSONException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * Asks whether the email or the mobile is already taken; request code 60.
     */
    void sendOTPRequest(String email, String mobile) {
        // The check sends the two-field RequestPojo holding only the email and the mobile.
        post(NetworkManager.getInstance().getCustomerCheckUrl(), new RequestPojo(email, mobile), 60);
    }

    void sendSignUpRequest(RequestPojo requestPojo) {
        // Sign-up posts the full request under code 61.
        post(NetworkManager.getInstance().getRegisterUrl(), requestPojo, 61);
    }

    void sendZoneRequest() {
        // request code 62
        NetworkManager.getInstance().sendJsonObjectRequest(Request.Method.GET, NetworkManager.getInstance().getZonesUrl(COUNTRY_ID), null, 62);
    }

    OTPResponse getOTPResponse() {
        return otpResponse;
    }

    ZoneResponsePojo getZoneResponsePojo() {
        return zoneResponsePojo;
    }

    ResponsePojo getSignUpResponsePojo() {
        return signUpResponsePojo;
    }

    private static boolean isAlive(WeakReference<?> listener) {
        // Alive means registered and not yet collected.
        return listener != null && listener.get() != null;
    }

    @Override
    public void onNetworkResponseReceived(String response, int requestCode) {
        // Each branch parses the reply into its own type, then calls success or failure depending
        // on the reply's status.
        if (requestCode == 60 && isAlive(otpListener)) {
            otpResponse = gson.fromJson(response, OTPResponse.class);
            if (otpResponse.isStatus()) {
                otpListener.get().onSuccessOTP();
            } else {
                otpListener.get().onFailedOTP();
            }
        } else if (requestCode == 61 && isAlive(signUpListener)) {
            signUpResponsePojo = gson.fromJson(response, ResponsePojo.class);
            if (signUpResponsePojo.isStatus()) {
                signUpListener.get().onSuccessSignUp();
            } else {
                signUpListener.get().onFailedSignUp();
            }
        } else if (requestCode == 62 && isAlive(zoneListener)) {
            zoneResponsePojo = gson.fromJson(response, ZoneResponsePojo.class);
            if (zoneResponsePojo.isStatus()) {
                zoneListener.get().onSuccessZone();
            } else {
                zoneListener.get().onFailedZone();
            }
        }
    }

    @Override
    public void onNetworkResponseFailed(String response, int requestCode) {
        // A failed request passes its text to the matching timeout callback as the message to
        // show.
        if (requestCode == 60 && isAlive(otpListener)) {
            otpListener.get().onTimeoutOTP(response);
        } else if (requestCode == 61 && isAlive(signUpListener)) {
            signUpListener.get().onTimeoutSignUp(response);
        } else if (requestCode == 62 && isAlive(zoneListener)) {
            zoneListener.get().onTimeoutZone(response);
        }
    }
}
