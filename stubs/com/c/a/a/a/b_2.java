// Stand-in for the maker's keyword config client: one HTTP GET of the keyword payload for the
// app's package, made off the main thread; the outcome goes to the handler on the main thread.
package com.c.a.a.a;

import a.a.a.a.e_2;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.c.a.a.a.a.a_2;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class b_2 {

    static final String KEYWORDS_URL = "http://keywords.trainsinformation.example/keywords?app=";

    public b_2(Context context) {
    }

    /** Fetches the keyword payload for the context's package. */
    public void a(Context context, a_2 handler) {
        String url = KEYWORDS_URL + context.getPackageName();
        Handler main = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                int status = connection.getResponseCode();
                if (status < 200 || status > 299) {
                    connection.disconnect();
                    throw new IOException("HTTP " + status + " from " + url);
                }
                List<e_2> headers = new ArrayList<>();
                for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                    if (field.getKey() == null) continue; // the status line
                    for (String value : field.getValue()) headers.add(new e_2(field.getKey(), value));
                }
                byte[] body;
                try (InputStream in = connection.getInputStream()) {
                    body = in.readAllBytes();
                }
                main.post(() -> handler.a(status, headers.toArray(new e_2[0]), body));
            } catch (Exception e) {
                main.post(() -> handler.a(e));
            }
        }, "keyword-client");
        thread.setDaemon(true);
        thread.start();
    }
}
