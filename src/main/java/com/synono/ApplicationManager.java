package com.synono;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;

import com.synono.utility.AppPreference;

import java.util.Locale;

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
        applyLanguage(this);
    }

    /**
     * Shows the app in the language kept in AppPreference (en, hi or mr).
     */
    public static void applyLanguage(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(new Locale(new AppPreference(context).getSelectedLanguage()));
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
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
