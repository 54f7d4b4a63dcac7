package com.alronia.android.blespp.http;

import com.android.volley.toolbox.StringRequest;

public class HttpRequest extends StringRequest {
    protected HttpRequest(int method, String func, RequestInterface requestInterface) {
        super(method, "http://www.api-host.example/healthy" + func, new HttpCallback(requestInterface, func), new HttpCallback(requestInterface, func));
    }
}
