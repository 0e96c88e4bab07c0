package cn.ixdania.admobgensdk.ad.listener;

import cn.ixdania.admobgensdk.entity.IADMobGenNativeAd;

import java.util.List;

/**
 * native控件的监听
 *
 */
@Deprecated
public abstract class ADMobGenNativeListener implements ADMobGenAdListener {
    protected String loadHelper;

    /**
     * Only these typed callbacks reach the app. The no-argument onADClick, onAdClose and
     * onADReceiv below are final no-ops, so subclasses cannot override them.
     */
    public abstract void onADClick(IADMobGenNativeAd native_ad);

    public abstract void onADExposure(IADMobGenNativeAd native_ad);

    /**
     * 请求成功返回的广告集合
     *
     * @param native_list
     */
    public abstract void onADReceiv(List<IADMobGenNativeAd> native_list);


    /**
     * 广告被点击
     */
    @Override
    public final void onADClick() {
        //join final to disable method
    }


    /**
     * 广告关闭时调用(已废弃)
     */
    @Override
    public final void onAdClose() {
        //join final to disable method
    }

    /**
     * 广告请求成功（已废弃，使用上面带参数的onADReceiv())
     */

    @Override
    public final void onADReceiv() {
        //join final to disable method
    }
}
