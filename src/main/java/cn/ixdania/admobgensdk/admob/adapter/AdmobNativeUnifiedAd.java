package cn.ixdania.admobgensdk.admob.adapter;

import zalverio.library.ad.listener.VideoAdListener;
import zalverio.library.ad.model.IAdmNativeAd;
import zalverio.library.ad.model.IAdmNativeVideoAd;

import android.view.View;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.exposure.ExposureCheck;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeUnifiedListener;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeUnifiedVideoListener;
import cn.ixdania.admobgensdk.ad.listener.SingleClickListener;
import cn.ixdania.admobgensdk.biz.widget.nativeunified.ADMobGenNativeUnifiedContainer;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeUnifiedAd;

import java.util.ArrayList;
import java.util.List;

/**
 * AdMob平台的原生自渲染广告
 */
public class AdmobNativeUnifiedAd implements IADMobGenNativeUnifiedAd {

    private IADMobGenAd adContext;
    private IAdmNativeAd nativeAd;
    private ADMobGenNativeUnifiedListener listener;
    private ADMobGenNativeUnifiedVideoListener videoListener;
    private View container;
    private ExposureCheck exposureCheck = new ExposureCheck(new ExposureCheck.ExposureCheckListener() {
        @Override
        public void onExposureCheck() {
            reportExposure();
        }
    });

    public AdmobNativeUnifiedAd(IADMobGenAd adContext, long exposureDelay, IAdmNativeAd nativeAd,
                                ADMobGenNativeUnifiedListener listener) {
        this.adContext = adContext;
        this.nativeAd = nativeAd;
        this.listener = listener;
        exposureCheck.setDelayTime(exposureDelay);
    }

    @Override
    public String getTitle() {
        return nativeAd == null ? "" : nativeAd.getTitle();
    }

    @Override
    public String getDescription() {
        return nativeAd == null ? "" : nativeAd.getContent();
    }

    @Override
    public String getIcon() {
        return nativeAd == null ? "" : nativeAd.getIconUrl();
    }

    @Override
    public List<String> getImageList() {
        return nativeAd == null ? new ArrayList<String>() : nativeAd.getImageList();
    }

    /**
     * 视频广告的播放视图，图片广告为空
     */
    @Override
    public View getMediaView() {
        if (isVideo() && adContext != null && !adContext.isDestroy()) {
            return ((IAdmNativeVideoAd) nativeAd).getAdView(adContext.getActivity());
        }
        return null;
    }

    @Override
    public String getPlatform() {
        return "AdMob";
    }

    @Override
    public boolean isVideo() {
        return nativeAd instanceof IAdmNativeVideoAd;
    }

    @Override
    public void registerVideoLister(ADMobGenNativeUnifiedVideoListener listener) {
        videoListener = listener;
        if (!isVideo()) {
            return;
        }
        ((IAdmNativeVideoAd) nativeAd).registerVideoListener(new VideoAdListener() {
            @Override
            public void onVideStart(IAdmNativeVideoAd ad) {
                if (videoListener != null) {
                    videoListener.onVideoLoad(AdmobNativeUnifiedAd.this);
                    videoListener.onVideoStart(AdmobNativeUnifiedAd.this);
                }
            }

            @Override
            public void onVideoFinish(IAdmNativeVideoAd ad) {
                if (videoListener != null) {
                    videoListener.onVideoComplete(AdmobNativeUnifiedAd.this);
                }
            }

            @Override
            public void onVideoError(IAdmNativeVideoAd ad) {
                if (videoListener != null) {
                    videoListener.onVideoError(AdmobNativeUnifiedAd.this, "视频播放失败");
                }
            }
        });
    }

    @Override
    public void registerViewForInteraction(ADMobGenNativeUnifiedContainer container, View... clickableViews) {
        if (nativeAd == null || container == null) {
            return;
        }
        container.releaseClick();
        if (this.container != null) {
            exposureCheck.removeViewChangedListener(this.container);
        }
        this.container = container;
        if (clickableViews != null) {
            for (View view : clickableViews) {
                if (view != null) {
                    view.setOnClickListener(new SingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            if (nativeAd != null) {
                                nativeAd.adClick(v);
                            }
                            if (listener != null) {
                                listener.onADClick(AdmobNativeUnifiedAd.this);
                            }
                        }
                    });
                }
            }
        }
        if (!exposureCheck.isExposured()) {
            exposureCheck.addViewChangedListener(container);
            container.invalidate();
        }
    }

    private void reportExposure() {
        if (container == null || nativeAd == null) {
            return;
        }
        if (exposureCheck.checkExposure(container)) {
            exposureCheck.removeViewChangedListener(container);
            nativeAd.adExposure(container);
            if (listener != null) {
                listener.onADExposure(this);
            }
        }
    }

    public void destroy() {
        if (container != null) {
            exposureCheck.removeViewChangedListener(container);
            container = null;
        }
        if (nativeAd instanceof IAdmNativeVideoAd) {
            ((IAdmNativeVideoAd) nativeAd).destroy();
        }
        nativeAd = null;
        listener = null;
        videoListener = null;
        adContext = null;
    }
}
