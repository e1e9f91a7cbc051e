/*
 * Drives the checkout screens under Robolectric against a locally started shop server, and checks
 * both what the screens show and what the server records. Each test starts a fresh server, clears
 * the NetworkManager session headers and puts one unit of product 51 in the cart; tearDown stops
 * the server. Tests for a signed-up customer call signUp first, while guest tests go through the
 * address dialog instead. The helpers open a screen and wait for its delivery and payment radio
 * groups to fill, click a view and drain the main looper, and read the toast that a refused
 * Continue shows.
 */
package com.synono.place_order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;

import com.synono.R;
import com.synono.ShopTestSupport;
import com.synono.delivery_method.DeliveryMethodActivity;
import com.synono.network_manager.NetworkManager;
import com.synono.shop_server.ShopServer;
import com.synono.utility.AppPreference;

import java.time.LocalDate;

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
 * PlaceOrderDetailActivity and DeliveryMethodActivity against the shop server.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    /**
     * Started in setUp and stopped in tearDown; the tests also read its recorded order status and
     * saved checkout string.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
        // NetworkManager is reached through getInstance, so its session headers are shared across
        // tests; clearing them makes each test open a new session on the new server.
        NetworkManager.getInstance().getSessionHeaders().clear();
        // Every test starts with one unit of product 51 in the cart, which the checkout screens
        // and the first test's order loop work from.
        ShopTestSupport.call("POST", "cart/add", "{\"product_id\": \"51\", \"quantity\": 1}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Registers the customer on the server and stores user id "2" locally so the app treats this
     * session as that customer; the first test passes the same "2" to server.orderStatus.
     */
    private static void signUp() throws Exception {
        ShopTestSupport.signUp();
        new AppPreference(RuntimeEnvironment.getApplication()).setUserid("2");
    }

    /**
     * setup() runs the activity to resumed; the wait then holds until both groups have two
     * buttons, meaning the delivery and payment replies have been drawn. Screens expecting fewer
     * delivery buttons cannot use this helper and wait themselves.
     */
    private static <T extends CheckoutActivity> T open(Class<T> screen) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen).setup().get();
        ShopTestSupport.idleUntil(() -> activity.deliveryRadioGroup.getChildCount() == 2 && activity.paymentRadioGroup.getChildCount() == 2);
        return activity;
    }

    /**
     * Idling the main looper runs whatever the click posted, such as a toast or a request
     * callback, before the caller asserts.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Continue, and the toast it answers with. */
    private static String refusal(CheckoutActivity activity) {
        // ShadowToast keeps the latest toast, so if Continue shows none the previous step's text
        // comes back; each step below expects a different message, so a stale one fails.
        click(activity, R.id.continue_button);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aCustomersCheckoutWithASlotReachesTheReview() throws Exception {
        signUp();
        // two orders fill tomorrow's first slot, and a third is refused
        String slot = "{\"code\": \"flat.flat\", \"delivery_code\": \"" + LocalDate.now().plusDays(1) + " 07:00 - 09:00\"}";
        // Each pass picks tomorrow's 07:00 - 09:00 slot, pays cash on delivery, confirms, fetches
        // the payment page for order ids 1 to 3 in turn and refills the cart, so the next pass
        // always has something to order.
        for (int order = 1; order <= 3; order++) {
            ShopTestSupport.call("POST", "shipping_method", slot);
            ShopTestSupport.call("POST", "payment_method", "{\"code\": \"cod\", \"agree\": \"1\"}");
            ShopTestSupport.call("POST", "order/confirm", "{}");
            ShopTestSupport.call("GET", "payment?order_id=" + order, null);
            ShopTestSupport.call("POST", "cart/add", "{\"product_id\": \"51\", \"quantity\": 1}");
        }
        // After the loop the saved checkout no longer holds the shipping method or the slot from
        // the loop.
        assertEquals("placed", server.orderStatus("2"));
        assertEquals("null null cod false", server.savedCheckout());
        PlaceOrderDetailActivity activity = open(PlaceOrderDetailActivity.class);
        assertEquals("Asha Rao", activity.nameTextView.getText().toString());
        assertEquals("4 Lake Road\nHyderabad 500001, Telangana, India", activity.billingAddressTextView.getText().toString());
        assertEquals("Home delivery (Rs. 30.00)", ((RadioButton) activity.deliveryRadioGroup.getChildAt(0)).getText().toString());
        // Button ids start at 1. Id 1 is the method whose slot card must appear, while id 2 hides
        // it, as continueRefusesWhatIsMissing shows.
        activity.deliveryRadioGroup.check(1);
        assertEquals(View.VISIBLE, activity.deliverySlotCardView.getVisibility());
        ShopTestSupport.idleUntil(() -> activity.dateRecyclerView.getChildCount() == 3);
        // The first date is tomorrow. Its first slot is the one the loop filled, so that radio
        // button must be disabled, and the test takes the second slot, 17:00 - 19:00.
        activity.dateRecyclerView.getChildAt(0).performClick();
        ShopTestSupport.idleUntil(() -> activity.slotRecyclerView.getChildCount() == 2);
        RadioButton full = activity.slotRecyclerView.getChildAt(0).findViewById(R.id.delivery_slot_radiobutton);
        assertFalse(full.isEnabled());
        ((RadioButton) activity.slotRecyclerView.getChildAt(1).findViewById(R.id.delivery_slot_radiobutton)).setChecked(true);
        activity.paymentRadioGroup.check(1);
        activity.checkbox.setChecked(true);
        click(activity, R.id.continue_button);
        // The review screen starts only after the server answers the posted choices, so the test
        // waits for the started intent rather than asserting straight away.
        ShopTestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("com.synono.delivery_method.OrderReviewActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The saved string now carries the flat shipping code, tomorrow's 17:00 - 19:00 slot and
        // cash on delivery.
        assertEquals("flat " + LocalDate.now().plusDays(1) + " 17:00 - 19:00 cod false", server.savedCheckout());

        // For the signed-up customer the delivery screen hides the change link and shows the
        // address given at sign-up.
        DeliveryMethodActivity delivery = open(DeliveryMethodActivity.class);
        assertEquals(View.GONE, delivery.findViewById(R.id.change_textview).getVisibility());
        assertEquals("4 Lake Road\nHyderabad 500001, Telangana, India", delivery.billingAddressTextView.getText().toString());
    }

    @Test
    public void aGuestGivesTheAddressFirst() throws Exception {
        PlaceOrderDetailActivity activity = Robolectric.buildActivity(PlaceOrderDetailActivity.class).setup().get();
        // With no user id and no session, the screen opens the address form as a dialog, which the
        // test waits for.
        ShopTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        // The pincode field's grandparent is a ScrollView, so the long form can scroll on small
        // screens.
        assertTrue(form.findViewById(R.id.pincode_edittext).getParent().getParent() instanceof ScrollView);
        // City is deliberately left out, so the server refuses with "Please enter your city". The
        // ids are looked up by name in the com.synono package.
        String[][] fields = {{"name_edittext", "Ravi"}, {"lastname_edittext", "Teja"}, {"mobile_edittext", "9123456780"},
                {"email_edittext", "ravi.teja@example.com"}, {"address1_edittext", "7 Canal Road"}, {"pincode_edittext", "534101"}};
        for (String[] field : fields) {
            ((EditText) form.findViewById(activity.getResources().getIdentifier(field[0], "id", "com.synono"))).setText(field[1]);
        }
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShopTestSupport.idleUntil(() -> "Please enter your city".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Please enter your city", ShadowToast.getTextOfLatestToast());

        // The change link reopens the form; the new dialog is fetched as the latest one and filled
        // again, this time with a city.
        click(activity, R.id.change_textview);
        form = (AlertDialog) ShadowDialog.getLatestDialog();
        for (String[] field : fields) {
            ((EditText) form.findViewById(activity.getResources().getIdentifier(field[0], "id", "com.synono"))).setText(field[1]);
        }
        ((EditText) form.findViewById(R.id.city_edittext)).setText("Bhimavaram");
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A saved address finishes the detail screen. The delivery screen is built from the intent
        // it started, so any extras carry over.
        ShopTestSupport.idleUntil(activity::isFinishing);
        DeliveryMethodActivity delivery = Robolectric.buildActivity(DeliveryMethodActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ShopTestSupport.idleUntil(() -> delivery.paymentRadioGroup.getChildCount() == 2 && delivery.deliveryRadioGroup.getChildCount() == 2);
        // No state was entered, so the address line runs from the postcode straight to the
        // country.
        assertEquals("7 Canal Road\nBhimavaram 534101, India", delivery.billingAddressTextView.getText().toString());
        // Id 2 picks the method without slots and online payment, which the saved string "pickup
        // null online false" reflects.
        delivery.deliveryRadioGroup.check(2);
        delivery.paymentRadioGroup.check(2);
        delivery.checkbox.setChecked(true);
        click(delivery, R.id.continue_button);
        ShopTestSupport.idleUntil(() -> shadowOf(delivery).peekNextStartedActivity() != null);
        assertEquals("com.synono.delivery_method.OrderReviewActivity", shadowOf(delivery).getNextStartedActivity().getComponent().getClassName());
        assertEquals("pickup null online false", server.savedCheckout());
    }

    @Test
    public void homeDeliveryIsOfferedOnlyWhereItDelivers() throws Exception {
        // The guest address is posted straight to the API with a Bengaluru postcode. The wait
        // accepts any number of delivery buttons above zero, because only one is expected here.
        ShopTestSupport.call("POST", "guest/payment_address", "{\"firstname\": \"Ravi\", \"lastname\": \"Teja\", \"email\": \"ravi.teja@example.com\","
                + " \"telephone\": \"9123456780\", \"address_1\": \"7 MG Road\", \"city\": \"Bengaluru\", \"postcode\": \"560001\"}");
        DeliveryMethodActivity delivery = Robolectric.buildActivity(DeliveryMethodActivity.class).setup().get();
        ShopTestSupport.idleUntil(() -> delivery.paymentRadioGroup.getChildCount() == 2 && delivery.deliveryRadioGroup.getChildCount() > 0);
        assertEquals(1, delivery.deliveryRadioGroup.getChildCount());
        assertEquals("Pick up at the store (Free)", ((RadioButton) delivery.deliveryRadioGroup.getChildAt(0)).getText().toString());
    }

    @Test
    public void continueRefusesWhatIsMissing() throws Exception {
        signUp();
        PlaceOrderDetailActivity activity = open(PlaceOrderDetailActivity.class);
        // The screen checks in this order: delivery method, slot, payment, terms. Each step
        // supplies only the choice the previous refusal asked for.
        assertEquals("Please choose a delivery method", refusal(activity));
        activity.deliveryRadioGroup.check(1);
        assertEquals("Please choose a delivery slot", refusal(activity));
        // Switching to id 2 hides the slot card and moves past the slot check.
        activity.deliveryRadioGroup.check(2);
        assertEquals(View.GONE, activity.deliverySlotCardView.getVisibility());
        assertEquals("Please choose a payment method", refusal(activity));
        activity.paymentRadioGroup.check(2);
        assertEquals("Please agree to the terms and conditions", refusal(activity));
        // No refusal reaches the server, so nothing is saved.
        assertNull(server.savedCheckout());
    }

    @Test
    public void theWalletIsOfferedToACustomerAndMustCoverTheOrder() throws Exception {
        signUp();
        PlaceOrderDetailActivity activity = open(PlaceOrderDetailActivity.class);
        assertEquals(View.VISIBLE, activity.walletCheckBox.getVisibility());
        // The new customer's wallet shows Rs. 0.00, so paying from it must be refused while the
        // cart holds product 51.
        assertEquals("Pay from my wallet (Rs. 0.00)", activity.walletCheckBox.getText().toString());
        assertEquals("The balance must cover the order's total.", activity.walletWarningTextView.getText().toString());
        activity.deliveryRadioGroup.check(2);
        activity.paymentRadioGroup.check(1);
        activity.checkbox.setChecked(true);
        activity.walletCheckBox.setChecked(true);
        click(activity, R.id.continue_button);
        // The loader hides once the server has answered, and only then is the refusal toast shown.
        ShopTestSupport.idleUntil(() -> activity.findViewById(R.id.loader_layout).getVisibility() == View.GONE);
        assertEquals("Your wallet balance does not cover this order", ShadowToast.getTextOfLatestToast());
        // Being refused starts no review screen and saves no checkout.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(server.savedCheckout() == null);
    }
}
