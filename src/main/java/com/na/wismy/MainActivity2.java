/*
 * Shows the status of one PNR, passed in the starting intent's "message" extra, by fetching a page
 * for it and listing each label with its value. onCreate sets up the banner and title, checks
 * connectivity and starts Description. The task shows a progress dialog, parses table rows off the
 * main thread into the two parallel lists, then on the main thread either installs a DAdapter3
 * over them or shows a toast, and dismisses the dialog either way.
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

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MainActivity2 extends AppCompatActivity {
    String id;
    private ProgressDialog mProgressDialog;

    /**
     * Read when the activity is constructed, so the travelkhana.url system property, which the
     * tests set to a local server, must be in place before the screen starts.
     */
    private String url = System.getProperty("travelkhana.url", "https://www.travelkhana.com");

    /**
     * labels and values stay index-aligned: entry i of each comes from the same table row.
     */
    private ArrayList<String> labels = new ArrayList<>();
    private ArrayList<String> values = new ArrayList<>();
    private AdView adView;
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main2);

        mRecyclerView = findViewById(R.id.act_recyclerview);

        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");

        id = getIntent().getExtras().getString("message");

        setTitle(id);

        if (isOnline()) {
            adView.loadAd();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("No Internet")
                    .setMessage("Try Again Later")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            System.exit(0);
                        }
                    })
                    .show();
        }

        // Reached after either branch, so the fetch starts whether or not the device is online.
        new MainActivity2.Description().execute();
    }

    /** Releases the banner, which holds this screen, when it is destroyed. */
    @Override
    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    private class Description extends AsyncTask<Void, Void, Void> {
        /**
         * Set only when the request throws, so onPostExecute can tell a failed load from a page
         * with no matching rows.
         */
        boolean failed;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(MainActivity2.this);
            mProgressDialog.setTitle("Train Information Live");
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Document doc = Jsoup.connect(url + "/travelkhana/check-pnr-status/" + id).get();

                // Each row of the table is one label cell and one value cell.
                for (Element row : doc.select("tbody tr")) {
                    Elements cells = row.select("td");
                    // Rows with any other cell count are skipped; for example a row of Train and
                    // 12123 - DECCAN QUEEN adds "Train" to labels and "12123 - DECCAN QUEEN" to
                    // values.
                    if (cells.size() == 2) {
                        labels.add(cells.get(0).text());
                        values.add(cells.get(1).text());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                failed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            // An IOException from get() is thrown before any row is read, so a failed load always
            // arrives here with empty lists; for unknown PNR 1111111111 the toast reads "No
            // Details Found for PNR 1111111111".
            if (labels.isEmpty()) {
                Toast.makeText(getApplicationContext(), (failed ? "Could not load the status of PNR " : "No Details Found for PNR ") + id, Toast.LENGTH_LONG).show();
            } else {
                DAdapter3 mAdapter = new DAdapter3(MainActivity2.this, labels, values);
                // One span laid out vertically gives a single-column list.
                mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                mRecyclerView.setAdapter(mAdapter);
            }
            mProgressDialog.dismiss();
        }
    }

    private boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}
