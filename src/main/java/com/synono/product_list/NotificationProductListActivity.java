/*
 * Shows the products whose ids arrive as a JSON array string in the "PRODUCTS_LIST" intent extra,
 * sending one ProductManager request per id and appending each returned product to the list the
 * adapter draws. Each arrival and each resume merges the local cart and wishlist tables into those
 * products, setting quantity, cart id and wishlist flag. Cart and wishlist actions go to inherited
 * helpers, and the ProductListener callbacks read their responses from the HomeManager singleton,
 * update the local tables and redraw the one matching row. progressCounter counts finished product
 * requests of any outcome and hides the progress bar once it equals the number of ids.
 */
package com.synono.product_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.synono.BaseActivity;
import com.synono.InternetActivity;
import com.synono.R;
import com.synono.home.HomeManager;
import com.synono.network_manager.NetworkManager;
import com.synono.product_details.Product;
import com.synono.product_details.ProductDetailsOptionBottomSheet;
import com.synono.product_details.ProductListener;
import com.synono.product_details.ProductManager;
import com.synono.utility.AppPreference;
import com.synono.utility.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class NotificationProductListActivity extends BaseActivity implements ProductListener {

    @BindView(R.id.d_textview)
    TextView dTextView;
    @BindView(R.id.farmfresh_textview)
    TextView titleTextView;

    @BindView(R.id.all_product_recyclerview)
    RecyclerView allProductRecyclerView;

    @BindView(R.id.loader_layout)
    View loaderLayout;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;


    /**
     * Products in the order their detail responses arrive; the adapter holds this same list, so
     * each change here must be followed by a notify call to appear on screen.
     */
    private ArrayList<Product> productListArrayList;
    /**
     * Snapshot of the local cart table, replaced by a fresh read on every sync.
     */
    private ArrayList<Product> localCartProducts;
    /**
     * Snapshot of the local wishlist table, replaced by a fresh read on every sync.
     */
    private ArrayList<Product> localWishlistProducts;
    /**
     * Ids parsed from the intent extra; its length is the count progressCounterVisibility waits
     * for.
     */
    private JSONArray jsonArray;
    /**
     * Number of product requests that have ended, whether by success, failure or timeout.
     */
    private int progressCounter = 0;
    private NotificationProductRecyclerAdapter allProductRecyclerAdapter;
    private AppPreference preference;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_all_product_list);
        // Must follow setContentView, since binding looks the annotated views up in the layout
        // just set.
        ButterKnife.bind(this);

        preference = new AppPreference(this);

        // INVISIBLE hides the view but keeps its space in the layout.
        dTextView.setVisibility(View.INVISIBLE);
        titleTextView.setText(R.string.dff_products);
        loaderLayout.setVisibility(View.VISIBLE);

        productListArrayList = new ArrayList<>();
        localCartProducts = new ArrayList<>();
        localWishlistProducts = new ArrayList<>();

        progressBar.setVisibility(View.VISIBLE);

        {
            // If parsing fails, the exception is logged, no request is sent and the loader stays
            // visible.
            String products = getIntent().getStringExtra("PRODUCTS_LIST");
            try {
                jsonArray = new JSONArray(products);
                // For ["a","b"] two requests are sent, and each should end in exactly one of the
                // three product callbacks, each of which counts once toward the progress bar.
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Registers this activity to receive the ProductListener callbacks for the
                    // requests sent here.
                    ProductManager.getInstance().registerProductListener(this);
                    ProductManager.getInstance().sendProductRequest(jsonArray.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        }

        {
            LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            allProductRecyclerView.setLayoutManager(manager);
            allProductRecyclerView.setNestedScrollingEnabled(false);
            allProductRecyclerView.setAdapter(null);
            // The adapter is built over the same list instance, so products appended later show up
            // once notifyItemInserted is called.
            allProductRecyclerAdapter = new NotificationProductRecyclerAdapter(this, productListArrayList);
            allProductRecyclerView.setAdapter(allProductRecyclerAdapter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        showCartCount();

        // When offline, InternetActivity is opened on top of this one and the cart and wishlist
        // sync is skipped until the next resume.
        if (!NetworkManager.isConnected(this)) {
            startActivity(new Intent(this, InternetActivity.class));
        } else {

            /* Update product list according to latest values */
            updateAllProductsProductList();

        }
    }

    @OnClick(R.id.back_imageview)
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back_imageview:
                onBackPressed();
                break;
        }

    }

    /**
     * The local tables are read on the UI thread, so no sync runs beside another or beside the
     * rows' own updates. Products not found in the cart get quantity "0" and cart id "0".
     * Products not found in the wishlist get wishlist "false".
     */
    private void updateAllProductsProductList() {

        // From the UI thread runOnUiThread runs the body at once; from any other thread it is
        // queued to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    localCartProducts.clear();
                    // The field is reassigned to whatever the table returns, so each sync works
                    // from a fresh read.
                    localCartProducts = cartTable.getFromCartTable();

                    localWishlistProducts.clear();
                    localWishlistProducts = wishlistTable.getFromWishlistTable();

                    // Nothing is merged until at least one product has arrived.
                    if (productListArrayList.size() > 0 && allProductRecyclerAdapter != null) {
                        for (int i = 0; i < productListArrayList.size(); i++) {

                            if (localCartProducts.size() > 0) {
                                // A non-matching row writes "0", and a later match overwrites it
                                // and breaks; with cart rows [B, A] and product A, j=0 sets "0"
                                // and j=1 copies A's quantity and cart id, so the first matching
                                // row wins.
                                for (int j = 0; j < localCartProducts.size(); j++) {
                                    // A product with a null id never matches and ends with
                                    // quantity and cart id "0".
                                    if (productListArrayList.get(i).getProduct_id() != null && productListArrayList.get(i).getProduct_id().equals(localCartProducts.get(j).getProduct_id())) {

                                        productListArrayList.get(i).setQuantity(localCartProducts.get(j).getQuantity());
                                        productListArrayList.get(i).setCart_id(localCartProducts.get(j).getCart_id());
                                        break;
                                    } else {
                                        productListArrayList.get(i).setQuantity("0");
                                        productListArrayList.get(i).setCart_id("0");
                                    }
                                }
                            } else {
                                productListArrayList.get(i).setQuantity("0");
                                productListArrayList.get(i).setCart_id("0");
                            }

                            if (localWishlistProducts.size() > 0) {
                                for (int j = 0; j < localWishlistProducts.size(); j++) {

                                    // Unlike the cart loop, a null id here leaves the wishlist
                                    // flag unchanged when the wishlist has rows.
                                    if(productListArrayList.get(i) != null && productListArrayList.get(i).getProduct_id() != null) {
                                        if (productListArrayList.get(i).getProduct_id().equals(localWishlistProducts.get(j).getProduct_id())) {
                                            productListArrayList.get(i).setWishlist("true");
                                            break;
                                        } else {
                                            productListArrayList.get(i).setWishlist("false");
                                        }
                                    }
                                }
                            } else {
                                productListArrayList.get(i).setWishlist("false");
                            }

                        }

                        // The refresh is posted to the view and runs once the current callback returns.
                        allProductRecyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                // Every row is refreshed, because any product's quantity or flag
                                // may have changed.
                                allProductRecyclerAdapter.notifyItemRangeChanged(0, productListArrayList.size());
                            }
                        });
                    }

                } catch (Exception e) {
                    // Any exception is logged and the list keeps whatever was already updated
                    // before the throw.
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }

            }
        });

    }

    /**
     * These four public methods pass the request to inherited helpers; the outcome arrives through
     * the matching success, failure or timeout callback below.
     */
    public void addCart(String product_id, String quantity) {
        addCartProduct(product_id, quantity);
    }

    public void editCart(String product_id, String quantity) {
        editCartProduct(product_id, quantity);
    }

    public void addWishlist(String product_id) {
        addWishlistProduct(this, product_id);
    }

    public void removeWishlist(String product_id) {
        removeWishlistProduct(this, product_id);
    }

    /**
     * With three ids, the bar hides on the third finished request, whatever its outcome.
     */
    private void progressCounterVisibility() {
        progressCounter += 1;

        if(progressCounter == jsonArray.length()) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccessAddCart() {
        Toast.makeText(this, HomeManager.getInstance().getAddCartResponsePojo().getMessage(), Toast.LENGTH_SHORT).show();
        // parseInt throws NumberFormatException if the total count is not a plain integer.
        setCartSize(Integer.parseInt(HomeManager.getInstance().getAddCartResponsePojo().getData().getTotal_product_count()));

        // Mirrors the server's cart row in the local table, so the next sync finds it.
        cartTable.insertIntoCart(HomeManager.getInstance().getAddCartResponsePojo().getData().getProduct().getCart_id(),
                HomeManager.getInstance().getAddCartResponsePojo().getData().getProduct().getProduct_id(),
                HomeManager.getInstance().getAddCartResponsePojo().getData().getProduct().getQuantity());

        // Only the first product with the returned id is updated and redrawn, and its row spinner
        // is turned off.
        for (int i = 0; i < productListArrayList.size(); i++) {
            if(productListArrayList.get(i).getProduct_id().equals(HomeManager.getInstance().getAddCartResponsePojo().getData().getProduct().getProduct_id())) {

                productListArrayList.get(i).setQuantity(HomeManager.getInstance().getAddCartResponsePojo().getData().getProduct().getQuantity());
                productListArrayList.get(i).setCart_id(HomeManager.getInstance().getAddCartResponsePojo().getData().getProduct().getCart_id());
                productListArrayList.get(i).setProgressBarVisible(false);

                allProductRecyclerAdapter.notifyItemChanged(i);

                break;
            }
        }
    }

    @Override
    public void onFailedAddCart() {
        super.onFailedAddCart();
        // With no redirect, or with a bottom sheet already open, only the error is shown;
        // otherwise the option sheet opens, but only when the response carries at least one
        // option.
        if(HomeManager.getInstance().getAddCartResponsePojo().getData().getRedirect() == null) {
            Toast.makeText(this, HomeManager.getInstance().getAddCartResponsePojo().getErrorMessage(), Toast.LENGTH_SHORT).show();
        } else if(Utils.isBottomSheetOpen) {
            Toast.makeText(this, HomeManager.getInstance().getAddCartResponsePojo().getErrorMessage(), Toast.LENGTH_SHORT).show();
        } else {
            if (HomeManager.getInstance().getAddCartResponsePojo().getData().getOptions() != null && HomeManager.getInstance().getAddCartResponsePojo().getData().getOptions().length > 0) {
                Bundle mBundle = new Bundle();
                mBundle.putString("PRODUCT_ID", HomeManager.getInstance().getAddCartResponsePojo().getData().getProduct().getProduct_id());
                // The quantity travels to the sheet as an int, so a non-numeric value throws here.
                mBundle.putInt("QUANTITY", Integer.parseInt(HomeManager.getInstance().getAddCartResponsePojo().getData().getProduct().getQuantity()));
                mBundle.putParcelableArray("OPTIONS", HomeManager.getInstance().getAddCartResponsePojo().getData().getOptions());
                ProductDetailsOptionBottomSheet productDetailsOptionBottomSheet = new ProductDetailsOptionBottomSheet();
                productDetailsOptionBottomSheet.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                productDetailsOptionBottomSheet.setArguments(mBundle);
                productDetailsOptionBottomSheet.show(getSupportFragmentManager(), "TAG");
            }
        }
        // Runs after whichever branch was taken.
        updateProductOnFailed(allProductRecyclerAdapter, productListArrayList);
    }

    @Override
    public void onTimeoutAddCart(String message) {
        super.onTimeoutAddCart(message);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        updateProductOnFailed(allProductRecyclerAdapter, productListArrayList);
    }

    @Override
    public void onSuccessEditCart() {
        Toast.makeText(this, HomeManager.getInstance().getEditCartResponsePojo().getMessage(), Toast.LENGTH_SHORT).show();
        setCartSize(Integer.parseInt(HomeManager.getInstance().getEditCartResponsePojo().getData().getTotal_product_count()));

        // A returned quantity of 0 removes the local cart row; any other value overwrites the
        // stored quantity.
        if(Integer.parseInt(HomeManager.getInstance().getEditCartResponsePojo().getData().getProduct().getQuantity()) == 0) {
            cartTable.removeFromCartTable(HomeManager.getInstance().getEditCartResponsePojo().getData().getProduct().getProduct_id());
        } else {
            cartTable.updateQuantity(HomeManager.getInstance().getEditCartResponsePojo().getData().getProduct().getProduct_id(),
                    Integer.parseInt(HomeManager.getInstance().getEditCartResponsePojo().getData().getProduct().getQuantity()));
        }


        for (int i = 0; i < productListArrayList.size(); i++) {
            if(productListArrayList.get(i).getProduct_id().equals(HomeManager.getInstance().getEditCartResponsePojo().getData().getProduct().getProduct_id())) {

                productListArrayList.get(i).setQuantity(HomeManager.getInstance().getEditCartResponsePojo().getData().getProduct().getQuantity());
                productListArrayList.get(i).setCart_id(HomeManager.getInstance().getEditCartResponsePojo().getData().getProduct().getCart_id());
                productListArrayList.get(i).setProgressBarVisible(false);

                allProductRecyclerAdapter.notifyItemChanged(i);

                break;
            }
        }
    }

    @Override
    public void onFailedEditCart() {
        Toast.makeText(this, HomeManager.getInstance().getEditCartResponsePojo().getErrorMessage(), Toast.LENGTH_SHORT).show();
        updateProductOnFailed(allProductRecyclerAdapter, productListArrayList);
    }

    @Override
    public void onTimeoutEditCart(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        updateProductOnFailed(allProductRecyclerAdapter, productListArrayList);
    }

    @Override
    public void onSuccessAddWishlist() {

        // Which message is shown depends on whether a user id is stored; the local wishlist table
        // is updated in both cases.
        if(preference.getUserid() != null) {
            Toast.makeText(this, HomeManager.getInstance().getAddWishListResponsePojo().getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, HomeManager.getInstance().getAddWishListResponsePojo().getErrorMessage(), Toast.LENGTH_SHORT).show();
        }
        // Recorded locally so later syncs mark the product as wishlisted.
        wishlistTable.insertIntoWishlist(HomeManager.getInstance().getAddWishListResponsePojo().getData().getProduct_id());

        for (int i = 0; i < productListArrayList.size(); i++) {
            if(productListArrayList.get(i).getProduct_id() != null && productListArrayList.get(i).getProduct_id().equals(HomeManager.getInstance().getAddWishListResponsePojo().getData().getProduct_id())) {
                productListArrayList.get(i).setWishlist("true");
                allProductRecyclerAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void onFailedAddWishlist() {
        Toast.makeText(this, HomeManager.getInstance().getAddWishListResponsePojo().getErrorMessage(), Toast.LENGTH_SHORT).show();
        updateProductOnFailed(allProductRecyclerAdapter, productListArrayList);
    }

    @Override
    public void onTimeoutAddWishlist(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        updateProductOnFailed(allProductRecyclerAdapter, productListArrayList);
    }

    @Override
    public void onSuccessRemoveWishlist() {

        // Which message is shown depends on whether a user id is stored; the local row is removed
        // in both cases.
        if(preference.getUserid() != null) {
            Toast.makeText(this, HomeManager.getInstance().getRemoveWishlistResponsePojo().getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, HomeManager.getInstance().getRemoveWishlistResponsePojo().getErrorMessage(), Toast.LENGTH_SHORT).show();
        }
        wishlistTable.removeFromWishlistTable(HomeManager.getInstance().getRemoveWishlistResponsePojo().getData().getProduct_id());

        for (int i = 0; i < productListArrayList.size(); i++) {
            if(productListArrayList.get(i).getProduct_id() != null && productListArrayList.get(i).getProduct_id().equals(HomeManager.getInstance().getRemoveWishlistResponsePojo().getData().getProduct_id())) {
                productListArrayList.get(i).setWishlist("false");
                allProductRecyclerAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void onFailedRemoveWishlist() {
        Toast.makeText(this, HomeManager.getInstance().getRemoveWishlistResponsePojo().getErrorMessage(), Toast.LENGTH_SHORT).show();
        updateProductOnFailed(allProductRecyclerAdapter, productListArrayList);
    }

    @Override
    public void onTimeoutRemoveWishlist(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        updateProductOnFailed(allProductRecyclerAdapter, productListArrayList);
    }

    @Override
    public void onSuccessProductDetails() {
        // The loader hides on the first finished request, while the progress bar waits for all of
        // them.
        loaderLayout.setVisibility(View.GONE);
        // Products are appended in response order, which may differ from the order of the ids in
        // the extra.
        productListArrayList.add(ProductManager.getInstance().getProductResponsePojo().getData());
        allProductRecyclerAdapter.notifyItemInserted(productListArrayList.size() - 1);
        // Resyncs so the new product picks up its cart quantity and wishlist flag.
        updateAllProductsProductList();
        progressCounterVisibility();
    }

    @Override
    public void onFailedProductDetails() {
        // Failures and timeouts still count, so the progress bar can hide even when some products
        // never load.
        loaderLayout.setVisibility(View.GONE);
        progressCounterVisibility();
    }

    @Override
    public void onTimeoutProductDetails(String message) {
        loaderLayout.setVisibility(View.GONE);
        progressCounterVisibility();
    }
}
