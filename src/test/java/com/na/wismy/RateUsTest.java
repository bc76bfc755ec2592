/*
 * Starts the app repeatedly within one test, so the rate_us preferences carry over between starts,
 * and moves the shadow clock forward by whole days to walk RateUs through its launch and day
 * thresholds for each of its three buttons. The instrumented package lets RateUs's clock reads
 * follow that shadow clock.
 */
package com.na.wismy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The rate prompt as HomeActivity sets it up: 7 launches and 3 days. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.na.wismy")
public class RateUsTest {

    /** Starts the app the given number of times and gives the prompt the last start showed, if any. */
    private static AlertDialog starts(int count) {
        // Resetting before each start means the latest dialog, or null, belongs to the last start
        // only.
        for (int i = 0; i < count; i++) {
            ShadowAlertDialog.reset();
            Drive.start();
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog prompt, int button) {
        prompt.getButton(button).performClick();
        // The dialog delivers button callbacks through the main looper, so idling runs the handler
        // before the test looks at its effects.
        ShadowLooper.idleMainLooper();
    }

    private static void afterDays(int days) {
        ShadowSystemClock.advanceBy(Duration.ofDays(days));
    }

    @Test
    public void promptsOnSeventhStartAfterThreeDaysAndRateNowOpensStoreForGood() {
        // Six starts stay under the seven-launch threshold.
        assertNull(starts(6));
        afterDays(3);
        AlertDialog prompt = starts(1);
        assertEquals("Rate App", shadowOf(prompt).getTitle().toString());
        assertEquals("You're going great on this app, Would You Please Rate This App on Play Store",
                shadowOf(prompt).getMessage().toString());
        assertEquals("Rate Now", prompt.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Later", prompt.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        assertEquals("Ignore", prompt.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        press(prompt, AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.na.wismy", store.getDataString());
        // Rate Now set the done flag, so a further start shows nothing.
        assertNull(starts(1));
    }

    @Test
    public void seventhStartWithinThreeDaysShowsNothing() {
        starts(6);
        afterDays(2);
        // The 7th start at day 2 is still counted; after one more day the 8th start meets both
        // thresholds.
        assertNull(starts(1));
        afterDays(1);
        assertEquals("Rate App", shadowOf(starts(1)).getTitle().toString());
    }

    @Test
    public void ignoreStopsPrompts() {
        starts(6);
        afterDays(3);
        press(starts(1), AlertDialog.BUTTON_NEGATIVE);
        afterDays(3);
        // Ignore set the done flag, so seven more starts three days on show nothing.
        assertNull(starts(7));
    }

    @Test
    public void laterStartsCountAgain() {
        starts(6);
        afterDays(3);
        press(starts(1), AlertDialog.BUTTON_NEUTRAL);
        // Later cleared the state, so the next six starts count 1 to 6 from a new first-launch
        // time.
        assertNull(starts(6));
        afterDays(3);
        assertEquals("Rate App", shadowOf(starts(1)).getTitle().toString());
    }
}
