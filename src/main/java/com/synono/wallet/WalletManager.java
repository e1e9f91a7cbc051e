/*
 * Sends each wallet, payee, top-up and bank-details request through NetworkManager under its own
 * request code, 70 to 79, and routes the reply back by that code. A screen first registers its
 * listener, which also registers this manager with NetworkManager, then calls a send method. When
 * the reply arrives, onNetworkResponseReceived parses it with Gson into the matching field and
 * calls the listener's success or failure method by the reply's status; the screen then reads the
 * parsed reply through the getter. A failed request calls the listener's timeout method with the
 * response text instead. Each kind keeps only its last registered listener, and a reply whose
 * listener is gone or was never registered is dropped unparsed.
 */
package com.synono.wallet;

import com.android.volley.Request;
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
    /**
     * Used both ways: to parse every reply into its response class and, in post, to turn request
     * objects into JSON bodies.
     */
    private Gson gson = new Gson();
    /**
     * The one shared instance, so the listeners and stored replies below are shared by every
     * screen that uses the wallet.
     */
    private static WalletManager mInstance;
    /**
     * Listeners are held weakly so a registered screen can still be collected; isAlive checks each
     * one before it is called.
     */
    private WeakReference<WalletPaymentMethodListener> walletPaymentMethodListener;
    private WeakReference<WalletPaymentSetListener> walletPaymentSetListener;
    private WeakReference<AddBankDetailsListener> addBankDetailsListener;
    /**
     * Last parsed replies, each replaced when a reply with its request code arrives for a live
     * listener; null until the first such reply.
     */
    private WalletPaymentMethodResponsePojo walletPaymentMethodResponsePojo;
    private WalletPaymentSetResponsePojo walletPaymentSetResponsePojo;
    private AddBankDetailsResponsePojo addBankDetailsResponsePojo;
    private WeakReference<WalletListener> walletListener;
    private WeakReference<WalletHistoryListener> walletHistoryListener;
    private WeakReference<PayeeListListener> payeeListListener;
    private WeakReference<AddPayeeListener> addPayeeListener;
    private WeakReference<ConfirmPayeeListener> confirmPayeeListener;
    private WeakReference<PayeeDeleteListener> payeeDeleteListener;
    private WeakReference<TransferWalletMoneyListener> transferWalletMoneyListener;
    private WalletResponsePojo walletResponsePojo;
    private WalletHistoryResponsePojo walletHistoryResponsePojo;
    private PayeeListResponsePojo payeeListResponsePojo;
    /** The payee requests and the transfer answer with a payee, as an add does. */
    private AddPayeeResponsePojo addPayeeResponsePojo, confirmPayeeResponsePojo, payeeDeleteResponsePojo, transferWalletMoneyResponsePojo;

    /**
     * Created lazily on first call and kept for the life of the process.
     */
    public static WalletManager getInstance() {
        if (mInstance == null) {
            mInstance = new WalletManager();
        }
        return mInstance;
    }

    void registerWalletPaymentMethodListener(WalletPaymentMethodListener listener) {
        // Replaces any earlier payment-method listener, so only the latest screen to register
        // hears code 70 replies.
        walletPaymentMethodListener = new WeakReference<>(listener);
        // Every register method repeats this registration, so a screen that registers any wallet
        // listener gets the manager hooked to NetworkManager before its request goes out.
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

    void registerWalletListener(WalletListener listener) {
        // Must run before sendWalletRequest; a code 73 reply that arrives with no live wallet
        // listener is dropped.
        walletListener = new WeakReference<>(listener);
        NetworkManager.getInstance().registerListener(this);
    }

    void registerWalletTransactionListener(WalletHistoryListener listener) {
        walletHistoryListener = new WeakReference<>(listener);
        NetworkManager.getInstance().registerListener(this);
    }

    void registerPayeeListListener(PayeeListListener listener) {
        payeeListListener = new WeakReference<>(listener);
        NetworkManager.getInstance().registerListener(this);
    }

    void registerAddPayeeListener(AddPayeeListener listener) {
        addPayeeListener = new WeakReference<>(listener);
        NetworkManager.getInstance().registerListener(this);
    }

    void registerConfirmPayeeListener(ConfirmPayeeListener listener) {
        confirmPayeeListener = new WeakReference<>(listener);
        NetworkManager.getInstance().registerListener(this);
    }

    void registerPayeeDeleteListener(PayeeDeleteListener listener) {
        payeeDeleteListener = new WeakReference<>(listener);
        NetworkManager.getInstance().registerListener(this);
    }

    void registerTransferWalletMoneyListener(TransferWalletMoneyListener listener) {
        transferWalletMoneyListener = new WeakReference<>(listener);
        NetworkManager.getInstance().registerListener(this);
    }

    // request codes 73 to 79

    void sendWalletRequest() {
        // GET with no body; the reply comes back under code 73.
        NetworkManager.getInstance().sendJsonObjectRequest(Request.Method.GET, NetworkManager.getInstance().getWalletUrl(), null, 73);
    }

    void sendWalletTransactionRequest(int page, int limit) {
        // page and limit are handed to NetworkManager's URL builder; each call replaces the stored
        // history reply, so only the latest page is kept here.
        NetworkManager.getInstance().sendJsonObjectRequest(Request.Method.GET, NetworkManager.getInstance().getWalletTransactionsUrl(page, limit), null, 74);
    }

    void sendPayeeListRequest() {
        NetworkManager.getInstance().sendJsonObjectRequest(Request.Method.GET, NetworkManager.getInstance().getPayeesUrl(), null, 75);
    }

    void sendAddPayeeRequest(String payeeEmail) {
        // Calls the same URL builder that sendPayeeDeleteRequest uses, but with null instead of a
        // payee id; the email goes in the body as AddPayeeRequestPojo.
        post(NetworkManager.getInstance().getPayeeUrl(null), new AddPayeeRequestPojo(payeeEmail), 76);
    }

    void sendConfirmPayeeRequest(String payeeId) {
        try {
            // JSONObject.put declares JSONException, so the catch is needed; if it fires, the
            // exception is logged to Crashlytics and no request is sent.
            post(NetworkManager.getInstance().getConfirmPayeeUrl(), new JSONObject().put("payee_id", payeeId), 77);
        } catch (JSONException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    void sendPayeeDeleteRequest(String payeeId) {
        // DELETE with the payee id in the URL and no body; answered under code 78.
        NetworkManager.getInstance().sendJsonObjectRequest(Request.Method.DELETE, NetworkManager.getInstance().getPayeeUrl(payeeId), null, 78);
    }

    void sendTransferWalletMoneyRequest(TransferWalletMoneyRequestPojo requestPojo) {
        // The request object is turned to JSON by Gson inside post.
        post(NetworkManager.getInstance().getTransferUrl(), requestPojo, 79);
    }

    WalletResponsePojo getWalletResponsePojo() {
        return walletResponsePojo;
    }

    WalletHistoryResponsePojo getWalletHistoryResponsePojo() {
        return walletHistoryResponsePojo;
    }

    PayeeListResponsePojo getPayeeListResponsePojo() {
        return payeeListResponsePojo;
    }

    AddPayeeResponsePojo getAddPayeeResponsePojo() {
        return addPayeeResponsePojo;
    }

    AddPayeeResponsePojo getConfirmPayeeResponsePojo() {
        return confirmPayeeResponsePojo;
    }

    AddPayeeResponsePojo getPayeeDeleteResponsePojo() {
        return payeeDeleteResponsePojo;
    }

    AddPayeeResponsePojo getTransferWalletMoneyResponsePojo() {
        return transferWalletMoneyResponsePojo;
    }

    /**
     * Posts body (a request pojo, or an org.json JSONObject).
     */
    private void post(String url, Object body, int requestCode) {
        try {
            // A JSONObject body is passed through as it is; anything else goes through Gson and is
            // parsed back into a JSONObject. A body whose JSON is not an object, such as null,
            // which Gson writes as "null", makes the JSONObject constructor throw, so the request
            // is logged and not sent.
            NetworkManager.getInstance().sendJsonObjectRequest(Request.Method.POST, url, body instanceof JSONObject ? (JSONObject) body : new JSONObject(gson.toJson(body)), requestCode);
        } catch (JSONException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * The payment methods that can top the wallet up; request code 70.
     */
    void sendWalletPaymentRequest() {
        // GET with no body.
        NetworkManager.getInstance().sendJsonObjectRequest(Request.Method.GET, NetworkManager.getInstance().getWalletPaymentMethodsUrl(), null, 70);
    }

    /**
     * Starts a top-up, whose reply names the gateway page; request code 71.
     */
    void sendSetWalletPaymentRequest(String amount, String comment, String paymentMethod, String agree) {
        try {
            // All four values are sent as strings, exactly as given; agree is not checked here.
            post(NetworkManager.getInstance().getWalletPaymentUrl(), new JSONObject().put("amount", amount).put("comment", comment)
                    .put("payment_method", paymentMethod).put("agree", agree), 71);
        } catch (JSONException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    void sendAddBankDetailsRequest(String bankName, String branchName, String branchNumber, String ifscCode, String accountName, String accountNumber) {
        // The six details go into AddBankDetailsRequestPojo, which post serializes; answered under
        // code 72.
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
        // A new JSONObject built from the session header map, so later changes to that map do not
        // show in the returned object.
        return new JSONObject(NetworkManager.getInstance().getSessionHeaders());
    }

    private static boolean isAlive(WeakReference<?> listener) {
        // False both when no listener of that kind was ever registered (null reference) and when
        // the registered one has been collected.
        return listener != null && listener.get() != null;
    }

    @Override
    public void onNetworkResponseReceived(String response, int requestCode) {
        // The request code picks the branch, and each branch also needs its listener alive; when
        // it is not, no branch runs, nothing is parsed, and the field keeps its earlier reply.
        if (requestCode == 73 && isAlive(walletListener)) {
            // The field is set before the listener is called, so the listener can read the new
            // reply through getWalletResponsePojo during its callback.
            walletResponsePojo = gson.fromJson(response, WalletResponsePojo.class);
            // A reply without a status field leaves it false after Gson parses it, so such a reply
            // goes to onFailedWallet.
            if (walletResponsePojo.isStatus()) {
                walletListener.get().onSuccessWallet();
            } else {
                walletListener.get().onFailedWallet();
            }
        } else if (requestCode == 74 && isAlive(walletHistoryListener)) {
            // Overwrites the previous page's reply, so a listener reading it later sees only the
            // latest page.
            walletHistoryResponsePojo = gson.fromJson(response, WalletHistoryResponsePojo.class);
            if (walletHistoryResponsePojo.isStatus()) {
                walletHistoryListener.get().onSuccessWalletTransaction();
            } else {
                walletHistoryListener.get().onFailedWalletTransaction();
            }
        } else if (requestCode == 75 && isAlive(payeeListListener)) {
            payeeListResponsePojo = gson.fromJson(response, PayeeListResponsePojo.class);
            if (payeeListResponsePojo.isStatus()) {
                payeeListListener.get().onSuccessPayeeList();
            } else {
                payeeListListener.get().onFailedPayeeList();
            }
        } else if (requestCode == 76 && isAlive(addPayeeListener)) {
            addPayeeResponsePojo = gson.fromJson(response, AddPayeeResponsePojo.class);
            if (addPayeeResponsePojo.isStatus()) {
                addPayeeListener.get().onSuccessAddPayee();
            } else {
                addPayeeListener.get().onFailedAddPayee();
            }
        } else if (requestCode == 77 && isAlive(confirmPayeeListener)) {
            // Kept apart from addPayeeResponsePojo, so a confirm reply does not replace the stored
            // add reply even though both use the same class.
            confirmPayeeResponsePojo = gson.fromJson(response, AddPayeeResponsePojo.class);
            if (confirmPayeeResponsePojo.isStatus()) {
                confirmPayeeListener.get().onSuccessConfirmPayee();
            } else {
                confirmPayeeListener.get().onFailedConfirmPayee();
            }
        } else if (requestCode == 78 && isAlive(payeeDeleteListener)) {
            payeeDeleteResponsePojo = gson.fromJson(response, AddPayeeResponsePojo.class);
            if (payeeDeleteResponsePojo.isStatus()) {
                payeeDeleteListener.get().onSuccessPayeeDelete();
            } else {
                payeeDeleteListener.get().onFailedPayeeDelete();
            }
        } else if (requestCode == 79 && isAlive(transferWalletMoneyListener)) {
            // Also parsed as AddPayeeResponsePojo, stored in its own field and read through
            // getTransferWalletMoneyResponsePojo.
            transferWalletMoneyResponsePojo = gson.fromJson(response, AddPayeeResponsePojo.class);
            if (transferWalletMoneyResponsePojo.isStatus()) {
                transferWalletMoneyListener.get().onSuccessTransferWalletMoney();
            } else {
                transferWalletMoneyListener.get().onFailedTransferWalletMoney();
            }
        } else if (requestCode == 70 && isAlive(walletPaymentMethodListener)) {
            // The codes 70 to 72 are checked after 73 to 79; each code matches one branch only, so
            // the order changes nothing.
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
        // Failures go to the timeout callbacks with the raw response text as the message; no reply
        // field is touched, so the getters still return the last successful parse.
        if (requestCode == 73 && isAlive(walletListener)) {
            walletListener.get().onTimeoutWallet(response);
        } else if (requestCode == 74 && isAlive(walletHistoryListener)) {
            walletHistoryListener.get().onTimeoutWalletTransaction(response);
        } else if (requestCode == 75 && isAlive(payeeListListener)) {
            payeeListListener.get().onTimeoutPayeeList(response);
        } else if (requestCode == 76 && isAlive(addPayeeListener)) {
            addPayeeListener.get().onTimeoutAddPayee(response);
        } else if (requestCode == 77 && isAlive(confirmPayeeListener)) {
            confirmPayeeListener.get().onTimeoutConfirmPayee(response);
        } else if (requestCode == 78 && isAlive(payeeDeleteListener)) {
            payeeDeleteListener.get().onTimeoutPayeeDelete(response);
        } else if (requestCode == 79 && isAlive(transferWalletMoneyListener)) {
            transferWalletMoneyListener.get().onTimeoutTransferWalletMoney(response);
        } else if (requestCode == 70 && isAlive(walletPaymentMethodListener)) {
            walletPaymentMethodListener.get().onTimeoutWalletPaymentMethod(response);
        } else if (requestCode == 71 && isAlive(walletPaymentSetListener)) {
            walletPaymentSetListener.get().onTimeoutWalletPaymentSet(response);
        } else if (requestCode == 72 && isAlive(addBankDetailsListener)) {
            addBankDetailsListener.get().onTimeoutAddBankDetails(response);
        }
    }
}
