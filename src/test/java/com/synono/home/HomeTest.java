/*
 * Runs HomeActivity with its NavigationFragment drawer under Robolectric against a local
 * ShopServer, and each test starts from a cleared session. open() builds the activity, waits for
 * the three new-launch rows and finds the drawer. click() performs a view's click and then runs
 * the main looper, so any work the click posted happens before the assertions. The tests cover
 * adding a new launch to the cart, local table changes shown on resume, the session surviving a
 * new NetworkManager, the drawer's groups and language choice, the video dialog, and an order's
 * feedback being taken once.
 */
package com.synono.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.synono.R;
import com.synono.ShopTestSupport;
import com.synono.db.CartTable;
import com.synono.db.WishlistTable;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * HomeActivity and its drawer against the shop server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private ShopServer server;
    /**
     * Kept so that a test can pause and resume the same activity.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    private NavigationFragment drawer;

    @Before
    public void setUp() throws Exception {
        // Attaches Picasso's content provider under the app's authority, so the rows can load
        // their images.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.synono.com.squareup.picasso");
        server = ShopTestSupport.startServer();
        // Each test starts a new server session instead of reusing one left by an earlier test.
        NetworkManager.getInstance().getSessionHeaders().clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void open() throws InterruptedException {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        // Three rows in the new-launch list mean the home request has answered.
        ShopTestSupport.idleUntil(() -> home.newLaunchesRecyclerView.getChildCount() == 3);
        // Looked up on every open, so a rebuilt activity's own drawer is the one used.
        drawer = (NavigationFragment) home.getSupportFragmentManager().findFragmentById(R.id.navigation_fragment);
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String rowText(int row, int id) {
        return ((TextView) home.newLaunchesRecyclerView.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void theHomeScreenAddsANewLaunchToTheCart() throws Exception {
        open();
        assertEquals("New launches", home.newLaunchesTextView.getText().toString());
        assertEquals("Green Tea Rock Salt", rowText(0, R.id.name_textview) + " " + rowText(1, R.id.name_textview));
        // A guest sees Sign up, and the customer-price setting is off.
        assertEquals("Sign up", home.accountTextView.getText().toString());
        assertFalse(new AppPreference(home).isConfigCustomerPrice());
        click(home.newLaunchesRecyclerView.getChildAt(1).findViewById(R.id.add_cart_textview));
        // The add request answers off the main looper, so the test waits until the row's quantity
        // shows 1; the cart badge then counts one product.
        ShopTestSupport.idleUntil(() -> "1".equals(rowText(1, R.id.quantity_textview)));
        assertEquals("1", rowText(1, R.id.quantity_textview));
        assertEquals("1", ((TextView) home.findViewById(R.id.cart_count_textview)).getText().toString());

        // Green Tea added and wished on its page; back here its row shows both
        CartTable cart = new CartTable(home);
        cart.openCartTable();
        // These rows go straight into the local tables; the list only learns of them when the
        // activity resumes.
        cart.insertIntoCart("9", "59", "2");
        WishlistTable wishlist = new WishlistTable(home);
        wishlist.openWishlistTable();
        wishlist.insertIntoWishlist("59");
        // Pausing and resuming makes the list reread the tables: row 0 now shows 2 and the wish,
        // while row 1 keeps its 1.
        controller.pause().resume();
        ShopTestSupport.idleUntil(() -> "2".equals(rowText(0, R.id.quantity_textview)));
        assertEquals("2 1", rowText(0, R.id.quantity_textview) + " " + rowText(1, R.id.quantity_textview));
        assertTrue(home.newLaunchesRecyclerView.getChildAt(0).findViewById(R.id.wishlist_imageview).isSelected());

        // a restart keeps the server's session
        String session = NetworkManager.getInstance().getSessionHeaders().get("X-Session-Id");
        // Discarding the singleton forces a new NetworkManager, and that instance carries the same
        // X-Session-Id, so the session does not depend on the old object.
        ReflectionHelpers.setStaticField(NetworkManager.class, "mInstance", null);
        assertEquals(session, NetworkManager.getInstance().getSessionHeaders().get("X-Session-Id"));
    }

    @Test
    public void theDrawersGroupsOpenAndCloseAndTheLanguageIsKept() throws Exception {
        open();
        // The first group's header toggles childLayout, and a second click hides it again.
        click(drawer.getView().findViewById(R.id.test_layout));
        assertEquals(View.VISIBLE, drawer.childLayout.getVisibility());
        click(drawer.getView().findViewById(R.id.test_layout));
        assertEquals(View.GONE, drawer.childLayout.getVisibility());
        click(drawer.getView().findViewById(R.id.other_layout));
        assertEquals(View.VISIBLE, drawer.childLayout2.getVisibility());

        assertEquals("Language: English", drawer.languageTextView.getText().toString());
        // Position 2 of the language list stores "mr", and the drawer label shows the new language
        // once the activity is built again.
        click(drawer.languageTextView);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        assertEquals("mr", new AppPreference(home).getSelectedLanguage());
        open();
        assertEquals("Language: मराठी", drawer.languageTextView.getText().toString());
    }

    @Test
    public void whyOpensTheVideo() throws Exception {
        open();
        // Run twice to show that the dialog opens again after cancel closed it; each time, the
        // fragment tagged VIDEO is found and its view's first child shows the same text.
        for (int opening = 0; opening < 2; opening++) {
            click(drawer.whyTextView);
            VideoDialogFragment video = (VideoDialogFragment) home.getFragmentManager().findFragmentByTag("VIDEO");
            Dialog dialog = video.getDialog();
            assertEquals("QIhkHkAvvVA", ((TextView) ((android.view.ViewGroup) video.getView()).getChildAt(0)).getText().toString());
            dialog.findViewById(R.id.cancel_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void anOrdersFeedbackIsSentOnce() throws Exception {
        // These calls sign a customer up and place order 1 by cash on delivery, so one order
        // awaits feedback.
        ShopTestSupport.signUp();
        ShopTestSupport.call("POST", "cart/add", "{\"product_id\": \"51\", \"quantity\": 1}");
        ShopTestSupport.call("POST", "shipping_method", "{\"code\": \"pickup.pickup\"}");
        ShopTestSupport.call("POST", "payment_method", "{\"code\": \"cod\", \"agree\": \"1\"}");
        ShopTestSupport.call("POST", "order/confirm", "{}");
        ShopTestSupport.call("GET", "payment?order_id=1", null);
        open();
        click(drawer.feedbackTextView);
        // The form appears only after the drawer's request answers, so the test waits for an
        // AlertDialog.
        ShopTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) form.findViewById(R.id.overall_ratingbar)).setRating(4);
        ((RatingBar) form.findViewById(R.id.delivery_ratingbar)).setRating(5);
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShopTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());

        // Sending feedback for order 1 a second time is refused by the server.
        HomeManager.getInstance().sendOrderFeedbackPostRequest(new OrderFeedbackRequestPojo("1", "5", "5", ""));
        ShopTestSupport.idleUntil(() -> !"Thank you for your feedback".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("This order has no feedback to give", ShadowToast.getTextOfLatestToast());
        // Resetting lets the next wait detect a new toast instead of the old one.
        ShadowToast.reset();
        click(drawer.feedbackTextView);
        ShopTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // Once order 1's feedback is given, the drawer item finds no order left.
        assertEquals("No order awaits your feedback", ShadowToast.getTextOfLatestToast());
    }
}
