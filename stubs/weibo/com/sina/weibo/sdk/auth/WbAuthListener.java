// Stand-in for the Weibo 4.x SDK (com.sina.weibo.sdk.auth), not served by the registry: the
// authorization listener.
package com.sina.weibo.sdk.auth;

public interface WbAuthListener {
    void onSuccess(Oauth2AccessToken token);

    void cancel();

    void onFailure(WbConnectErrorMessage errorMessage);
}
