// Stand-in for the one-click phone sign-in SDK (com.mobile.auth.gatewayauth), not served by the
// registry: the token listener; both methods receive a TokenRet as JSON.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
