/*
 * Takes request outcomes: errors as text, and successes with the request id and response body.
 */
package com.alronia.android.blespp.http;

public interface RequestInterface {
    void onError(String error);

    void onSuccess(String id, String value);
}
