// Stand-in for xUtils 2 (com.lidroid.xutils), not served by the registry: what a successful request hands back.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    /** The body as text for send(), the written file for download(). */
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
