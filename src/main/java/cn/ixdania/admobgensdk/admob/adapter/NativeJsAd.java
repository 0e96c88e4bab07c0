/*
 * Wraps a platform native ad for self-rendered ads that interact with JavaScript. It exposes the
 * ad's title, text, images and key, with empty fallbacks when the ad is null. Exposure is reported
 * on two paths. registerViewForInteraction attaches an ExposureCheck to the host container and
 * reports once the check passes; it also sets a click listener on the container.
 * jsNativeAdExposure and jsNativeAdClick report straight from script events without any view
 * check, and on those paths an ADMobGenExtNativeListener also receives the ext request params.
 */
package cn.ixdania.admobgensdk.admob.adapter;

import zalverio.library.ad.model.IAdmNativeAd;

import android.view.View;
import android.view.ViewGroup;

import cn.ixdania.admobgensdk.ad.exposure.ExposureCheck;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenExtNativeListener;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeListener;
import cn.ixdania.admobgensdk.ad.listener.SingleClickListener;
import cn.ixdania.admobgensdk.entity.IADMobGenJsNativeAd;
import cn.ixdania.admobgensdk.entity.NativeExtRequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告聚合js广告
 * 自渲染广告并且有js代码交互时需要
 *
 */
public class NativeJsAd implements IADMobGenJsNativeAd {

    /**
     * 原生广告对象
     */
    private final IAdmNativeAd nativeAd;
    /**
     * 原生广告扩展请求参数
     */
    private final NativeExtRequestParams extParams;
    /**
     * 广告自渲染展示容器
     */
    private ViewGroup container;
    /**
     * 原生广告监听
     */
    private final ADMobGenNativeListener listener;
    /**
     * 原生广告曝光判断
     */
    private ExposureCheck exposureCheck = new ExposureCheck(new ExposureCheck.ExposureCheckListener() {
        @Override
        public void onExposureCheck() {
            //上报广告曝光
            reportExposure();
        }
    });

    /**
     * 构造
     *
     * @param nativeAd  原生广告对象
     * @param extParams 原生广告扩展参数
     * @param listener  原生广告监听
     * @param delayTime 延迟曝光时间
     */
    public NativeJsAd(long delayTime, IAdmNativeAd nativeAd, NativeExtRequestParams extParams,
                      ADMobGenNativeListener listener) {
        this.nativeAd = nativeAd;
        this.extParams = extParams;
        this.listener = listener;
        exposureCheck.setDelayTime(delayTime);
    }

    @Override
    public String getTitle() {
        if (null == nativeAd) {
            return "";
        } else {
            return nativeAd.getTitle();
        }
    }

    @Override
    public String getDescription() {
        if (null == nativeAd) {
            return "";
        } else {
            return nativeAd.getContent();
        }
    }

    @Override
    public String getImage() {
        if (null == nativeAd) {
            return "";
        } else {
            return nativeAd.getImageUrl();
        }
    }

    @Override
    public Object getNative() {
        return nativeAd;
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickableViews,
                                           List<View> nonClickableView) {
        // Every argument must be present and both lists non-empty, even though only the container
        // gets a listener; the two lists are not used otherwise here.
        if (null == nativeAd || null == container || null == clickableViews || clickableViews
                .isEmpty() || null == nonClickableView || nonClickableView.isEmpty()) {
            return;
        }
        this.container = container;
        // When the check already reports an exposure, its listener is removed instead of attached,
        // so registering the same view again does not report a second exposure.
        if (!exposureCheck.isExposured()) {
            exposureCheck.addViewChangedListener(this.container);
            try {
                // Requests a redraw right after attaching so the check has a view change to react
                // to; any failure is printed and ignored.
                this.container.invalidate();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            exposureCheck.removeViewChangedListener(this.container);
        }
        container.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (nativeAd != null) {
                    // A click forwards the view to the ad and then notifies the listener. This
                    // path always uses the plain onADClick, even for an ext listener.
                    nativeAd.adClick(view);
                    if (listener != null) {
                        listener.onADClick(NativeJsAd.this);
                    }
                }
            }
        });

    }

    /**
     * 上报广告曝光
     */
    private void reportExposure() {
        try {
            // With no container or ad, the check is detached so it stops calling back.
            if (null == container || null == nativeAd) {
                exposureCheck.removeViewChangedListener(container);
                return;
            }

            if (exposureCheck.checkExposure(container)) {
                // Detaching before reporting keeps one passing check from reporting twice. This
                // path always uses the plain onADExposure, unlike jsNativeAdExposure.
                exposureCheck.removeViewChangedListener(container);
                nativeAd.adExposure(container);
                if (null != listener) {
                    listener.onADExposure(this);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public String getAdKey() {
        // The ext params' key takes precedence over the ad's own key; with neither available, the
        // key is empty.
        if (null == extParams) {
            if (null == nativeAd) {
                return "";
            } else {
                return nativeAd.getKey();
            }
        } else {
            return extParams.getAdKey();
        }

    }

    @Override
    public List<String> getImageList() {
        if (null == nativeAd) {
            return new ArrayList<String>();
        } else {
            return nativeAd.getImageList();
        }
    }

    @Override
    public void jsNativeAdExposure() {
        if (null != nativeAd) {
            // Direct exposure skips the visibility check and has no once-only guard, so every call
            // reports again.
            nativeAd.adDirectExposure();
            if (null != listener) {
                if (listener instanceof ADMobGenExtNativeListener) {
                    ((ADMobGenExtNativeListener) listener).onADExposure(extParams, this);
                } else {
                    listener.onADExposure(this);
                }
            }
        }
    }

    @Override
    public void jsNativeAdClick(int action, int downX, int downY, int UpX, int UpY, int width, int height,
                                int rawSize) {
        if (null != nativeAd) {
            // The raw touch coordinates and sizes from the script are passed to the ad unchanged.
            nativeAd.adDirectClick(action, downX, downY, UpX, UpY, width, height, rawSize);
            if (null != listener) {
                if (listener instanceof ADMobGenExtNativeListener) {
                    ((ADMobGenExtNativeListener) listener).onADClick(extParams, this);
                } else {
                    listener.onADClick(this);
                }
            }
        }
    }

    @Override
    public String getPlatform() {
        return "AdMob";
    }
}
