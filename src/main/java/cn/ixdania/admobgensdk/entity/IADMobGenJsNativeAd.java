/*
 * A native ad drawn by web page script that adds a key, an image list, and exposure and click
 * reporting to the base native ad. Click reports carry the touch down and up coordinates, the size
 * and a raw size.
 */
package cn.ixdania.admobgensdk.entity;

import java.util.List;

/**
 * 由网页(js)渲染的原生广告
 */
public interface IADMobGenJsNativeAd extends IADMobGenNativeAd {

    String getAdKey();

    List<String> getImageList();

    void jsNativeAdExposure();

    void jsNativeAdClick(int action, int downX, int downY, int upX, int upY, int width, int height, int rawSize);
}
