/*
 * Sends requestCount information requests through one ad client. Each success is wrapped as an
 * AdmobNativeUnifiedAd tied to the host ad, and every answer is counted. When all requests have
 * answered, the listener gets the list, or one failure whose message joins the collected error
 * texts. release destroys every wrapped ad it created.
 */
package cn.ixdania.admobgensdk.admob.nativead2;

import zalverio.library.ad.IAdmobileAdClient;
import zalverio.library.ad.listener.AdLoadListener;
import zalverio.library.ad.model.IAdmNativeAd;

import android.text.TextUtils;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeUnifiedListener;
import cn.ixdania.admobgensdk.admob.adapter.AdmobNativeUnifiedAd;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeUnifiedAd;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAdLoader implements AdLoadListener {

    private final long slotId;
    private final int requestCount;
    private int receivedCount = 0;
    private IAdmobileAdClient adClient;
    private IADMobGenAd adContext;
    private ADMobGenNativeUnifiedListener listener;
    private List<IADMobGenNativeUnifiedAd> adList = new ArrayList<>();
    /**
     * Builds up failure messages, each followed by a semicolon. For example, failures "a" and "b"
     * give "a;b;".
     */
    private String errorMessage = "";

    public NativeUnifiedAdLoader(IADMobGenAd adContext, long slotId,
                                 int requestCount,
                                 IAdmobileAdClient adClient,
                                 ADMobGenNativeUnifiedListener listener) {
        this.adContext = adContext;
        this.slotId = slotId;
        this.requestCount = requestCount;
        this.adClient = adClient;
        this.listener = listener;
    }


    public void loadAds(int adTypeMode) {
        // A zero or negative count, or a missing client, fails at once without any request.
        if (requestCount <= 0 || adClient == null) {
            notifyFailure("获取第三方平台广告时出现异常");
            return;
        }
        for (int i = 0; i < requestCount; i++) {
            // The type is always INFORMATION here. adTypeMode 1 sets the first argument to true.
            adClient.loadAd(adTypeMode == 1, "INFORMATION", this);
        }
    }

    @Override
    public void onSuccess(IAdmNativeAd ad) {
        handleAd(ad);
    }

    @Override
    public void onFailed(String msg) {
        // Appended before counting, so the final failure message already includes this one.
        errorMessage += msg + ";";
        handleAd(null);
    }

    private void handleAd(IAdmNativeAd ad) {
        if (null != ad && null != adList) {
            adList.add(new AdmobNativeUnifiedAd(adContext, slotId, ad, listener));
        }
        receivedCount++;
        if (receivedCount >= requestCount && listener != null) {
            if (adList != null && adList.size() > 0) {
                listener.onADReceiv(adList);
            } else {
                // The empty-data message is used only when no failure text was collected. An
                // example is every answer being a success with a null ad.
                notifyFailure(TextUtils.isEmpty(errorMessage) ? "广告数据为空" : errorMessage);
            }
        }
    }

    /**
     * The listener is kept after a failure, so it may be reported to more than once.
     */
    private void notifyFailure(String msg) {
        if (null != listener) {
            listener.onADFailed(msg);
        }
    }

    public void release() {
        adContext = null;
        adClient = null;
        listener = null;
        // An exception from any destroy call is printed and ends the loop early, which also skips
        // the clear below.
        try {
            for (int i = 0; i < adList.size(); i ++) {
                IADMobGenNativeUnifiedAd ad = adList.get(i);
                // Entries added by handleAd are all AdmobNativeUnifiedAd, so each one is destroyed
                // here.
                if (null != ad && ad instanceof AdmobNativeUnifiedAd) {
                    ((AdmobNativeUnifiedAd)ad).destroy();
                }
            }
            adList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
