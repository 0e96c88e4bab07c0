/*
 * Adapts information-stream callbacks for an ADMobGenInformation. A received view is checked and
 * bound into an InformationAdWrapper built in the constructor, and from then on the app listener
 * receives that wrapper in every callback, not the network's view. "success", "display" and
 * "click" are each reported once. Forwarding needs a live ad, a listener and a live wrapper. The
 * close control comes either from the network or from the wrapper, depending on sdkName.
 */
package cn.ixdania.admobgensdk.biz.listener;

import android.view.View;

import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation;
import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;
import cn.ixdania.admobgensdk.ad.listener.SingleClickListener;
import cn.ixdania.admobgensdk.api.AdmobApi;
import cn.ixdania.admobgensdk.biz.tracker.AdSlot2;
import cn.ixdania.admobgensdk.biz.information.InformationAdWrapper;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationView;
import cn.ixdania.admobgensdk.entity.InformationAdStyle;

/**
 *  描述: 信息流广告监听处理类
 */
public class InformationAdListener implements IADMobGenInformationAdCallBack {
    private ADMobGenInformation ad;
    private int adIndex;
    protected String sdkName;
    protected String placementId;
    private boolean clicked;
    private boolean exposed;
    private boolean rendered;
    private InformationAdStyle style;
    private IADMobGenInformation informationAd;
    private IADMobGenConfiguration configuration;
    private boolean showClose;
    private final AdSlot2 exposureCallback;
    public InformationAdListener(ADMobGenInformation ad, IADMobGenConfiguration configuration, AdSlot2 exposureCallback) {
        // With a null ad, both ad and informationAd stay null, so onADReceiv returns early and
        // isListenable is always false.
        if (ad != null) {
            adIndex = ad.getAdIndex();
            style = ad.getInformationAdStyle();
            showClose = ad.isShowClose();
            this.ad = ad;
            // Builds one wrapper per listener on the ad's activity, and it is reused for each
            // received view.
            informationAd = new InformationAdWrapper(ad.getActivity());
        }

        if (configuration != null) {
            sdkName = configuration.getSdkName();
        }

        this.configuration = configuration;
        this.exposureCallback = exposureCallback;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void onADFailed(String s) {
        if (isListenable()) {
            ad.getListener().onADFailed(s);
        }
    }

    @Override
    public void onADReceiv(IADMobGenInformationView adMobGenInformationView) {
        // A missing view or inner view becomes onADFailed instead of a receive.
        if (adMobGenInformationView == null || adMobGenInformationView.getInformationAdView() == null) {
            if (isListenable()) {
                ad.getListener().onADFailed("广告数据为空");
            }
            return;
        }

        // A null or destroyed wrapper also ends in failure, for example once release has nulled
        // it.
        if (informationAd == null || informationAd.isDestroy()) {
            if (isListenable()) {
                ad.getListener().onADFailed("广告数据为空");
            }
            return;
        }

        // Success is reported once, before the ad and wrapper type are checked, so it is sent even
        // when binding is refused below.
        if (!rendered) {
            AdmobApi.reportEvent(sdkName, placementId, "success", adIndex);
            rendered = true;
        }

        // Binding needs a live ad and a live InformationAdWrapper, and the instanceof check guards
        // the cast below.
        if (ad == null || ad.isDestroy() || informationAd == null || informationAd.isDestroy()
                || !(informationAd instanceof InformationAdWrapper)) {
            if (isListenable()) {
                ad.getListener().onADFailed("广告视图为空");
            }
            return;
        }

        // 绑定数据
        ((InformationAdWrapper) informationAd).bindAdView(
                adMobGenInformationView,
                ad.getInformationOrNativeType(),
                style,
                showClose ? (isCloseEnabled() ? null : new SingleClickListener() {
                    // This listener is passed only when showClose is set and isCloseEnabled is
                    // false. For "gdt", or for "toutiao" with a TtNativeExpressParam, null is
                    // passed instead.
                    @Override
                    public void onSingleClick(View v) {
                        onADClose();
                    }
                }) : null);

        if (isListenable()) {
            ad.getListener().onADReceiv(informationAd);
        }
    }

    /**
     * 针对目前支持的广告联盟,判断是否开启关闭功能了.
     */
    private boolean isCloseEnabled() {
        // Returns false for a null ad.
        if (ad == null ) {
            return false;
        }
        if ("toutiao".equals(sdkName)) {
            // 穿山甲,需要通过 TTNativeExpressParam 是否为空判断
            return ad.getTtNativeExpressParam() != null;
        }
        // Always true for "gdt". Any sdkName not handled above gets false.
        if ("gdt".equals(sdkName)) {
            return true;
        }

        return false;
    }

    @Override
    public void onADExposure() {
        // Reported before forwarding and independent of the listener, and only the first exposure
        // counts.
        if (!exposed) {
            AdmobApi.reportEvent(sdkName, placementId, "display", adIndex);
            exposed = true;
            if (exposureCallback != null) {
                exposureCallback.onDisplay(sdkName);
            }
        }

        // The app listener receives the wrapper, the same object onADReceiv handed out.
        if (isListenable() && informationAd != null) {
            ad.getListener().onADExposure(informationAd);
        }
    }

    @Override
    public void onADClick() {
        // Only the first click is reported, and later clicks are still forwarded.
        if (!clicked) {
            AdmobApi.reportEvent(sdkName, placementId, "click", adIndex);
            clicked = true;
        }

        if (isListenable() && informationAd != null) {
            ad.getListener().onADClick(informationAd);
        }
    }

    @Override
    public void onADRenderFailed(IADMobGenInformationView adMobGenInformationView) {
        if (isListenable() && informationAd != null) {
            ad.getListener().onADRenderFailed(informationAd);
        }
    }

    @Override
    public void onADRenderSuccess() {
        // A successful render is when the wrapper shows its close button. Nothing is forwarded to
        // the app listener here.
        if (informationAd != null && !informationAd.isDestroy() && informationAd instanceof InformationAdWrapper) {
            ((InformationAdWrapper) informationAd).showCloseButton();
        }

    }

    @Override
    public void onADClose() {
        // Reached from the wrapper's close listener and from the network's close callback. The
        // wrapper is destroyed before the listener is told.
        if (informationAd != null && isListenable()) {
            // 销毁并回调
            informationAd.destroy();
            ad.getListener().onADClose(informationAd);
        }
    }

    @Override
    public ADMobGenInformation getAdMobGenInformation() {
        return ad;
    }

    @Override
    public IADMobGenInformation getIadMobGenInformation() {
        return informationAd;
    }

    @Override
    public IADMobGenConfiguration getConfiguration() {
        return configuration;
    }

    private boolean isListenable() {
        // Also requires a live wrapper, so after release nulls informationAd nothing more is
        // forwarded.
        return isAdAlive() && ad.getListener() != null && informationAd != null && !informationAd.isDestroy();
    }

    private boolean isAdAlive() {
        return ad != null && !ad.isDestroy();
    }

    /**
     * 资源释放
     */
    public void release() {
        // Destroys and drops the wrapper together with the ad reference. configuration is kept, so
        // getConfiguration still returns it.
        style = null;
        ad = null;
        if (informationAd != null) {
            informationAd.destroy();
            informationAd = null;
        }
    }
}
