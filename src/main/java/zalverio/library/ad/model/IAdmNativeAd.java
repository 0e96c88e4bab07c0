/*
 * The host's view of one ad: display fields to render, a per-ad key, and four tracking calls. Two
 * of these are for native views and two are for ads drawn by a web page. NativeAd implements it,
 * and the video and reward ads extend NativeAd.
 */
package zalverio.library.ad.model;

import android.view.View;

import java.util.List;

/**
 * 广告服务返回的一条广告
 */
public interface IAdmNativeAd {

    String getTitle();

    String getContent();

    String getImageUrl();

    List<String> getImageList();

    String getIconUrl();

    /**
     * 每条广告唯一
     */
    String getKey();

    /**
     * 用户点击了 view
     */
    void adClick(View view);

    /**
     * view 已曝光
     */
    void adExposure(View view);

    /**
     * 由网页渲染的广告曝光
     */
    void adDirectExposure();

    /**
     * 由网页渲染的广告点击，坐标由网页给出
     */
    void adDirectClick(int downX, int downY, int upX, int upY, int downRawX, int downRawY, int upRawX, int upRawY);
}
