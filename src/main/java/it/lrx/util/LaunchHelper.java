/*
 * Counts launches in a private preferences file and, from a set launch number on, shows a yes/no
 * dialog asking for a rating. One shared listener handles both buttons: either button records that
 * the question was asked, and "yes" also opens the store page. onLaunch needs a live Activity,
 * both for the dialog and for starting the store intent.
 */
package it.lrx.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import it.lrx.trisnatale.R;

/**
 * Counts the app's launches and, once enough have been made, asks the user to rate the app.
 */
public class LaunchHelper {
    static final String PREFS = "launches";
    static final String COUNT = "count";
    static final String ASKED = "asked";
    static final int LAUNCHES_BEFORE_PROMPT = 5;

    public static void onLaunch(final Activity activity, int appNameRes) {
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The count is stored before the check, so every launch is counted, even after the
        // question has been asked. For example, a stored 4 becomes 5 on this launch, and that
        // reaches the prompt.
        int launches = prefs.getInt(COUNT, 0) + 1;
        prefs.edit().putInt(COUNT, launches).apply();
        // The dialog returns on every launch from the fifth on until ASKED is true. ASKED is only
        // written in the button handler, so dismissing the dialog any other way asks again next
        // time.
        if (launches < LAUNCHES_BEFORE_PROMPT || prefs.getBoolean(ASKED, false)) {
            return;
        }
        DialogInterface.OnClickListener answered = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                prefs.edit().putBoolean(ASKED, true).apply();
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // The market: URI names the running package, so the same code points each app
                    // at its own store page.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName())));
                }
            }
        };
        new AlertDialog.Builder(activity)
                .setTitle(appNameRes)
                .setMessage(activity.getString(R.string.rate, activity.getString(appNameRes)))
                .setPositiveButton(R.string.yes, answered)
                .setNegativeButton(R.string.no, answered)
                .show();
    }
}
