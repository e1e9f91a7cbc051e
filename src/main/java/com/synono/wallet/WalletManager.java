package com.synono.wallet;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.synono.network_manager.NetworkListener;
import com.synono.network_manager.NetworkManager;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton for the wallet's requests. Each passes its result to one weakly held listener.
 */
public class WalletManager implements NetworkListener {
    private Gson gson = new Gson();
    private static WalletManager mInstance;
    private WeakReference<WalletPaymentMethodListener> walletPaymentMethodListener;
    private WeakReference<WalletPaymentSetListener> walletPaymentSetListener;
    private WeakReference<AddBankDetailsListener> addBankDetailsListener;
    private WalletPaymentMethodResponsePojo walletPaymentMethodResponsePojo;
    private WalletPaymentSetResponsePojo walletPaymentSetResponsePojo;
    private AddBankDetailsResponsePojo addBankDetailsResponsePojo;

    public static WalletManager getInstance() {
        if (mInstance == null) {
            mInstance = new WalletManager();
        }
        return mInstance;
    }

    void registerWalletPaymentMethodListener(WalletPaymentMethodListener listener) {
        walletPaymentMethodListener = new WeakReference<>(listener);
        NetworkManager.getInstance().registerListener(this);
    }

    void registerWalletPaymentSetListener(WalletPaymentSetListener listener) {
        walletPaymentSetListener = new WeakReference<>(listener);
        NetworkManager.getInstance().registerListener(this);
    }

    void registerAddBankDetailsListener(AddBankDetailsListener listener) {
        addBankDetailsListener = new WeakReference<>(listener);
        NetworkManager.getInstance().registerListener(this);
    }

    /**
     * Posts body (a request pojo, or an org.json JSONObject) with method 1 = POST.
     */
    private void post(String url, Object body, int requestCode) {
        try {
            NetworkManager.getInstance().sendJsonObjectRequest(1, url, body instanceof JSONObject ? (JSONObject) body : new JSONObject(gson.toJson(body)), requestCode);
        } catch (JSONException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * The payment methods that can top the wallet up; method 0 = GET, request code 70.
     */
    void sendWalletPaymentRequest() {
        NetworkManager.getInstance().sendJsonObjectRequest(0, NetworkManager.getInstance().getWalletPaymentMethodsUrl(), null, 70);
    }

    /**
     * Starts a top-up, whose reply names the gateway page; request code 71.
     */
    void sendSetWalletPaymentRequest(String amount, String comment, String paymentMethod, String agree) {
        try {
            post(NetworkManager.getInstance().getWalletPaymentUrl(), new JSONObject().put("amount", amount).put("comment", comment)
                    .put("payment_method", paymentMethod).put("agree", agree), 71);
        } catch (JSONException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    void sendAddBankDetailsRequest(String bankName, String branchName, String branchNumber, String ifscCode, String accountName, String accountNumber) {
        post(NetworkManager.getInstance().getBankDetailsUrl(),
                new AddBankDetailsRequestPojo(bankName, branchName, branchNumber, ifscCode, accountName, accountNumber), 72);
    }

    WalletPaymentMethodResponsePojo getWalletPaymentMethodResponsePojo() {
        return walletPaymentMethodResponsePojo;
    }

    WalletPaymentSetResponsePojo getWalletPaymentSetResponsePojo() {
        return walletPaymentSetResponsePojo;
    }

    AddBankDetailsResponsePojo getAddBankDetailsResponsePojo() {
        return addBankDetailsResponsePojo;
    }

    /**
     * The session's headers, for the gateway page that must open in the same session.
     */
    JSONObject getSessionJson() {
        return new JSONObject(NetworkManager.getInstance().getSessionHeaders());
    }

    private static boolean isAlive(WeakReference<?> listener) {
        return listener != null && listener.get() != null;
    }

    @Override
    public void onNetworkResponseReceived(String response, int requestCode) {
        if (requestCode == 70 && isAlive(walletPaymentMethodListener)) {
            walletPaymentMethodResponsePojo = gson.fromJson(response, WalletPaymentMethodResponsePojo.class);
            if (walletPaymentMethodResponsePojo.isStatus()) {
                walletPaymentMethodListener.get().onSuccessWalletPaymentMethod();
            } else {
                walletPaymentMethodListener.get().onFailedWalletPaymentMethod();
            }
        } else if (requestCode == 71 && isAlive(walletPaymentSetListener)) {
            walletPaymentSetResponsePojo = gson.fromJson(response, WalletPaymentSetResponsePojo.class);
            if (walletPaymentSetResponsePojo.isStatus()) {
                walletPaymentSetListener.get().onSuccessWalletPaymentSet();
            } else {
                walletPaymentSetListener.get().onFailedWalletPaymentSet();
            }
        } else if (requestCode == 72 && isAlive(addBankDetailsListener)) {
            addBankDetailsResponsePojo = gson.fromJson(response, AddBankDetailsResponsePojo.class);
            if (addBankDetailsResponsePojo.isStatus()) {
                addBankDetailsListener.get().onSuccessAddBankDetails();
            } else {
                addBankDetailsListener.get().onFailedAddBankDetails();
            }
        }
    }

    @Override
    public void onNetworkResponseFailed(String response, int requestCode) {
        if (requestCode == 70 && isAlive(walletPaymentMethodListener)) {
            walletPaymentMethodListener.get().onTimeoutWalletPaymentMethod(response);
        } else if (requestCode == 71 && isAlive(walletPaymentSetListener)) {
            walletPaymentSetListener.get().onTimeoutWalletPaymentSet(response);
        } else if (requestCode == 72 && isAlive(addBankDetailsListener)) {
            addBankDetailsListener.get().onTimeoutAddBankDetails(response);
        }
    }
}
