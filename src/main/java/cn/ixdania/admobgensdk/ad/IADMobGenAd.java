/*
 * Common contract of the SDK's ad objects, typed by their listener T and by what getParam returns,
 * E: load and destroy the ad, set or read the listener, and read its activity, index, key, type
 * string, reward flags and exposure delay.
 */
package cn.ixdania.admobgensdk.ad;

import android.app.Activity;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenAdListener;

/**
 * 所有广告对象的公共接口
 *
 * @param <T> 广告监听
 * @param <E> 广告对象自身(getParam 的返回)
 */
public interface IADMobGenAd<T extends ADMobGenAdListener, E> {

    int getAdIndex();

    /**
     * 广告位类型，如 "startup"、"flow"
     */
    String getAdStrType();

    boolean isRewardAd();

    /**
     * 取广告位时是否按是否激励区分
     */
    boolean distinguishRewardAd();

    boolean isDestroy();

    T getListener();

    void setListener(T listener);

    Activity getActivity();

    String getKey();

    long getExposureDelay();

    void loadAd();

    void destroy();

    E getParam();

    int getInformationOrNativeType();
}
