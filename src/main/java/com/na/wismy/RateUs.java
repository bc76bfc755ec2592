/*
 * Keeps its state in the rate_us preferences file: a launch count, the time of the first counted
 * launch and a done flag. Each show call counts one launch and then decides; the setters must run
 * before show, because with their defaults of zero the very first call already prompts (1 launch
 * is not below 0, and 0 ms elapsed is not below 0).
 */
package com.na.wismy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.format.DateUtils;

/**
 * Counts launches and asks for a rating once enough launches and days have passed since the first
 * launch. Rate now and ignore end the prompts for good; later starts the count afresh.
 */
public class RateUs {
    private Context context;
    private SharedPreferences prefs;
    private int daysBeforePrompt, launchesBeforePrompt;
    private String title, message, rateNow, later, ignore;
    private String targetUri;

    public RateUs(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("rate_us", Context.MODE_PRIVATE);
    }

    public void setDaysBeforePrompt(int days) {
        daysBeforePrompt = days;
    }

    public void setLaunchesBeforePrompt(int launches) {
        launchesBeforePrompt = launches;
    }

    public void setPhrases(String title, String message, String rateNow, String later, String ignore) {
        this.title = title;
        this.message = message;
        this.rateNow = rateNow;
        this.later = later;
        this.ignore = ignore;
    }

    public void setTargetUri(String targetUri) {
        this.targetUri = targetUri;
    }

    public void show() {
        if (prefs.getBoolean("done", false)) {
            return;
        }
        long now = System.currentTimeMillis();
        int launches = prefs.getInt("launches", 0) + 1;
        // Defaults to now when absent, so the first counted call stores its own time and later
        // calls keep it.
        long firstLaunch = prefs.getLong("first_launch", now);
        // The count is saved before the check, so every call counts whether or not it prompts.
        prefs.edit().putInt("launches", launches).putLong("first_launch", firstLaunch).apply();

        // With 7 launches and 3 days, the 7th call prompts only if at least 3 × 86,400,000 ms have
        // passed; the int days times the long constant is computed as a long.
        if (launches < launchesBeforePrompt || now - firstLaunch < daysBeforePrompt * DateUtils.DAY_IN_MILLIS) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(rateNow, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean("done", true).apply();
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(targetUri)));
                    }
                })
                .setNeutralButton(later, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // clear() drops the count, the first-launch time and the done flag, so
                        // counting restarts from the next call.
                        prefs.edit().clear().apply();
                    }
                })
                .setNegativeButton(ignore, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean("done", true).apply();
                    }
                })
                .show();
    }
}
