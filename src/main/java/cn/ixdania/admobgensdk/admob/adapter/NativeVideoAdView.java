/*
 * Shows a platform native video ad as an information view. The constructor validates the ad and
 * callback, then wraps the ad's view in an InformationVideoContainer. render attaches an
 * ExposureCheck and signals render success once. reportExposure forwards the first passing check
 * to the ad and the callback. setADMobGenVideoListener routes the ad's play events to the app's
 * video listener. destroy nulls every reference, and each callback re-checks those fields, so
 * events that arrive afterwards are dropped.
 */
package cn.ixdania.admobgensdk.admob.adapter;

import zalverio.library.ad.listener.VideoAdListener;
import zalverio.library.ad.model.IAdmNativeVideoAd;

import android.view.View;

import cn.ixdania.admobgensdk.ad.exposure.ExposureCheck;
import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenVideoListener;
import cn.ixdania.admobgensdk.ad.listener.SingleClickListener;
import cn.ixdania.admobgensdk.toutiao.information2.InformationVideoContainer;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationView;

/**
 * 原生视频广告
 *
 */
public class NativeVideoAdView implements IADMobGenInformationView {

    /**
     * 原生视频广告对象
     */
    private IAdmNativeVideoAd videoAd;
    /**
     * 视频自渲染展示容器
     */
    private InformationVideoContainer videoLayout;
    /**
     * 视频广告回调
     */
    private IADMobGenInformationAdCallBack callback;
    /**
     * 渲染标记
     */
    private boolean rendered;
    /**
     * 视频播放监听
     */
    private ADMobGenVideoListener videoListener;
    /**
     * 视频广告信息
     */
    private IADMobGenInformation information;
    /**
     * 视频曝光监测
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
     * @param videoAd  原生视频广告对象
     * @param callback 视频广告回调
     */
    public NativeVideoAdView(IAdmNativeVideoAd videoAd,
                             IADMobGenInformationAdCallBack callback) {
        // Any missing or destroyed piece, or a null ad view for the activity, leaves every field
        // null. getInformationAdView then returns null, and render and setADMobGenVideoListener do
        // nothing.
        if (null == videoAd || null == callback || null == callback.getAdMobGenInformation() ||
                callback.getAdMobGenInformation().isDestroy() ||
                null == callback.getIadMobGenInformation() ||
                callback.getIadMobGenInformation().isDestroy() || null == videoAd.getAdView(callback
                .getAdMobGenInformation().getActivity())) {
            return;
        }

        this.information = callback.getIadMobGenInformation();
        this.videoAd = videoAd;
        this.callback = callback;
        videoLayout = new InformationVideoContainer(callback.getAdMobGenInformation().getActivity());
        // The listener reads the fields at click time, so after destroy a click reaches neither
        // the ad nor the callback.
        videoLayout.getClickView().setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (null != NativeVideoAdView.this.videoAd) {
                    NativeVideoAdView.this.videoAd.adClick(v);
                }
                if (null == NativeVideoAdView.this.callback) {
                    return;
                }
                NativeVideoAdView.this.callback.onADClick();
            }
        });
        // getAdView is called a second time here with the same activity. The icon, title and text
        // come from the ad, while the type and style come from the information object.
        videoLayout.getVideoInformationView().initNativeView(callback.getAdMobGenInformation()
                .getInformationOrNativeType(), videoAd.getAdView(callback.getAdMobGenInformation()
                .getActivity()), videoAd.getIconUrl(), "AdMob", videoAd
                .getTitle(), videoAd.getContent(), callback.getAdMobGenInformation().getInformationAdStyle());
    }

    @Override
    public View getInformationAdView() {
        return videoLayout;
    }

    @Override
    public void render() {
        if (null != videoLayout) {
            if (!exposureCheck.isExposured()) {
                exposureCheck.addViewChangedListener(videoLayout);
                try {
                    videoLayout.invalidate();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                exposureCheck.removeViewChangedListener(videoLayout);
            }

            // The rendered flag makes onADRenderSuccess fire on the first render only, however
            // often render is called.
            if (null != callback && !rendered) {
                rendered = true;
                callback.onADRenderSuccess();
            }
        }
    }

    @Override
    public void setADMobGenVideoListener(ADMobGenVideoListener listener) {
        videoListener = listener;
        // Each call registers a new VideoAdListener on the ad. That listener reads videoListener
        // when an event fires, so replacing or clearing the field redirects or silences later
        // events.
        registerVideoListener();
    }

    @Override
    public void destroy() {
        videoListener = null;
        information = null;
        callback = null;
        if (null != videoAd) {
            videoAd.destroy();
        }
        videoAd = null;
        if (null != exposureCheck) {
            // The check is detached from the layout and then dropped, which is why reportExposure
            // tests it for null first.
            exposureCheck.removeViewChangedListener(videoLayout);
        }
        exposureCheck = null;
        if (null != videoLayout) {
            videoLayout.release();
        }
        videoLayout = null;
    }

    /**
     * 上报广告曝光
     */
    private void reportExposure() {
        if (null == exposureCheck) {
            return;
        }

        if (null == videoLayout || null == videoAd) {
            exposureCheck.removeViewChangedListener(videoLayout);
            return;
        }

        if (exposureCheck.checkExposure(videoLayout)) {
            // Detaching before reporting keeps a passing check from reporting twice.
            exposureCheck.removeViewChangedListener(videoLayout);
            videoAd.adExposure(videoLayout);
            if (null != callback) {
                callback.onADExposure();
            }
        }
    }

    /**
     * 视频播放回调
     */
    private void registerVideoListener() {
        // This needs a successful construction and no destroy since. Otherwise the listener passed
        // in is stored but never connected to the ad.
        if (null == videoAd || null == information) {
            return;
        }

        videoAd.registerVideoListener(new VideoAdListener() {
            @Override
            public void onVideStart(IAdmNativeVideoAd iAdmNativeVideoAd) {
                if (null != videoListener && null != information) {
                    videoListener.onVideoStart(information);
                }
            }

            @Override
            public void onVideoFinish(IAdmNativeVideoAd iAdmNativeVideoAd) {
                if (null != videoListener && null != information) {
                    videoListener.onVideoComplete(information);
                }
            }

            @Override
            public void onVideoError(IAdmNativeVideoAd iAdmNativeVideoAd) {
                if (null != videoListener && null != information) {
                    videoListener.onVideoError(information, "\u89c6\u9891\u64ad\u653e\u5931\u8d25");
                }
            }
        });
    }

    @Override
    public String getSdkName() {
        return "toutiao";
    }

    @Override
    public boolean isVideo() {
        return true;
    }
}
