/*
 * Drives the train search, route, route map and scraped live status screens. openRoute and
 * openTrain reach a route through the search form and the train list. The live status checks
 * compare the screen with the running-status page, fetched live by page() and read into seven-cell
 * rows by pageRows; shownRows rebuilds the same cells from the list rows so the two lists can be
 * compared directly. waitLoaded marks the end of a live status fetch by the state of the latest
 * dialog. One test serves edited HTML from a local server by changing the HTTP proxy port.
 */
package com.torlavik.trainsinformation;

import android.app.Activity;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.sun.net.httpserver.HttpServer;
import com.torlavik.trainsinformation.prefs.AppPreferences;
import com.torlavik.trainsinformation.route.RouteMapFragment;

import org.json.JSONArray;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RouteTest extends AppTest {

    @Test
    public void searchOnAPickedDateListsTheTrainAndItsRoute() {
        TrainBtwStationActivity search = openSearch();
        ((TextView) search.findViewById(R.id.src)).setText("Howrah Junction - HWH");
        ((TextView) search.findViewById(R.id.dst)).setText("New Delhi - NDLS");
        search.findViewById(R.id.date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's minimum date must be within one minute of now, so no past day can be
        // chosen.
        assertTrue("picker starts today", Math.abs(picker.getDatePicker().getMinDate() - System.currentTimeMillis()) < 60000);
        Calendar monday = Calendar.getInstance();
        // do-while adds at least one day, so this finds the next Monday after today, a week ahead
        // when today is itself Monday.
        do {
            monday.add(Calendar.DAY_OF_MONTH, 1);
        } while (monday.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY);
        int day = monday.get(Calendar.DAY_OF_MONTH), month = monday.get(Calendar.MONTH), year = monday.get(Calendar.YEAR);
        picker.updateDate(year, month, day);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Calendar months count from 0, so the field shows month + 1 with no zero padding, while
        // the preferences checked below keep the 0-based month.
        assertEquals(day + "-" + (month + 1) + "-" + year, ((TextView) search.findViewById(R.id.date)).getText().toString());
        submit(search);
        AppPreferences prefs = new AppPreferences(search);
        assertEquals(Arrays.asList(day + "", month + "", year + ""), Arrays.asList(prefs.getTravelDay(), prefs.getTravelMonth(), prefs.getTravelYear()));

        Trainresult result = startNext(search, Trainresult.class);
        RouteResult route = openTrain(result, "Howrah Rajdhani - 12301");
        // The opened train is stored under "traincode" in the "train.trainsinformation"
        // preferences.
        assertEquals("Howrah Rajdhani - 12301", search.getSharedPreferences("train.trainsinformation", 0).getString("traincode", ""));
        assertEquals("Howrah Rajdhani - 12301", ((TextView) route.findViewById(R.id.trainname)).getText().toString());
        StringBuilder green = new StringBuilder();
        // Builds a Monday-to-Sunday mask with 1 where the day has the green background; "1010110"
        // means Monday, Wednesday, Friday and Saturday.
        for (int id : new int[] {R.id.mon, R.id.tue, R.id.wed, R.id.thu, R.id.fri, R.id.sat, R.id.sun}) {
            green.append(shadowOf(route.findViewById(id).getBackground()).getCreatedFromResId() == R.drawable.ovel_green ? 1 : 0);
        }
        assertEquals("1010110", green.toString());
        ListView stops = route.findViewById(R.id.list);
        assertEquals(3, stops.getAdapter().getCount());
        // Joins the row's cells with "|". The first stop shows "Source" in place of an arrival,
        // and the last stop shows "Destination" in place of a departure.
        assertEquals("Howrah Junction (HWH)|Source|16:50|0|0|9|1", texts(stops.getAdapter().getView(0, null, stops)));
        assertEquals("New Delhi (NDLS)|10:00|Destination|30|1447|14|2", texts(stops.getAdapter().getView(2, null, stops)));
    }

    @Test
    public void mapMarksEachStationAndJoinsThemInRed() throws Exception {
        RouteResult route = openRoute("Shatabdi Express - 12001");
        ((ViewGroup) route.findViewById(R.id.tabs)).getChildAt(1).performClick();
        android.app.Fragment page = route.getFragmentManager().findFragmentById(R.id.viewpager);
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) page.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(ready -> map[0] = ready);
        // Two camera updates are expected, and the second is the fit to the route that is checked
        // below.
        waitFor(() -> map[0] != null && map[0].getCameraUpdates().size() == 2);

        // The key and value assets are parallel arrays: a station code's index in the keys picks
        // its "lat,lng" string in the values.
        List<String> keys = asset(route, "array_station_location_keys.json");
        List<String> values = asset(route, "array_station_location_values.json");
        String[][] stations = {{"New Delhi", "NDLS"}, {"Agra Cantt", "AGC"}, {"Gwalior Junction", "GWL"}, {"Jhansi Junction", "JHS"}, {"Bhopal Junction", "BPL"}};
        List<MarkerOptions> markers = map[0].getMarkers();
        List<PolylineOptions> lines = map[0].getPolylines();
        assertEquals(5, markers.size());
        assertEquals(4, lines.size());
        for (int n = 0; n < stations.length; n++) {
            String[] at = values.get(keys.indexOf(stations[n][1])).split(",");
            assertEquals(stations[n][0], markers.get(n).getTitle().trim());
            // Both sides go through Double, so the string forms of the asset values and of the
            // marker position match.
            assertEquals(Double.parseDouble(at[0]) + "," + Double.parseDouble(at[1]), point(markers.get(n).getPosition()));
            if (n > 0) {
                assertEquals(Color.RED, lines.get(n - 1).getColor());
                // Each red line runs from the previous marker to this one, so four lines join five
                // stations in order.
                assertEquals(point(markers.get(n - 1).getPosition()) + " " + point(markers.get(n).getPosition()),
                        point(lines.get(n - 1).getPoints().get(0)) + " " + point(lines.get(n - 1).getPoints().get(1)));
            }
        }
        CameraUpdate fit = map[0].getCameraUpdates().get(1);
        // The fit bounds run from the last station's latitude in the south to the first station's
        // latitude in the north.
        assertEquals(markers.get(4).getPosition().latitude, fit.bounds.southwest.latitude, 0);
        assertEquals(markers.get(0).getPosition().latitude, fit.bounds.northeast.latitude, 0);

        // The map is ready once more (the page's view made anew): the route is drawn once on it.
        GoogleMap again = new GoogleMap();
        ((RouteMapFragment) page).onMapReady(again);
        waitFor(() -> again.getCameraUpdates().size() == 2);
        assertEquals(5, again.getMarkers().size());
        assertEquals(4, again.getPolylines().size());
    }

    @Test
    public void liveStatusListsTheScrapedRowsOfEachDay() throws Exception {
        RouteResult route = openRoute("Shatabdi Express - 12001");
        route.findViewById(R.id.Live_Status).performClick();
        LiveStatusResult live = startNext(route, LiveStatusResult.class);
        waitLoaded();
        ListView list = live.findViewById(R.id.livestatus_lv);
        // The expected rows come from the live page at the time of the test, not from a stored
        // copy.
        Document today = page("today");
        assertEquals(pageRows(today), shownRows(list));
        Dialog summary = ShadowDialog.getLatestDialog();
        String message = shadowOf((android.app.AlertDialog) summary).getMessage().toString();
        // The summary dialog's message must be non-empty and must end the text of the page's
        // second running-status block, after ". ".
        assertTrue(message, !message.isEmpty() && today.select("div.runningstatus-widget-content").get(1).text().endsWith(". " + message));

        summary.dismiss();
        // Lets the dismissal and any posted list updates run before the rows are tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Tapping a row's header toggles its expandable details, shown after the first tap and
        // hidden after the second.
        View header = list.getChildAt(1).findViewById(R.id.item_header);
        View details = list.getChildAt(1).findViewById(R.id.item_expandable);
        header.performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
        header.performClick();
        assertEquals(View.GONE, details.getVisibility());

        for (int day : new int[] {R.id.radioYesterday, R.id.radioTomorrow}) {
            live.findViewById(day).performClick();
            waitLoaded();
            assertEquals(pageRows(page(day == R.id.radioYesterday ? "yesterday" : "tomorrow")), shownRows(list));
        }
        // Switching days must not show the summary again, so exactly one dialog other than a
        // progress dialog was ever shown.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> !(d instanceof ProgressDialog)).count());
    }

    @Test
    public void quickDaySwitchLeavesNoProgressShowing() {
        RouteResult route = openRoute("Shatabdi Express - 12001");
        route.findViewById(R.id.Live_Status).performClick();
        LiveStatusResult live = startNext(route, LiveStatusResult.class);
        // Two day taps in a row start overlapping fetches, and every progress dialog must end up
        // closed.
        live.findViewById(R.id.radioYesterday).performClick();
        live.findViewById(R.id.radioTomorrow).performClick();
        waitFor(() -> progressShown() == 0);
    }

    @Test
    public void pageThatFailsLeavesOnlyTheErrorShowing() {
        LiveStatusResult live = Robolectric.buildActivity(LiveStatusResult.class,
                new Intent().putExtra("src", "Nowhere Express-99999")).setup().get();
        // Progress dialogs are alert dialogs too, so the wait skips them and stops at the error
        // dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals(live.getString(R.string.server_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(0, progressShown());
    }

    @Test
    public void rowWithoutExpectedTimesKeepsTheRowsAfterIt() throws Exception {
        Document today = page("today");
        // The fifth cell overall is the expected-times cell of the first row, because each row has
        // seven cells; it is set to text that has no times.
        today.select("tbody tr td").get(4).text("Cancelled");
        byte[] html = today.outerHtml().getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, which is then read back for the proxy setting.
        HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        site.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, html.length);
            exchange.getResponseBody().write(html);
            exchange.close();
        });
        site.start();
        // Sends HTTP requests made through the proxy to this local server, so the screen receives
        // the edited HTML.
        System.setProperty("http.proxyPort", String.valueOf(site.getAddress().getPort()));
        LiveStatusResult live;
        try {
            live = Robolectric.buildActivity(LiveStatusResult.class, new Intent().putExtra("src", "12001")).setup().get();
            waitLoaded();
        } finally {
            // The server is stopped even if loading fails; by then the rows have already been read
            // into the list.
            site.stop(0);
        }
        ListView list = live.findViewById(R.id.livestatus_lv);
        List<List<String>> rows = pageRows(today);
        assertEquals(rows.size(), list.getAdapter().getCount());
        // The edited first row is left out; the check is that every row after it is still shown
        // unchanged.
        assertEquals(rows.subList(1, rows.size()), shownRows(list).subList(1, rows.size()));
    }

    /** How many progress dialogs are showing. */
    private static long progressShown() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog && d.isShowing()).count();
    }

    @Test
    public void stationsAreSuggestedAndASearchWithoutDashOpensNothing() {
        TrainBtwStationActivity search = openSearch();
        TextView src = search.findViewById(R.id.src);
        src.setText("B");
        ListAdapter suggestions = ((android.widget.AutoCompleteTextView) src).getAdapter();
        // Suggestions are filtered asynchronously, so the test waits until the two stations
        // matching "B" are listed.
        waitFor(() -> suggestions.getCount() == 2);
        assertEquals(Arrays.asList("Bhopal Junction - BPL", "Vadodara Junction - BRC"), Arrays.asList(suggestions.getItem(0), suggestions.getItem(1)));

        // Each search lacks " - " in one of the two fields, so neither search may open the
        // results.
        String[][] searches = {{"Bhopal", "New Delhi - NDLS"}, {"Bhopal Junction - BPL", "New Delhi"}};
        for (String[] stations : searches) {
            src.setText(stations[0]);
            ((TextView) search.findViewById(R.id.dst)).setText(stations[1]);
            submit(search);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(search).getNextStartedActivity());
        }
        // No search was accepted, so the travel date was never saved and stays empty.
        assertEquals("", new AppPreferences(search).getTravelDay());
    }

    private TrainBtwStationActivity openSearch() {
        return openFromInquiry(R.id.ll_train_between_station, TrainBtwStationActivity.class);
    }

    /** Taps the search button, the last control of the form. */
    private static void submit(TrainBtwStationActivity search) {
        // The search button is found by position, as the last child of the date field's parent.
        ViewGroup form = (ViewGroup) search.findViewById(R.id.date).getParent();
        form.getChildAt(form.getChildCount() - 1).performClick();
    }

    /** Searches New Delhi to Bhopal on the date shown, then opens the given train's route. */
    private RouteResult openRoute(String train) {
        TrainBtwStationActivity search = openSearch();
        ((TextView) search.findViewById(R.id.src)).setText("New Delhi - NDLS");
        ((TextView) search.findViewById(R.id.dst)).setText("Bhopal Junction - BPL");
        submit(search);
        return openTrain(startNext(search, Trainresult.class), train);
    }

    /** Waits for the listed trains, taps the given one and waits for its stops. */
    private RouteResult openTrain(Trainresult result, String train) {
        ListView trains = result.findViewById(R.id.list);
        waitFor(() -> trains.getAdapter() != null);
        // The listed items are collected so the failure message can show them and the tapped
        // position can be found.
        List<Object> shown = new ArrayList<>();
        for (int n = 0; n < trains.getAdapter().getCount(); n++) {
            shown.add(trains.getAdapter().getItem(n));
        }
        assertTrue(shown.toString(), shown.contains(train));
        shadowOf(trains).performItemClick(shown.indexOf(train));
        RouteResult route = startNext(result, RouteResult.class);
        ListView stops = route.findViewById(R.id.list);
        waitFor(() -> stops.getAdapter() != null);
        return route;
    }

    private static String texts(View row) {
        List<String> texts = new ArrayList<>();
        for (int n = 0; n < ((ViewGroup) row).getChildCount(); n++) {
            texts.add(((TextView) ((ViewGroup) row).getChildAt(n)).getText().toString());
        }
        return String.join("|", texts);
    }

    private static String point(LatLng point) {
        return point.latitude + "," + point.longitude;
    }

    private static List<String> asset(Activity activity, String name) throws Exception {
        try (InputStream in = activity.getAssets().open(name)) {
            JSONArray array = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            List<String> list = new ArrayList<>();
            for (int n = 0; n < array.length(); n++) {
                list.add(array.getString(n));
            }
            return list;
        }
    }

    /** Waits until the live status fetch has ended (its progress dialog closed, or another dialog shown). */
    private void waitLoaded() {
        // The fetch has ended when the latest dialog is no longer a progress dialog, or when it is
        // one that has closed.
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
        // Gives the list's posted updates time to run after the dialog has changed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The running-status page as the server answers it now. */
    private static Document page(String day) throws Exception {
        return Jsoup.connect("http://runningstatus.in/status/12001-" + day).get();
    }

    /** The page's rows: station, platform, scheduled arrival and departure, expected times, speed, status. */
    private static List<List<String>> pageRows(Document page) {
        List<List<String>> rows = new ArrayList<>();
        for (Element row : page.select("tbody tr")) {
            rows.add(row.select("td").eachText());
        }
        return rows;
    }

    /** The shown rows in the page's form. */
    private static List<List<String>> shownRows(ListView list) {
        List<List<String>> rows = new ArrayList<>();
        for (int n = 0; n < list.getAdapter().getCount(); n++) {
            View row = list.getAdapter().getView(n, null, list);
            // The shown cells are turned back into the page's wording so the rows compare equal: "
            // Station" is removed from the name, and an arrival of "-" becomes "Waiting for
            // Update", otherwise "E.T.A.: arr / E.T.D.: dep".
            String arr = text(row, R.id.lslv_act_arrival);
            rows.add(Arrays.asList(text(row, R.id.lslv_station_name).replaceAll(" Station$", ""), text(row, R.id.lslv_platform),
                    text(row, R.id.lslv_sch_arrival), text(row, R.id.lslv_sch_dep),
                    arr.equals("-") ? "Waiting for Update" : "E.T.A.: " + arr + " / E.T.D.: " + text(row, R.id.lslv_act_dep),
                    text(row, R.id.lslv_avg_speed), text(row, R.id.lslv_train_status)));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
