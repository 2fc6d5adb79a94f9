package com.torlavik.trainsinformation;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

public class AppController extends Application {

    /**
     * Default tag for requests added without their own tag
     */
    public static final String TAG = "AppController";

    private static Context appContext;
    private static AppController instance;
    /**
     * Request queue for Volley, created on first use
     */
    private  RequestQueue requestQueue;

    /**
     * Returns the running application instance.
     */
    public static synchronized AppController getInstance() {
        return instance;
    }

    /**
     * This method add the request in requestQueue and set tag for Request.
     * @param req
     * @param tag
     * @param <T>
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    /**
     * This method add the request in requestQueue with the default tag.
     * @param req
     * @param <T>
     */
    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex must be installed in attachBaseContext, before onCreate, so classes in
        // secondary dex files can load once startup continues.
        super.attachBaseContext(base);
        // initialize multidex
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set here, so getInstance() returns null until the application's onCreate
        // has run.
        instance = this;
        appContext = getApplicationContext();
        // set up a third-party library with a built configuration
        com.a.a_2.a(getApplicationContext(), new c.o().b().a(true).a());
    }

    /**
     * The queue is built lazily on first call and then reused, so every request shares one disk
     * cache and one set of dispatcher threads. The check is not synchronized, so the first call is
     * expected on a single thread.
     */
    public  RequestQueue getRequestQueue() {
        if(requestQueue == null) {
            /**
             * Responses are cached on disk (10 MB)
             */
            Cache cache = new DiskBasedCache(getApplicationContext().getCacheDir(),1024 * 1024 * 10);
            Network network = new BasicNetwork(new HurlStack());
            // The queue must be started before requests are dispatched; requests added to an
            // unstarted queue wait until start() runs.
            requestQueue = new RequestQueue(cache,network);
            requestQueue.start();
        }
        return requestQueue;
    }

}
