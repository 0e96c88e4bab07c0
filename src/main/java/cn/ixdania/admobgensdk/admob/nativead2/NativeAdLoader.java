/*
 * Sends requestCount native requests through one ad client and gathers the answers into a single
 * list. Each success is wrapped as a NativeJsAd, and each success or failure counts as one
 * response. When the count reaches requestCount, the listener gets the whole list, or a failure if
 * no ad arrived. Extended listeners also receive the request parameters with either outcome.
 */
package cn.ixdania.admobgensdk.admob.nativead2;

import zalverio.library.ad.IAdmobileAdClient;
import zalverio.library.ad.listener.AdLoadListener;
import zalverio.library.ad.model.IAdmNativeAd;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenExtNativeListener;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeListener;
import cn.ixdania.admobgensdk.admob.adapter.NativeJsAd;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeAd;
import cn.ixdania.admobgensdk.entity.NativeExtRequestParams;

import java.util.ArrayList;
import java.util.List;

public class NativeAdLoader implements AdLoadListener {

    private final long slotId;
    private final int requestCount;
    /**
     * Counts successes and failures alike, so delivery waits for every issued request to answer.
     */
    private int receivedCount = 0;
    private IAdmobileAdClient adClient;
    private ADMobGenNativeListener listener;
    private List<IADMobGenNativeAd> adList = new ArrayList<>();
    private final NativeExtRequestParams requestParams;

    public NativeAdLoader(
            long slotId,
            int requestCount,
            NativeExtRequestParams requestParams,
            IAdmobileAdClient adClient,
            ADMobGenNativeListener listener) {
        this.slotId = slotId;
        this.requestCount = requestCount;
        this.requestParams = requestParams;
        this.adClient = adClient;
        this.listener = listener;
    }


    public void loadAds(int adTypeMode) {
        // A zero or negative count, or a missing client, fails at once without any request.
        if (requestCount <= 0 || adClient == null) {
            notifyFailure("获取第三方平台广告时出现异常");
            return;
        }
        // INFORMATION is the default. It stays for null params, for type 2000 and for any value
        // except 1001, which switches to BANNER.
        String adType = "INFORMATION";
        if (null != requestParams && 2000 != requestParams.getAdType()) {
            if (1001 == requestParams.getAdType()) {
                adType = "BANNER";
            }
        }
        for (int i = 0; i < requestCount; i++) {
            // Every request shares this loader as its listener. For example, requestCount 3 makes
            // three loadAd calls and waits for three answers; adTypeMode 1 sets the first argument
            // to true.
            adClient.loadAd(adTypeMode == 1, adType, this);
        }
    }

    @Override
    public void onSuccess(IAdmNativeAd ad) {
        handleAd(ad);
    }

    @Override
    public void onFailed(String msg) {
        // The failure message is not kept; the failure only counts toward the total.
        handleAd(null);
    }

    private void handleAd(IAdmNativeAd ad) {
        if (null != ad && null != adList) {
            adList.add(new NativeJsAd(slotId, ad, requestParams, listener));
        }
        receivedCount++;
        // Example: with requestCount 3, two successes and one failure deliver a two-item list on
        // the third response. Three failures produce a single empty-data failure instead.
        if (receivedCount >= requestCount && listener != null) {
            if (adList != null && adList.size() > 0) {
                if (listener instanceof ADMobGenExtNativeListener) {
                    ((ADMobGenExtNativeListener)listener).onADReceive(requestParams, adList);
                } else {
                    listener.onADReceiv(adList);
                }
            } else {
                notifyFailure("广告数据为空");
            }
        }
    }

    /**
     * Extended listeners get the failure together with the request parameters; plain listeners get
     * only the message.
     */
    private void notifyFailure(String msg) {
        if (null != listener) {
            if (listener instanceof ADMobGenExtNativeListener) {
                ((ADMobGenExtNativeListener)listener).onADFailed(this.requestParams, msg);
            } else {
                listener.onADFailed(msg);
            }
        }
    }

    /**
     * After this, responses still raise the count, but nothing is delivered because the listener
     * is null.
     */
    public void release() {
        adClient = null;
        listener = null;
        adList.clear();
    }
}
