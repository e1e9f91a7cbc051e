/*
 * Drives the product list screen and the all-products screen in Robolectric against a shop server
 * started fresh for each test, covering category taps, sorting, the grid/list switch and paging.
 * setUp registers Picasso's provider, starts the server, builds the activity and waits until its
 * loader is hidden, so every test starts with the first category already loaded. Loads finish
 * asynchronously, so tests wait on a condition with ShopTestSupport.idleUntil before reading the
 * activity's fields. tearDown resets the static Utils.isGridLayout flag, which outlives the
 * activity and would otherwise carry grid mode into the next test, then stops the server.
 */
package com.synono.product_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.squareup.picasso.PicassoProvider;
import com.synono.R;
import com.synono.ShopTestSupport;
import com.synono.product_details.Product;
import com.synono.shop_server.ShopServer;
import com.synono.utility.Utils;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * ProductListActivity and AllProductListActivity against the shop server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductListTest {
    private ShopServer server;
    private ProductListActivity activity;

    @Before
    public void setUp() throws Exception {
        // Picasso gets its context from this content provider, and Robolectric does not start
        // providers by itself, so it is set up by hand before the activity loads any image.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.synono.com.squareup.picasso");
        server = ShopTestSupport.startServer();
        activity = Robolectric.buildActivity(ProductListActivity.class).setup().get();
        // The loader layout goes GONE once the first category's products have arrived; every test
        // relies on that state.
        ShopTestSupport.idleUntil(() -> activity.loaderLayout.getVisibility() == View.GONE);
    }

    @After
    public void tearDown() {
        Utils.isGridLayout = false;
        server.stop();
    }

    /**
     * Appends ", " after every name, the last one included, so expected strings end in ", " and an
     * empty list gives "".
     */
    private static String names(List<Product> products) {
        StringBuilder names = new StringBuilder();
        for (Product product : products) {
            names.append(product.getName()).append(", ");
        }
        return names.toString();
    }

    private void click(View view) {
        view.performClick();
        // ButterKnife's debouncing takes clicks again once the main looper runs
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the third category row (index 2), then waits for the heading to read "Pantry", the sign
     * that its products have replaced the first category's.
     */
    private void openPantry() throws InterruptedException {
        activity.categoryRecyclerView.getChildAt(2).performClick();
        ShopTestSupport.idleUntil(() -> activity.product_textview.getText().toString().equals("Pantry"));
    }

    @Test
    public void aCategoryTapListsItsProductsAndTheCardItsFirst() throws Exception {
        // Three categories load, and the first one, "Dairy and Eggs", is shown before any tap.
        assertEquals(3, activity.categoryRecyclerView.getAdapter().getItemCount());
        assertEquals("Dairy and Eggs", activity.product_textview.getText().toString());
        openPantry();
        assertEquals("Farm Honey, Basmati Rice, Jaggery, Rock Salt, Green Tea, Celebration Cake, ", names(activity.products));
        assertEquals(6, activity.productRecyclerView.getAdapter().getItemCount());
        assertEquals(3, activity.allProductRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void sortByPriceReloadsInThatOrder() throws Exception {
        openPantry();
        click(activity.filter_textview);
        // The filter tap opens a list dialog; its item at position 2 is the price sort, which the
        // caption later reads back as "Sort: price".
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 2, 2);
        // The reload keeps all six items and only changes their order, so the wait watches the
        // first name rather than the size.
        ShopTestSupport.idleUntil(() -> activity.products.get(0).getName().equals("Rock Salt"));
        assertEquals("Rock Salt, Jaggery, Green Tea, Farm Honey, Basmati Rice, Celebration Cake, ", names(activity.products));
        assertEquals("Sort: price", activity.filter_textview.getText().toString());
    }

    @Test
    public void gridAndListSwitch() throws Exception {
        // The button names the layout a tap switches to, so "Grid" means the list layout is
        // showing now.
        assertEquals("Grid", activity.changelayout_button.getText().toString());
        click(activity.changelayout_button);
        assertTrue(Utils.isGridLayout);
        assertEquals("List", activity.changelayout_button.getText().toString());
        // Grid mode uses two columns and the adapter reports view type 1; switching back restores
        // type 0.
        assertEquals(2, ((GridLayoutManager) activity.productRecyclerView.getLayoutManager()).getSpanCount());
        assertEquals(1, activity.productRecyclerView.getAdapter().getItemViewType(0));
        click(activity.changelayout_button);
        assertEquals("Grid", activity.changelayout_button.getText().toString());
        assertEquals(0, activity.productRecyclerView.getAdapter().getItemViewType(0));
    }

    @Test
    public void viewAllOpensTheCategorysListAndTheNextPageArrives() throws Exception {
        openPantry();
        click(activity.findViewById(R.id.viewall_textview));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Both extras are joined so one assertion checks the category id 40 and the name together.
        assertEquals("40 Pantry", next.getStringExtra("CATEGORY_ID") + " " + next.getStringExtra("NAME"));
        // Robolectric only records the started intent, so the test builds the all-products screen
        // from it by hand.
        AllProductListActivity all = Robolectric.buildActivity(AllProductListActivity.class, next).setup().get();
        // The first page holds at least five products; scrolling to position 4 reaches its end and
        // triggers the next page, which brings the total to six in the server's order.
        ShopTestSupport.idleUntil(() -> all.products.size() >= 5);
        assertEquals("Pantry", all.titleTextView.getText().toString());
        all.allProductRecyclerView.scrollToPosition(4);
        ShopTestSupport.idleUntil(() -> all.products.size() == 6);
        assertEquals("Farm Honey, Basmati Rice, Jaggery, Rock Salt, Green Tea, Celebration Cake, ", names(all.products));
    }
}
