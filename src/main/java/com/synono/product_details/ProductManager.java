/*
 * Sends the product and product-list requests through the shared NetworkManager and tags them with
 * request codes 10 and 12. It receives both replies back through the NetworkListener callbacks.
 * Each reply is parsed with Gson into a response object kept on the singleton, and then the
 * matching listener is told of success, failure or timeout. Callers register a listener before
 * sending, then read the parsed response from inside the callback.
 */
package com.synono.product_details;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.synono.network_manager.NetworkListener;
import com.synono.network_manager.NetworkManager;

import java.lang.ref.WeakReference;

/**
 * Singleton that fetches a product's details, and pages of products, and passes each result to
 * its one weakly held listener.
 */
public class ProductManager implements NetworkListener {
    private Gson gson = new Gson();
    /**
     * Created on the first getInstance call and kept for the process, so the last parsed responses
     * and listeners outlive any one screen.
     */
    private static ProductManager mInstance;
    /**
     * Held weakly so that a screen that registered itself can still be collected; a registration
     * replaces the previous listener.
     */
    private WeakReference<ProductListener> productListener;
    /**
     * Overwritten by each successful product reply; it holds nothing before the first reply
     * arrives.
     */
    private ProductResponsePojo productResponsePojo;
    private WeakReference<AllProductListener> allProductListener;
    private AllProductResponsePojo allProductResponsePojo;

    public static ProductManager getInstance() {
        if (mInstance == null) {
            mInstance = new ProductManager();
        }
        return mInstance;
    }

    public void registerProductListener(ProductListener productListener) {
        this.productListener = new WeakReference<>(productListener);
        NetworkManager.getInstance().registerListener(this);
    }

    /**
     * Only the product listener is cleared here; the all-product listener stays set.
     */
    public void deregisterProductListener() {
        this.productListener = null;
        NetworkManager.getInstance().deRegisterListener(this);
    }

    public void sendProductRequest(String productId) {
        // request code 10
        NetworkManager.getInstance().sendJsonObjectRequest(Request.Method.GET, NetworkManager.getInstance().getProductUrl(productId), null, 10);
    }

    public void registerAllProductListener(AllProductListener allProductListener) {
        this.allProductListener = new WeakReference<>(allProductListener);
        NetworkManager.getInstance().registerListener(this);
    }

    /**
     * One page of a category's products; categoryId null for every category.
     */
    public void sendAllProductRequest(String categoryId, String sort, String order, int page, int limit) {
        // request code 12
        NetworkManager.getInstance().sendJsonObjectRequest(Request.Method.GET, NetworkManager.getInstance().getProductsUrl(categoryId, sort, order, page, limit), null, 12);
    }

    public AllProductResponsePojo getAllProductResponsePojo() {
        return allProductResponsePojo;
    }

    public ProductResponsePojo getProductResponsePojo() {
        return productResponsePojo;
    }

    @Override
    public void onNetworkResponseReceived(String response, int requestCode) {
        // A reply is routed by its request code, and it is used only while that listener is still
        // alive. If the screen has gone, the reply is dropped and the stored response keeps its
        // previous value.
        if (requestCode == 10 && productListener != null && productListener.get() != null) {
            productResponsePojo = gson.fromJson(response, ProductResponsePojo.class);
            // The status flag in the body decides success, so a reply the server marks as failed
            // still reaches the failure callback with its parsed error.
            if (productResponsePojo.isStatus()) {
                productListener.get().onSuccessProductDetails();
            } else {
                productListener.get().onFailedProductDetails();
            }
        } else if (requestCode == 12 && allProductListener != null && allProductListener.get() != null) {
            allProductResponsePojo = gson.fromJson(response, AllProductResponsePojo.class);
            if (allProductResponsePojo.isStatus()) {
                allProductListener.get().onSuccessAllProduct();
            } else {
                allProductListener.get().onFailedAllProduct();
            }
        }
    }

    @Override
    public void onNetworkResponseFailed(String response, int requestCode) {
        // On a failed request the message passed in goes straight to the timeout callback; nothing
        // is parsed or stored.
        if (requestCode == 10 && productListener != null && productListener.get() != null) {
            productListener.get().onTimeoutProductDetails(response);
        } else if (requestCode == 12 && allProductListener != null && allProductListener.get() != null) {
            allProductListener.get().onTimeoutAllProduct(response);
        }
    }
}
