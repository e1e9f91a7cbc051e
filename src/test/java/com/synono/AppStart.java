/*
 * Runs as one Robolectric test: it starts the shop server, picks the activity class in screen(),
 * builds that activity with the optional extra, and runs the main looper while the server answers.
 * It then walks the view tree in printTexts and draws the decor view into a bitmap. The server is
 * stopped in a finally block, so a screen that fails to open still releases it.
 */
package com.synono;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.synono.shop_server.ShopServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): under Robolectric, the app's host here, it starts the shop server, opens the
 * manifest's launcher activity or the screen named by -Dscreen=... (with a string extra from
 * -Dextra=NAME=VALUE), prints the texts on screen and writes a PNG of it to target/screens/. Not
 * part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        ShopServer server = ShopTestSupport.startServer();
        try {
            // On a device the manifest's provider hands Picasso its context.
            Robolectric.setupContentProvider(PicassoProvider.class, "com.synono.com.squareup.picasso");
            Class<? extends Activity> screen = screen();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
            // An empty default means no extra is added unless the property holds an '='.
            String extra = System.getProperty("extra", "");
            if (extra.contains("=")) {
                // Splits at the first '=', so -Dextra=ID=5=x gives the name ID and the value 5=x.
                intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
            }
            // setup takes the activity through create, start and resume, so its first requests are
            // already sent when the loop below starts.
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // Two seconds for the screen's first replies to arrive.
            for (int i = 0; i < 40; i++) {
                // idleFor runs posted messages and moves Robolectric's clock, which delayed
                // messages need; the real sleep below gives the server and network threads wall
                // time to answer.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("== " + activity.getClass().getName());
            printTexts(root);
            // Sized from the decor view's laid-out size; a view with zero width or height makes
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Named after the activity's simple class name, so a second run of the same screen
            // overwrites its PNG.
            File png = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
            // Creates target/screens relative to the working directory when it is missing.
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> screen() throws ClassNotFoundException {
        // The property must hold a fully qualified class name, as Class.forName needs.
        String name = System.getProperty("screen");
        if (name == null || name.isEmpty()) {
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            if (launcher == null) {
                throw new IllegalStateException("The manifest names no launcher activity; name a screen with -Dscreen=");
            }
            name = launcher.getComponent().getClassName();
        }
        // The cast is unchecked, so nothing here verifies that the named class is an Activity.
        return (Class<? extends Activity>) Class.forName(name);
    }

    private static void printTexts(View view) {
        // Both INVISIBLE and GONE views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Covers every TextView subclass, buttons and edit fields included; empty texts print
        // nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
