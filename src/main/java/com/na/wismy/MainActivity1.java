/*
 * Shows the live running status of one train on a chosen day. The train label and day index are
 * read from the launching intent, and the matching tracking page is downloaded with Jsoup. The
 * scraped text is laid out in two RecyclerViews. onCreate sets up the views and the banner ad,
 * then checkdata empties every list and starts the Description AsyncTask. Its doInBackground fills
 * the raw lists status, all and summary on a worker thread. onPostExecute, on the main thread,
 * filters them, splits all into six column lists and the summary into four, and hands them to
 * DAdapter1 and DAdapter2.
 */
package com.na.wismy;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class MainActivity1 extends AppCompatActivity{
    /**
     * id starts as the full train label and is cut to the part before " - " in onCreate. dayIndex
     * goes into the URL unchanged.
     */
    String id, dayIndex;
    private ProgressDialog mProgressDialog;

    // The site's base address; the system property travelkhana.url points it elsewhere.
    private String url = System.getProperty("travelkhana.url", "https://www.travelkhana.com");

    /**
     * status, all and summary hold raw scraped text filled on the worker thread. The other lists
     * are derived from them in onPostExecute and read by the adapters.
     */
    private ArrayList<String> all = new ArrayList<>();
    private ArrayList<String> status = new ArrayList<>();
    private ArrayList<String> sta = new ArrayList<>();
    private ArrayList<String> arr = new ArrayList<>();
    private ArrayList<String> dep = new ArrayList<>();
    private ArrayList<String> hal = new ArrayList<>();
    private ArrayList<String> day = new ArrayList<>();
    private ArrayList<String> pla = new ArrayList<>();
    private ArrayList<String> summary = new ArrayList<>();
    private ArrayList<String> cs = new ArrayList<>();
    private ArrayList<String> sd = new ArrayList<>();
    private ArrayList<String> lu = new ArrayList<>();
    private ArrayList<String> st = new ArrayList<>();
    private AdView adView;
    //RecyclerView
    RecyclerView mRecyclerView;
    RecyclerView mRecyclerView2;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.main1);


        mRecyclerView=findViewById(R.id.act_recyclerview);
        mRecyclerView2=findViewById(R.id.act_recyclerview2);

        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");


        // b.getString throws a NullPointerException if the intent carried no extras, so this
        // screen must be started with message and message2 set.
        Bundle b = getIntent().getExtras();

        id = b.getString("message");
        dayIndex = b.getString("message2");


        setTitle(id);


        // Keeps only the part before the first " - ", so "12345 - Some Express" becomes "12345". A
        // label without the separator is kept whole. The title set above still shows the full
        // label.
        id = id.split(" - ")[0];


        Log.i("What1","bbb "+dayIndex);


        // When offline, the dialog is shown but checkdata still runs; the fetch then fails and a
        // toast says the status could not be loaded.
        if(isOnline()) {
            adView.loadAd();

        }else {
            new AlertDialog.Builder(this)
                    .setTitle("No Internet")
                    .setMessage("Try Again Later")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // System.exit ends the whole process, not just this screen.
                            System.exit(0);
                        }
                    })
                    .show();
        }


        checkdata();



    }

    /** Releases the banner, which holds this screen, when it is destroyed. */
    @Override
    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }
    /**
     * Clearing first matters because the lists are fields shared with Description and the
     * adapters. Without it, a second fetch would append to the old results.
     */
    private void checkdata() {
        all.clear();
        status.clear();
        arr.clear();

        sta.clear();
        dep.clear();
        day.clear();
        pla.clear();
        hal.clear();
        summary.clear();
        cs.clear();
        st.clear();
        lu.clear();
        sd.clear();

        new MainActivity1.Description().execute();


    }


    /**
     * failed is set only when the page download throws IOException, and onPostExecute reads it to
     * pick the error message.
     */
    private class Description extends AsyncTask<Void, Void, Void> {

        String desc;
        boolean failed;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created on the main thread before doInBackground starts. Both branches of
            // onPostExecute dismiss it.
            mProgressDialog = new ProgressDialog(MainActivity1.this);
            mProgressDialog.setTitle("Train Information Live");
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {


            try {
                Document doc = Jsoup
                        .connect(url + "/travelkhana/track-train/" + id + "/" +  dayIndex).get();

                Log.i("What1",url + "/travelkhana/track-train/" + id + "/" +  dayIndex);

                Elements tableCells = doc.select("tbody").select("tr").select("td") ;
                Elements rows = doc.select("tbody").select("tr") ;



                // Each table row is taken to hold seven cells, so with 12 rows the loops below
                // read 84 entries. When an index runs past the matches, Jsoup's eq gives an empty
                // selection with empty text, and onPostExecute strips those entries.
                int cnt = rows.size()*7 ;

                Log.i("What1","cnt "+tableCells.size());
                Log.i("What1","cnt "+rows.size());
                Log.i("What1","cnt "+cnt);


                for ( int j = 0; j <cnt; j++){

                    // Re-selects from the whole document on each pass, taking the j-th span inside
                    // any td cell.
                    desc = doc.select("td")
                            .select("span")
                            .eq(j)
                            .text();
                    Log.i("What1",desc);


                    status.add( desc);

                }

                for ( int j = 0; j <cnt; j++){

                    desc = doc.select("td")
                            .select("p")
                            .eq(j)
                            .text();
                    Log.i("What1",desc);


                    all.add( desc);
                }

                // The bound is the count of every span in the page, which can exceed the spans
                // inside li. Reads past the end yield empty strings that onPostExecute removes.
                int spanCount = doc.select("span").size();



                for ( int j = 0; j < spanCount; j++) {


                    desc = doc.select("li")
                            .select("span")
                            .eq(j)
                            .text();

                    Log.i("What1", desc);
                    summary.add(desc);


                }




            } catch (IOException e) {
                // Only the download itself throws IOException here, so no list has been filled
                // yet. Status stays empty and onPostExecute shows the failure toast.
                e.printStackTrace();
                failed = true;
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void args) {



            // Arrays.asList(null, "") lets one removeAll drop every null and every empty string.
            status.removeAll(Arrays.asList(null, ""));

            // Stepping h back after a removal rechecks the element that shifted into slot h.
            // Without it, the second of two adjacent "Departed" entries would be skipped.
            for(int h = 0; h < status.size(); h++) {
                if (status.get(h).contains("Departed")) {
                    status.remove(h);
                    h--;
                }
            }
            all.removeAll(Arrays.asList(null, ""));


            // An empty status list means either no rows were found or the fetch failed; the toast
            // tells which, and nothing is shown.
            if (status.isEmpty()) {
                Toast.makeText(getApplicationContext(), failed ? "Could not load the running status" : "Train Does not available on Selected Date ", Toast.LENGTH_LONG).show();
                mProgressDialog.dismiss();



            }

            else {
                // cells come row by row; spread them over the six columns in turn
                int column = 0;

                // Entries 0 to 5 go to sta, arr, dep, hal, day and pla, and entry 6 starts the
                // next station. If the size is not a multiple of six, the first lists get one more
                // entry: with 14 entries, sta and arr get three each and the other four lists get
                // two.
                for(int k = 0 ; k < all.size(); k++){


                    if(column == 0){
                        sta.add(all.get(k));
                        column++;
                    }

                    else if(column ==1){
                        arr.add(all.get(k));
                        column++;

                    }

                    else if(column ==2){
                        dep.add(all.get(k));
                        column++;

                    }

                    else if(column ==3){
                        hal.add(all.get(k));
                        column++;

                    }

                    else if(column ==4){
                        day.add(all.get(k));
                        column++;
                    }

                    else if(column ==5){
                        pla.add(all.get(k));
                        column = 0;

                    }


                }

                // Only the odd positions 1, 3, 5 and 7 are used; a page with fewer than 8 entries
                // left after blanks are removed has no summary, and the card stays empty.
                summary.removeAll(Arrays.asList(null, ""));


                Log.i("getall","t"+summary.size());

                if (summary.size() >= 8) {
                    // Each of the four lists gets exactly one entry, so the summary card has one
                    // row.
                    cs.add(summary.get(1));

                    sd.add(summary.get(3));

                    lu.add(summary.get(5));

                    st.add(summary.get(7));
                }


                // The adapters keep references to these lists, so they show the contents as left
                // by the loops above.
                DAdapter2 mAdapter2 = new DAdapter2(MainActivity1.this, cs, sd, lu, st);
                // A staggered grid with a single vertical span lays rows out like a plain vertical
                // list.
                mRecyclerView2.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                mRecyclerView2.setAdapter(mAdapter2);


                DAdapter1 mAdapter = new DAdapter1(MainActivity1.this, sta, arr, dep, hal, status, day, pla);
                mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                mRecyclerView.setAdapter(mAdapter);


                mProgressDialog.dismiss();

            }


        }
    }

    /**
     * Returns false at once when there is no active network. Otherwise the network must report
     * connected-or-connecting, available and connected. The last two checks call
     * getActiveNetworkInfo again rather than reusing networkInfo.
     */
    private boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return
                (networkInfo != null
                        && networkInfo.isConnectedOrConnecting()
                        && connMgr.getActiveNetworkInfo().isAvailable() && connMgr.getActiveNetworkInfo().isConnected());

    }
}
