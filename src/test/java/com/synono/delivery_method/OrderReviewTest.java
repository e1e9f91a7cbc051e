/*
 * Drives the checkout end of the app under Robolectric against a local ShopServer. setUp builds a
 * server-side guest order (address, two of product 51, pickup) and mirrors it in the local cart
 * table and the stored cart size. Each test then picks a payment method and opens
 * OrderReviewActivity, and pay follows the Intent that screen starts into PaymentActivity. The
 * assertions read the screens, toasts, started intents, the local cart and the server's order
 * status, so they cover both what the user sees and what each side stored.
 */
package com.synono.delivery_method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.synono.R;
import com.synono.ShopTestSupport;
import com.synono.db.CartTable;
import com.synono.home.HomeActivity;
import com.synono.network_manager.NetworkManager;
import com.synono.payment.PaymentActivity;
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
import org.robolectric.shadows.ShadowToast;

/**
 * OrderReviewActivity and PaymentActivity against the shop server, whose payment page stands in
 * for the gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderReviewTest {
    /**
     * Started before each test and stopped after it.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        // Attaches Picasso's content provider under the app's authority; Picasso takes its context
        // from that provider when rows load images.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.synono.com.squareup.picasso");
        server = ShopTestSupport.startServer();
        // Clearing the session headers makes the calls below open a new server session for this
        // test.
        NetworkManager.getInstance().getSessionHeaders().clear();
        ShopTestSupport.call("POST", "guest/payment_address", "{\"firstname\": \"Ravi\", \"lastname\": \"Teja\", \"email\": \"ravi@example.org\","
                + " \"telephone\": \"9123456780\", \"address_1\": \"7 Canal Road\", \"city\": \"Bhimavaram\", \"postcode\": \"534101\"}");
        ShopTestSupport.call("POST", "cart/add", "{\"product_id\": \"51\", \"quantity\": 2}");
        ShopTestSupport.call("POST", "shipping_method", "{\"code\": \"pickup.pickup\"}");
        // The local row and cart size match the server cart, so a placed order has something local
        // to empty.
        new CartTable(RuntimeEnvironment.getApplication()).insertIntoCart("1", "51", "2");
        new AppPreference(RuntimeEnvironment.getApplication()).setCartSize(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static OrderReviewActivity review() throws InterruptedException {
        OrderReviewActivity activity = Robolectric.buildActivity(OrderReviewActivity.class).setup().get();
        // The loader hides once the screen's request has answered; the extra 100 ms lets posts
        // delayed on the main looper run before the assertions.
        ShopTestSupport.idleUntil(() -> activity.loaderLayout.getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    /** Pays on the review screen: the payment page's result reaches the web view. */
    private static PaymentActivity pay(OrderReviewActivity review) throws Exception {
        review.findViewById(R.id.payment_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The review screen starts PaymentActivity itself, and the test builds the activity from
        // that same Intent, so its extras are exactly what the screen sent.
        Intent intent = shadowOf(review).getNextStartedActivity();
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        // The 302 shows that the server's payment page was reached and answered with a redirect.
        assertEquals(302, ShopTestSupport.followPaymentPage((WebView) payment.findViewById(R.id.payment_webview)));
        return payment;
    }

    @Test
    public void theReviewListsTheOrderAndCashOnDeliveryPlacesIt() throws Exception {
        ShopTestSupport.call("POST", "payment_method", "{\"code\": \"cod\", \"agree\": \"1\", \"extra\": \"0\"}");
        OrderReviewActivity review = review();
        assertEquals("Review your order", review.titleTextView.getText().toString());
        View row = review.recyclerView.getChildAt(0);
        // The line price is the total for both units: 2 × 54.00 gives 108.00.
        assertEquals("Cow Milk × 2 Rs. 108.00", ((TextView) row.findViewById(R.id.name_textview)).getText() + " "
                + ((TextView) row.findViewById(R.id.quantity_textview)).getText() + " " + ((TextView) row.findViewById(R.id.price_textview)).getText());
        assertEquals(3, review.amountRecyclerView.getAdapter().getItemCount());
        // The total equals the single line, so the other amount rows add nothing to it.
        assertEquals("Total Rs. 108.00", review.totalTextView.getText() + " " + review.amountTextView.getText());

        PaymentActivity payment = pay(review);
        assertEquals("Order #1 of " + java.time.LocalDate.now() + ": Rs. 108.00",
                ((TextView) payment.findViewById(R.id.order_textview)).getText().toString());
        assertEquals("Thank you! Your order #1 is placed.", ShadowToast.getTextOfLatestToast());
        // After placing the order the app goes home with CLEAR_TASK, so the checkout screens leave
        // the back stack.
        Intent home = shadowOf(payment).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // A placed order empties both the local cart table and the stored cart size.
        assertEquals(0, new CartTable(payment).getFromCartTable().size());
        assertEquals(0, new AppPreference(payment).getCartSize());
        assertEquals("placed", server.orderStatus("1"));
    }

    @Test
    public void aGatewayPaymentStaysUnpaidUntilTheGatewayTakesIt() throws Exception {
        ShopTestSupport.call("POST", "payment_method", "{\"code\": \"online\", \"agree\": \"1\", \"extra\": \"0\"}");
        OrderReviewActivity review = review();
        PaymentActivity payment = pay(review);
        // Until the server records the payment, the page reports no payment, the order stays
        // unpaid and the local cart keeps its row.
        assertEquals(payment.getString(R.string.payment_not_done), ShadowToast.getTextOfLatestToast());
        assertEquals("unpaid", server.orderStatus("1"));
        assertEquals(1, new CartTable(payment).getFromCartTable().size());

        // Once the order is marked paid, paying again from the same review screen places it.
        server.markPaid("1");
        pay(review);
        assertEquals("placed", server.orderStatus("1"));
    }

    @Test
    public void aConfirmWithoutAPaymentMethodIsRefused() throws Exception {
        // setUp chose no payment method, so opening the review screen is enough to bring the
        // refusal toast.
        review();
        assertEquals("Please choose a payment method", ShadowToast.getTextOfLatestToast());
    }
}
