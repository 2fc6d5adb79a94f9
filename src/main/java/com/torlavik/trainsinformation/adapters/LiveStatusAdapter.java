/*
 * Backs a ListView of a train's live running status, with one expandable row per station map. Each
 * map is read by fixed keys such as "station", "sch_arr", "act_arr" and "platform". An empty list
 * still yields a single placeholder row that shows the no-data text with dashes. Rows are recycled
 * through a LiveStatusViewHolder kept in the view tag, so every bind rewrites each field and
 * collapses the detail section. Tapping a row header toggles its expandable section and flips the
 * arrow between the down and up images.
 */
package com.torlavik.trainsinformation.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlavik.trainsinformation.R;

import java.util.HashMap;
import java.util.List;

public class LiveStatusAdapter extends BaseAdapter {

    /**
     * Static, so it is shared by every instance; getView fetches it again from the activity before
     * each inflate.
     */
    private static LayoutInflater inflater = null;
    /**
     * Held by reference; each map is one station, and a key missing from a map yields null text.
     */
    List<HashMap<String, String>> items;
    Activity activity;

    public LiveStatusAdapter(Activity a, List<HashMap<String, String>> items) {
        this.activity = a;
        this.items = items;
    }

    public int getCount() {
        // Reports one row for an empty list so getView can draw the placeholder; for example 0
        // items gives a count of 1 and 5 items gives 5.
        if (items.size() <= 0) return 1;
        return items.size();
    }

    /**
     * Returns null for every position; getView binds rows from items directly.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final LiveStatusViewHolder holder;

        if (convertView == null) {
            // Inflated without a parent, so the ListView supplies the row's layout params.
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.livestatus_listitem, null);
            holder = new LiveStatusViewHolder();
            holder.headerLayout = (LinearLayout) convertView.findViewById(R.id.item_header);
            holder.expandableLayout = (LinearLayout) convertView.findViewById(R.id.item_expandable);
            holder.stationNameView = (TextView) convertView.findViewById(R.id.lslv_station_name);
            holder.schArrivalView = (TextView) convertView.findViewById(R.id.lslv_sch_arrival);
            holder.schDepartureView = (TextView) convertView.findViewById(R.id.lslv_sch_dep);
            holder.actArrivalView = (TextView) convertView.findViewById(R.id.lslv_act_arrival);
            holder.actDepartureView = (TextView) convertView.findViewById(R.id.lslv_act_dep);
            holder.trainStatusView = (TextView) convertView.findViewById(R.id.lslv_train_status);
            holder.avgSpeedView = (TextView) convertView.findViewById(R.id.lslv_avg_speed);
            holder.platformView = (TextView) convertView.findViewById(R.id.lslv_platform);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.lslv_arrow);
            // Storing the holder lets a recycled row skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (LiveStatusViewHolder) convertView.getTag();
        }

        // The placeholder row leaves headerLayout visibility untouched and drops the click
        // listener that a recycled data row may carry.
        if (items.size() <= 0) {
            holder.headerLayout.setOnClickListener(null);
            holder.expandableLayout.setVisibility(View.GONE);
            holder.arrowView.setVisibility(View.INVISIBLE);
            holder.stationNameView.setText(activity.getResources().getString(R.string.text_no_data));
            holder.schArrivalView.setText("-");
            holder.schDepartureView.setText("-");
            holder.actArrivalView.setText("-");
            holder.actDepartureView.setText("-");
            holder.trainStatusView.setText("-");
            holder.avgSpeedView.setText("-");
            holder.platformView.setText("-");
        } else {
            holder.headerLayout.setVisibility(View.VISIBLE);
            // Every data bind collapses the row again, whatever state the recycled view had, and
            // the arrow starts as the down image to match.
            holder.expandableLayout.setVisibility(View.GONE);
            holder.arrowView.setVisibility(View.VISIBLE);
            holder.arrowView.setImageResource(R.drawable.down);
            // Appends " Station" to the name, so "Pune" shows as "Pune Station".
            holder.stationNameView.setText(items.get(position).get("station") + " Station");
            holder.schArrivalView.setText(items.get(position).get("sch_arr"));
            holder.schDepartureView.setText(items.get(position).get("sch_dep"));
            holder.actArrivalView.setText(items.get(position).get("act_arr"));
            holder.actDepartureView.setText(items.get(position).get("act_dep"));
            // A missing, empty or whitespace-only status shows a dash instead.
            if (items.get(position).get("train_status") == null || items.get(position).get("train_status").trim().equalsIgnoreCase("")) {
                holder.trainStatusView.setText("-");
            } else {
                holder.trainStatusView.setText(items.get(position).get("train_status"));
            }
            // The key is spelled "avg_spped" and must match whatever fills these maps; blank
            // values show a dash, as for the status.
            if (items.get(position).get("avg_spped") == null || items.get(position).get("avg_spped").trim().equalsIgnoreCase("")) {
                holder.avgSpeedView.setText("-");
            } else {
                holder.avgSpeedView.setText(items.get(position).get("avg_spped"));
            }
            holder.platformView.setText(items.get(position).get("platform"));

            // A new listener on each bind captures this holder, so a tap toggles the row that is
            // bound now.
            holder.headerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only GONE and VISIBLE are handled; any other visibility leaves the row as it
                    // is.
                    if (holder.expandableLayout.getVisibility() == View.GONE) {
                        holder.arrowView.setImageResource(R.drawable.up);
                        holder.expandableLayout.setVisibility(View.VISIBLE);
                    } else if (holder.expandableLayout.getVisibility() == View.VISIBLE) {
                        holder.arrowView.setImageResource(R.drawable.down);
                        holder.expandableLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Plain cache of one row's views, attached through setTag.
     */
    public static class LiveStatusViewHolder {
        public TextView stationNameView, schArrivalView, schDepartureView, actArrivalView, actDepartureView, trainStatusView, avgSpeedView, platformView;
        public LinearLayout headerLayout, expandableLayout;
        public ImageView arrowView;
    }

}
