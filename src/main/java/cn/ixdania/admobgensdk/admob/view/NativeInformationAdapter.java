package cn.ixdania.admobgensdk.admob.view;

import zalverio.library.ad.model.IAdmNativeAd;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.ixdania.admobgensdk.ad.exposure.ExposureCheck;
import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation;
import cn.ixdania.admobgensdk.ad.listener.SingleClickListener;
import cn.ixdania.admobgensdk.biz.widget.information.ADMobGenNativeInformationView;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;
import cn.ixdania.admobgensdk.entity.IImageLoader;

/**
 * AdMob平台的图文信息流：按信息流类型和样式排版，render 时才画出并开始曝光检测
 */
public class NativeInformationAdapter extends FrameLayout {

    private ADMobGenInformation information;
    private IAdmNativeAd nativeAd;
    private IADMobGenInformationAdCallBack callback;
    private ADMobGenNativeInformationView informationView;
    private boolean rendered;
    private ExposureCheck exposureCheck = new ExposureCheck(new ExposureCheck.ExposureCheckListener() {
        @Override
        public void onExposureCheck() {
            reportExposure();
        }
    });

    public NativeInformationAdapter(Context context, ADMobGenInformation information, IAdmNativeAd nativeAd,
                                    IADMobGenInformationAdCallBack callback) {
        super(context);
        this.information = information;
        this.nativeAd = nativeAd;
        this.callback = callback;
        exposureCheck.setDelayTime(information.getExposureDelay());
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void render() {
        if (nativeAd == null || information == null || information.isDestroy()) {
            return;
        }
        if (!rendered) {
            rendered = true;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            IImageLoader loader = ADMobGenSDK.instance().getImageLoader();
            if (loader != null && nativeAd.getImageUrl() != null) {
                loader.loadImage(getContext(), nativeAd.getImageUrl(), imageView);
            }
            informationView = new ADMobGenNativeInformationView(getContext());
            informationView.initNativeView(information.getInformationOrNativeType(), imageView,
                    nativeAd.getIconUrl(), "AdMob", nativeAd.getTitle(), nativeAd.getContent(),
                    information.getInformationAdStyle());
            addView(informationView);
            setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    if (nativeAd != null) {
                        nativeAd.adClick(view);
                    }
                    if (callback != null) {
                        callback.onADClick();
                    }
                }
            });
            if (callback != null) {
                callback.onADRenderSuccess();
            }
        }
        if (exposureCheck != null && !exposureCheck.isExposured()) {
            exposureCheck.addViewChangedListener(this);
            invalidate();
        }
    }

    private void reportExposure() {
        if (nativeAd == null || exposureCheck == null) {
            return;
        }
        if (exposureCheck.checkExposure(this)) {
            exposureCheck.removeViewChangedListener(this);
            nativeAd.adExposure(this);
            if (callback != null) {
                callback.onADExposure();
            }
        }
    }

    public void destroy() {
        if (exposureCheck != null) {
            exposureCheck.removeViewChangedListener(this);
            exposureCheck = null;
        }
        if (informationView != null) {
            informationView.release();
            informationView = null;
        }
        removeAllViews();
        nativeAd = null;
        callback = null;
        information = null;
    }
}
