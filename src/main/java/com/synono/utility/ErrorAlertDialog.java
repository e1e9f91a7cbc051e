package com.synono.utility;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

/**
 * An alert with a title, a message and an OK button that closes it.
 */
public class ErrorAlertDialog {

    public void showAlertDialog(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
