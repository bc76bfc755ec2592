/*
 * Checks the PNR status screen end to end against the local site that the class rule starts once
 * before any test and stops after the last: a known PNR listing its rows, an unknown one giving a
 * toast, and the offline dialog.
 */
package com.na.wismy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PnrStatusTest {
    @ClassRule
    public static final ExternalResource SITE = Drive.site();

    /** Types the PNR on the home screen, presses the button and waits for the status to load. */
    private static MainActivity2 check(HomeActivity home, String pnr) throws Exception {
        ((EditText) home.findViewById(R.id.signup_input_name)).setText(pnr);
        home.findViewById(R.id.btn_signup).performClick();
        MainActivity2 status = Drive.follow(home, MainActivity2.class);
        RecyclerView rows = status.findViewById(R.id.act_recyclerview);
        // Waits for either outcome of onPostExecute: an adapter when rows came back, a toast when
        // none did. Drive.waitFor gives up after 200 polls of 50 ms, about 10 s, without failing,
        // so the assertions that follow report the timeout.
        Drive.waitFor(() -> rows.getAdapter() != null || ShadowToast.shownToastCount() > 0);
        return status;
    }

    private static void assertRow(RecyclerView rows, int position, String label, String value) {
        View row = Drive.row(rows, position);
        assertEquals(label, ((TextView) row.findViewById(R.id.row_tv_blog_author)).getText().toString());
        assertEquals(value, ((TextView) row.findViewById(R.id.sb)).getText().toString());
    }

    @Test
    public void pnrShowsEachLabelWithItsValue() throws Exception {
        MainActivity2 status = check(Drive.start(), "4512367890");
        assertEquals("4512367890", status.getTitle().toString());
        RecyclerView rows = status.findViewById(R.id.act_recyclerview);
        // Seven label and value pairs; rows 0, 1 and the last, 6, are checked.
        assertEquals(7, rows.getAdapter().getItemCount());
        assertRow(rows, 0, "Train", "12123 - DECCAN QUEEN");
        assertRow(rows, 1, "Date of Journey", "15-12-2026");
        assertRow(rows, 6, "Passenger 2", "Booked: WL 12 - Current: CNF/C3/7");
        assertTrue(((LinearLayout) status.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void unknownPnrShowsNoDetailsToast() throws Exception {
        check(Drive.start(), "1111111111");
        // The toast text is the prefix joined directly with the PNR.
        assertEquals("No Details Found for PNR 1111111111", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineShowsNoInternetDialog() throws Exception {
        HomeActivity home = Drive.start();
        // Cut after home starts, so only the status screen's connectivity check sees it.
        Drive.offline();
        check(home, "4512367890");
        assertTrue(Drive.noInternetShown());
    }
}
