/*
 * Holds static helpers shared across screens: hiding the keyboard, fixing URL and entity text,
 * showing snackbars and error dialogs, converting dp to pixels, parsing JSON with Gson, and
 * date/time picker dialogs that write their result into a TextView. It also keeps mutable static
 * state, two flags and a zone list, that any caller can read or change, and the values last for
 * the life of the process. selectDateAndTime chains into selectTimeAfterDate, so the time dialog
 * opens only after a date is set. getLocalBitmapUri saves an ImageView's bitmap as a PNG and
 * returns a FileProvider URI for sharing it.
 */
package com.synono.utility;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.synono.R;
import com.synono.zone_address.Zone;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class Utils {
    /**
     * Static and mutable, so a value set by one screen is what every other reader sees until the
     * process ends.
     */
    public static boolean isGridLayout, isBottomSheetOpen;
    /**
     * Starts empty and is one shared instance, so zones added by one caller are visible to all
     * others.
     */
    public static ArrayList<Zone> zoneArrayList = new ArrayList<>();
    /**
     * Image URL and label pairs: CLEAN_IMAGE_URL goes with CLEAN_TEXT, and CHECK_IMAGE_URL goes
     * with CHECK_TEXT.
     */
    public static final String CLEAN_IMAGE_URL = "http://shop.example/v25/image/icon/verified-protection.png";
    public static final String CLEAN_TEXT = "Cleaned";
    public static final String CHECK_IMAGE_URL = "http://shop.example/v25/image/icon/verified-n-protection.png";
    public static final String CHECK_TEXT = "Checked";
    public static final String NEW_LAUNCHES_IMAGE_URL = "http://shop.example/v25/image/catalog/module/new-launches.jpg";
    /**
     * Both corners are the same point, so these bounds have zero width and height and contain only
     * that one coordinate.
     */
    public static final LatLngBounds DEFAULT_LOCATION = new LatLngBounds(new LatLng(16.5201, 81.7255), new LatLng(16.5201, 81.7255));

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // A View created above is not attached to a window, so its token is null. A flags value of
        // 0 asks for the keyboard to be hidden without conditions.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static String replaceSpaceInUrl(String url) {
        if (url != null) {
            // replaceAll takes a regex, but a single space has no special meaning, so every space
            // becomes %20. For example, "a b c.png" gives "a%20b%20c.png". Other characters are
            // left as they are, and a null URL yields an empty string rather than null.
            return url.replaceAll(" ", "%20");
        } else {
            return "";
        }
    }

    /**
     * Only the "&amp;" entity is decoded. A null argument throws NullPointerException.
     */
    public static String convertToAnd(String string) {
        // Every occurrence is replaced, so "Fruit &amp; Nuts" becomes "Fruit & Nuts".
        return string.replaceAll("&amp;", "&");
    }

    public static void setSnackBar(View v, String msg) {
        Snackbar snackbar = Snackbar.make(v, msg, Snackbar.LENGTH_LONG);
        snackbar.show();
        View view = snackbar.getView();
        // The message view is looked up inside the snackbar's own view by the design library's
        // snackbar_text id.
        TextView textView = view.findViewById(R.id.snackbar_text);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public static void showAlertDialog(Activity mActivity, String title, String message) {
        // Skipped while the activity is finishing, because a dialog window shown on an activity
        // that is going away can fail to attach.
        if (!mActivity.isFinishing()) {
            ErrorAlertDialog alertDialog = new ErrorAlertDialog();
            alertDialog.showAlertDialog(mActivity, title, message);
        }
    }

    public static String getRandomSortOrder() {
        Random r = new Random();
        // nextInt(4) yields 0 to 3 with equal chance, and each value maps to one of the four sort
        // keys below. For example, 2 selects "pdd.price". A new Random is created on every call.
        int i1 = r.nextInt(4);
        String sort_order = "p.sort_order";
        switch (i1) {
            case 0:
                sort_order = "p.sort_order";
                break;
            case 1:
                sort_order = "pd.name";
                break;
            case 2:
                sort_order = "pdd.price";
                break;
            case 3:
                sort_order = "p.rating";
                break;
        }
        return sort_order;
    }

    public static int getPixelsFromDPs(Context context, int dps) {
        Resources r = context.getResources();
        // applyDimension multiplies by the display density and the cast truncates. For example, 16
        // dp at density 2.0 gives 32 px, and 3 dp at density 1.5 gives 4.5, returned as 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, r.getDisplayMetrics());
    }

    public static String getPrivacyPolicyString() {
        return "";
    }

    public static String getTermsAndCondition() {
        return "";
    }

    public static String removeLastCharacter(String str) {
        String result = str;
        // Null and empty strings come back unchanged. Otherwise only the final char is dropped, so
        // "1,2," becomes "1,2".
        if (result != null && result.length() > 0) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * Returns the parsed top-level object, or null when parsing fails for any reason, so callers
     * must check for null.
     */
    public static JsonObject getJsonObjectFromString(String jSonString) {
        JsonObject jsonObject = null;
        try {
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            JsonElement je = gson.fromJson(jSonString, JsonElement.class);
            // Gson returns null for empty input, which makes je null, and getAsJsonObject throws
            // IllegalStateException when the top level is not an object, such as "[1,2]". Both
            // cases end in the catch below.
            jsonObject = je.getAsJsonObject();
        } catch (Throwable e) {
            // Catching Throwable also covers malformed syntax. The raw input string is written to
            // logcat as part of the message.
            Log.e("jsonstring error", "Could not parse malformed JSON: \"" + jSonString + "\"");
        }
        return jsonObject;
    }

    public static void selectDate(Context context, final TextView textView) {
        // Process to get Current Date
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);


        // Launch Date Picker Dialog
        DatePickerDialog dpd = new DatePickerDialog(context,
                new DatePickerDialog.OnDateSetListener() {

                    // The picker reports months from 0, so month index 2 is written as 3. The text
                    // is day/month/year with no zero padding.
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // Display Selected date in textbox
                        String date = dayOfMonth + "/"
                                + (monthOfYear + 1) + "/" + year;
                        textView.setText(date);

                    }
                }, mYear, mMonth, mDay);
        dpd.show();
    }

    public static void selectTime(Context context, final TextView textView) {
        // Process to get Current Time
        final Calendar c = Calendar.getInstance();
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        int mMinute = c.get(Calendar.MINUTE);

        // With is24HourView false the dialog shows a 12-hour clock, but selectedHour still arrives
        // as 0 to 23, so picking 2:30 PM writes "14:30". Minutes are not zero-padded.
        TimePickerDialog mTimePicker = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                String time = selectedHour + ":" + selectedMinute;
                textView.setText(time);
            }
        }, mHour, mMinute, false);
        mTimePicker.show();
    }

    /**
     * Opens the date dialog first, and the time dialog only once a date is set. The TextView
     * changes only after both are confirmed, so cancelling either one leaves it as it was. The
     * context is final so the listener can pass it on.
     */
    public static void selectDateAndTime(final Context context, final TextView textView) {
        // Process to get Current Date
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);


        // Launch Date Picker Dialog
        DatePickerDialog dpd = new DatePickerDialog(context,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // Pass the selected date on to the time picker
                        String date = dayOfMonth + "/"
                                + (monthOfYear + 1) + "/" + year;
                        selectTimeAfterDate(context, date, textView);

                    }
                }, mYear, mMonth, mDay);
        dpd.show();
    }

    /**
     * The date must already be formatted text. The result is the date, a space, then hour:minute,
     * such as the date text followed by " 9:45".
     */
    public static void selectTimeAfterDate(Context context, final String date, final TextView textView) {
        // Process to get Current Time
        final Calendar c = Calendar.getInstance();
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        int mMinute = c.get(Calendar.MINUTE);

        TimePickerDialog mTimePicker = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                String time = selectedHour + ":" + selectedMinute;
                textView.setText(date + " " + time);
            }
        }, mHour, mMinute, false);
        mTimePicker.show();
    }


    /**
     * Returns a content URI for a PNG copy of the image. It returns null when the drawable is not
     * a BitmapDrawable, which includes an ImageView with no drawable, or when writing throws
     * IOException.
     */
    public static Uri getLocalBitmapUri(Context context, ImageView imageView) {
        Uri imageUri = null;
        Drawable drawable = imageView.getDrawable();
        Bitmap bmp = null;
        if (drawable instanceof BitmapDrawable) {
            bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        } else {
            return null;
        }
        try {
            // The millisecond timestamp gives each call a new file name, so earlier copies in the
            // app's external Pictures directory are not overwritten.
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 90 does not change the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            // The authority must match a FileProvider declared in the manifest whose paths cover
            // this directory, otherwise getUriForFile throws IllegalArgumentException.
            imageUri = FileProvider.getUriForFile(
                    context,
                    "com.synono.fileprovider", file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageUri;
    }
}
