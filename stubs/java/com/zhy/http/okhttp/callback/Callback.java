/*
 * Stand-in for okhttputils' Callback (com.zhy.http.okhttp, not served by the registry): turns a reply into T and
 * receives it, or the failure, on the main thread.
 */
package com.zhy.http.okhttp.callback;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public abstract class Callback<T> {
    /** Reads the reply; runs off the main thread. */
    public abstract T parseNetworkResponse(Response response) throws IOException;

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(T response);
}
