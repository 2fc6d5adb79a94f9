// Stand-in for the maker's keyword config client: one HTTP GET of the keyword payload for the
// app's package, made off the main thread; the outcome goes to the handler on the main thread.
package com.c.a.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.c.a.a.a.a.KeywordResponseHandler;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KeywordClient {

    static final String KEYWORDS_URL = "http://keywords.trainsinformation.example/keywords?app=";

    public KeywordClient(Context context) {
    }

    /** Fetches the keyword payload for the context's package. */
    public void fetchKeywords(Context context, KeywordResponseHandler handler) {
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
                List<Header> headers = new ArrayList<>();
                for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                    if (field.getKey() == null) continue; // the status line
                    for (String value : field.getValue()) headers.add(new BasicHeader(field.getKey(), value));
                }
                byte[] body;
                try (InputStream in = connection.getInputStream()) {
                    body = in.readAllBytes();
                }
                main.post(() -> handler.onSuccess(status, headers.toArray(new Header[0]), body));
            } catch (Exception e) {
                main.post(() -> handler.onFailure(e));
            }
        }, "keyword-client");
        thread.setDaemon(true);
        thread.start();
    }
}
