package com.synono;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.synono.shop_server.ShopServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * What the tests and the start share: the shop server on the app's base_url, and running the
 * main looper while replies arrive.
 */
public class ShopTestSupport {

    public static ShopServer startServer() throws Exception {
        return ShopServer.start(RuntimeEnvironment.getApplication().getString(R.string.base_url));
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
