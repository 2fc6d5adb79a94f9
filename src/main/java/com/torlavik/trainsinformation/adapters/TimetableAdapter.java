/*
 * Backs a RecyclerView timetable with one row per station map, read by the keys "station",
 * "arrival", "departure", "halt", "distance", "platform" and "day". onCreateViewHolder inflates a
 * timetable_row and caches its views in a TimetableViewHolder. bindStation writes the map's values
 * and sets the row's RoundTimelineView style. Every row shares the same layout.
 */
package com.torlavik.trainsinformation.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlavik.trainsinformation.R;

import java.util.HashMap;
import java.util.List;

public class TimetableAdapter extends RecyclerView.Adapter {


    /**
     * Held by reference; getItemCount and bindStation read it live.
     */
    List<HashMap<String, String>> stations;
    Activity activity;
    SharedPreferences prefs;
    /**
     * Set in the constructor, then replaced from the parent's context when a holder is created.
     */
    private LayoutInflater inflater;
    private Context context;

    public TimetableAdapter(Activity a, List<HashMap<String, String>> stations) {
        try {

            this.stations = stations;
            activity = a;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            prefs = activity.getSharedPreferences("train.trainsinformation", Context.MODE_PRIVATE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An inner class rather than a static one, so each holder keeps a reference to its adapter.
     */
    public class TimetableViewHolder extends RecyclerView.ViewHolder {
        com.alorma.timeline.RoundTimelineView timelineView;

        TextView stationView;
        TextView arrivalView;
        TextView departureView;
        TextView haltView;
        TextView distanceView;
        TextView platformView;
        TextView dayView;


        /**
         * Looks up each view once, so binding does not search the row again.
         */
        public TimetableViewHolder(View view, int viewType) {
            super(view);
            stationView = (TextView) view.findViewById(R.id.station);
            arrivalView = (TextView) view.findViewById(R.id.arr);
            departureView = (TextView) view.findViewById(R.id.dep);
            haltView = (TextView) view.findViewById(R.id.halt);
            distanceView = (TextView) view.findViewById(R.id.dist);
            platformView = (TextView) view.findViewById(R.id.platform);
            dayView = (TextView) view.findViewById(R.id.day);
            timelineView = (com.alorma.timeline.RoundTimelineView) view.findViewById(R.id.timeline);


        }
    }

    @Override
    public int getItemCount() {
        return stations.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTimetableViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindStation((TimetableViewHolder)holder,position);

    }

    public void bindStation(TimetableViewHolder holder,int position) {
        holder.stationView.setText(stations.get(position).get("station"));
        holder.arrivalView.setText(stations.get(position).get("arrival"));
        holder.departureView.setText(stations.get(position).get("departure"));
        holder.haltView.setText(stations.get(position).get("halt"));
        holder.distanceView.setText(stations.get(position).get("distance"));
        holder.platformView.setText(stations.get(position).get("platform"));
        holder.dayView.setText(stations.get(position).get("day"));

        // Type and alignment are set on every bind, so each row's timeline looks the same
        // whichever holder is reused.
        holder.timelineView.setTimelineType(1);
        holder.timelineView.setTimelineAlignment(0);
    }

    public TimetableViewHolder createTimetableViewHolder(ViewGroup parent, int viewType) {
        // Context and inflater are taken from the parent each time, so the row is inflated with
        // the parent's theme.
        context = parent.getContext();
        inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new TimetableViewHolder(inflater.inflate(R.layout.timetable_row, parent, false), viewType);

    }
}
