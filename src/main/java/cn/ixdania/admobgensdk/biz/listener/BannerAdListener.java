/*
 * Handles banner callbacks: it forwards them through the base class, reports request, success,
 * display and click events to AdmobApi, and adds a close button to the container on the first
 * exposure when the ad asks for one. clicked and exposed are reset on every onADReceiv, so each
 * newly received banner reports at most one display and one click. A close from the ad's own
 * callback or from the added button forwards onAdClose, hides the container and destroys the ad.
 */
package cn.ixdania.admobgensdk.biz.listener;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.R;
import cn.ixdania.admobgensdk.ad.banner.ADMobGenBannerView;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;
import cn.ixdania.admobgensdk.ad.listener.SingleClickListener;
import cn.ixdania.admobgensdk.api.AdmobApi;
import cn.ixdania.admobgensdk.biz.tracker.AdSlot2;
import cn.ixdania.admobgensdk.biz.manager.SplashApiLoader;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;

/**
 *  描述: 横幅广告监听处理类
 */
public class BannerAdListener extends AbstractAdListener<ADMobGenBannerView> implements ADMobGenBannerAdListener {

    private RelativeLayout container;
    private boolean exposed;
    private boolean clicked;
    private boolean closeShown;
    /**
     * Read once from ad.isGdt2(). Together with sdkName "gdt" it suppresses the added close
     * button.
     */
    private boolean gdtFlag;
    /**
     * Counts request outcomes. The first outcome is counted but never reported; see reportRequest.
     */
    private int requestCount = 0;
    private final AdSlot2 exposureCallback;

    public BannerAdListener(ADMobGenBannerView ad,
                            IADMobGenConfiguration configuration, RelativeLayout container, AdSlot2 exposureCallback) {
        super(ad, configuration);
        if (null != ad) {
            gdtFlag = ad.isGdt2();
        }
        this.container = container;
        this.exposureCallback = exposureCallback;
    }

    @Override
    public void onADReceiv() {
        super.onADReceiv();
        // Success is reported on every receive, not just once. The flags below are reset so the
        // new banner gets its own display and click report.
        reportRequest(true);
        AdmobApi.reportEvent(sdkName, placementId, "success", adIndex);
        clicked = false;
        exposed = false;
    }

    @Override
    public void onADFailed(String s) {
        // The request is reported before forwarding, so it is sent even when the app listener is
        // missing.
        reportRequest(false);
        super.onADFailed(s);
    }

    @Override
    public void onADClick() {
        super.onADClick();
        // Only the first click on each received banner is reported, but the app listener gets
        // every click.
        if (!clicked) {
            AdmobApi.reportEvent(sdkName, placementId, "click", adIndex);
        }
        clicked = true;
    }

    @Override
    public void onADExposure() {
        if (isAdAvailable()) {
            ad.getListener().onADExposure();
        }

        // Only the first exposure since the last receive is reported and passed to
        // exposureCallback.
        if (!exposed) {
            AdmobApi.reportEvent(sdkName, placementId, "display", adIndex);
            if (exposureCallback != null) {
                exposureCallback.onDisplay(sdkName);
            }
        }

        exposed = true;
        // Runs on every exposure, but closeShown makes sure at most one button is added.
        showCloseIfNeeded();
    }

    @Override
    public void onAdClose() {
        // The container is destroyed only when the listener is present, so with no listener the
        // close button does nothing.
        if (isAdAvailable()) {
            ad.getListener().onAdClose();
            destroyBanner();
        }
    }

    /**
     * 销毁横幅容器
     */
    private void destroyBanner() {
        // Hides the container before destroying the ad. Exceptions are printed and swallowed, so a
        // close click cannot crash.
        try {
            if (null != container) {
                container.setVisibility(View.GONE);
            }

            if (null != ad) {
                ad.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 资源释放
     */
    @Override
    public void release() {
        super.release();
        // The container is dropped as well, so no view is kept after release. A later close does
        // nothing because isAdAvailable is then false.
        container = null;
    }


    private void showCloseIfNeeded() {
        if (closeShown) {
            return;
        }

        // Needs a live ad that asks for a close button, plus a container to add it to.
        if (isAdAlive() && ad.isShowClose() && container != null) {
            // gdt 或者 toutiao 不需要显示
            if (!shouldSkipClose()) {
                closeShown = true;
                addCloseButton(container);
            }
        }
    }


    private boolean shouldSkipClose() {
        // True for sdkName "toutiao", or for "gdt" when gdtFlag is set. In these cases no button
        // is added.
        return (gdtFlag && "gdt".equals(sdkName)) || "toutiao".equals(sdkName);
    }


    private void addCloseButton(final RelativeLayout itemView) {
        try {
            // Sizes are converted from dp to pixels. With density 3.0 the button is 66 by 66 px
            // with a 9 px margin, and the int cast truncates any fraction.
            final float scale = itemView.getResources().getDisplayMetrics().density;
            int width = (int) (22 * scale);
            int margin = (int) (3 * scale);
            ImageView imageView = new ImageView(itemView.getContext());
            imageView.setAlpha(0.85f);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(R.drawable.admobgensdk_admob_close_circle);
            // Pins the button to the top-right corner of the RelativeLayout container.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.rightMargin = margin;
            params.topMargin = margin;
            imageView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    // Uses the same onAdClose as the ad's own close callback, so both paths
                    // forward and destroy in the same way.
                    BannerAdListener.this.onAdClose();
                }
            });
            imageView.setLayoutParams(params);
            itemView.addView(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void reportRequest(boolean success) {
        // On the first call requestCount is 0, so nothing is sent and it becomes 1. Every later
        // success or failure then sends "request", and a success also sends SplashApiLoader code
        // 1001 with "banner".
        if (requestCount > 0) {
            if (success) {
                SplashApiLoader.getInstance().report(1001, "banner");
            }
            AdmobApi.reportEvent(sdkName, placementId, "request", adIndex);
        }
        requestCount++;
    }
}
