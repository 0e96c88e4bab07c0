// Stand-in for com.ciba's http module, not served by the registry: the answer of one request the
// ad SDK's net code makes (the reply body, or the status code and message of a failure).
package com.ciba.http.listener;

public interface HttpListener {
    void onRequestSuccess(String result);

    void onRequestFailed(int statusCode, String errMsg);
}
