// Stand-in for xUtils 2 (com.lidroid.xutils), not served by the registry: the handle of a running request (an OkHttp call).
package com.lidroid.xutils.http;

import okhttp3.Call;

/**
 * No cancel() here, unlike xUtils; the call cannot be stopped through it.
 */
public class HttpHandler<T> {

    private final Call call;

    public HttpHandler(Call call) {
        this.call = call;
    }
}
