/*
 * A loaded flow ad handed to the app: its view to attach, render and destroy calls, a video flag
 * and a playback listener setter.
 */
package cn.ixdania.admobgensdk.ad.information;

import android.view.View;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenVideoListener;

/**
 * 交给app的信息流广告
 */
public interface IADMobGenInformation {

    View getInformationAdView();

    void render();

    void destroy();

    boolean isDestroy();

    boolean isVideo();

    void setADMobGenVideoListener(ADMobGenVideoListener listener);
}
