/*
 * Turns Volley's success and error callbacks into RequestInterface calls, passing the request id
 * given at construction with each success, and logs every outcome at info level under that id.
 */
package com.alronia.android.blespp.http;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class HttpCallback implements Response.ErrorListener, Response.Listener<String> {
    private String TAG = "HttpCallback";
    protected RequestInterface requestInterface;
    protected String id;

    public HttpCallback(RequestInterface requestInterface, String id) {
        this.requestInterface = requestInterface;
        this.id = id;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Errors are passed on as text without the id, so one listener shared by several requests
        // cannot tell which one failed.
        requestInterface.onError(error.toString());
        Log.i(TAG + " " + id, error.toString());
    }

    @Override
    public void onResponse(String s) {
        requestInterface.onSuccess(id, s);
        Log.i(TAG + " " + id, s);
    }
}
