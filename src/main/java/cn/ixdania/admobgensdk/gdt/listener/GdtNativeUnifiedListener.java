/*
 * Turns a GDT native unified load result into a list of GdtNativeUnifiedAd wrappers for an
 * ADMobGenNativeUnifiedListener. Each non-null data item is wrapped together with the caller's
 * listener and the activity, and the whole list is handed over on receive. The same list is kept
 * so resumeAds() can resume each ad's data and destroy() can release it. A failure clears the
 * listener, so at most one failure is reported.
 */
package cn.ixdania.admobgensdk.gdt.listener;

import android.app.Activity;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeUnifiedListener;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeUnifiedAd;
import cn.ixdania.admobgensdk.gdt.ad.GdtNativeUnifiedAd;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class GdtNativeUnifiedListener implements NativeADUnifiedListener {
    private ADMobGenNativeUnifiedListener adListener;
    private List<IADMobGenNativeUnifiedAd> ads = new ArrayList<>();
    private Activity activity;

    public GdtNativeUnifiedListener(ADMobGenNativeUnifiedListener adListener, Activity activity) {
        super();
        this.adListener = adListener;
        this.activity = activity;
    }

    @Override
    public void onNoAD(AdError error) {
        // Code and message are joined with " , ", e.g. "5004 , msg".
        reportFailure(error.getErrorCode() + " , " + error.getErrorMsg());
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        if (list == null || list.isEmpty()) {
            reportFailure("广告数据为空");
            return;
        }
        // The ads list is not cleared before adding, so wrappers from an earlier load stay in the
        // list that is delivered.
        if (isListenerAttached() && activity != null && ads != null) {
            for (int i = 0; i < list.size(); i++) {
                NativeUnifiedADData data = list.get(i);
                if (data != null) {
                    ads.add(new GdtNativeUnifiedAd(data, adListener, activity));
                }
            }
            // The SDK's list is emptied after copying; callers see only the wrappers held in ads.
            list.clear();
            adListener.onADReceiv(ads);
        }
    }

    private void reportFailure(String errorMessage) {
        if (isListenerAttached()) {
            adListener.onADFailed(errorMessage);
            adListener = null;
        }
    }

    private boolean isListenerAttached() {
        return adListener != null;
    }

    public void resumeAds() {
        if (ads != null && ads.size() > 0) {
            for (int i = 0; i < ads.size(); i++) {
                // The cast holds because only GdtNativeUnifiedAd instances are ever added to ads.
                GdtNativeUnifiedAd ad = (GdtNativeUnifiedAd) ads.get(i);
                if (ad != null && ad.getAdData() != null) {
                    ad.getAdData().resume();
                }
            }
        }
    }

    /**
     * Clearing the listener and activity first stops any later load from adding wrappers;
     * exceptions while releasing are printed and swallowed.
     */
    public void destroy() {
        adListener = null;
        activity = null;
        try {
            if (ads != null && ads.size() > 0) {
                for (int i = 0; i < ads.size(); i++) {
                    GdtNativeUnifiedAd ad = (GdtNativeUnifiedAd) ads.get(i);
                    if (ad != null) {
                        ad.releaseResources();
                    }
                }
                ads.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
