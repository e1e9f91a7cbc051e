package com.synono;

import android.app.Application;
import android.graphics.Typeface;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * The application. Screens and adapters reach it through getInstance() for the two fonts of the
 * app; Calligraphy gives every inflated text view the regular one.
 */
public class ApplicationManager extends Application {
    private static final String FONT = "fonts/quicksand_medium.ttf";
    private static final String BOLD_FONT = "fonts/quicksand_bold.ttf";
    private static ApplicationManager mInstance;
    private Typeface typeface;
    private Typeface boldTypeface;

    public static ApplicationManager getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().setDefaultFontPath(FONT).build());
    }

    public Typeface getTypeface() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getAssets(), FONT);
        }
        return typeface;
    }

    public Typeface getBoldTypeface() {
        if (boldTypeface == null) {
            boldTypeface = Typeface.createFromAsset(getAssets(), BOLD_FONT);
        }
        return boldTypeface;
    }
}
