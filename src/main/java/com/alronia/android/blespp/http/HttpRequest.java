/*
 * Builds a Volley string request to Utils.baseUrl plus func, sending both outcomes through
 * HttpCallbacks that use func as the request id.
 */
package com.alronia.android.blespp.http;

import com.alronia.android.blespp.utils.Utils;
import com.android.volley.toolbox.StringRequest;

public class HttpRequest extends StringRequest {
    protected HttpRequest(int method, String func, RequestInterface requestInterface) {
        super(method, Utils.baseUrl + func, new HttpCallback(requestInterface, func), new HttpCallback(requestInterface, func));
    }
}
