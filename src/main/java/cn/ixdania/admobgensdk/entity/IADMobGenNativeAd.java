/*
 * A native ad that gives its title, description, image, raw platform object and platform name,
 * with a call that registers the container, clickable views and creative views.
 */
package cn.ixdania.admobgensdk.entity;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 原生广告
 */
public interface IADMobGenNativeAd {

    String getTitle();

    String getDescription();

    String getImage();

    Object getNative();

    void registerViewForInteraction(ViewGroup container, List<View> clickableViews, List<View> creativeViews);

    String getPlatform();
}
