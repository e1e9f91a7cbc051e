/*
 * Drives ProductDetailsActivity, opened with a PRODUCT_ID extra, against the shop server. It
 * checks the drawn details, the plus and minus stepper against the local CartTable and the cart
 * badge, the zoom gallery, and the options bottom sheet whose choices reach the server's
 * cartOptions. Each helper waits on a visible sign that a reply has been handled, such as a loader
 * or progress bar going GONE, before the test asserts. DetailsFragment is tested on its own,
 * hosted in a bare InternetActivity with its text passed through the arguments bundle.
 */
package com.synono.product_details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.synono.InternetActivity;
import com.synono.R;
import com.synono.ShopTestSupport;
import com.synono.db.CartTable;
import com.synono.shop_server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * ProductDetailsActivity against the shop server: the details, the stepper, the zoom and the
 * options sheet; and DetailsFragment's three cases.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailsTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        // Registering Picasso's provider under its authority gives Picasso a context under
        // Robolectric before the screens load images.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.synono.com.squareup.picasso");
        server = ShopTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ProductDetailsActivity open(String productId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class).putExtra("PRODUCT_ID", productId);
        ProductDetailsActivity activity = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        // The loader hides once the product reply has been drawn.
        ShopTestSupport.idleUntil(() -> activity.loaderLayout.getVisibility() == View.GONE);
        return activity;
    }

    /**
     * Flattens a layout depth-first into "text|" pieces; every leaf must be a TextView, or the
     * cast throws. For example, a weight row with a name and a price gives "6 pcs|Rs. 90.00|".
     */
    private static String texts(ViewGroup layout) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            text.append(child instanceof ViewGroup ? texts((ViewGroup) child) : ((TextView) child).getText() + "|");
        }
        return text.toString();
    }

    private static void click(ProductDetailsActivity activity, int id, String quantity) throws InterruptedException {
        activity.findViewById(id).performClick();
        // The quantity label changes only after the server answers, so the wait also requires the
        // expected value, not just a hidden progress bar.
        ShopTestSupport.idleUntil(() -> activity.progressbar.getVisibility() == View.GONE && activity.quantityTextView.getText().toString().equals(quantity));
    }

    @Test
    public void detailsOfAProductWithItsWeightsAndSpecifications() throws Exception {
        ProductDetailsActivity activity = open("50");
        assertEquals("Country Eggs", activity.nameTextView.getText().toString());
        assertEquals("Rs. 90.00", activity.priceTextView.getText().toString());
        assertEquals("In stock", activity.stockTextView.getText().toString());
        assertEquals(2, activity.imagesViewPager.getAdapter().getCount());
        // a weight's special price stands in for its price
        assertEquals("6 pcs|Rs. 90.00|12 pcs|Rs. 165.00|", texts(activity.weightLayout));
        assertEquals("Storage|Keep: Refrigerated|", texts(activity.specificationLayout));
        assertEquals(View.VISIBLE, activity.addCartLayout.getVisibility());
    }

    @Test
    public void addThenStepUpAndDownToZero() throws Exception {
        ProductDetailsActivity activity = open("51");
        assertEquals("Rs. 54.00", activity.priceTextView.getText().toString());
        TextView badge = activity.findViewById(R.id.cart_count_textview);

        // Adding swaps the add button for the stepper and sets the badge to 1.
        click(activity, R.id.add_cart_layout, "1");
        assertEquals(View.VISIBLE, activity.quantityLayout.getVisibility());
        assertEquals(View.GONE, activity.addCartLayout.getVisibility());
        assertEquals("1", badge.getText().toString());
        click(activity, R.id.plus_textview, "2");
        // The local table stores the quantity as a string.
        assertEquals("2", new CartTable(activity).getFromCartTable().get(0).getQuantity());
        click(activity, R.id.minus_textview, "1");
        // Stepping down to zero deletes the row, brings back the add button and hides the badge.
        click(activity, R.id.minus_textview, "0");
        assertEquals(View.VISIBLE, activity.addCartLayout.getVisibility());
        assertEquals(View.GONE, activity.quantityLayout.getVisibility());
        assertEquals(0, new CartTable(activity).getFromCartTable().size());
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void zoomOpensOnTheTappedImageAndThumbnailsChangeIt() throws Exception {
        ProductDetailsActivity activity = open("56");
        // The pager builds its pages lazily, so the test waits for a second page before tapping
        // it.
        ShopTestSupport.idleUntil(() -> activity.imagesViewPager.getChildCount() > 1);
        activity.imagesViewPager.getChildAt(1).performClick();
        ShopTestSupport.idleUntil(() -> activity.zoomRecyclerView.getChildCount() == 3);
        assertEquals(View.VISIBLE, activity.zoomLayout.getVisibility());
        ZoomImageRecyclerViewAdapter adapter = (ZoomImageRecyclerViewAdapter) activity.zoomRecyclerView.getAdapter();
        // The zoom opens on the tapped page, index 1.
        assertEquals(1, adapter.selectedPosition);
        activity.zoomRecyclerView.getChildAt(2).performClick();
        // The tapped thumbnail takes the selected background color, and the one it replaced falls
        // back to the unselected color.
        ShopTestSupport.idleUntil(() -> ((ColorDrawable) activity.zoomRecyclerView.getChildAt(2).getBackground()).getColor() == Color.parseColor("#555555"));
        assertEquals(2, adapter.selectedPosition);
        assertEquals(Color.parseColor("#3EAAAAAA"), ((ColorDrawable) activity.zoomRecyclerView.getChildAt(1).getBackground()).getColor());
        // Back closes the zoom first instead of leaving the screen.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.zoomLayout.getVisibility());
    }

    @Test
    public void optionsSheetNeedsTheRequiredOptionsThenAddsWithThem() throws Exception {
        // Product 56 has options, so add opens the sheet tagged "TAG" instead of adding straight
        // away.
        ProductDetailsActivity activity = open("56");
        activity.findViewById(R.id.add_cart_layout).performClick();
        ShopTestSupport.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("TAG") != null);
        ProductDetailsOptionBottomSheet sheet = (ProductDetailsOptionBottomSheet) activity.getSupportFragmentManager().findFragmentByTag("TAG");
        // optionsLayout is set only once the sheet's view exists, so the test waits for it.
        ShopTestSupport.idleUntil(() -> sheet.optionsLayout != null);
        LinearLayout options = sheet.optionsLayout;
        // ten cards ("file" shows none) and the button
        assertEquals(11, options.getChildCount());
        LinearLayout size = options.getChildAt(0).findViewById(R.id.parent_layout);
        assertEquals("Size (required)", ((TextView) size.getChildAt(0)).getText().toString());
        // The required marker is painted in red_price.
        assertEquals(activity.getResources().getColor(R.color.red_price),
                ((ColorDrawable) options.getChildAt(0).findViewById(R.id.requiredView).getBackground()).getColor());
        LinearLayout toppings = options.getChildAt(1).findViewById(R.id.parent_layout);
        LinearLayout boxes = (LinearLayout) toppings.getChildAt(1);
        // Option values that come preset arrive checked: the first topping box, and Chocolate in
        // the spinner.
        assertTrue(((CheckBox) boxes.getChildAt(0)).isChecked());
        Spinner flavour = (Spinner) ((LinearLayout) options.getChildAt(2).findViewById(R.id.parent_layout)).getChildAt(1);
        assertEquals("Chocolate", flavour.getSelectedItem());
        assertTrue(options.getChildAt(3) instanceof CardView);

        // the button that the sheet makes in code is the app's primary button
        Button add = (Button) options.getChildAt(10);
        assertEquals(Color.WHITE, add.getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.colorPrimary), ((ColorDrawable) add.getBackground().getCurrent()).getColor());

        // With Size unset the sheet refuses, and nothing reaches the server.
        add.performClick();
        assertEquals("Please fulfill required options!", ShadowToast.getTextOfLatestToast());
        assertNull(server.cartOptions("56"));

        ((RadioGroup) size.getChildAt(1)).check(61);
        ((CheckBox) boxes.getChildAt(1)).setChecked(true);
        // typed text in brackets is still text
        ((EditText) ((LinearLayout) options.getChildAt(5).findViewById(R.id.parent_layout)).getChildAt(1)).setText("[Happy]");
        // The sent body maps option ids to values: 241 holds both the preset box and the newly
        // checked one, and 245 holds the typed text as is.
        add.performClick();
        ShopTestSupport.idleUntil(() -> activity.progressbar.getVisibility() == View.GONE);
        assertEquals("1", activity.quantityTextView.getText().toString());
        // A successful add dismisses the sheet and shows the stepper at 1.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("TAG"));
        assertEquals(View.VISIBLE, activity.quantityLayout.getVisibility());
        assertEquals("{\"240\":\"61\",\"241\":[\"62\",\"63\"],\"242\":\"30\",\"245\":\"[Happy]\"}", server.cartOptions("56").toString());
    }

    @Test
    public void aPresetRadioChoiceIsCheckedAndSent() throws Exception {
        ProductDetailsActivity activity = open("50");
        activity.findViewById(R.id.add_cart_layout).performClick();
        ShopTestSupport.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("TAG") != null);
        LinearLayout options = ((ProductDetailsOptionBottomSheet) activity.getSupportFragmentManager().findFragmentByTag("TAG")).optionsLayout;
        // The radio group is created with value 40 already checked, and no tap changes it.
        assertEquals(40, ((RadioGroup) ((LinearLayout) options.getChildAt(0).findViewById(R.id.parent_layout)).getChildAt(1)).getCheckedRadioButtonId());
        // Product 50 has a single option card, so child 1 is the add button. Tapping it sends the
        // preset choice.
        options.getChildAt(1).performClick();
        ShopTestSupport.idleUntil(() -> server.cartOptions("50") != null);
        assertEquals("{\"226\":\"40\"}", server.cartOptions("50").toString());
    }

    /**
     * commitNow attaches the fragment synchronously, so its views exist when this returns.
     */
    private static DetailsFragment details(String text) {
        InternetActivity host = Robolectric.buildActivity(InternetActivity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("PRODUCT_DETAILS", text);
        DetailsFragment fragment = new DetailsFragment();
        fragment.setArguments(bundle);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void detailsShortLongAndMissing() {
        DetailsFragment shortDetails = details("Fresh milk.");
        // Short text gets no see-more toggle and goes into the page body as is.
        assertEquals(View.GONE, shortDetails.detailsTextView.getVisibility());
        assertTrue(shadowOf(shortDetails.details_webview).getLastLoadDataWithBaseURL().data.contains("<body>Fresh milk.</body>"));

        DetailsFragment missing = details(null);
        assertEquals(View.GONE, missing.detailsTextView.getVisibility());
        // With no text the page shows a placeholder instead.
        assertTrue(shadowOf(missing.details_webview).getLastLoadDataWithBaseURL().data.contains("No details available"));

        DetailsFragment longDetails = details("Eggs from free-range hens of nearby farms,\r\ncollected every morning and packed on the same day.");
        // Long text shows the toggle, and the CR LF line break becomes a space in the page.
        assertEquals(View.VISIBLE, longDetails.detailsTextView.getVisibility());
        assertTrue(shadowOf(longDetails.details_webview).getLastLoadDataWithBaseURL().data.contains("farms, collected"));
        // Expanding relabels the toggle and lets the web view grow to its content.
        longDetails.detailsTextView.performClick();
        assertEquals("see less", longDetails.detailsTextView.getText().toString());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, longDetails.details_webview.getLayoutParams().height);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        longDetails.detailsTextView.performClick();
        assertEquals("...see more", longDetails.detailsTextView.getText().toString());
        // ButterKnife's debouncing takes clicks again once the main looper runs
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
