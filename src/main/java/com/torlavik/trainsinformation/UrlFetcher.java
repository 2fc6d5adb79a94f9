/*
 * Performs a blocking HTTP GET and returns the whole response body as text. fetch opens the
 * connection and hands its buffered input stream to readStream, which collects the body line by
 * line. fetch logs every failure and returns null instead of throwing. Because it blocks, callers
 * need to run it off the main thread; Android rejects network use there, and that would show up
 * here as null.
 */
package com.torlavik.trainsinformation;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class UrlFetcher {
    private static final String TAG = "a";

    /**
     * Lines are joined with '\n', so "\r\n" endings become '\n' and a non-empty body always ends
     * with '\n'. The stream is closed in finally, and an error while closing is only printed.
     */
    private String readStream(InputStream is) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        try {
            String temp;
            while ((temp = reader.readLine()) != null) {
                sb.append(temp).append('\n');
            }
        } catch (IOException e) {
            // A body cut off mid-read is a failure, not a shorter result.
            e.printStackTrace();
            throw e;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Returns the body as text, or null on any error; the connection is closed either way.
     */
    public String fetch(String urlString) {
        String result = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            // For error status codes HttpURLConnection throws an IOException here, so fetch
            // returns null rather than the error body.
            BufferedInputStream is = new BufferedInputStream(urlConnection.getInputStream());
            result = readStream(is);
            // The return still runs finally, so the connection is disconnected on success too.
            return result;
        } catch (MalformedURLException e) {
            Log.e(TAG, "MalformedURLException: " + e.getMessage());
        } catch (ProtocolException e) {
            Log.e(TAG, "ProtocolException: " + e.getMessage());
        } catch (IOException e) {
            Log.e(TAG, "IOException: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return null;
    }
}
