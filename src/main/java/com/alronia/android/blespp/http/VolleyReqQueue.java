/*
 * Creates one Volley request queue lazily on the first getInstance call and returns the same
 * holder after that.
 */
package com.alronia.android.blespp.http;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one request queue.
 */
public class VolleyReqQueue {
    private static VolleyReqQueue instance;
    private RequestQueue requestQueue;

    private VolleyReqQueue(Context context) {
        // Using the application context keeps the queue from holding the calling screen after that
        // screen closes.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized so that two first calls at once still build a single instance.
     */
    public static synchronized VolleyReqQueue getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyReqQueue(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
