/*
 * Checks ShippingAvailabilityActivity against a local ShopServer. check() registers a customer
 * with a given postcode, marks the app signed in, opens the screen, checks the single address row
 * and clicks it. It then waits until the reply either fills availabilityListView or shows the
 * message. The tests read the list's rows for a served postcode, the message for an unserved one,
 * and the sign-up prompt that a guest gets.
 */
package com.synono.home.shipping_availability;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synono.R;
import com.synono.ShopTestSupport;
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

/**
 * ShippingAvailabilityActivity against the shop server.
 */
@RunWith(RobolectricTestRunner.class)
public class ShippingAvailabilityTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
        // Each test starts in a new server session.
        NetworkManager.getInstance().getSessionHeaders().clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signs a customer up with this postcode, opens the screen and chooses the address. */
    private static ShippingAvailabilityActivity check(String postcode) throws Exception {
        ShopTestSupport.call("POST", "customer/register", "{\"firstname\": \"Asha\", \"lastname\": \"Rao\", \"email\": \"asha@example.com\","
                + " \"telephone\": \"9876543210\", \"password\": \"pass1\", \"address_1\": \"4 Lake Road\", \"city\": \"Hyderabad\","
                + " \"postcode\": \"" + postcode + "\", \"country_id\": \"99\", \"zone_id\": \"4231\", \"agree\": \"1\"}");
        // The stored user id is what lets the screen load addresses; the guest test leaves it
        // unset.
        new AppPreference(RuntimeEnvironment.getApplication()).setUserid("2");
        ShippingAvailabilityActivity activity = Robolectric.buildActivity(ShippingAvailabilityActivity.class).setup().get();
        ShopTestSupport.idleUntil(() -> activity.addressListView.getChildCount() == 1);
        View address = activity.addressListView.getChildAt(0);
        // the empty address line 2 and company are skipped
        assertEquals("Asha Rao | 4 Lake Road Hyderabad " + postcode + " Telangana India", ((TextView) address.findViewById(R.id.name_textview)).getText()
                + " | " + ((TextView) address.findViewById(R.id.address_textview)).getText());
        shadowOf(activity.addressListView).performItemClick(0);
        // The loader hides once the availability reply is in, and then either rows or the message
        // shows, depending on the postcode.
        ShopTestSupport.idleUntil(() -> activity.loaderLayout.getVisibility() == View.GONE
                && (activity.availabilityListView.getCount() > 0 || activity.messageTextView.getVisibility() == View.VISIBLE));
        return activity;
    }

    /**
     * The adapter mixes title rows, which have text_view_title, with slot rows whose three message
     * views are joined by spaces, such as "07:00 - 09:00 Available Charge: Rs. 30.00"; getView
     * with a null convertView inflates each row afresh.
     */
    private static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        if (row.findViewById(R.id.text_view_title) != null) {
            return ((TextView) row.findViewById(R.id.text_view_title)).getText().toString();
        }
        return ((TextView) row.findViewById(R.id.text_view_message)).getText() + " " + ((TextView) row.findViewById(R.id.text_view_message2)).getText()
                + " " + ((TextView) row.findViewById(R.id.text_view_message3)).getText();
    }

    @Test
    public void aServedAddressListsItsDaysAndSlots() throws Exception {
        ShippingAvailabilityActivity activity = check("500001");
        ListView list = activity.availabilityListView;
        assertEquals(9, list.getCount());
        // Row 0 is a title for tomorrow's home delivery, and that day's slots follow it.
        assertEquals("Home delivery, " + LocalDate.now().plusDays(1), row(list, 0));
        assertEquals("07:00 - 09:00 Available Charge: Rs. 30.00", row(list, 1));
        assertEquals("17:00 - 19:00 Available Charge: Rs. 30.00", row(list, 2));
        // When slots are shown, the message stays hidden.
        assertEquals(View.GONE, activity.messageTextView.getVisibility());
    }

    @Test
    public void anUnservedAddressIsToldSo() throws Exception {
        ShippingAvailabilityActivity activity = check("110001");
        // An unserved postcode gets a message naming it and no rows.
        assertEquals("Sorry, we don't deliver to 110001 yet", activity.messageTextView.getText().toString());
        assertEquals(0, activity.availabilityListView.getCount());
    }

    @Test
    public void aGuestIsAskedToSignUp() {
        ShippingAvailabilityActivity activity = Robolectric.buildActivity(ShippingAvailabilityActivity.class).setup().get();
        // Without a stored user id, the screen asks the guest to sign up instead of loading
        // addresses.
        assertEquals("Sign up to check delivery to your address", activity.messageTextView.getText().toString());
        activity.messageTextView.performClick();
        // ButterKnife's debouncing takes clicks again once the main looper runs
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("com.synono.signup.SignUpActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
