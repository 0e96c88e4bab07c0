// Stand-in for the QQ open SDK (com.tencent.tauth), not served by the registry: Tencent answers a
// login for one test account it holds, on the main thread, with the JSON the login screens read.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static final String TEST_OPENID = "test-openid-1";
    public static final String TEST_ACCESS_TOKEN = "test-qq-access-token-1";
    private static final long EXPIRES_IN_SECONDS = 7776000L;

    private String accessToken;
    private long expiresAt;

    /**
     * The app id and context are ignored, unlike the QQ SDK, which ties the instance to that app
     * id.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isSessionValid() {
        return accessToken != null && System.currentTimeMillis() < expiresAt;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /** Signs the test account in and hands its token to the listener (no QQ screen is opened). */
    public int login(Activity activity, String scope, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject response = new JSONObject();
                try {
                    response.put("ret", 0);
                    response.put(Constants.PARAM_OPEN_ID, TEST_OPENID);
                    response.put(Constants.PARAM_ACCESS_TOKEN, TEST_ACCESS_TOKEN);
                    response.put(Constants.PARAM_EXPIRES_IN, EXPIRES_IN_SECONDS);
                } catch (JSONException e) {
                    listener.onError(new UiError());
                    return;
                }
                accessToken = TEST_ACCESS_TOKEN;
                expiresAt = System.currentTimeMillis() + EXPIRES_IN_SECONDS * 1000L;
                listener.onComplete(response);
            }
        });
        return 0;
    }

    /** login() answers its listener directly, so no activity result carries a login answer. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
