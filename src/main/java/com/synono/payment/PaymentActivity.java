/*
 * Reads the order's extras, turns the top-level keys of PAYMENT_JSON into request headers, and
 * loads the payment page with them in a web view that runs JavaScript. Its client watches each
 * navigation. The first one whose path ends in payment/result is stopped and handed to onResult,
 * with whether status is exactly success. Returning to the screen while offline opens
 * InternetActivity on top.
 */
package com.synono.payment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.synono.InternetActivity;
import com.synono.R;
import com.synono.db.CartTable;
import com.synono.home.HomeActivity;
import com.synono.network_manager.NetworkManager;
import com.synono.utility.AppPreference;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Pays a confirmed order: shows its id, amount and date and opens the payment page
 * ("PAYMENT_URL") in the session of "PAYMENT_JSON"'s headers. The page ends on a result URL
 * (payment/result?status=success or failure).
 */
public class PaymentActivity extends AppCompatActivity {
    @BindView(R.id.title_textview)
    protected TextView titleTextView;
    @BindView(R.id.order_textview)
    TextView orderTextView;
    @BindView(R.id.payment_webview)
    WebView webView;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        // Binding must follow setContentView, since views are looked up in the window's decor
        // view.
        ButterKnife.bind(this);

        titleTextView.setText(R.string.payment);
        orderTextView.setText(getString(R.string.order_summary, getIntent().getStringExtra("ORDER_ID"),
                getIntent().getStringExtra("AMOUNT"), getIntent().getStringExtra("DATE")));
        // Stays empty when PAYMENT_JSON fails to parse, and the page then loads with no extra
        // headers.
        Map<String, String> headers = new HashMap<>();
        try {
            JSONObject session = new JSONObject(getIntent().getStringExtra("PAYMENT_JSON"));
            for (Iterator<String> keys = session.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // getString also turns numbers and booleans into text, so every top-level value
                // becomes a header string.
                headers.put(key, session.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                // Matching the end of the path accepts any prefix before payment/result. Only
                // status=success counts as paid, so status=SUCCESS or a missing status both go to
                // the unpaid branch.
                if (uri.getPath() != null && uri.getPath().endsWith("payment/result")) {
                    onResult("success".equals(uri.getQueryParameter("status")));
                    // Returning true keeps the web view from loading the result URL; other URLs
                    // return false and load as usual.
                    return true;
                }
                return false;
            }
        });
        // The headers go with this first request only; later navigations inside the page are sent
        // without them.
        webView.loadUrl(getIntent().getStringExtra("PAYMENT_URL"), headers);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!NetworkManager.isConnected(this)) {
            startActivity(new Intent(this, InternetActivity.class));
        }
    }

    /**
     * A paid order empties the cart and returns to a new home screen, closing the payment and
     * checkout screens; an unpaid one stays so.
     */
    protected void onResult(boolean paid) {
        if (paid) {
            Toast.makeText(this, getString(R.string.order_placed, getIntent().getStringExtra("ORDER_ID")), Toast.LENGTH_LONG).show();
            CartTable cartTable = new CartTable(this);
            // The local cart rows and the stored cart count are both reset, so the rest of the app
            // sees an empty cart.
            cartTable.clearCartTable();
            cartTable.closeCartTable();
            new AppPreference(this).setCartSize(0);
            startActivity(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        } else {
            Toast.makeText(this, R.string.payment_not_done, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @OnClick(R.id.back_imageview)
    public void onClick(View view) {
        onBackPressed();
    }
}
