/*
 * Tests the GuestManager and PlaceOrderManager singletons directly against the shop server. Both
 * listeners append each callback to calls as a string, in the order it arrives, and await(n) waits
 * for the n-th entry and returns it, so each step checks exactly which callback came next. Each
 * test starts the server itself, so the timeout test can run with none. tearDown deregisters both
 * listeners because the managers outlive the test, and it stops the server only if one was
 * started.
 */
package com.synono.place_order;

import static org.junit.Assert.assertEquals;

import com.synono.R;
import com.synono.ShopTestSupport;
import com.synono.delivery_address.Address;
import com.synono.shop_server.ShopServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * GuestManager and PlaceOrderManager through NetworkManager against the shop server.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceOrderManagersTest {
    /**
     * Shared by both listeners; the final size checks prove that no extra callback fired.
     */
    private final List<String> calls = new ArrayList<>();
    private ShopServer server;

    private final GuestPaymentAddressListener guestListener = new GuestPaymentAddressListener() {
        public void onSuccessGuestPaymentAddress() { calls.add("guest success"); }
        public void onFailedGuestPaymentAddress() { calls.add("guest failed"); }
        public void onTimeoutGuestPaymentAddress(String message) { calls.add("guest timeout: " + message); }
    };

    private final BillingAddressListener billingListener = new BillingAddressListener() {
        public void onSuccessBillingAddress() { calls.add("billing success"); }
        public void onFailedBillingAddress() { calls.add("billing failed"); }
        public void onTimeoutBillingAddress(String message) { calls.add("billing timeout: " + message); }
    };

    @After
    public void tearDown() {
        GuestManager.getInstance().deregisterGuestPaymentAddressListener();
        PlaceOrderManager.getInstance().deregisterBillingAddressListener();
        if (server != null) server.stop();
    }

    private void register() {
        GuestManager.getInstance().registerGuestPaymentAddressListener(guestListener);
        PlaceOrderManager.getInstance().registerBillingAddressListener(billingListener);
    }

    private void sendGuestAddress(String city) {
        // Only the city changes between calls; every other argument is fixed.
        GuestManager.getInstance().sendGuestPaymentAddressRequest("Asha", "", "Rao", "9876543210",
                "asha@example.com", "", "4 Lake Road", "", city, "534101", false, null);
    }

    /**
     * Entries are zero-based, so the n-th callback sits at count - 1. If the wait ends with fewer
     * entries, calls.get throws and the test fails.
     */
    private String await(int count) throws InterruptedException {
        ShopTestSupport.idleUntil(() -> calls.size() >= count);
        return calls.get(count - 1);
    }

    @Test
    public void guestAddressIsCheckedKeptInTheSessionAndListedForBilling() throws Exception {
        server = ShopTestSupport.startServer();
        register();

        // Before any address exists, the billing list fails and carries a prompt to add one.
        PlaceOrderManager.getInstance().sendBillingAddressListRequest();
        assertEquals("billing failed", await(1));
        assertEquals("No payment address yet. Please add one.",
                PlaceOrderManager.getInstance().getBillingAddressResponsePojo().getErrorMessage());

        // A city of only a space is refused just like a missing one.
        sendGuestAddress(" ");
        assertEquals("guest failed", await(2));
        assertEquals("Please enter your city", GuestManager.getInstance().getGuestPaymentAddressResponse().getErrorMessage());

        sendGuestAddress("Bhimavaram");
        assertEquals("guest success", await(3));

        // The guest address just accepted is kept in the session, so the billing list now returns
        // it.
        PlaceOrderManager.getInstance().sendBillingAddressListRequest();
        assertEquals("billing success", await(4));
        Address address = PlaceOrderManager.getInstance().getBillingAddressResponsePojo().getData().get(0);
        assertEquals("Asha Rao, 4 Lake Road, Bhimavaram 534101, India", address.getFirstname() + " " + address.getLastname()
                + ", " + address.getAddress_1() + ", " + address.getCity() + " " + address.getPostcode() + ", " + address.getCountry());
        // Exactly four callbacks, one per request, with no repeats.
        assertEquals(4, calls.size());
    }

    @Test
    public void aSignedUpCustomerPaysFromTheAddressGivenAtSignUp() throws Exception {
        server = ShopTestSupport.startServer();
        register();
        ShopTestSupport.signUp();
        // The sign-up address comes back as address id 1, with its zone filled in.
        PlaceOrderManager.getInstance().sendBillingAddressListRequest();
        assertEquals("billing success", await(1));
        Address address = PlaceOrderManager.getInstance().getBillingAddressResponsePojo().getData().get(0);
        assertEquals("1 4 Lake Road, Hyderabad 500001, Telangana", address.getAddress_id() + " " + address.getAddress_1() + ", "
                + address.getCity() + " " + address.getPostcode() + ", " + address.getZone());
    }

    @Test
    public void noReplyReachesTheTimeoutCallbacksWithTheirMessage() throws Exception {
        // No server is started, so both requests go unanswered and each manager calls its timeout
        // callback with the server_not_reachable text.
        register();
        String message = RuntimeEnvironment.getApplication().getString(R.string.server_not_reachable);

        sendGuestAddress("Bhimavaram");
        assertEquals("guest timeout: " + message, await(1));
        PlaceOrderManager.getInstance().sendBillingAddressListRequest();
        assertEquals("billing timeout: " + message, await(2));
        assertEquals(2, calls.size());
    }
}
