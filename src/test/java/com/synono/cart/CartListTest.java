/*
 * Drives CartListActivity against a ShopServer started fresh for each test. Items go both into the
 * server's cart and into the local CartTable, as the product screens do, and then the screen is
 * opened. The open and click helpers run the main looper until the loader disappears, which marks
 * the screen's replies as handled, and totals() reads the amount list as one string the assertions
 * compare. Prices follow from the cases: product 51 costs Rs. 54 and product 55 Rs. 540, so two of
 * 51 and one of 55 make the Rs. 648.00 sub-total.
 */
package com.synono.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.synono.R;
import com.synono.ShopTestSupport;
import com.synono.db.CartTable;
import com.synono.network_manager.NetworkManager;
import com.synono.shop_server.ShopServer;
import com.synono.utility.AppPreference;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * CartListActivity against the shop server.
 */
@RunWith(RobolectricTestRunner.class)
public class CartListTest {
    private ShopServer server;
    private CartListActivity activity;

    @Before
    public void setUp() throws Exception {
        // As in AppStart, Picasso needs its provider set up before the screen loads images.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.synono.com.squareup.picasso");
        server = ShopTestSupport.startServer();
        // NetworkManager is a singleton that outlives each test, so its session headers are
        // cleared to start every test with no session.
        NetworkManager.getInstance().getSessionHeaders().clear();
    }

    @After
    public void tearDown() {
        // Stops the server started in setUp, so the next test can start its own.
        server.stop();
    }

    /** Adds to the server's cart and to the local table, as the product screens do. */
    private void add(String productId, int quantity) throws Exception {
        ShopTestSupport.call("POST", "cart/add", "{\"product_id\": \"" + productId + "\", \"quantity\": " + quantity + "}");
        // The local table mirrors the server cart, so the screen lists the same items the server
        // prices.
        new CartTable(RuntimeEnvironment.getApplication()).insertIntoCart(productId, productId, String.valueOf(quantity));
    }

    private void open() throws InterruptedException {
        activity = Robolectric.buildActivity(CartListActivity.class).setup().get();
        // A fresh activity each time, so reopening after a server or session change shows what the
        // server now says.
        ShopTestSupport.idleUntil(() -> activity.loaderLayout.getVisibility() == View.GONE);
    }

    private void click(View view) throws InterruptedException {
        view.performClick();
        // Runs the click's posted work first, so a loader the click shows is already visible
        // before the wait checks for it to be gone.
        shadowOf(Looper.getMainLooper()).idle();
        ShopTestSupport.idleUntil(() -> activity.loaderLayout.getVisibility() == View.GONE);
        // a frame for the lists to lay out their new rows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private String totals() {
        StringBuilder text = new StringBuilder();
        // Reads only rows the list has laid out, for example "Sub-Total Rs. 648.00; Total Rs.
        // 648.00; ", each title and amount followed by "; ".
        for (int i = 0; i < activity.amountRecyclerView.getChildCount(); i++) {
            View row = activity.amountRecyclerView.getChildAt(i);
            text.append(((TextView) row.findViewById(R.id.total_title_textview)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.total_textview)).getText()).append("; ");
        }
        return text.toString();
    }

    @Test
    public void theCartWithItsTotalsStepAndRemove() throws Exception {
        add("51", 2);
        add("55", 1);
        open();
        // Counts laid-out rows, one per product added.
        assertEquals(2, activity.recyclerView.getChildCount());
        assertEquals("Sub-Total Rs. 648.00; Total Rs. 648.00; ", totals());
        assertEquals("Total Rs. 648.00", activity.totalTextView.getText() + " " + activity.amountTextView.getText());

        // The first row is product 51 at Rs. 54, so one more raises the sub-total from 648 to 702.
        click(activity.recyclerView.getChildAt(0).findViewById(R.id.plus_textview));
        assertEquals("Sub-Total Rs. 702.00; Total Rs. 702.00; ", totals());
        // The plus click also updates the local table, where product 51 is the first entry.
        assertEquals("3", new CartTable(activity).getFromCartTable().get(0).getQuantity());
        // The second row is product 55, so removing it leaves 3 × 54 = 162.
        click(activity.recyclerView.getChildAt(1).findViewById(R.id.remove_imageview));
        assertEquals(1, activity.recyclerView.getAdapter().getItemCount());
        assertEquals("Sub-Total Rs. 162.00; Total Rs. 162.00; ", totals());
        assertEquals(1, new AppPreference(activity).getCartSize());

        // Clicked directly rather than through click(), since a dialog, not the loader, signals
        // that the quotes arrived.
        activity.shippingQuotesTextView.performClick();
        ShopTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Home delivery: Rs. 30.00\nPick up at the store: Free",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aGoodAndARefusedCoupon() throws Exception {
        add("51", 2);
        add("55", 1);
        open();
        activity.promoCodeEditText.setText("NOPE");
        click(activity.promoTextView);
        // An unknown code shows the server's refusal in the error text and leaves the totals
        // alone.
        assertEquals("This coupon is not valid", activity.couponErrorTextView.getText().toString());
        assertEquals(View.VISIBLE, activity.couponErrorTextView.getVisibility());

        activity.promoCodeEditText.setText("fresh10");
        click(activity.promoTextView);
        // The lowercase entry is shown as FRESH10, and 10% of 648 is 64.80, giving 648 − 64.80 =
        // 583.20.
        assertEquals("Sub-Total Rs. 648.00; Coupon (FRESH10) -Rs. 64.80; Total Rs. 583.20; ", totals());
        assertEquals(View.GONE, activity.couponErrorTextView.getVisibility());
        click(activity.findViewById(R.id.promoremove_imageView));
        assertEquals("Sub-Total Rs. 648.00; Total Rs. 648.00; ", totals());

        // Removing product 55 leaves a sub-total of 108, below the Rs. 500 minimum that FLAT50
        // asks for.
        click(activity.recyclerView.getChildAt(1).findViewById(R.id.remove_imageview));
        activity.promoCodeEditText.setText("FLAT50");
        click(activity.promoTextView);
        assertEquals("This coupon needs an order of Rs. 500.00 or more", activity.couponErrorTextView.getText().toString());
    }

    @Test
    public void rewardPointsForASignedInCustomer() throws Exception {
        add("55", 1);
        open();
        // Signed out, the reward section is hidden; sign-up happens in the same session, so
        // reopening the screen shows the points.
        assertEquals(View.GONE, activity.rewardParentLayout.getVisibility());
        ShopTestSupport.signUp();
        open();
        assertEquals(View.VISIBLE, activity.rewardParentLayout.getVisibility());
        assertEquals("You have 50 reward points", activity.availableRewardPointsTextview.getText().toString());
        // 60 is more than the 50 points available, so the toast appears and the totals stay
        // unchanged.
        activity.rewardEditText.setText("60");
        click(activity.rewardTextView);
        assertEquals("You have 50 points", ShadowToast.getTextOfLatestToast());
        activity.rewardEditText.setText("20");
        click(activity.rewardTextView);

        // Twenty points take off Rs. 20.00 here: 540 − 20 = 520.
        assertEquals("Sub-Total Rs. 540.00; Reward points (20) -Rs. 20.00; Total Rs. 520.00; ", totals());
        click(activity.rewardRemoveImageView);
        assertEquals("Sub-Total Rs. 540.00; Total Rs. 540.00; ", totals());
    }

    @Test
    public void checkoutIsRefusedWhileAProductIsOutOfStock() throws Exception {
        add("52", 2);
        // One in stock is less than the two in the cart, so checkout must be refused.
        server.setStock("52", 1);
        open();
        click(activity.findViewById(R.id.checkout_button));
        assertEquals(activity.getString(R.string.out_of_stock_in_cart), ShadowToast.getTextOfLatestToast());
        // A refused checkout starts no other screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Five in stock now covers the two in the cart; the screen is reopened so it reloads the
        // stock.
        server.setStock("52", 5);
        open();
        click(activity.findViewById(R.id.checkout_button));
        Intent checkout = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.synono.place_order.PlaceOrderDetailActivity", checkout.getComponent().getClassName());
    }

    @Test
    public void anEmptyCartOffersToShop() throws Exception {
        // Nothing is added, so the server cart and the local table are both empty.
        open();
        assertEquals(View.VISIBLE, activity.cartEmptyLayout.getVisibility());
        assertEquals(View.GONE, activity.parentLinearLayout.getVisibility());
        activity.findViewById(R.id.shop_now_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The shop-now button closes the cart screen rather than opening another one.
        assertTrue(activity.isFinishing());
    }
}
