package com.synono;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.synono.network_manager.NetworkManager;
import com.synono.shop_server.ShopServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * What the tests and the start share: the shop server on the app's base_url, and running the
 * main looper while replies arrive.
 */
public class ShopTestSupport {

    public static ShopServer startServer() throws Exception {
        return ShopServer.start(RuntimeEnvironment.getApplication().getString(R.string.base_url));
    }

    /** A request in the app's session straight to the server (redirects not followed); the session is kept. */
    public static void call(String method, String path, String body) throws Exception {
        String url = RuntimeEnvironment.getApplication().getString(R.string.base_url) + path;
        HttpURLConnection connection = open(url, NetworkManager.getInstance().getSessionHeaders());
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        connection.getResponseCode();
        NetworkManager.getInstance().getSessionHeaders().put("X-Session-Id", connection.getHeaderField("X-Session-Id"));
    }

    private static HttpURLConnection open(String url, Map<String, String> headers) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(false);
        headers.forEach(connection::setRequestProperty);
        return connection;
    }

    /**
     * Opens the payment page that a web view was given, with its headers, as the web view would,
     * and hands the page's result to the view's client; returns the page's HTTP status.
     */
    public static int followPaymentPage(WebView view) throws Exception {
        ShadowWebView shadow = shadowOf(view);
        HttpURLConnection page = open(shadow.getLastLoadedUrl(), shadow.getLastAdditionalHttpHeaders());
        int status = page.getResponseCode();
        shadow.getWebViewClient().shouldOverrideUrlLoading(view, page.getHeaderField("Location"));
        return status;
    }

    /** Signs Asha up in the app's session. */
    public static void signUp() throws Exception {
        signUp("Asha", "9876543210");
    }

    /** Signs a customer up in the app's session, with the email firstname@example.com. */
    public static void signUp(String firstname, String telephone) throws Exception {
        call("POST", "customer/register", "{\"firstname\": \"" + firstname + "\", \"lastname\": \"Rao\", \"email\": \"" + firstname.toLowerCase()
                + "@example.com\", \"telephone\": \"" + telephone + "\","
                + " \"password\": \"pass1\", \"address_1\": \"4 Lake Road\", \"city\": \"Hyderabad\", \"postcode\": \"500001\", \"country_id\": \"99\","
                + " \"zone_id\": \"4231\", \"agree\": \"1\"}");
    }

    /**
     * Runs the main looper until done() holds or about ten seconds pass. idleFor also moves
     * Robolectric's clock, which delayed messages need.
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
