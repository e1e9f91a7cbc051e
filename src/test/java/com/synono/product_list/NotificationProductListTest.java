/*
 * Opens NotificationProductListActivity with a PRODUCTS_LIST extra of three product ids, after
 * seeding the local cart with three of product 55 and the wishlist with product 51. This lets each
 * test check that the rows take their state from those tables. Helpers find a row by its shown
 * name among the RecyclerView's current children, read or tap a view in it, and wait for the row's
 * progress bar to hide. setUp waits until the list is loaded and Basmati Rice shows 3, so every
 * test starts from drawn rows.
 */
package com.synono.product_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.synono.R;
import com.synono.ShopTestSupport;
import com.synono.db.CartTable;
import com.synono.db.WishlistTable;
import com.synono.product_details.Product;
import com.synono.shop_server.ShopServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * NotificationProductListActivity and its product rows against the shop server.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationProductListTest {
    private ShopServer server;
    private NotificationProductListActivity activity;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.synono.com.squareup.picasso");
        server = ShopTestSupport.startServer();
        new CartTable(RuntimeEnvironment.getApplication()).insertIntoCart("9", "55", "3");
        new WishlistTable(RuntimeEnvironment.getApplication()).insertIntoWishlist("51");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationProductListActivity.class)
                .putExtra("PRODUCTS_LIST", "[\"51\", \"55\", \"56\"]");
        activity = Robolectric.buildActivity(NotificationProductListActivity.class, intent).setup().get();
        // The quantity check confirms the rows have read the local cart, not just that the list
        // arrived.
        await(() -> activity.progressBar.getVisibility() == View.GONE && "3".equals(text("Basmati Rice", R.id.quantity_textview)));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Asserting after the wait makes a wait that ended without the condition fail here, not at a
     * later step.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        ShopTestSupport.idleUntil(done);
        assertTrue(done.getAsBoolean());
    }

    /**
     * Only rows currently attached are searched; an unknown name gives null. text copes with null,
     * but shows and tap throw.
     */
    private View row(String name) {
        RecyclerView list = activity.allProductRecyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.name_textview)).getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private String text(String name, int id) {
        return row(name) == null ? null : ((TextView) row(name).findViewById(id)).getText().toString();
    }

    private boolean shows(String name, int id) {
        return row(name).findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps a row's view and waits until the row's request has answered. */
    private void tap(String name, int id) throws InterruptedException {
        row(name).findViewById(id).performClick();
        ShopTestSupport.idleUntil(() -> !shows(name, R.id.progressbar));
    }

    /**
     * Rows follow the table's order and render as "idxqty", for example "55x3 51x1".
     */
    private String cartTable() {
        StringBuilder rows = new StringBuilder();
        for (Product product : new CartTable(activity).getFromCartTable()) {
            rows.append(product.getProduct_id()).append('x').append(product.getQuantity()).append(' ');
        }
        return rows.toString().trim();
    }

    @Test
    public void rowsTakeTheirStateFromTheLocalTablesAndChangeTheCart() throws Exception {
        assertEquals(3, activity.allProductRecyclerView.getAdapter().getItemCount());
        assertEquals("Picked for you", activity.titleTextView.getText().toString());
        assertTrue(row("Cow Milk").findViewById(R.id.wishlist_imageview).isSelected());
        assertFalse(row("Basmati Rice").findViewById(R.id.wishlist_imageview).isSelected());
        assertEquals("Rs. 54.00", text("Cow Milk", R.id.price_textview));

        // Adding inserts product 51 after the seeded product 55 and sets the row's stepper to 1.
        tap("Cow Milk", R.id.add_cart_textview);
        assertEquals("1", text("Cow Milk", R.id.quantity_textview));
        assertEquals("55x3 51x1", cartTable());
        assertEquals("1", ((TextView) activity.findViewById(R.id.cart_count_textview)).getText().toString());
        tap("Cow Milk", R.id.plus_textview);
        // The label can update after the progress bar hides, so the test waits for 2 explicitly.
        await(() -> "2".equals(text("Cow Milk", R.id.quantity_textview)));
        tap("Cow Milk", R.id.minus_textview);
        tap("Cow Milk", R.id.minus_textview);
        // Two steps down take 2 to 0, which brings back the add button and removes product 51 from
        // the table.
        await(() -> shows("Cow Milk", R.id.add_cart_textview));
        assertEquals("55x3", cartTable());

        // The heart toggles the local wishlist: the first tap removes product 51 and the second
        // adds it back.
        row("Cow Milk").findViewById(R.id.wishlist_imageview).performClick();
        await(() -> !row("Cow Milk").findViewById(R.id.wishlist_imageview).isSelected());
        assertEquals(0, new WishlistTable(activity).getFromWishlistTable().size());
        row("Cow Milk").findViewById(R.id.wishlist_imageview).performClick();
        await(() -> row("Cow Milk").findViewById(R.id.wishlist_imageview).isSelected());
        assertEquals("51", new WishlistTable(activity).getFromWishlistTable().get(0).getProduct_id());
    }

    @Test
    public void aProductNeedingOptionsGoesThroughTheSheet() throws Exception {
        tap("Celebration Cake", R.id.add_cart_textview);
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("TAG") != null);
        LinearLayout options = activity.getSupportFragmentManager().findFragmentByTag("TAG").getView().findViewById(R.id.options_layout);
        ((RadioGroup) ((LinearLayout) options.getChildAt(0).findViewById(R.id.parent_layout)).getChildAt(1)).check(60);
        options.getChildAt(options.getChildCount() - 1).performClick();
        await(() -> "1".equals(text("Celebration Cake", R.id.quantity_textview)) && shows("Celebration Cake", R.id.quantity_layout));
        // The body the server receives holds the chosen size and option 242's value, which is set
        // without any tap here.
        assertEquals("{\"240\":\"60\",\"242\":\"30\"}", server.cartOptions("56").toString());
    }

    @Test
    public void aTimeoutShowsTheMessageAndResetsTheRow() throws Exception {
        // Stopping the server first makes the plus request time out.
        server.stop();
        tap("Basmati Rice", R.id.plus_textview);
        assertEquals(activity.getString(R.string.server_not_reachable), ShadowToast.getTextOfLatestToast());
        assertFalse(shows("Basmati Rice", R.id.progressbar));
        // On timeout the row hides its progress bar and keeps its old quantity of 3.
        assertEquals("3", text("Basmati Rice", R.id.quantity_textview));
    }
}
