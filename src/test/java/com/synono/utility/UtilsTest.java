/*
 * Checks the static helpers in Utils on ordinary, null and empty inputs, and checks the alert
 * helper on a live activity and then on a finished one. No server is started; Robolectric supplies
 * only the activity and the dialog shadows.
 */
package com.synono.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.synono.InternetActivity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void textRulesOfUrlsEntitiesAndLastCharacter() {
        // The two helpers differ on null: the URL helper returns "" and removeLastCharacter
        // returns null.
        assertEquals("", Utils.replaceSpaceInUrl(null));
        // Every space becomes %20, not only the first one.
        assertEquals("http://shop.example/a%20b%20c.png", Utils.replaceSpaceInUrl("http://shop.example/a b c.png"));
        assertEquals("Fruits & Vegetables & more", Utils.convertToAnd("Fruits &amp; Vegetables &amp; more"));
        assertNull(Utils.removeLastCharacter(null));
        assertEquals("", Utils.removeLastCharacter(""));
        // Only the final character goes, so "1,2," loses just its trailing comma.
        assertEquals("1,2", Utils.removeLastCharacter("1,2,"));
    }

    @Test
    public void jsonObjectFromStringGivesNullForAnythingButAnObject() {
        // Truncated JSON, a JSON array and null all yield null rather than throwing; only an
        // object parses.
        assertNull(Utils.getJsonObjectFromString("{\"a\": "));
        assertNull(Utils.getJsonObjectFromString("[1, 2]"));
        assertNull(Utils.getJsonObjectFromString(null));
        assertEquals(2, Utils.getJsonObjectFromString("{\"a\": {\"b\": 2}}").getAsJsonObject("a").get("b").getAsInt());
    }

    @Test
    public void randomSortOrderPicksEachOfTheFourKeys() {
        Set<String> orders = new HashSet<>();
        // If each of the four keys is equally likely, 400 draws miss one with a vanishing chance.
        // The set comparison also fails if any fifth value appears.
        for (int i = 0; i < 400; i++) {
            orders.add(Utils.getRandomSortOrder());
        }
        assertEquals(new HashSet<>(Arrays.asList("p.sort_order", "pd.name", "pdd.price", "p.rating")), orders);
    }

    @Test
    public void alertDialogShowsOnALiveActivityOnly() {
        Activity activity = Robolectric.buildActivity(InternetActivity.class).setup().get();
        Utils.showAlertDialog(activity, "Payment failed", "Please try again");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please try again", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button dismisses the dialog once the main looper has run.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        activity.finish();
        // After finish the helper shows nothing, so the latest dialog is still the first one.
        Utils.showAlertDialog(activity, "Payment failed", "Please try again");
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }
}
