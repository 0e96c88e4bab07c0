/*
 * Fetches one ad over HTTP and reports the outcome to an AdLoadListener. requestAd checks that the
 * SDK is configured, then sends either a plain GET or a signed, encrypted POST, and hands any
 * non-empty response to parseAd. parseAd turns the JSON into a NativeAd and rejects ads with no
 * usable field. Every outcome goes through dispatchResult, which stays silent once cancel has set
 * the destroyed flag. cancel also aborts pending requests and drops the client, so a later
 * requestAd fails at once.
 */
package zalverio.library.loader2;

import zalverio.library.ad.IAdHttp;
import zalverio.library.ad.listener.AdLoadListener;
import zalverio.library.http.AdHttpManager;
import zalverio.library.info.AdRequestParams;
import zalverio.library.info.SdkCore;
import zalverio.library.manager.AdSdkManager;
import zalverio.library.ad.impl.NativeAd;
import zalverio.library.util.AdJsonParser;
import zalverio.library.l.crypto.RsaEnvelope;

import android.text.TextUtils;
import android.util.Base64;

import com.ciba.common.iinterface.IExtFunction;
import com.ciba.http.listener.SimpleHttpListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdHttpRequester {

    private IAdHttp adHttp;
    /**
     * Set only by cancel and never cleared, so a cancelled requester stays silent even when a
     * response arrives afterwards.
     */
    private boolean destroyed;

    public AdHttpRequester() {
        adHttp = AdHttpManager.getInstance().createDefaultClient();
    }

    public void requestAd(String url, final boolean isVideoPage,
            final boolean isFullScreen, final AdLoadListener listener) {
        // Even this early exit goes through dispatchResult, so the listener gets onFailed rather
        // than no callback at all.
        if (!AdSdkManager.getInstance().isConfigured() || adHttp == null || url == null) {
            dispatchResult(listener, null, false, "AdVendor未初始化或参数异常");
            return;
        }

        SimpleHttpListener httpListener = new SimpleHttpListener() {
            @Override
            public void onRequestFailed(int statusCode, String errMsg) {
                dispatchResult(listener, null, false, errMsg);
            }

            @Override
            public void onRequestSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    dispatchResult(listener, null, false, "AdVendor广告数据为空");
                    return;
                }
                parseAd(result, isVideoPage, isFullScreen, listener);
            }
        };

        Map<String, String> params = AdRequestParams.getInstance().buildParams();
        // The log-level URLs returned by AdUrlSelector start with this prefix, so they receive the
        // raw parameters by GET with no signing or encryption.
        if (url.startsWith("https://a.kitchen.example")) {
            adHttp.getAd(url, params, httpListener);
            return;
        }

        // Other hosts get the parameters signed, encrypted and Base64-wrapped in a POST body
        Map<String, String> signedParams = new HashMap<>(2);
        boolean paramsReady = false;
        try {
            long currentTimeStamp = System.currentTimeMillis();
            params.put("appid", AdRequestParams.getInstance().getAppId());
            params.put("ts", currentTimeStamp + "");
            IExtFunction externalFunction = SdkCore.getInstance().getExtFunction();
            // The sign is the MD5 of the timestamp followed by the sign key; with timestamp 1000
            // and key k, the string 1000k is hashed. Without an ext function, sign is an empty
            // string.
            String sign = externalFunction != null
                    ? externalFunction.md5(currentTimeStamp + AdRequestParams.getInstance().getSignKey())
                    : "";
            params.put("sign", sign);

            JSONObject jsonObject = new JSONObject(params);
            String base64Data = Base64.encodeToString(
                    jsonObject.toString().getBytes("utf-8"), Base64.NO_WRAP);
            // The Base64 of the parameter JSON goes to RsaEnvelope, and its JSON result is
            // Base64-encoded again into the json field alongside v=2; a null result leaves
            // paramsReady false.
            JSONObject rsaData = RsaEnvelope.encrypt(base64Data);
            if (rsaData != null) {
                signedParams.put("v", "2");
                signedParams.put("json", Base64.encodeToString(
                        rsaData.toString().getBytes("utf-8"), Base64.NO_WRAP));
                paramsReady = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Exceptions from encoding or encryption are swallowed above, so they surface here only as
        // a generic failure message.
        if (!paramsReady || signedParams.isEmpty()) {
            dispatchResult(listener, null, false, "AdVendor广告参数准备时发生异常");
            return;
        }
        adHttp.post(url, signedParams, httpListener);
    }

    private void parseAd(String result, boolean isVideoPage, boolean isFullScreen,
            AdLoadListener listener) {
        NativeAd ad = AdJsonParser.parseAd(result, isVideoPage, isFullScreen);
        if (ad != null) {
            // An ad is rejected only when every text field and all three URL lists are empty; any
            // single field, such as just a deep link, is enough to pass.
            if (TextUtils.isEmpty(ad.getTitle())
                    && TextUtils.isEmpty(ad.getContent())
                    && TextUtils.isEmpty(ad.getImageUrl())
                    && TextUtils.isEmpty(ad.getAdId())
                    && TextUtils.isEmpty(ad.getDeepLink())
                    && ad.isEmpty(ad.getExposureUrls())
                    && ad.isEmpty(ad.getClickUrls())
                    && ad.isEmpty(ad.getStageUrls())) {
                dispatchResult(listener, null, false, "无效的广告数据 : " + result);
            } else {
                dispatchResult(listener, ad, true, null);
            }
        } else {
            dispatchResult(listener, null, false, "广告数据解析异常");
        }
    }

    private void dispatchResult(AdLoadListener listener, NativeAd ad, boolean success,
            String message) {
        if (listener != null && !destroyed) {
            // A failure is reported whenever success is false or ad is null, and the message may
            // then be null.
            if (success && ad != null) {
                listener.onSuccess(ad);
            } else {
                listener.onFailed(message);
            }
        }
    }

    public void cancel() {
        destroyed = true;
        if (adHttp != null) {
            adHttp.cancelAll();
            // With adHttp null, any later requestAd fails at the initial check.
            adHttp = null;
        }
    }
}
