/*
 * A loaded draw-style video ad that can be rendered with or without a list of views, supplies its
 * View, takes a video listener, reports its platform and can be destroyed.
 */
package cn.ixdania.admobgensdk.entity;

import android.view.View;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenDrawVodVideoListener;

import java.util.List;

/**
 * Draw视频广告
 */
public interface IADMobGenDrawVod {

    void render(List<View> views);

    void render();

    View getView();

    void destroy();

    void setADMobGenVideoListener(ADMobGenDrawVodVideoListener listener);

    String getPlatform();
}
