/*
 * Callbacks shared by every ad listener: failure with a message, receipt, click and close.
 */
package cn.ixdania.admobgensdk.ad.listener;

/**
 * 广告监听的公共部分
 */
public interface ADMobGenAdListener {

    void onADFailed(String error);

    void onADReceiv();

    void onADClick();

    void onAdClose();
}
