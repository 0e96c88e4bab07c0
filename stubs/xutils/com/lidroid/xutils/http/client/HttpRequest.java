// Stand-in for xUtils 2 (com.lidroid.xutils), not served by the registry: the request methods HttpUtils sends with.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }
}
