/*
 * Checks that InternetActivity's retry button closes it only once a network is active, and that
 * four other screens open InternetActivity when they are resumed with no network. Connectivity is
 * switched through Robolectric's shadow of ConnectivityManager, whose null active network stands
 * for being offline.
 */
package com.synono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.synono.home.shipping_availability.ShippingAvailabilityActivity;
import com.synono.payment.PaymentActivity;
import com.synono.wallet.TransferPayeeListActivity;
import com.synono.wallet.WalletHistoryActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InternetActivityTest {

    @Test
    public void retryClosesTheScreenOnlyOnceConnected() {
        InternetActivity activity = Robolectric.buildActivity(InternetActivity.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The default network is saved so it can be restored later to stand for reconnecting.
        NetworkInfo connected = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);

        activity.findViewById(R.id.retry_button).performClick();
        // While offline, the click leaves the screen open and only shows the toast.
        assertFalse(activity.isFinishing());
        assertEquals("Still offline", ShadowToast.getTextOfLatestToast());

        // Runs the looper between the clicks for the same debouncing reason given at the end of
        // the test; without it the second click would not be taken.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(connectivity).setActiveNetworkInfo(connected);
        activity.findViewById(R.id.retry_button).performClick();
        assertTrue(activity.isFinishing());
        // ButterKnife's debouncing (shared by every screen) takes clicks again once the looper runs
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theOtherScreensOpenItWhenResumedOffline() {
        Context app = RuntimeEnvironment.getApplication();
        // Set once on the application's connectivity service, which every screen built in the loop
        // sees.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (Class<? extends Activity> screen : Arrays.asList(ShippingAvailabilityActivity.class, PaymentActivity.class, TransferPayeeListActivity.class,
                WalletHistoryActivity.class)) {
            // PAYMENT_JSON holding an empty object goes on every intent so PaymentActivity has
            // one; the other screens get it too.
            Activity activity = Robolectric.buildActivity(screen, new Intent(app, screen).putExtra("PAYMENT_JSON", "{}")).setup().get();
            // getNextStartedActivity gives the first activity each screen started, so the
            // assertion needs InternetActivity to be opened before anything else.
            assertEquals(InternetActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
