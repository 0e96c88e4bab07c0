// Stand-in for the Weibo 4.x SDK (com.sina.weibo.sdk.auth.sso), not served by the registry:
// SsoHandler authorizes one test account it holds, on the main thread, with no Weibo screen.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {
    public static final String TEST_UID = "test-weibo-uid-1";
    public static final String TEST_ACCESS_TOKEN = "test-weibo-access-token-1";
    private static final long EXPIRES_IN_MILLIS = 30L * 24 * 3600 * 1000;

    /**
     * The activity is ignored; the SDK opens its login from it.
     */
    public SsoHandler(Activity activity) {
    }

    public void authorize(final WbAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (WbSdk.getAuthInfo() == null) {
                    listener.onFailure(new WbConnectErrorMessage("WbSdk is not installed"));
                    return;
                }
                listener.onSuccess(new Oauth2AccessToken(TEST_ACCESS_TOKEN, TEST_UID,
                        System.currentTimeMillis() + EXPIRES_IN_MILLIS));
            }
        });
    }

    /** authorize() answers its listener directly, so no activity result carries an answer. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
