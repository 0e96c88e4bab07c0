/*
 * Adapts native ad loader callbacks for a web page. On receipt it keeps the first JS-capable ad,
 * stores it by key, and sends its JSON through the JsAdCallback. Later, the page's exposure and
 * click requests arrive through exposeJsNativeAd and clickJsNativeAd, which look the ad up by key
 * and forward the request to it. The ad's own click and exposure events then come back to this
 * listener. Reports are sent once per ad key, and release detaches the callback and the map.
 */
package cn.ixdania.admobgensdk.jsbridge;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenExtNativeListener;
import cn.ixdania.admobgensdk.api.AdmobApi;
import cn.ixdania.admobgensdk.entity.IADMobGenJsNativeAd;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeAd;
import cn.ixdania.admobgensdk.entity.NativeExtRequestParams;
import cn.ixdania.admobgensdk.util.AdLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsNativeAdListener extends ADMobGenExtNativeListener {

    private JsAdCallback callback;
    /**
     * Keyed by getAdKey. A later ad with the same key replaces the earlier one.
     */
    private Map<String, IADMobGenJsNativeAd> adMap = new HashMap<String, IADMobGenJsNativeAd>();
    /**
     * These key lists are never cleared, even by release, so a key that was already reported is
     * not reported again by this listener.
     */
    private List<String> clickedKeys = new ArrayList<String>();
    private List<String> exposedKeys = new ArrayList<String>();

    public JsNativeAdListener(JsAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onADReceive(final NativeExtRequestParams requestParams, List<IADMobGenNativeAd> data) {
        List<IADMobGenJsNativeAd> jsNativeAds = new ArrayList<IADMobGenJsNativeAd>();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                IADMobGenNativeAd ad = data.get(i);
                // Only ads that implement the JS interface are kept. Afterwards the caller's list
                // is cleared, so it is empty once this call returns.
                if (ad != null && ad instanceof IADMobGenJsNativeAd) {
                    jsNativeAds.add((IADMobGenJsNativeAd) ad);
                }
            }
            data.clear();
        }
        if (jsNativeAds.size() > 0) {
            // Only the first JS ad is used; for example, if three arrive, the second and third are
            // dropped.
            IADMobGenJsNativeAd ad = jsNativeAds.get(0);
            jsNativeAds.clear();
            adMap.put(ad.getAdKey(), ad);
            if (callback != null) {
                callback.onNativeAdSuccess(buildAdJson(ad));
            }
            if (requestParams != null) {
                AdmobApi.reportEvent(
                        requestParams.getPlatform(),
                        requestParams.getStrAdType(),
                        "success", requestParams.getIndex());
            }
        } else {
            // With no usable ad, the failure goes through onADFailed, which ignores it when
            // requestParams is null.
            onADFailed(requestParams, "广告数据为空");
        }
    }

    @Override
    public void onADClick(NativeExtRequestParams requestParams, IADMobGenNativeAd iadMobGenNativeAd) {
        // The page is told about every click, but the "click" report goes out only on the first
        // click for each request key.
        if (callback != null && iadMobGenNativeAd != null && iadMobGenNativeAd instanceof IADMobGenJsNativeAd) {
            callback.onNativeAdClick(((IADMobGenJsNativeAd)iadMobGenNativeAd).getAdKey());
        }
        if (requestParams != null && !clickedKeys.contains(requestParams.getAdKey())) {
            clickedKeys.add(requestParams.getAdKey());
            AdmobApi.reportEvent(
                    requestParams.getPlatform(),
                    requestParams.getStrAdType(),
                    "click", requestParams.getIndex());
        }
    }

    @Override
    public void onADExposure(NativeExtRequestParams requestParams, IADMobGenNativeAd iadMobGenNativeAd) {
        if (requestParams == null) return;
        // Unlike clicks, both the page callback and the report happen only on the first exposure
        // of a key.
        if (!exposedKeys.contains(requestParams.getAdKey())) {
            exposedKeys.add(requestParams.getAdKey());
            if (callback != null) {
                callback.onNativeAdExposure(requestParams.getAdKey());
            }
            AdmobApi.reportEvent(
                    requestParams.getPlatform(),
                    requestParams.getStrAdType(),
                    "display", requestParams.getIndex());
        }
    }

    @Override
    public void onADFailed(NativeExtRequestParams requestParams, String errorMsg) {
        if (requestParams == null) return;
        AdLog.logAdFailed(requestParams.getStrAdType(), requestParams.getIndex(), requestParams.getPlatform(), errorMsg);
        if (callback != null) {
            callback.onNativeAdFailed(requestParams.getAdKey(), errorMsg);
        }
    }

    public void exposeJsNativeAd(String adKey) {
        // adMap is null after release, so page requests that arrive later are ignored.
        if (adMap != null) {
            try {
                IADMobGenJsNativeAd ad = adMap.get(adKey);
                if (ad != null) {
                    ad.jsNativeAdExposure();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void clickJsNativeAd(String adKey, int downX, int downY, int upX, int upY, int width, int height, int clickX, int clickY) {
        if (adMap != null) {
            try {
                IADMobGenJsNativeAd ad = adMap.get(adKey);
                if (ad != null) {
                    ad.jsNativeAdClick(downX, downY, upX, upY, width, height, clickX, clickY);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void release() {
        callback = null;
        if (adMap != null) {
            adMap.clear();
            adMap = null;
        }
    }

    /**
     * Builds {"type":0,"adKey":...,"adData":{"title","desc","imageList"}}. A null or empty image
     * list still gives an empty array. On a JSON error it returns an empty string, which
     * onADReceive still passes to onNativeAdSuccess.
     */
    private String buildAdJson(IADMobGenJsNativeAd nativeAd) {
        try {
            JSONObject json = new JSONObject();
            json.put("type", 0);
            json.put("adKey", nativeAd.getAdKey());
            JSONObject adData = new JSONObject();
            adData.put("title", nativeAd.getTitle());
            adData.put("desc", nativeAd.getDescription());
            List<String> imgList = nativeAd.getImageList();
            JSONArray images = new JSONArray();
            if (imgList != null && imgList.size() > 0) {
                for (int i = 0; i < imgList.size(); i++) {
                    images.put(imgList.get(i));
                }
            }
            adData.put("imageList", images);
            json.put("adData", adData);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
