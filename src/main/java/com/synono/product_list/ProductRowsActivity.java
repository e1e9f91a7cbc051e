/*
 * Keeps the shown products in one list that subclasses fill and draw, and keeps each product's
 * quantity, cart id and wish mark in step with the local cart and wishlist tables and with
 * HomeManager's stored replies. Each success callback reads its reply from HomeManager, updates
 * the tables and the matching products, and ends in refreshRows. Failures and timeouts show a
 * message, pass every product to updateProductOnFailed and redraw. chooseSort and applyLayout
 * change the sort fields and the layout, then leave reloading to the caller's runnable and
 * redrawing to the adapter.
 */
package com.synono.product_list;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.synono.BaseActivity;
import com.synono.R;
import com.synono.home.AddCart;
import com.synono.home.HomeManager;
import com.synono.home.WishlistResponsePojo;
import com.synono.product_details.Product;
import com.synono.utility.AppPreference;
import com.synono.utility.Utils;

import java.util.ArrayList;

/**
 * Base of the product list screens: it answers their rows' cart and wishlist requests on the
 * shown products and the local tables, then has the screen redraw its rows.
 */
public abstract class ProductRowsActivity extends BaseActivity {
    /**
     * The orders that the sort choice offers, as the server names them (Utils.getRandomSortOrder
     * picks among the same), and their directions.
     */
    private static final String[] SORTS = {"p.sort_order", "pd.name", "pdd.price", "p.rating"};
    /**
     * Parallel to SORTS: index i of one goes with index i of the other and with row i of
     * R.array.sort_labels. This lets chooseSort use the dialog's row index for all three; for
     * example, row 3 gives p.rating with DESC. A new order has to go into all three at the same
     * index.
     */
    private static final String[] ORDERS = {"ASC", "ASC", "ASC", "DESC"};
    /**
     * The callbacks below change its elements in place and never replace the list.
     */
    protected final ArrayList<Product> products = new ArrayList<>();
    /**
     * Starts on the first choice, p.sort_order ASC, until the user picks another.
     */
    protected String sort = SORTS[0], order = ORDERS[0];

    /**
     * Redraws every list that shows products.
     */
    protected abstract void refreshRows();

    /**
     * Lets the user pick the order of the products; the label shows the choice and reload runs
     * with sort and order set.
     */
    protected void chooseSort(final TextView label, final Runnable reload) {
        new AlertDialog.Builder(this, R.style.AlertDialog_Color_Accent)
                .setItems(R.array.sort_labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The tapped row's index goes straight into the parallel arrays.
                        sort = SORTS[which];
                        order = ORDERS[which];
                        label.setText(getResources().getStringArray(R.array.sort_labels)[which]);
                        // Runs only after both fields are set, so the reload asks for the new
                        // order.
                        reload.run();
                    }
                }).show();
    }

    /**
     * Shows the products as a grid of two columns or as a list, as Utils.isGridLayout says; the
     * button offers the other one.
     */
    protected void applyLayout(RecyclerView recyclerView, TextView button) {
        // The grid has two columns.
        recyclerView.setLayoutManager(Utils.isGridLayout ? new GridLayoutManager(this, 2) : new LinearLayoutManager(this));
        // The button names the layout it would switch to.
        button.setText(Utils.isGridLayout ? R.string.list : R.string.grid);
        // The adapter is null before the first load. Otherwise every row is rebound in the new
        // layout.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Rows show the quantity and wish mark that the local cart and wishlist tables hold now, as
     * NotificationProductListActivity's rows do on resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Both tables are read once per resume and not once per product.
        ArrayList<Product> cart = cartTable.getFromCartTable(), wishlist = wishlistTable.getFromWishlistTable();
        for (Product product : products) {
            // Every product is cleared first, so one taken out of the cart or wishlist elsewhere
            // loses its old values. For example, a product shown with quantity 2 whose cart row is
            // gone becomes "0" with cart id "0".
            product.setQuantity("0");
            product.setCart_id("0");
            product.setWishlist("false");
            // The loop does not break, so if several rows share an id, the last one wins.
            for (Product row : cart) {
                if (row.getProduct_id().equals(product.getProduct_id())) {
                    product.setQuantity(row.getQuantity());
                    product.setCart_id(row.getCart_id());
                }
            }
            for (Product row : wishlist) {
                if (row.getProduct_id().equals(product.getProduct_id())) {
                    product.setWishlist("true");
                }
            }
        }
        // One redraw after all products are updated.
        refreshRows();
    }

    /**
     * Copies the server's quantity and cart id into every product whose id equals the reply's, and
     * hides its progress bar.
     */
    private void updateRow(Product reply) {
        for (Product product : products) {
            if (product.getProduct_id().equals(reply.getProduct_id())) {
                product.setQuantity(reply.getQuantity());
                product.setCart_id(reply.getCart_id());
                product.setProgressBarVisible(false);
            }
        }
        refreshRows();
    }

    private void resetRows(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // Passes every shown product, not only the one the request was for.
        updateProductOnFailed(null, products);
        refreshRows();
    }

    private void updateWishlist(WishlistResponsePojo reply, boolean wishlist) {
        // Shows the reply's message when a customer is signed in, otherwise its error message.
        Toast.makeText(this, new AppPreference(this).getUserid() != null ? reply.getMessage() : reply.getErrorMessage(), Toast.LENGTH_SHORT).show();
        String productId = reply.getData().getProduct_id();
        // The local table mirrors the change so that onResume marks the row the same way later.
        if (wishlist) {
            wishlistTable.insertIntoWishlist(productId);
        } else {
            wishlistTable.removeFromWishlistTable(productId);
        }
        for (Product product : products) {
            if (product.getProduct_id().equals(productId)) {
                // Stores the mark as the string "true" or "false".
                product.setWishlist(String.valueOf(wishlist));
            }
        }
        refreshRows();
    }

    @Override
    public void onSuccessAddCart() {
        AddCart data = HomeManager.getInstance().getAddCartResponsePojo().getData();
        Toast.makeText(this, HomeManager.getInstance().getAddCartResponsePojo().getMessage(), Toast.LENGTH_SHORT).show();
        // The server sends the cart count as text. It is parsed and passed to the cart badge.
        setCartSize(Integer.parseInt(data.getTotal_product_count()));
        // The local cart gets the new row, so later resumes find it.
        cartTable.insertIntoCart(data.getProduct().getCart_id(), data.getProduct().getProduct_id(), data.getProduct().getQuantity());
        updateRow(data.getProduct());
    }

    @Override
    public void onFailedAddCart() {
        // The base class handles the failure first, then the reply's options or error are shown
        // and the rows reset.
        super.onFailedAddCart();
        showOptionsOrError(HomeManager.getInstance().getAddCartResponsePojo());
        updateProductOnFailed(null, products);
        refreshRows();
    }

    @Override
    public void onTimeoutAddCart(String message) {
        super.onTimeoutAddCart(message);
        resetRows(message);
    }

    @Override
    public void onSuccessEditCart() {
        AddCart data = HomeManager.getInstance().getEditCartResponsePojo().getData();
        setCartSize(Integer.parseInt(data.getTotal_product_count()));
        // Quantity 0 means the product left the cart, so its row is deleted rather than kept at
        // zero. For example, "0" removes the row and "3" stores 3.
        if (Integer.parseInt(data.getProduct().getQuantity()) == 0) {
            cartTable.removeFromCartTable(data.getProduct().getProduct_id());
        } else {
            cartTable.updateQuantity(data.getProduct().getProduct_id(), Integer.parseInt(data.getProduct().getQuantity()));
        }
        updateRow(data.getProduct());
    }

    /**
     * Failures use the stored reply's error message and timeouts the message passed in; both reset
     * every row through resetRows.
     */
    @Override
    public void onFailedEditCart() {
        resetRows(HomeManager.getInstance().getEditCartResponsePojo().getErrorMessage());
    }

    @Override
    public void onTimeoutEditCart(String message) {
        resetRows(message);
    }

    /**
     * true adds the product to the local wishlist and marks it, false below removes it.
     */
    @Override
    public void onSuccessAddWishlist() {
        updateWishlist(HomeManager.getInstance().getAddWishListResponsePojo(), true);
    }

    @Override
    public void onFailedAddWishlist() {
        resetRows(HomeManager.getInstance().getAddWishListResponsePojo().getErrorMessage());
    }

    @Override
    public void onTimeoutAddWishlist(String message) {
        resetRows(message);
    }

    @Override
    public void onSuccessRemoveWishlist() {
        updateWishlist(HomeManager.getInstance().getRemoveWishlistResponsePojo(), false);
    }

    @Override
    public void onFailedRemoveWishlist() {
        resetRows(HomeManager.getInstance().getRemoveWishlistResponsePojo().getErrorMessage());
    }

    @Override
    public void onTimeoutRemoveWishlist(String message) {
        resetRows(message);
    }
}
