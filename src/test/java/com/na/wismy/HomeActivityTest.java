/*
 * Checks the home screen through Drive, which starts it from the launcher intent: the form and
 * three-item day spinner, the full train list and its search, the intent a tapped row starts, PNR
 * validation, how often the interstitial logs under the aDS tag, and the dialog when offline.
 * Started intents are read from the activity's shadow queue, where each getNextStartedActivity
 * call takes the oldest one.
 */
package com.na.wismy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static String rowText(RecyclerView list, int position) {
        // Drive.row scrolls first, so even position 2413 has a bound holder to read.
        return ((TextView) Drive.row(list, position).findViewById(R.id.textViewName)).getText().toString();
    }

    @Test
    public void startShowsFormDaysEveryTrainInOrderAndBanner() {
        HomeActivity home = Drive.start();

        assertEquals("Check PNR Status", ((Button) home.findViewById(R.id.btn_signup)).getText().toString());
        Spinner days = home.findViewById(R.id.static_spinner);
        assertEquals(3, days.getCount());
        assertEquals("Day Before Yesterday", days.getItemAtPosition(2));

        RecyclerView list = home.findViewById(R.id.recyclerView);
        // 2414 is the full list; the checks at 0, 4 and 2413 pin its order from start to end.
        assertEquals(2414, list.getAdapter().getItemCount());
        assertEquals("1801 - JHS GWL INDB AUG", rowText(list, 0));
        assertEquals("10103 - MANDOVI EXPRESS", rowText(list, 4));
        assertEquals("82908 - LJN BCT SUVIDHA", rowText(list, 2413));

        LinearLayout banner = home.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void searchFiltersIgnoringCaseAndClearingRestoresAll() {
        HomeActivity home = Drive.start();
        EditText search = home.findViewById(R.id.editTextSearch);
        RecyclerView list = home.findViewById(R.id.recyclerView);

        // A lowercase query matching uppercase names shows the filter ignores case; exactly two
        // trains match.
        search.setText("mandovi");
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("10103 - MANDOVI EXPRESS", rowText(list, 0));
        assertEquals("10104 - MANDOVI EXPRESS", rowText(list, 1));

        // An empty query brings back all 2414 rows, not the last filtered list.
        search.setText("");
        assertEquals(2414, list.getAdapter().getItemCount());
        assertEquals("1801 - JHS GWL INDB AUG", rowText(list, 0));
    }

    @Test
    public void tappingFilteredRowStartsStatusWithRowTextAndDay() {
        HomeActivity home = Drive.start();
        ((Spinner) home.findViewById(R.id.static_spinner)).setSelection(1);
        ((EditText) home.findViewById(R.id.editTextSearch)).setText("mandovi");
        RecyclerView list = home.findViewById(R.id.recyclerView);

        // Row 1 of the two filtered rows is the second match, so the intent must carry the
        // filtered name, not entry 1 of the full list.
        Drive.tap(list, Drive.row(list, 1));

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity1.class.getName(), next.getComponent().getClassName());
        assertEquals("10104 - MANDOVI EXPRESS", next.getStringExtra("message"));
        // Day position 1 travels as the string "1" in message2.
        assertEquals("1", next.getStringExtra("message2"));
    }

    @Test
    public void blankPnrShowsBothErrorsAndTypedPnrStartsPnrScreen() {
        HomeActivity home = Drive.start();
        EditText pnr = home.findViewById(R.id.signup_input_name);
        TextInputLayout pnrLayout = home.findViewById(R.id.signup_input_layout_name);
        Button check = home.findViewById(R.id.btn_signup);

        // Only spaces counts as blank: both error texts appear and no screen starts.
        pnr.setText("   ");
        check.performClick();
        assertEquals("Please enter a PNR Number", pnrLayout.getError().toString());
        assertEquals("Valid Input Required", pnr.getError().toString());
        assertNull(shadowOf(home).getNextStartedActivity());

        pnr.setText("4512367890");
        check.performClick();
        // A valid entry clears the earlier layout error.
        assertNull(pnrLayout.getError());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals("4512367890", next.getStringExtra("message"));
    }

    @Test
    public void interstitialShowsOnFirstTapAndAgainOnFourthAfterReload() {
        HomeActivity home = Drive.start();
        RecyclerView list = home.findViewById(R.id.recyclerView);

        Drive.tap(list, Drive.row(list, 0));
        // Each tap starts a screen the test never follows; only the aDS log count is checked: 1
        // after the first tap, still 1 after the third, 2 after the fourth.
        assertEquals(1, ShadowLog.getLogsForTag("aDS").size());
        Drive.tap(list, Drive.row(list, 0));
        Drive.tap(list, Drive.row(list, 0));
        assertEquals(1, ShadowLog.getLogsForTag("aDS").size());
        Drive.tap(list, Drive.row(list, 0));
        assertEquals(2, ShadowLog.getLogsForTag("aDS").size());
    }

    @Test
    public void offlineStartShowsNoInternetDialog() {
        // Connectivity is cut before the activity is created, so the screen sees no network from
        // its first moment.
        Drive.offline();
        Drive.start();
        assertTrue(Drive.noInternetShown());
    }
}
