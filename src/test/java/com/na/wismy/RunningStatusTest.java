/*
 * Checks the running-status screen reached by tapping a train on home. Against the class's local
 * site it expects a summary card in act_recyclerview2 and one row per station in act_recyclerview;
 * it also covers a page with no summary, a day the site lacks and the offline dialog. The day is
 * set before the search so the tapped row's intent carries it.
 */
package com.na.wismy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

@RunWith(RobolectricTestRunner.class)
public class RunningStatusTest {
    @ClassRule
    public static final ExternalResource SITE = Drive.site();

    /** Picks the day, searches and taps the first train found; waits for the status to load. */
    private static MainActivity1 open(HomeActivity home, String search, int day) throws Exception {
        ((Spinner) home.findViewById(R.id.static_spinner)).setSelection(day);
        ((EditText) home.findViewById(R.id.editTextSearch)).setText(search);
        RecyclerView trains = home.findViewById(R.id.recyclerView);
        Drive.tap(trains, Drive.row(trains, 0));
        MainActivity1 status = Drive.follow(home, MainActivity1.class);
        RecyclerView stations = status.findViewById(R.id.act_recyclerview);
        // Returns once an adapter is set on the stations list or any toast shows, covering both
        // outcomes of the load.
        Drive.waitFor(() -> stations.getAdapter() != null || ShadowToast.shownToastCount() > 0);
        return status;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void runningStatusShowsSummaryAndEveryStation() throws Exception {
        MainActivity1 status = open(Drive.start(), "deccan queen", 0);
        assertEquals("12123 - DECCAN QUEEN", status.getTitle().toString());

        View card = Drive.row(status.findViewById(R.id.act_recyclerview2), 0);
        assertEquals("LONAVALA", text(card, R.id.cs));
        // The card is expected to show today's date in dd MMM yyyy form, built here with the
        // default locale.
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("dd MMM yyyy")), text(card, R.id.sd));
        // Only non-empty is checked for this value.
        assertFalse(text(card, R.id.lu).isEmpty());
        assertEquals("5 min late", text(card, R.id.st));

        RecyclerView stations = status.findViewById(R.id.act_recyclerview);
        // Six stations from PUNE JN at 0 to MUMBAI CST at 5; the first has "Source" for arrival
        // and "--" for halt.
        assertEquals(6, stations.getAdapter().getItemCount());
        View first = Drive.row(stations, 0);
        assertEquals("PUNE JN", text(first, R.id.sta));
        assertEquals("Source", text(first, R.id.arr));
        assertEquals("06:15", text(first, R.id.dep));
        assertEquals("--", text(first, R.id.hal));
        assertEquals("On Time", text(first, R.id.status));
        assertEquals("1", text(first, R.id.day));
        assertEquals("1", text(first, R.id.pla));
        View karjat = Drive.row(stations, 3);
        assertEquals("KARJAT", text(karjat, R.id.sta));
        assertEquals("8 min late", text(karjat, R.id.status));
        assertEquals("MUMBAI CST", text(Drive.row(stations, 5), R.id.sta));

        assertTrue(((LinearLayout) status.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void pageWithoutSummaryStillShowsItsStations() throws Exception {
        // One table row of seven cells and no summary markup.
        byte[] page = ("<html><body><table><tbody><tr><td><p>THANE</p></td><td><p>07:48</p></td><td><p>07:50</p></td>"
                + "<td><p>2 min</p></td><td><p>1</p></td><td><p>7</p></td><td><span>On Time</span></td></tr>"
                + "</tbody></table></body></html>").getBytes(StandardCharsets.UTF_8);
        HttpServer bare = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The "/" context matches every request path, so whatever path the app asks for gets this
        // page.
        bare.createContext("/", exchange -> {
            // Jsoup refuses responses whose content type it cannot parse, so the header is set
            // explicitly.
            exchange.getResponseHeaders().set("Content-Type", "text/html");
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        bare.start();
        // setProperty returns the previous value, the class rule's address, which is non-null and
        // restored in finally so later tests reach the class site again.
        String site = System.setProperty("travelkhana.url", "http://127.0.0.1:" + bare.getAddress().getPort());
        try {
            MainActivity1 status = open(Drive.start(), "mandovi", 0);
            RecyclerView stations = status.findViewById(R.id.act_recyclerview);
            assertEquals(1, stations.getAdapter().getItemCount());
            assertEquals("THANE", text(Drive.row(stations, 0), R.id.sta));
            // The summary list still gets an adapter, with zero items.
            assertEquals(0, ((RecyclerView) status.findViewById(R.id.act_recyclerview2)).getAdapter().getItemCount());
        } finally {
            System.setProperty("travelkhana.url", site);
            bare.stop(0);
        }
    }

    @Test
    public void dayNotInSiteShowsNotAvailableToast() throws Exception {
        MainActivity1 status = open(Drive.start(), "deccan queen", 2);
        // Day position 2 is not on the site; the expected text ends with a space.
        assertEquals("Train Does not available on Selected Date ", ShadowToast.getTextOfLatestToast());
        // No station adapter is set in this case.
        assertNull(((RecyclerView) status.findViewById(R.id.act_recyclerview)).getAdapter());
    }

    @Test
    public void offlineShowsNoInternetDialog() throws Exception {
        HomeActivity home = Drive.start();
        // Cut after home starts, so home's own start is online.
        Drive.offline();
        open(home, "deccan queen", 1);
        assertTrue(Drive.noInternetShown());
    }
}
