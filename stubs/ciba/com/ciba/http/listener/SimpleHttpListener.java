// Stand-in for com.ciba's http module, not served by the registry: the HttpListener base the ad
// SDK's callers subclass.
package com.ciba.http.listener;

public abstract class SimpleHttpListener implements HttpListener {
}
