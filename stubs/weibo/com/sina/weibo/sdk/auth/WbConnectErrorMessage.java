// Stand-in for the Weibo 4.x SDK (com.sina.weibo.sdk.auth), not served by the registry: an
// authorization failure.
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {
    private final String errorMessage;

    public WbConnectErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
