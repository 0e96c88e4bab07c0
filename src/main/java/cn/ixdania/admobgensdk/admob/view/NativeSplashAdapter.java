package cn.ixdania.admobgensdk.admob.view;

import zalverio.library.ad.model.IAdmNativeAd;
import zalverio.library.ad.model.IAdmNativeVideoAd;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixdania.admobgensdk.ad.AdLogoUtil;
import cn.ixdania.admobgensdk.ad.exposure.ExposureCheck;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;
import cn.ixdania.admobgensdk.ad.listener.SingleClickListener;
import cn.ixdania.admobgensdk.ad.splash.ADMobGenSplashView;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.entity.IImageLoader;

/**
 * AdMob平台的开屏：整屏的图片(或视频)，左下角"广告"字样
 */
public class NativeSplashAdapter extends RelativeLayout {

    private IAdmNativeAd nativeAd;
    private ADMobGenSplashAdListener listener;
    private ExposureCheck exposureCheck = new ExposureCheck(new ExposureCheck.ExposureCheckListener() {
        @Override
        public void onExposureCheck() {
            reportExposure();
        }
    });

    public NativeSplashAdapter(Activity activity) {
        super(activity);
    }

    public void showSplash(ADMobGenSplashView splashView, IAdmNativeAd ad, ADMobGenSplashAdListener listener) {
        this.nativeAd = ad;
        this.listener = listener;
        removeAllViews();
        View media;
        if (ad instanceof IAdmNativeVideoAd && ((IAdmNativeVideoAd) ad).getAdView(splashView.getActivity()) != null) {
            media = ((IAdmNativeVideoAd) ad).getAdView(splashView.getActivity());
        } else {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(Color.LTGRAY);
            IImageLoader loader = ADMobGenSDK.instance().getImageLoader();
            if (loader != null && ad.getImageUrl() != null) {
                loader.loadImage(getContext(), ad.getImageUrl(), imageView);
            }
            media = imageView;
        }
        ViewGroup parent = (ViewGroup) media.getParent();
        if (parent != null) {
            parent.removeView(media);
        }
        addView(media, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        media.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (nativeAd != null) {
                    nativeAd.adClick(view);
                }
                if (NativeSplashAdapter.this.listener != null) {
                    NativeSplashAdapter.this.listener.onADClick();
                }
            }
        });

        TextView logo = AdLogoUtil.getDefaultTextLogo(getContext());
        logo.setTextColor(Color.WHITE);
        logo.setBackgroundColor(0x66000000);
        float density = getResources().getDisplayMetrics().density;
        logo.setPadding((int) (4 * density), (int) density, (int) (4 * density), (int) density);
        LayoutParams logoParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        logoParams.addRule(ALIGN_PARENT_LEFT);
        logoParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(logo, logoParams);

        exposureCheck.setDelayTime(splashView.getExposureDelay());
        exposureCheck.addViewChangedListener(this);
        invalidate();
    }

    private void reportExposure() {
        if (nativeAd == null || exposureCheck == null) {
            return;
        }
        if (exposureCheck.checkExposure(this)) {
            exposureCheck.removeViewChangedListener(this);
            nativeAd.adExposure(this);
            if (listener != null) {
                listener.onADExposure();
            }
        }
    }

    public void destroy() {
        if (exposureCheck != null) {
            exposureCheck.removeViewChangedListener(this);
            exposureCheck = null;
        }
        if (nativeAd instanceof IAdmNativeVideoAd) {
            ((IAdmNativeVideoAd) nativeAd).destroy();
        }
        nativeAd = null;
        listener = null;
        removeAllViews();
    }
}
