/*
 * Sends the product-list GET under request code 11 and turns the reply into a
 * ProductListResponsePojo for the one registered listener. A caller registers first, which also
 * adds this manager to NetworkManager's listeners, and then sends. The reply comes back through
 * onNetworkResponseReceived or onNetworkResponseFailed; both check the code and that the listener
 * is still alive before acting. The parsed reply stays in a field, so the listener reads it with
 * getProductListResponsePojo from inside its callback.
 */
package com.synono.product_list;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.synono.network_manager.NetworkListener;
import com.synono.network_manager.NetworkManager;

import java.lang.ref.WeakReference;

/**
 * Singleton that fetches the categories with a page of one category's products and passes the
 * result to one weakly held listener.
 */
public class ProductListManager implements NetworkListener {
    private Gson gson = new Gson();
    private static ProductListManager mInstance;
    /**
     * Held weakly so a closed screen is not kept alive; once it is collected, replies are dropped
     * unread.
     */
    private WeakReference<ProductListListener> productListListener;
    /**
     * Last parsed reply. It is replaced only by a code-11 reply that arrives while a listener
     * lives, and it is null until then.
     */
    private ProductListResponsePojo productListResponsePojo;

    public static ProductListManager getInstance() {
        if (mInstance == null) {
            mInstance = new ProductListManager();
        }
        return mInstance;
    }

    void registerProductListListener(ProductListListener productListListener) {
        // Replaces any earlier listener, so only the latest screen to register hears replies.
        this.productListListener = new WeakReference<>(productListListener);
        NetworkManager.getInstance().registerListener(this);
    }

    /**
     * categoryId null asks for the first category; sort is one of Utils.getRandomSortOrder's keys.
     */
    public void sendProductListRequest(String categoryId, String sort, String order, int limit) {
        // request code 11
        NetworkManager.getInstance().sendJsonObjectRequest(Request.Method.GET, NetworkManager.getInstance().getCategoryUrl(categoryId, sort, order, 1, limit), null, 11);
    }

    public ProductListResponsePojo getProductListResponsePojo() {
        return productListResponsePojo;
    }

    @Override
    public void onNetworkResponseReceived(String response, int requestCode) {
        // Parsing happens only when someone can be told, so a reply with no live listener leaves
        // the previous reply in place.
        if (requestCode == 11 && productListListener != null && productListListener.get() != null) {
            productListResponsePojo = gson.fromJson(response, ProductListResponsePojo.class);
            if (productListResponsePojo.isStatus()) {
                productListListener.get().onSuccess();
            } else {
                productListListener.get().onFailed();
            }
        }
    }

    @Override
    public void onNetworkResponseFailed(String response, int requestCode) {
        if (requestCode == 11 && productListListener != null && productListListener.get() != null) {
            // The failure text is passed on as the timeout message.
            productListListener.get().onTimeout(response);
        }
    }
}
