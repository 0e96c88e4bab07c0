/*
 * Receives feed ad events from a platform: a failure with a message, receipt and render failure
 * with the ad view, and plain exposure, click, render success and close events. It also hands back
 * the feed ad objects and the platform configuration that the request belongs to.
 */
package cn.ixdania.admobgensdk.entity;

import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation;
import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;

/**
 * 信息流广告平台回调
 */
public interface IADMobGenInformationAdCallBack {

    void onADFailed(String msg);

    void onADReceiv(IADMobGenInformationView informationView);

    void onADExposure();

    void onADClick();

    void onADRenderFailed(IADMobGenInformationView informationView);

    void onADRenderSuccess();

    void onADClose();

    ADMobGenInformation getAdMobGenInformation();

    IADMobGenInformation getIadMobGenInformation();

    IADMobGenConfiguration getConfiguration();
}
