package com.na.wismy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import travelkhana.Site;

/** Drives the app as a user would: from the launcher intent, by taps and typing. */
class Drive {

    static HomeActivity start() {
        Context context = RuntimeEnvironment.getApplication();
        // Uses the launcher's intent, so the action and categories match a real start.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage("com.na.wismy");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        // Runs posted work, such as the first layout, before the test reads the screen.
        ShadowLooper.idleMainLooper();
        return home;
    }

    /** Runs the stand-in site on a free port around a test class and points the app at it. */
    static ExternalResource site() {
        return new ExternalResource() {
            private HttpServer site;

            @Override
            protected void before() throws IOException {
                // Port 0 takes any free port; the port actually bound is read back below.
                site = Site.start(0);
                // Must be set before an activity is created, since MainActivity2 reads the
                // property then.
                System.setProperty("travelkhana.url", "http://127.0.0.1:" + site.getAddress().getPort());
            }

            @Override
            protected void after() {
                site.stop(0);
            }
        };
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app's online check return false.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Whether the "No Internet" dialog is among the dialogs shown. */
    static boolean noInternetShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The title is a CharSequence. String.valueOf turns it, or null, into a String for the
            // comparison.
            if (dialog instanceof AlertDialog && "No Internet".equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
                return true;
            }
        }
        return false;
    }

    /** Starts the screen that the activity asked for, with the intent it gave. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // getNextStartedActivity also takes the intent off the queue, so a second call sees the
        // next one.
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Lets the background fetch finish and its result reach the screen. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Tries at most 200 × 50 ms = 10 s. On timeout it returns without error, and the caller's
        // checks decide.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            // The sleep lets the background thread run. Idling then delivers what it posted to the
            // main thread.
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The row at a position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // Only laid-out rows have a view holder, so the row is scrolled in first.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger down and up on the middle of a row of the list. */
    static void tap(RecyclerView list, View row) {
        // Coordinates are in the list's own space, as findChildViewUnder expects.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, well inside the long-press timeout, so this is a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }
}
