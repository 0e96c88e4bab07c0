/*
 * A platform's feed ad view: it exposes the View, renders it, tells whether it is a video, accepts
 * a video listener, and can be destroyed.
 */
package cn.ixdania.admobgensdk.entity;

import android.view.View;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenVideoListener;

/**
 * 各平台信息流广告的视图
 */
public interface IADMobGenInformationView {

    View getInformationAdView();

    void render();

    boolean isVideo();

    void setADMobGenVideoListener(ADMobGenVideoListener listener);

    void destroy();

    String getSdkName();
}
