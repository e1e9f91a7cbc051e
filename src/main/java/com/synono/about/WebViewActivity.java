/*
 * Shows a web page or an HTML string under the title passed in the intent. A URL wins when both
 * are given, and JavaScript is turned on only in that case. With neither extra the view loads an
 * empty page.
 */
package com.synono.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synono.InternetActivity;
import com.synono.R;
import com.synono.network_manager.NetworkManager;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * A page titled "TITLE": the page at "URL", or the HTML of "HTML_DATA".
 */
public class WebViewActivity extends AppCompatActivity {
    @BindView(R.id.title_textview)
    TextView titleTextView;
    @BindView(R.id.webview)
    WebView webView;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);

        titleTextView.setText(getIntent().getStringExtra("TITLE"));
        String url = getIntent().getStringExtra("URL"), data = getIntent().getStringExtra("HTML_DATA");
        if (url != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(url);
        } else {
            // A null base URL loads the HTML as about:blank, and a missing string becomes empty,
            // so the page stays blank.
            webView.loadDataWithBaseURL(null, data == null ? "" : data, "text/html; charset=utf-8", "UTF-8", null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every return to the screen; the offline screen goes on top and this one stays
        // beneath it.
        if (!NetworkManager.isConnected(this)) {
            startActivity(new Intent(this, InternetActivity.class));
        }
    }

    /**
     * The title bar's back icon acts as the system back key.
     */
    @OnClick(R.id.back_imageview)
    public void onClick(View view) {
        onBackPressed();
    }
}
