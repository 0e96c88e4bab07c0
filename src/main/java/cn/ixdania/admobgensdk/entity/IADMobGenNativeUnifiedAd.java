/*
 * A self-rendered native ad that supplies text, an icon, an image list and a media view for the
 * host's own layout. It tells whether it is a video and takes a video listener. It also registers
 * a unified container plus any number of clickable views for interaction.
 */
package cn.ixdania.admobgensdk.entity;

import android.view.View;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeUnifiedVideoListener;
import cn.ixdania.admobgensdk.biz.widget.nativeunified.ADMobGenNativeUnifiedContainer;

import java.util.List;

/**
 * 原生自渲染广告
 */
public interface IADMobGenNativeUnifiedAd {

    String getTitle();

    String getDescription();

    String getIcon();

    List<String> getImageList();

    View getMediaView();

    String getPlatform();

    boolean isVideo();

    void registerVideoLister(ADMobGenNativeUnifiedVideoListener listener);

    void registerViewForInteraction(ADMobGenNativeUnifiedContainer container, View... clickableViews);
}
