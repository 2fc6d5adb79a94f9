/*
 * Draws a train's route on a Google map. Once the map is ready, it requests the schedule for the
 * stored train and takes the station names from the response. It then looks up each station's code
 * in two bundled JSON assets, places one marker per station it finds, joins consecutive markers
 * with red lines and fits the camera to them. onCreateView asks the child SupportMapFragment for
 * the map, and onMapReady stores it and calls loadRouteMap, which either sends the request or
 * shows an offline Yes/No dialog. A failed request or parse leads to a Retry/Cancel dialog whose
 * Retry calls loadRouteMap again. Drawing uses the map field, which onMapReady sets before any
 * request is sent.
 */
package com.torlavik.trainsinformation.route;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.torlavik.trainsinformation.AppController;
import com.torlavik.trainsinformation.R;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RouteMapFragment extends Fragment implements OnMapReadyCallback {

    /**
     * Set in onMapReady before the first load; parseStations draws on it.
     */
    GoogleMap map;

    /**
     * Filled by requestSchedule with the same split as in RouteListFragment.
     */
    String trainName, trainCode;
    SharedPreferences preferences;
    final String TAG = "RouteMapFragment";
    /**
     * Both lists are fields, emptied at the start of each parse, so a route loaded again (map
     * ready once more, or a retry) does not add its stations twice.
     */
    ArrayList<String> stationNames = new ArrayList<String>();
    /**
     * Each entry holds three strings, latitude, longitude and station name, in route order. Only
     * stations found in the assets get an entry.
     */
    ArrayList<ArrayList<String>> stationCoordinates = new ArrayList<ArrayList<String>>();
    private SupportMapFragment mapFragment;

    // Checks whether the mobile or Wi-Fi network is connected
    public static final boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean mobileConnected = mobileInfo != null ? mobileInfo.isConnected() : false;
        boolean wifiConnected = wifiInfo != null ? wifiInfo.isConnected() : false;
        return mobileConnected || wifiConnected;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_route_map, container, false);

        preferences = getActivity().getSharedPreferences("train.trainsinformation", Context.MODE_PRIVATE);
        // Looks up the map fragment declared in this layout under R.id.map, through the child
        // fragment manager.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);

        // onMapReady is called later, with this fragment as the callback.
        mapFragment.getMapAsync(this);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        //Set the type of Map to Normal
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // A fixed starting center at zoom 4.1 is shown until the route loads and the camera is
        // moved to fit the stations.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(23.792585, 80.626257), 4.1f));
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        // Stored before loadRouteMap because the response parser draws on this field.
        map = googleMap;

        // Every map-ready call triggers a new request for the route.
        loadRouteMap();
    }

    /**
     * Called from onMapReady and from both Retry buttons. Any exception is caught and dropped, and
     * nothing is then shown.
     */
    public void loadRouteMap() {
        try {
            if (isNetworkAvailable(getActivity().getApplicationContext())) {
                requestSchedule();
            } else {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setMessage(getResources().getString(R.string.msg_connect_internet))
                        .setCancelable(false)
                        .setPositiveButton("Yes", new RetryClickListener())
                        .setNegativeButton("No", new ExitClickListener());

                AlertDialog alertDialog = alertDialogBuilder.create();

                // show alert
                alertDialog.show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Unlike the list screen, there is one fixed base URL here and no progress indicator.
     * Exceptions while building or queueing the request are swallowed without a dialog.
     */
    private void requestSchedule() {
        try {
            // Same "<name> - <number>" split as RouteListFragment. The default "12963" has no '-',
            // so its name is empty and the whole value is the number.
            trainCode = preferences.getString("traincode", "12963");
            trainName = trainCode.substring(0, Math.max(0, trainCode.lastIndexOf("-"))).trim();
            trainCode = trainCode.substring(trainCode.lastIndexOf("-") + 1, trainCode.length()).trim();

            String url = "http://train-schedule.example/api/newtrainschedule?trainNum=" + trainCode;
            StringRequest sr = new StringRequest(Request.Method.GET, url, new StationResponseListener(), new MapErrorListener());

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(sr, "cancelled_obj_req");
        } catch (Exception e) {
        }
    }

    /**
     * Invoked by Volley on a failed request, and directly by parseStations' catch.
     */
    class MapErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            try {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder
                        .setTitle(getResources().getString(R.string.server_error))
                        .setMessage(getResources().getString(R.string.msg_server_error))
                        .setIcon(R.drawable.alert_logo)
                        .setNegativeButton("Cancel", new ExitClickListener())
                        .setPositiveButton("Retry", new RetryClickListener());

                AlertDialog alertDialogs = alertDialogBuilder.create();
                alertDialogs.show();
                // The error message is logged only after the dialog has been shown.
                System.out.println("DATA :: :: catch2:::::::::::::" + error.getMessage());
            } catch (Exception e) {
            }
        }
        /**
         * Shadows the fragment-level RetryClickListener inside this listener; both call
         * loadRouteMap.
         */
        class RetryClickListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                loadRouteMap();
            }
        }
        class ExitClickListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // The null check means a Cancel pressed after the fragment has left its activity
                // does nothing.
                if (getActivity() != null) {
                    getActivity().finish();
                }

            }
        }
    }

    class StationResponseListener implements Response.Listener {
        /**
         * Collects the station names first, then loads the key and value assets. It then turns
         * each name into coordinates and draws only when at least one station was resolved.
         */
        public void parseStations(String response) {
            try {
                stationNames.clear();
                stationCoordinates.clear();
                JSONObject o = new JSONObject(response);
                // Only stationName is read from each row; a row without it throws and the whole
                // parse goes to the catch.
                JSONArray jaData = o.getJSONArray("scheduleData");
                for (int index = 0; index < jaData.length(); index++) {
                    JSONObject joData = jaData.getJSONObject(index);
                    stationNames.add(joData.getString("stationName"));
                }

                InputStream is = getActivity().getAssets().open("array_station_location_keys.json");
                // The buffer is sized from available() and filled by one read, then decoded as
                // UTF-8 into a JSON array of strings.
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                JSONArray stationArray = new JSONArray(new String(buffer, "UTF-8"));
                ArrayList<String> stationKeys = new ArrayList<String>();
                for (int index = 0; index < stationArray.length(); index++) {
                    stationKeys.add(stationArray.getString(index));
                }

                is = getActivity().getAssets().open("array_station_location_values.json");
                size = is.available();
                buffer = new byte[size];
                is.read(buffer);
                is.close();
                stationArray = new JSONArray(new String(buffer, "UTF-8"));
                ArrayList<String> stationValues = new ArrayList<String>();
                for (int index = 0; index < stationArray.length(); index++) {
                    stationValues.add(stationArray.getString(index));
                }
                for (int stationIndex = 0; stationIndex < stationNames.size(); stationIndex++) {
                    try {
                        // Takes the text between the first "(" and the first ")". For example "New
                        // Town (NTW)" gives "NTW". A name without parentheses makes substring
                        // throw, and the inner catch skips that station.
                        String stationCode = stationNames.get(stationIndex).substring(stationNames.get(stationIndex).indexOf("(") + 1, stationNames.get(stationIndex).indexOf(")")).trim();
                        // A linear search of the keys list for each station; -1 means the code is
                        // not in the assets.
                        int pos = stationKeys.indexOf(stationCode);
                        if (pos == -1) {
                            System.out.println(stationIndex + ":.... DATA :: NOT FOUND -- " + stationCode);
                        } else {
                            // A value with no comma leaves coordinates[1] out of range, and the
                            // station is skipped by the inner catch.
                            String coordinates[] = stationValues.get(pos).split(",");
                            ArrayList<String> coordinate = new ArrayList<String>();
                            coordinate.add(coordinates[0]);
                            coordinate.add(coordinates[1]);
                            // The text before "(" becomes the marker title, trailing space
                            // included, e.g. "New Town ".
                            coordinate.add(stationNames.get(stationIndex).substring(0, stationNames.get(stationIndex).indexOf("(")));
                            stationCoordinates.add(coordinate);
                        }
                    } catch (Exception e) {
                        // This per-station catch stops one bad name or value from aborting the
                        // rest of the route.
                        System.out.println(stationIndex + ". DATA :: Data Adapter - Error Catched:: " + e.getMessage());
                    }
                }

                System.out.println("DATA :: Data :: " + stationNames.size());
                System.out.println("DATA :: LatLong :: " + stationCoordinates.size());

                // When no station resolves, nothing is drawn and no dialog appears.
                if (stationCoordinates.size() == 0 || stationNames.size() == 0) {

                } else {
                    for (int r = 0; r < stationCoordinates.size(); r++) {
                        map.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(stationCoordinates.get(r).get(0)), Double.parseDouble(stationCoordinates.get(r).get(1))))
                                .title(stationCoordinates.get(r).get(2))
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker)));
                        // Lines join consecutive resolved stations, so a station missing from the
                        // assets is bridged by one straight segment between its neighbours.
                        if (r != 0) {
                            map.addPolyline(new PolylineOptions().add(new LatLng(Double.parseDouble(stationCoordinates.get(r - 1).get(0)), Double.parseDouble(stationCoordinates.get(r - 1).get(1))),
                                    new LatLng(Double.parseDouble(stationCoordinates.get(r).get(0)), Double.parseDouble(stationCoordinates.get(r).get(1)))).width(8f).color(Color.RED));
                        }
                    }

                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    for (ArrayList<String> coordinate : stationCoordinates) {
                        builder.include(new LatLng(Double.parseDouble(coordinate.get(0)), Double.parseDouble(coordinate.get(1))));
                    }
                    // Fits all resolved stations on screen with 50 pixels of padding.
                    map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
                }

            } catch (Exception e) {
                // An answer or asset that cannot be read offers the same Retry as a failed request.
                new MapErrorListener().onErrorResponse(new VolleyError(e));
            }
        }

        @Override
        public void onResponse(Object arg0) {
            // StringRequest delivers the body as a String, so the cast holds.
            parseStations((String) arg0);
        }

    }

    /**
     * Used by the offline dialog; pressing Yes rechecks connectivity through loadRouteMap.
     */
    class RetryClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface arg0, int arg1) {
            loadRouteMap();
        }
    }

    /**
     * Used by the offline dialog's No button; it closes the whole host activity.
     */
    class ExitClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface arg0, int arg1) {
            getActivity().finish();
        }
    }

}
