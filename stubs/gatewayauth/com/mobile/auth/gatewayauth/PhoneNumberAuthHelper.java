// Stand-in for the one-click phone sign-in SDK (com.mobile.auth.gatewayauth), not served by the
// registry: reports its environment available and, for a token request, answers the listener on
// the main thread with code "600000" and a token for its one test phone number (no page is shown).
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.model.TokenRet;

import java.util.LinkedHashMap;
import java.util.Map;

public class PhoneNumberAuthHelper {
    public static final String CODE_SUCCESS = "600000";
    public static final String TEST_PHONE_NUMBER = "13800138000";
    public static final String TEST_TOKEN = "test-gateway-token-" + TEST_PHONE_NUMBER;

    private static PhoneNumberAuthHelper instance;

    private TokenResultListener listener;
    private String sdkInfo;
    private AuthUIConfig uiConfig;
    private final Map<String, AuthRegisterViewConfig> viewConfigs = new LinkedHashMap<>();

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setAuthSDKInfo(String info) {
        sdkInfo = info;
    }

    /**
     * Always true here; the SDK checks whether the device's network allows one-click sign-in.
     */
    public boolean checkEnvAvailable() {
        return true;
    }

    /** No XML layouts are added to this stand-in's page, so there is none to remove. */
    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
        viewConfigs.clear();
    }

    public void addAuthRegistViewConfig(String viewId, AuthRegisterViewConfig config) {
        viewConfigs.put(viewId, config);
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        uiConfig = config;
    }

    /**
     * The timeout is ignored here, unlike the SDK.
     */
    public void getLoginToken(Context context, int timeout) {
        final TokenResultListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                TokenRet ret = new TokenRet();
                ret.setCode(CODE_SUCCESS);
                ret.setMsg("success");
                ret.setToken(TEST_TOKEN);
                target.onTokenSuccess(JSON.toJSONString(ret));
            }
        });
    }

    /** No sign-in page is shown by this stand-in, so there is none to close. */
    public void quitLoginPage() {
    }
}
