package com.synono;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.gson.JsonObject;
import com.synono.db.CartTable;
import com.synono.db.WishlistTable;
import com.synono.home.AddCart;
import com.synono.home.AddCartListener;
import com.synono.home.AddCartResponsePojo;
import com.synono.home.AddWishlistListener;
import com.synono.home.EditCartListener;
import com.synono.home.HomeManager;
import com.synono.home.RemoveWishlistListener;
import com.synono.product_details.OptionAddCart;
import com.synono.product_details.Product;
import com.synono.product_details.ProductDetailsOptionBottomSheet;
import com.synono.utility.AppPreference;
import com.synono.utility.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the screens that add products to the cart and the wishlist. It keeps the local cart
 * and wishlist tables open while the screen lives, sends the cart and wishlist requests with
 * itself as their listener, and shows the cart count in the title bar's badge.
 */
public abstract class BaseActivity extends AppCompatActivity implements AddCartListener, EditCartListener, AddWishlistListener, RemoveWishlistListener {
    protected CartTable cartTable;
    protected WishlistTable wishlistTable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cartTable = new CartTable(this);
        cartTable.openCartTable();
        wishlistTable = new WishlistTable(this);
        wishlistTable.openWishlistTable();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cartTable.closeCartTable();
        wishlistTable.closeWishlistTable();
    }

    public void addCartProduct(String productId, String quantity) {
        addCartProduct(productId, quantity, null);
    }

    /**
     * options holds the chosen values keyed by product option id; null for none.
     */
    public void addCartProduct(String productId, String quantity, JsonObject options) {
        OptionAddCart optionAddCart = new OptionAddCart();
        optionAddCart.setProduct_id(productId);
        optionAddCart.setQuantity(quantity);
        try {
            optionAddCart.setOptions(options == null ? null : new JSONObject(options.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        HomeManager.getInstance().registerAddCartListener(this);
        HomeManager.getInstance().sendAddCartRequest(optionAddCart);
    }

    public void editCartProduct(String productId, String quantity) {
        HomeManager.getInstance().registerEditCartListener(this);
        HomeManager.getInstance().sendEditCartRequest(productId, quantity);
    }

    public void addWishlistProduct(Context context, String productId) {
        HomeManager.getInstance().registerAddWishlistListener(this);
        HomeManager.getInstance().sendAddWishlistRequest(productId);
    }

    public void removeWishlistProduct(Context context, String productId) {
        HomeManager.getInstance().registerRemoveWishlistListener(this);
        HomeManager.getInstance().sendRemoveWishlistRequest(productId);
    }

    /**
     * The product rows' actions (NotificationProductRecyclerAdapter); a screen may answer them
     * its own way.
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
     * Shows the stored cart count in the title bar's badge, hidden while the cart is empty. A
     * screen without the badge shows nothing.
     */
    public void showCartCount() {
        TextView cartCountTextView = findViewById(R.id.cart_count_textview);
        if (cartCountTextView != null) {
            int cartSize = new AppPreference(this).getCartSize();
            cartCountTextView.setText(String.valueOf(cartSize));
            cartCountTextView.setVisibility(cartSize > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void setCartSize(int cartSize) {
        new AppPreference(this).setCartSize(cartSize);
        showCartCount();
    }

    /**
     * After a refused or unanswered request, turns off every row's progress bar and redraws the
     * rows.
     */
    public void updateProductOnFailed(RecyclerView.Adapter adapter, ArrayList<Product> products) {
        for (Product product : products) {
            product.setProgressBarVisible(false);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * After a refused cart add: a product whose required options are missing opens the options
     * sheet, unless one is open already; any other refusal shows its message.
     */
    protected void showOptionsOrError(AddCartResponsePojo reply) {
        AddCart data = reply.getData();
        if (data.getRedirect() != null && !Utils.isBottomSheetOpen && data.getOptions() != null && data.getOptions().length > 0) {
            Bundle mBundle = new Bundle();
            mBundle.putString("PRODUCT_ID", data.getProduct().getProduct_id());
            mBundle.putInt("QUANTITY", Integer.parseInt(data.getProduct().getQuantity()));
            mBundle.putParcelableArray("OPTIONS", data.getOptions());
            ProductDetailsOptionBottomSheet productDetailsOptionBottomSheet = new ProductDetailsOptionBottomSheet();
            productDetailsOptionBottomSheet.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
            productDetailsOptionBottomSheet.setArguments(mBundle);
            productDetailsOptionBottomSheet.show(getSupportFragmentManager(), "TAG");
        } else {
            Toast.makeText(this, reply.getErrorMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The cart is unchanged, so the badge shows the stored count again.
     */
    @Override
    public void onFailedAddCart() {
        showCartCount();
    }

    @Override
    public void onTimeoutAddCart(String message) {
        showCartCount();
    }
}
