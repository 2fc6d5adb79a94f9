/*
 * Takes the source and destination as "Name - CODE" extras and the travel date as day, month and
 * year extras. It requests the trains running between them on that date and lists each as
 * "trainName - trainNum". The trains field backs both the adapter and the row click handler, so a
 * row's position indexes the same entry. Tapping a row writes that entry to preferences before
 * RouteResult opens. A failed request or parse shows a dialog offering Retry, or Cancel to leave
 * the screen.
 */
package com.torlavik.trainsinformation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.JsonArrayRequest;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the trains between the two stations picked on TrainBtwStationActivity on the chosen date;
 * a tapped train is stored as "traincode" and its route opens.
 */
public class Trainresult extends AppCompatActivity {

    ListView trainListView;
    TextView noDataView;
    AVLoadingIndicatorView progressBar;
    /**
     * Cleared and refilled on each successful response; row position i is entry i here.
     */
    ArrayList<String> trains = new ArrayList<String>();
    String srcCode, dstCode, travelDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trainresult);
        // Station extras are "Name - CODE"; only the code after the last "-" is sent.
        String src = getIntent().getStringExtra("src");
        String dst = getIntent().getStringExtra("dst");
        // Example: "Pune Junction - PUNE" gives "PUNE". Text with no "-" has lastIndexOf -1, so
        // the whole string, trimmed, is used.
        srcCode = src.substring(src.lastIndexOf("-") + 1).trim();
        dstCode = dst.substring(dst.lastIndexOf("-") + 1).trim();
        // The month extra is already one-based.
        travelDate = getIntent().getStringExtra("day") + "-" + getIntent().getStringExtra("month") + "-" + getIntent().getStringExtra("year");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(srcCode + " to " + dstCode + " on " + travelDate);

        trainListView = (ListView) findViewById(R.id.list);
        noDataView = (TextView) findViewById(R.id.no_data);
        progressBar = (AVLoadingIndicatorView) findViewById(R.id.progressBar1);
        // The entry is looked up when the row is clicked, so a refill before a tap is reflected.
        trainListView.setOnItemClickListener((parent, view, position, id) -> openRoute(trains.get(position)));

        fetchTrains();
    }

    public void fetchTrains() {
        // The spinner is shown on every call, including retries, and is hidden on success or by
        // showServerError.
        progressBar.setVisibility(View.VISIBLE);
        // The codes and the date are appended to the query as they are.
        String url = "http://api.indianrails.in/newtrainsbetween?src=" + srcCode + "&dst=" + dstCode + "&date=" + travelDate;
        JsonArrayRequest request = new JsonArrayRequest(url,
                response -> {
                    try {
                        // Clearing first keeps a retry from adding duplicate rows.
                        trains.clear();
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject train = response.getJSONObject(i);
                            trains.add(train.getString("trainName") + " - " + train.getString("trainNum"));
                        }
                        trainListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, trains));
                        // An empty array shows the no-data text over an empty list.
                        noDataView.setVisibility(trains.isEmpty() ? View.VISIBLE : View.GONE);
                        progressBar.setVisibility(View.GONE);
                    } catch (JSONException e) {
                        showServerError();
                    }
                },
                error -> showServerError());
        AppController.getInstance().addToRequestQueue(request, "cancelled_obj_req");
    }

    /**
     * RouteListFragment and RouteMapFragment read the train from this preference.
     */
    private void openRoute(String train) {
        // commit writes synchronously, so the value is saved before RouteResult is started.
        getSharedPreferences("train.trainsinformation", MODE_PRIVATE).edit().putString("traincode", train).commit();
        startActivity(new Intent(Trainresult.this, RouteResult.class));
    }

    private void showServerError() {
        // Hidden here too, so both a network error and a parse error stop the spinner.
        progressBar.setVisibility(View.GONE);
        new AlertDialog.Builder(Trainresult.this).setTitle(getResources().getString(R.string.server_error))
                .setMessage(getResources().getString(R.string.msg_server_error))
                .setIcon(R.drawable.alert_logo)
                .setNegativeButton("Cancel", new ExitListener())
                .setPositiveButton("Retry", new RetryListener())
                .create().show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow in the action bar behaves like back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    class RetryListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int id) {
            fetchTrains();
        }
    }

    class ExitListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int id) {
            // Cancel closes the screen, since it has nothing to show without the list.
            finish();
        }
    }
}
