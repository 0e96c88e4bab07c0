package cn.ixdania.admobgensdk.ad.listener;

import cn.ixdania.admobgensdk.entity.IADMobGenNativeUnifiedAd;

import java.util.List;

/**
 * native控件的统一监听
 *
 */
public abstract class ADMobGenNativeUnifiedListener implements ADMobGenAdListener {
    /**
     * 广告被点击
     *
     * @param native_ad
     */
    public abstract void onADClick(IADMobGenNativeUnifiedAd native_ad);

    /**
     * 广告被曝光
     *
     * @param native_ad
     */
    public abstract void onADExposure(IADMobGenNativeUnifiedAd native_ad);

    /**
     * This list overload is the only success callback a subclass can implement, because the
     * no-argument onADReceiv below is a final no-op.
     */
    public abstract void onADReceiv(List<IADMobGenNativeUnifiedAd> neaive_list);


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
