/*
 * Backs a ListView of a route's stations, filling each row from one map by the keys "station",
 * "arrival", "departure", "halt", "distance", "platform" and "day". Rows are reused when the
 * ListView passes one back, and the station name has each non-ASCII character turned into a space.
 */
package com.torlavik.trainsinformation.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlavik.trainsinformation.R;

import java.util.HashMap;
import java.util.List;

public class RouteResultAdapter extends BaseAdapter {
    List<HashMap<String, String>> routes;
    Activity activity;
    SharedPreferences prefs;
    LayoutInflater inflater;

    public RouteResultAdapter(Activity a, List<HashMap<String, String>> routes) {
        // Any exception during setup is printed and swallowed, leaving the fields it had not yet
        // reached as null.
        try {

            this.routes = routes;
            activity = a;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            prefs = activity.getSharedPreferences("train.trainsinformation", Context.MODE_PRIVATE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getCount() {
        return routes.size();
    }

    public Object getItem(int position) {
        // Returns the position itself, not the row's map.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {

        // Inflates only when there is no view to reuse; the lookups below run on every call.
        if(view==null) {
            try {

                view = inflater.inflate(R.layout.routeresult_row, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        final TextView stationView = (TextView) view.findViewById(R.id.station);
        final TextView arrivalView = (TextView) view.findViewById(R.id.arr);
        final TextView departureView = (TextView) view.findViewById(R.id.dep);
        final TextView haltView = (TextView) view.findViewById(R.id.halt);
        final TextView distanceView = (TextView) view.findViewById(R.id.dist);
        final TextView platformView = (TextView) view.findViewById(R.id.platform);
        final TextView dayView = (TextView) view.findViewById(R.id.days);

        // Each non-ASCII character becomes one space, so "Zürich" shows as "Z rich".
        stationView.setText(routes.get(position).get("station").replaceAll("[^\\p{ASCII}]", " "));
        arrivalView.setText(routes.get(position).get("arrival"));
        departureView.setText(routes.get(position).get("departure"));
        haltView.setText(routes.get(position).get("halt"));
        distanceView.setText(routes.get(position).get("distance"));
        platformView.setText(routes.get(position).get("platform"));
        dayView.setText(routes.get(position).get("day"));

        return view;

    }
}
