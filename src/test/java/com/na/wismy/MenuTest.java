/*
 * Checks the options menu items with ids rate, share and pp by building the menu and selecting an
 * item directly, then reading the intent each choice started from the activity's shadow.
 */
package com.na.wismy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.na.wismy";

    private static void choose(HomeActivity home, int item) {
        // A fresh RoboMenu each call; onCreateOptionsMenu fills it so findItem can find the item
        // by id.
        Menu menu = new RoboMenu(RuntimeEnvironment.getApplication());
        home.onCreateOptionsMenu(menu);
        home.onOptionsItemSelected(menu.findItem(item));
    }

    @Test
    public void rateOpensStorePageOnlineAndNoInternetDialogOffline() {
        HomeActivity home = Drive.start();
        choose(home, R.id.rate);
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE, rate.getDataString());

        Drive.offline();
        choose(home, R.id.rate);
        // The online choice's intent was already taken by the earlier getNextStartedActivity, so
        // null here means the offline choice started nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(Drive.noInternetShown());
    }

    @Test
    public void shareOffersShareTextInChooser() {
        HomeActivity home = Drive.start();
        choose(home, R.id.share);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, so action, type and text are checked
        // on the inner one.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Check out Train Information Live App - " + STORE, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void privacyPolicyOpensScreenWithPolicyText() {
        HomeActivity home = Drive.start();
        choose(home, R.id.pp);
        PrivacyPolicy policy = Drive.follow(home, PrivacyPolicy.class);
        ViewGroup content = policy.findViewById(android.R.id.content);
        // The policy layout's content is a ScrollView whose first child holds the text.
        String text = ((TextView) ((ScrollView) content.getChildAt(0)).getChildAt(0)).getText().toString();
        assertEquals("Privacy Policy", policy.getTitle());
        // Only a fragment of the text is checked, so edits elsewhere in the policy leave the test
        // passing.
        assertTrue(text.contains("advertising identifier"));
    }
}
