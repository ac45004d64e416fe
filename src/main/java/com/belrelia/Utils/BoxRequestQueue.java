/*
 * Callers may pass any Context, but only the first call's context is used, and only as its
 * application context, so the queue holds no activity.
 */
package com.belrelia.Utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * One Volley queue for the whole app, made on first use.
 */
public class BoxRequestQueue {

    private static BoxRequestQueue instance;
    private RequestQueue requestQueue;

    private BoxRequestQueue(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized, so two threads on first use cannot create two queues with their own dispatcher
     * threads.
     */
    public static synchronized BoxRequestQueue getInstance(Context context) {
        if (instance == null) {
            instance = new BoxRequestQueue(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
