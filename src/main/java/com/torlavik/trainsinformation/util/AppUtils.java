package com.torlavik.trainsinformation.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.torlavik.trainsinformation.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * This class is created for Application level
 * purposes.All common methods  implemented here.
 */
public class AppUtils {

    /**
     * This method is called to compute the train pin's offset within a row of the given height
     * from the minutes passed since the departure time.
     * @param rowHeight
     * @param travelMinutes
     * @param departureTime
     * @return pinOffset
     */
    public static int computePinOffset(int rowHeight, long travelMinutes, String departureTime){
        Log.e("xxxxx----"+rowHeight,"xxxxx----"+travelMinutes+"====="+departureTime);
        // Integer division drops remainders, so travelMinutes of 100 gives a third of 33, and
        // rowHeight 10 gives a quarter of 2.
        long totalMinutesThirdPart = travelMinutes/3;
        int totalDivided = rowHeight/4;
        Log.e("dklhsfjkh----"+totalMinutesThirdPart,"msmbn----"+totalDivided);
        int pinOffset = rowHeight/4;
        Calendar c = Calendar.getInstance();
        // The current time is formatted as HH:mm so it uses the same pattern that
        // getMinutesBetween parses.
        SimpleDateFormat df = new SimpleDateFormat("HH:mm",Locale.ENGLISH);
        String formattedDate = df.format(c.getTime());
        Log.e("hkhkhkf", "kljdljlf------"+formattedDate);
        Log.e("jkhjkhkh----", "klsjljd-----" + getMinutesBetween(departureTime, formattedDate));
        long value = getMinutesBetween(departureTime, formattedDate);

        // All three branches give totalDivided, so this block only resets pinOffset; the two
        // checks below then raise it by the minutes value.
        if (value < totalMinutesThirdPart) {
            pinOffset = totalDivided;
        } else if (value == totalMinutesThirdPart) {
            pinOffset = totalDivided;
        } else {
            pinOffset = totalDivided;
        }
        // With rowHeight 100 and travelMinutes 90, totalDivided is 25 and a third is 30: a value
        // of 0 to 29 gives 25, 30 to 59 gives 50, and 60 to 90 gives 62 because 25 times 2.5 is
        // cut down to an int.
        if (totalMinutesThirdPart <= value && value < totalMinutesThirdPart * 2) {
            pinOffset = totalDivided * 2;
        }

        // A value above travelMinutes matches neither range and stays at totalDivided.
        if (totalMinutesThirdPart * 2 <= value && value <= travelMinutes) {
            pinOffset = (int)(totalDivided * 2.5);
        }
        Log.e("rrrrrrrrr----", "klsjljd-----" + pinOffset);
       return pinOffset;
    }


    /**
     * This method returns the minutes from the first time to the second, the next day's when the
     * second is earlier.
     * @param startDate
     * @param endDate
     * @return minutes
     */
    public static long  getMinutesBetween(String startDate, String endDate) {
        Log.e("dateeCalled", "---start date--"+startDate+"===="
                +
                ""+ "end date==="+endDate);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm ");

        long ageMilliSeconds = 0;


        String currentTime = endDate;
        // Both times are parsed with the pattern HH:mm and no date, so they fall on the same day.
        // parseDate returns null when parsing fails, and the getTime calls below then throw a
        // NullPointerException.
        Date startDateNew = parseDate(startDate, "HH:mm");
        Date endDateNew = parseDate(currentTime, "HH:mm");
        Log.e("getMinBtTwo", " start --- " + startDateNew + " end----- " + endDateNew);

        long diff = endDateNew.getTime() - startDateNew.getTime();
        // An end time earlier than the start is taken on the next day, e.g. 23:50 to 00:10 is
        // 20 minutes.
        if (diff < 0) diff += 24 * 60 * 60 * 1000;
        // Between two times on the same day the gap is always below one day, so days is zero.
        int  days = (int) (diff / (1000 * 60 * 60 * 24));


        ageMilliSeconds = diff - days * 24 * 60 * 60 * 1000;
        int hours = (int) (ageMilliSeconds/ (60 * 60 * 1000));

        ageMilliSeconds = ageMilliSeconds - hours * (60 * 60 * 1000);
        // The whole gap in minutes is returned. For 10:15 to 12:40 that is 2 hours and 25
        // minutes, so the result is 145.
        int minutes = hours * 60 + (int) (ageMilliSeconds / ( 60 * 1000));

        // This changes only hours, which is logged.
        if (hours < 0){
            hours = -hours;

        }

        Log.e("datee", "---dayss--"+days+"======="+hours+"------"+minutes);

        return minutes;
    }

    /**
     * This method used to get the current date based on the given format.
     * @param context
     * @return formated date
     */
    public static String formatCurrentDate(Context context) {
        String sDate;
        SimpleDateFormat postFormater = new SimpleDateFormat(context.getResources().getString(R.
                string.currentDateFormat),Locale.ENGLISH);
        Calendar c = Calendar.getInstance();
        sDate = postFormater.format(c.getTime());
        return sDate;
    }

    /**
     * This method is used to covert date from old to new format
     * @param strDate
     * @param oldFormat
     * @param newFormat
     * @return changed date format
     */
    public static String convertDateFormat(String strDate, String oldFormat,String newFormat){
        DebugLog.logError("gyyuguyg--"+strDate, "kflkh---"+oldFormat+"jhjhgujg---"+newFormat);
        String formattedDate = "";

        SimpleDateFormat sdf = new SimpleDateFormat(oldFormat,Locale.ENGLISH);
        SimpleDateFormat stf = new SimpleDateFormat(newFormat,Locale.ENGLISH);
        try {
            // When parsing fails the stack trace is printed and an empty string is returned
            // instead of throwing.
            formattedDate=stf.format(sdf.parse(strDate));
        } catch(ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }


    /**
     * This method is name implies it used to hide the soft key
     * @param activity
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();
        // With nothing focused there is no current view, so a new, unattached View is created to
        // supply a window token.
        if (v == null)
            v = new View(activity);
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * This method is used to set margin for view
     * @param view
     * @param left
     * @param right
     * @param top
     * @param bottom
     */
    public static void setViewMargins(View view, int left, int right, int top, int bottom ) {
        // The cast throws a ClassCastException if the view's layout params are not
        // MarginLayoutParams, and a null params object makes setMargins throw.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
        // The arguments arrive as left, right, top, bottom but setMargins expects left, top,
        // right, bottom, so they are reordered here.
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
    }

    /**
     * This method is called to check whether phone have internet connection or not
     * @param context
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting also counts as available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }


    /**
     * This method is used to parse the given date
     * @param date1
     * @param format
     * @return date
     */
    public static Date parseDate(String date1, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format,Locale.ENGLISH);
        Date date = null;
        try {
            date = sdf.parse(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    /**
     * This method is used to parse the given date.
     * This method returns current time if the date cannot be parsed.
     * @param date1
     * @param format
     * @return date
     */
    public static Date parseDateOrNow(String date1, String format){
        SimpleDateFormat sdf = new SimpleDateFormat(format,Locale.ENGLISH);
        Date date = null;
        try {
            date = sdf.parse(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Both a ParseException and a null result from parse end here, so callers always receive a
        // non-null Date.
        if (date == null){
            Calendar c = Calendar.getInstance();

            date = c.getTime();
        }
        return date;

    }

}/** End of the class {@link AppUtils} **/
