package cn.ixdania.admobgensdk.ad.listener;

import cn.ixdania.admobgensdk.entity.IADMobGenNativeAd;
import cn.ixdania.admobgensdk.entity.NativeExtRequestParams;

import java.util.List;

/**
 * native 扩展广告的监听
 *
 */
public abstract class ADMobGenExtNativeListener extends ADMobGenNativeListener {

    /**
     * 广告被点击，同时返回请求参数
     *
     * @param native_ad
     * @param nativeExtRequestParams 请求到广告的参数
     */
    public abstract void onADClick(NativeExtRequestParams nativeExtRequestParams,IADMobGenNativeAd native_ad);

    /**
     * 广告被点击
     *
     * @param native_ad
     */
    @Override
    public final void onADClick(IADMobGenNativeAd native_ad) {
    }

    /**
     * 广告被曝光
     *
     * @param native_ad
     */
    @Override
    public final void onADExposure(IADMobGenNativeAd native_ad) {

    }

    /**
     * 广告被曝光，同时返回请求参数
     *
     * @param native_ad
     * @param nativeExtRequestParams 请求到广告的参数
     */
    public abstract void onADExposure(NativeExtRequestParams nativeExtRequestParams,IADMobGenNativeAd native_ad);

    /**
     * 广告请求失败
     *
     * @param message 失败的说明
     */
    @Override
    public final void onADFailed(String message) {
    }

    /**
     * 返回一组原生扩展广告
     *
     * @param native_list
     */
    @Override
    public final void onADReceiv(List<IADMobGenNativeAd> native_list) {
    }

    /**
     * 返回一组原生扩展广告
     *
     * @param native_list
     * @param nativeExtRequestParams 请求到广告的参数
     */
    public abstract void onADReceive(NativeExtRequestParams nativeExtRequestParams,List<IADMobGenNativeAd> native_list);


    /**
     * 失败了，返回参数
     *
     * @param nativeExtRequestParams
     * @param message
     */
    public abstract void onADFailed(NativeExtRequestParams nativeExtRequestParams,String message);
}
