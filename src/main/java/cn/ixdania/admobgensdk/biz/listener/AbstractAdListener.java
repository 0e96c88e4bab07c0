/*
 * Forwards the four base ad callbacks (failed, received, click, close) from the ad network to the
 * listener held by the wrapped ad, and subclasses add reporting on top. A forward is dropped when
 * the ad is null, destroyed or has no listener. adIndex and sdkName are copied in the constructor,
 * so they stay usable after release() clears the ad and configuration.
 */
package cn.ixdania.admobgensdk.biz.listener;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenAdListener;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;

/**
 *  描述: 广告监听基类处理类
 */
public abstract  class AbstractAdListener<T extends IADMobGenAd> implements ADMobGenAdListener {

    /**
     * Copied from the ad in the constructor and left at 0 when a null ad is passed.
     */
    protected int adIndex;
    protected String sdkName;
    protected String placementId;
    protected T ad;
    protected IADMobGenConfiguration configuration;
    public AbstractAdListener(T ad, IADMobGenConfiguration configuration) {
        if (ad != null) {
            adIndex = ad.getAdIndex();
        }
        this.ad = ad;
        this.configuration = configuration;
        if (configuration != null) {
            sdkName = configuration.getSdkName();
        }
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void onADFailed(String s) {
        if (isAdAvailable()) {
            ad.getListener().onADFailed(s);
        }
    }

    @Override
    public void onADReceiv() {
        if (isAdAvailable()) {
            ad.getListener().onADReceiv();
        }
    }

    @Override
    public void onADClick() {
        if (isAdAvailable()) {
            ad.getListener().onADClick();
        }
    }

    @Override
    public void onAdClose() {
        if (isAdAvailable()) {
            ad.getListener().onAdClose();
        }
    }

    /**
     * Every forward checks this first, and it turns false after release() because ad is then null.
     */
    protected boolean isAdAvailable() {
        return isAdAlive() && ad.getListener() != null;
    }

    protected boolean isAdAlive() {
        return ad != null && !ad.isDestroy();
    }

    /**
     * 资源释放
     */
    public void release() {
        // With ad null, isAdAlive is false, so every later callback is swallowed instead of
        // reaching a stale listener.
        ad = null;
        configuration = null;
    }
}
