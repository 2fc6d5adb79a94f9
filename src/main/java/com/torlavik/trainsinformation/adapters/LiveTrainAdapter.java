/*
 * Backs a ListView that draws a train's stops on a vertical timeline, with one TrainDetails per
 * row. Each getView call inflates and data-binds a new livetrain_row and sizes its timeline from
 * the km gap to the next stop. Stops before passedUntil are greyed, times are shown as "hh:mm aa",
 * and actual times that differ from the schedule turn red. Each row also writes its actual arrival
 * date into titleView, and the stop flagged as current shows the train pin. totalTime sums row
 * heights up to and including the current stop, and hasStarted ends that sum once the current stop
 * is bound.
 */
package com.torlavik.trainsinformation.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlavik.trainsinformation.R;
import com.torlavik.trainsinformation.binding.StationTimelineBinding;
import com.torlavik.trainsinformation.model.TrainDetails;
import com.torlavik.trainsinformation.util.AppUtils;

import java.util.ArrayList;

/**
 * Draws a live train timeline; totalTime and hasStarted build up across getView calls, from zero
 * for each adapter.
 */
public class LiveTrainAdapter extends BaseAdapter {
    /**
     * Stops in route order; their distances are read as cumulative km from the start.
     */
    private ArrayList<TrainDetails> stops;
    private Context context;
    /**
     * Supplied by the caller and rewritten by every getView, so it ends up showing the date of the
     * last row bound.
     */
    private TextView titleView;
    /**
     * Rows at positions below this index use the passed colours.
     */
    private int passedUntil;
    int offset = 0;
    /**
     * totalTime is static, so it is shared by every instance; each new adapter starts it again.
     */
    public static int totalTime;
    /**
     * Set once the current stop is bound and never cleared, so rows bound afterwards add nothing
     * to totalTime.
     */
    public boolean hasStarted = false;
    /**
     * Binding of the row that getView built most recently.
     */
    public StationTimelineBinding rowBinding;

    public LiveTrainAdapter(ArrayList<TrainDetails> stops, Context context, TextView titleView, int passedUntil) {

        this.stops = stops;
        this.context = context;
        this.titleView = titleView;
        this.passedUntil = passedUntil;
        totalTime = 0;
    }

    @Override
    public int getCount() {
        return this.stops.size();
    }


    @Override
    public Object getItem(int position) {
        return this.stops.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // The view passed in for reuse is ignored; every call builds a new row.
        View rootView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.livetrain_row, null);


        rowBinding = android.databinding.DataBindingUtil.bind(rootView);
        rootView.setTag(rowBinding);
        Log.e("sDasjdashdj"," --> " +rowBinding);


        int rowHeight = 0;
        int len = 0;
        Log.e("sssssssssssss","-------------"+position);
        // The last stop has no next stop to measure, so its row height counts as 0 and its
        // timeline keeps the height set by the layout.
        if (position + 1 == this.stops.size()) {
            rowBinding.timeline.setTimelineAlignment(0);
            rowHeight = 0;
        } else {
            // getDistance is read as a cumulative km value; a non-numeric value throws
            // NumberFormatException.
            len = Integer.parseInt(stops.get(position+1).getDistance()) - Integer.parseInt(stops.get(position).getDistance());
            // Row height follows the distance to the next stop, clamped to 200..1000
            if (len * 3 > 1000) {
                rowHeight = 1000;
            } else if (len * 3 < 200) {
                rowHeight = 200;
            } else {
                rowHeight = len * 3;
            }
            Log.e("sdksajaeiewue"," ---- " +rowHeight);
            // The height in pixels goes straight onto the existing params; for example stops at
            // 120 and 200 km give len 80 and a height of 240, a 30 km gap gives 90 raised to 200,
            // and a 400 km gap gives 1200 cut to 1000.
            rowBinding.timeline.getLayoutParams().height = rowHeight;

        }

        // Times arrive as "HH:mm" and are shown in 12-hour "hh:mm aa" form by
        // AppUtils.convertDateFormat.
        rowBinding.schArr.setText(AppUtils.convertDateFormat(stops.get(position).getScheduledArrival(), "HH:mm", "hh:mm aa"));
        rowBinding.schDep.setText(AppUtils.convertDateFormat(stops.get(position).getScheduledDeparture(), "HH:mm", "hh:mm aa"));
        rowBinding.actArr.setText(AppUtils.convertDateFormat(stops.get(position).getActualArrival(), "HH:mm", "hh:mm aa"));
        rowBinding.actDep.setText(AppUtils.convertDateFormat(stops.get(position).getActualDeparture(), "HH:mm", "hh:mm aa"));
        rowBinding.platform.setText("Platform " + stops.get(position).getPlatform());
        rowBinding.km.setText(stops.get(position).getDistance() + " km ");
        rowBinding.juncName.setText(stops.get(position).getStationName());


        titleView.setText(stops.get(position).getActualArrivalDate());

        if (position < this.passedUntil) {
            // Passed stops get the grey colours on text, line and indicator; other rows keep the
            // layout's colours, since every row is freshly inflated.
            rowBinding.schArr.setTextColor(context.getResources().getColor(R.color.colorPassedJunction));
            rowBinding.schDep.setTextColor(context.getResources().getColor(R.color.colorPassedJunction));
            rowBinding.platform.setTextColor(context.getResources().getColor(R.color.colorPassedJunction2));
            rowBinding.km.setTextColor(context.getResources().getColor(R.color.colorPassedJunction2));
            rowBinding.juncName.setTextColor(context.getResources().getColor(R.color.colorPassedJunction2));
            rowBinding.timeline.setLineColor(context.getResources().getColor(R.color.colorPassedJunction));
            rowBinding.timeline.setIndicatorColor(context.getResources().getColor(R.color.colorPassedJunctionPrimary));
        }

        // The formatted strings are compared, so any difference in the shown time turns the actual
        // arrival red; this runs before the Start and End labels replace the text.
        if (!rowBinding.schArr.getText().toString().equalsIgnoreCase(rowBinding.actArr.getText().toString())) {
            rowBinding.actArr.setTextColor(context.getResources().getColor(R.color.red));
        }
        if (!rowBinding.schDep.getText().toString().equalsIgnoreCase(rowBinding.actDep.getText().toString())) {
            rowBinding.actDep.setTextColor(context.getResources().getColor(R.color.red));
        }

        // First station
        if (position == 0 && stops.get(position).getActualArrival().equalsIgnoreCase("00:00")) {
            Log.e("ddddd","dddd-----"+position);
            // A first stop whose actual arrival is "00:00" has no arrival, so its arrival cells
            // show Start and dashes instead.
            rowBinding.schArr.setText("Start");
            rowBinding.actArr.setText("---");
        }

        // Last stop
        if (position + 1 == stops.size() && stops.get(position).getActualDeparture().equalsIgnoreCase("00:00")) {
            Log.e("ddddd","dddd-----"+position);
            // Likewise, a last stop whose actual departure is "00:00" shows End and dashes in its
            // departure cells.
            rowBinding.schDep.setText("End");
            rowBinding.actDep.setText("---");
        }
        if (stops.get(position).getCurrentStop()) {
            Log.e("gdgdfh","bbbbaaxxxxx-----"+position);
             // Only a stop whose getCurrentStop is true shows the pin.
             rowBinding.trainPin.setVisibility(View.VISIBLE);
            hasStarted = true;
            // The current stop's own row height is counted too before hasStarted stops the sum;
            // for example rows of 200 and 300 followed by a current row of 250 give totalTime 750.
            totalTime += rowHeight;
            Log.e("bbbbbbb","bbbbaa-----"+stops.get(position).getJourneyDate());
            if (stops.get(position).getDeparted()) {
                if (position + 1 != stops.size()) {
                    // Once the train has departed and a next stop exists, the row height and the
                    // minutes between this departure and the next actual arrival go to
                    // AppUtils.computePinOffset, and the result becomes a margin on the pin.
                    long minutes = AppUtils.getMinutesBetween(stops.get(position).getActualDeparture(), stops.get(position + 1).getActualArrival());
                    int pinOffset = AppUtils.computePinOffset(rowHeight, minutes, stops.get(position).getActualDeparture());
                    AppUtils.setViewMargins(rowBinding.trainPin, 0, 0, pinOffset, 0);
                }
            }
        } else {
            if (!hasStarted) {
                totalTime += rowHeight;
                Log.e("bbbbbbb","bbbb-----"+totalTime);
            }
        }

        // Returns the new row, which is the root of the fresh binding.
        return rowBinding.getRoot();
    }


}
