/*
 * Adapts a platform native ad to the information-view interface as a static image view. The
 * constructor builds a NativeInformationAdapter only when both information objects from the
 * callback are present and not destroyed. render and destroy forward to that adapter, video
 * listeners are ignored, and isVideo is false.
 */
package cn.ixdania.admobgensdk.admob.adapter;

import zalverio.library.ad.model.IAdmNativeAd;

import android.view.View;

import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenVideoListener;
import cn.ixdania.admobgensdk.admob.view.NativeInformationAdapter;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationView;

/**
 * 原生图片广告
 *
 */
public class NativeImageAdView implements IADMobGenInformationView {

    /**
     * 原生图片广告展示容器
     */
    private NativeInformationAdapter adLayout;

    /**
     * 构造
     *
     * @param ad       原生广告对象
     * @param callback 原生广告回调接口
     */
    public NativeImageAdView(IAdmNativeAd ad, IADMobGenInformationAdCallBack callback) {
        // If the callback or either information object is missing or destroyed, adLayout stays
        // null. getInformationAdView then returns null, and render and destroy do nothing. The ad
        // itself is not null-checked here.
        if (null == callback || null == callback.getAdMobGenInformation() ||
                callback.getAdMobGenInformation().isDestroy() ||
                null == callback.getIadMobGenInformation() ||
                callback.getIadMobGenInformation().isDestroy()) {
            return;
        }
        ADMobGenInformation information = callback.getAdMobGenInformation();
        adLayout = new NativeInformationAdapter(ADMobGenSDK.instance()
                .getAdMobSdkContext(), information, ad, callback);
    }

    @Override
    public View getInformationAdView() {
        return adLayout;
    }

    @Override
    public void render() {
        if (null != adLayout) {
            adLayout.render();
        }
    }

    @Override
    public void setADMobGenVideoListener(ADMobGenVideoListener listener) {
        //该广告位图片类型,不需要回调一些视频信息
    }

    @Override
    public void destroy() {
        if (null != adLayout) {
            adLayout.destroy();
        }
        // Nulling the field makes a second destroy a no-op.
        adLayout = null;
    }

    @Override
    public String getSdkName() {
        return "AdMob";
    }

    @Override
    public boolean isVideo() {
        return false;
    }
}
