/*
 * Receives splash ad events: a failure with a message, plus receive, exposure, click and close.
 */
package cn.ixdania.admobgensdk.entity;

/**
 * 开屏广告平台回调
 */
public interface IADMobGenSplashCallBack {

    void onADFailed(String msg);

    void onADReceiv();

    void onADExposure();

    void onADClick();

    void onAdClose();
}
