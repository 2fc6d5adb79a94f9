package com.torlavik.trainsinformation;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the train server runs, and each test starts at Home (whose static ad
 * manager the other screens use), then opens screens with the intents the app itself sends.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Rule
    public TrainServerRule trainServer = new TrainServerRule();

    protected MainActivity startHome() {
        // setup drives the activity through create, start, resume and visible.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts Home, taps Inquiry and then the given Inquiry choice, and returns the screen it opens. */
    protected <T extends Activity> T openFromInquiry(int choice, Class<T> screen) {
        MainActivity home = startHome();
        home.findViewById(R.id.inquiry).performClick();
        InquiryAllActivity inquiry = startNext(home, InquiryAllActivity.class);
        inquiry.findViewById(choice).performClick();
        return startNext(inquiry, screen);
    }

    /** Creates, starts, resumes and shows the activity that the given one asked to start. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T startNext(Activity from, Class<T> expected) {
        // Idling first lets posted click handlers run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // This consumes the intent, so a second call sees only a later start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(expected.getName()));
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent);
        return controller.setup().get();
    }

    /** Runs the main looper until the condition holds: Volley and AsyncTask answer from other threads. */
    protected void waitFor(BooleanSupplier condition) {
        // Gives up after 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The pause lets the background threads make progress between idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps the middle of a field's clear mark (its right-hand compound drawable). */
    protected void tapClearMark(TextView field) {
        // With width 500, right padding 20 and a 40-wide drawable, x = 500 - 20 - 20 = 460. A
        // field with no right drawable throws here.
        float x = field.getWidth() - field.getPaddingRight() - field.getCompoundDrawables()[2].getBounds().width() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up share one time and point, so this counts as a tap.
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, field.getHeight() / 2f, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, field.getHeight() / 2f, 0));
    }
}
