/*
 * Abstract base for one ad instance, holding its ad type, slot index, owning Activity, listener
 * and a random per-instance key. loadAd asks AdControllerFactory for a controller built from the
 * ad type and this instance. destroy tears that controller down, returns pooled WebViews under
 * this instance's key and drops the Activity. isDestroy reports the ad unusable once it is
 * destroyed or its Activity is gone or finishing, and the controllers check it before loading.
 */
package cn.ixdania.admobgensdk.ad;

import android.app.Activity;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenAdListener;
import cn.ixdania.admobgensdk.biz.factory.AdControllerFactory;
import cn.ixdania.admobgensdk.biz.loader.AdControllerBase;
import cn.ixdania.admobgensdk.biz.webpool.WebViewPool;
import cn.ixdania.admobgensdk.util.AdLog;

import java.util.UUID;

/**
 * describe：基础广告类
 */

public abstract class BaseAd<T extends ADMobGenAdListener, E extends BaseAd> implements IADMobGenAd<T, E> {

    /**
     * 广告实例管控器
     */
    protected AdControllerBase loader;
    /**
     * 广告类型
     */
    private final int adType;
    /**
     * 广告索引（区分广告位）
     */
    private final int adIndex;
    /**
     * 广告回调
     */
    private T listener;
    /**
     * 广告是否销毁
     */
    private boolean destroyed;

    /**
     * 广告所属的Activity
     */
    protected Activity activity;
    /**
     * 单一广告的唯一key
     */
    private final String key;

    protected BaseAd(Activity activity, int adType, int adIndex) {
        this.adType = adType;
        this.adIndex = adIndex;
        this.activity = activity;
        // A random UUID with its dashes stripped gives a 32-character hex key, which tags WebViews
        // in the pool so destroy recycles only this ad's views.
        key = UUID.randomUUID().toString().replace("-", "");
    }

    @Override
    public void loadAd() {
        // Only the first call creates a controller; later calls while one exists do nothing, so
        // calling loadAd again starts no second controller here.
        if (loader == null) {
            if (isRewardAd()) {
                AdLog.log("this is reward ad");
            }
            loader = AdControllerFactory.createAdController(adType, this);
        }
    }

    @Override
    public void destroy() {
        if (loader != null) {
            loader.destroy();
            loader = null;
        }
        //回收webview
        WebViewPool.getInstance().recycle(getKey());
        activity = null;
        destroyed = true;
    }

    @Override
    public boolean isDestroy() {
        return destroyed || activity == null || activity.isFinishing() ? true : false;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public T getListener() {
        return listener;
    }

    @Override
    public void setListener(T listener) {
        this.listener = listener;
    }

    @Override
    public final int getAdIndex() {
        return adIndex;
    }

    @Override
    public final String getKey() {
        return key;
    }

    @Override
    public long getExposureDelay() {
        return 100;
    }
}
