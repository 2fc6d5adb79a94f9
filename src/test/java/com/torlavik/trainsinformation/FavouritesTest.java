/*
 * These Robolectric tests cover the favourites screen. Each test stores a Gson JSON array of "Name
 * - Number" strings, opens the screen through Home and Inquiry, and drives the list with synthetic
 * touches. Swiping a card left or right must remove that train from the list and from the stored
 * JSON. Ad rows must stay out of the stored list. A tap must open live status with the train
 * filled in. Removing the last train must show the empty state, whose button opens live status and
 * finishes the screen.
 */
package com.torlavik.trainsinformation;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlavik.trainsinformation.prefs.AppPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FavouritesTest extends AppTest {

    /**
     * The preference is written before the screen opens, so the screen reads it when created.
     */
    private TrainFrvtActivity openFavourites(String... trains) {
        new AppPreferences(RuntimeEnvironment.getApplication()).setFavoriteTrain(new Gson().toJson(trains));
        return openFromInquiry(R.id.ll_frvt, TrainFrvtActivity.class);
    }

    /** The shown views holding the text. */
    private static ArrayList<View> shown(TrainFrvtActivity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole window, and findViewsWithText matches text containing the string
        // regardless of case, so the size counts every such view.
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    /** Touches the train's card in the list and moves dx to the side before letting go (0: a tap). */
    private void drag(TrainFrvtActivity screen, String train, float dx) {
        View list = screen.findViewById(R.id.recycler_frvt_list);
        View card = shown(screen, train).get(0);
        int[] at = new int[2];
        int[] listAt = new int[2];
        card.getLocationInWindow(at);
        list.getLocationInWindow(listAt);
        float x = list.getWidth() / 2f;
        float y = at[1] - listAt[1] + card.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            // The finger moves in ten equal steps, 10 ms apart. For a 1000 px list with dx = -400
            // it goes from x 500 to x 100.
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, x + dx * step / 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 110, MotionEvent.ACTION_UP, x + dx, y, 0));
        // Runs the work the gesture posted before the test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void swipedFavouriteIsRemoved() {
        TrainFrvtActivity screen = openFavourites("Lake City Express - 12963", "Shatabdi Express - 12001");
        assertEquals(1, shown(screen, "Lake City Express - 12963").size());
        // A negative dx swipes left; the other tests swipe right, so both directions are covered.
        drag(screen, "Lake City Express - 12963", -screen.findViewById(R.id.recycler_frvt_list).getWidth() * 0.4f);
        assertEquals("Removed..!", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(screen, "Lake City Express - 12963").isEmpty());
        assertEquals(1, shown(screen, "Shatabdi Express - 12001").size());
        // Only the remaining train is left in the stored JSON.
        assertEquals("[\"Shatabdi Express - 12001\"]", new AppPreferences(screen).getFavoriteTrain());
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void swipeAmongAdRowsStoresOnlyTheTrains() {
        // Installed 10 days ago, so native ads (after 4 days, as the server's config says) may show.
        new AppPreferences(RuntimeEnvironment.getApplication()).setInstallTime(new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy",
                Locale.ENGLISH).format(new Date(System.currentTimeMillis() - 864000000L)));
        TrainFrvtActivity screen = openFavourites("A - 1", "B - 2", "C - 3", "D - 4", "E - 5");
        shadowOf(Looper.getMainLooper()).idle();
        // The list's first child holds the row views, so its child count includes the ad row.
        ViewGroup rows = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.recycler_frvt_list)).getChildAt(0);
        assertEquals("five trains and an ad row", 6, rows.getChildCount());
        drag(screen, "A - 1", screen.findViewById(R.id.recycler_frvt_list).getWidth() * 0.4f);
        // The ad row is not written back; the remaining trains keep their order.
        assertEquals("[\"B - 2\",\"C - 3\",\"D - 4\",\"E - 5\"]", new AppPreferences(screen).getFavoriteTrain());
    }

    @Test
    public void tappedFavouriteOpensItsLiveStatus() {
        TrainFrvtActivity screen = openFavourites("Lake City Express - 12963", "Shatabdi Express - 12001");
        // A dx of 0 is a tap on the card.
        drag(screen, "Shatabdi Express - 12001", 0);
        LiveTrainActivity live = startNext(screen, LiveTrainActivity.class);
        // The live status screen shows the tapped favourite's full text in its train field.
        assertEquals("Shatabdi Express - 12001", ((TextView) live.findViewById(R.id.trainname)).getText().toString());
    }

    @Test
    public void removingTheLastFavouriteShowsTheEmptyState() {
        TrainFrvtActivity screen = openFavourites("Rajdhani Express - 12951");
        drag(screen, "Rajdhani Express - 12951", screen.findViewById(R.id.recycler_frvt_list).getWidth() * 0.4f);
        // An emptied list is stored as an empty string rather than "[]".
        assertEquals("", new AppPreferences(screen).getFavoriteTrain());
        assertEquals(View.GONE, screen.findViewById(R.id.recycler_frvt_list).getVisibility());
        assertEquals(1, shown(screen, screen.getString(R.string.no_favourites)).size());
        screen.findViewById(R.id.btn_frt).performClick();
        startNext(screen, LiveTrainActivity.class);
        // The screen finishes after starting live status.
        assertTrue(screen.isFinishing());
    }
}
