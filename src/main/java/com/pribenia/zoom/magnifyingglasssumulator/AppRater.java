/*
 * Counts each call as a launch in the "app_rater" preferences, then shows the rate-us dialog built
 * from the given layout and view ids. Of its three buttons, "never" and "rate now" each raise
 * their own counter before closing, and "rate now" also opens the store page; "remind me" only
 * closes the dialog.
 */
package com.pribenia.zoom.magnifyingglasssumulator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

/**
 * The rate-us prompt. Its counters live in the "app_rater" preferences, which PreviewActivity
 * reads to decide whether the prompt is due.
 */
public class AppRater {

    public static void app_launched(final Activity activity, int layoutId, int neverId, int remindMeId, int rateNowId) {
        final SharedPreferences prefs = activity.getSharedPreferences("app_rater", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        SharedPreferences.Editor editor = prefs.edit();
        // A stored 0 counts as unset, so the first launch time is written once and kept on later
        // calls; a preset value such as 42 survives.
        if (prefs.getLong("first_launch_date_time", 0) == 0) {
            editor.putLong("first_launch_date_time", now);
        }
        editor.putLong("launch_date_time", now);
        // Counters start from a default of 1, so fresh preferences store 2 after the first call
        // and 3 after the second.
        editor.putInt("total_launch_count", prefs.getInt("total_launch_count", 1) + 1);
        editor.apply();

        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(layoutId);
        dialog.findViewById(neverId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same default-of-1 scheme: the first tap on "never" stores 2.
                prefs.edit().putInt("never_count", prefs.getInt("never_count", 1) + 1).apply();
                dialog.dismiss();
            }
        });
        dialog.findViewById(remindMeId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(rateNowId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putInt("rate_count", prefs.getInt("rate_count", 1) + 1).apply();
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
