/*
 * Shows an IAdmNativeAd as an interstitial: a dialog over the activity with the ad image centered
 * and a close icon at the top right. The ad can be shown once, and only within 30 minutes of this
 * object being built. The dialog is not cancelable, so the close icon is what ends it and sends
 * onADClose. Image taps report the click to the wrapped ad and then to the listener, and release()
 * dismisses the dialog and drops the ad and listener.
 */
package cn.ixdania.admobgensdk.admob.adapter;

import zalverio.library.ad.model.IAdmNativeAd;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.ixdania.admobgensdk.R;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenInterstitialAdListener;
import cn.ixdania.admobgensdk.ad.listener.SingleClickListener;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.entity.IADMobGenInterstitial;
import cn.ixdania.admobgensdk.entity.IImageLoader;

/**
 * AdMob平台的插屏：居中弹出的图片，右上角关闭
 */
public class AdmobInterstitialAd implements IADMobGenInterstitial {

    /** 加载后 30 分钟过期 */
    private static final long EXPIRE_TIME = 30 * 60 * 1000L;

    private IAdmNativeAd nativeAd;
    private ADMobGenInterstitialAdListener listener;
    /**
     * Time of construction, the start of the 30-minute window in hasExpired().
     */
    private final long loadTime = System.currentTimeMillis();
    private boolean shown;
    private Dialog dialog;

    public AdmobInterstitialAd(IAdmNativeAd nativeAd, ADMobGenInterstitialAdListener listener) {
        this.nativeAd = nativeAd;
        this.listener = listener;
    }

    @Override
    public void show(Activity activity) {
        // Returns without showing for a missing ad or activity, a finishing activity, an ad
        // already shown, or one past its 30 minutes.
        if (nativeAd == null || activity == null || activity.isFinishing() || shown || hasExpired()) {
            return;
        }
        // Marked before the dialog is built, so any later call returns at the guard above.
        shown = true;
        float density = activity.getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(activity);
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(Color.LTGRAY);
        IImageLoader loader = ADMobGenSDK.instance().getImageLoader();
        // The image is loaded only when the SDK has an image loader and the ad has a URL;
        // otherwise the light gray background stays.
        if (loader != null && nativeAd.getImageUrl() != null) {
            loader.loadImage(activity, nativeAd.getImageUrl(), imageView);
        }
        // 300 dp wide and half again as tall: at density 2.0 the image is 600 by 900 pixels, and
        // the 24 dp close icon is 48 pixels.
        int width = (int) (300 * density);
        root.addView(imageView, new FrameLayout.LayoutParams(width, width * 3 / 2, Gravity.CENTER));
        imageView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (nativeAd != null) {
                    // Taps within 500 ms of the last accepted one are ignored by
                    // SingleClickListener; the wrapped ad hears of the click before the listener.
                    nativeAd.adClick(view);
                }
                if (listener != null) {
                    listener.onADClick(AdmobInterstitialAd.this);
                }
            }
        });
        ImageView closeView = new ImageView(activity);
        closeView.setImageResource(R.drawable.admobgensdk_admob_close_circle);
        int closeSize = (int) (24 * density);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeSize, closeSize, Gravity.TOP | Gravity.RIGHT);
        root.addView(closeView, closeParams);
        closeView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The dialog is dismissed before onADClose, so the listener runs with it already
                // gone.
                dismiss();
                if (listener != null) {
                    listener.onADClose(AdmobInterstitialAd.this);
                }
            }
        });

        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (dialog.getWindow() != null) {
            // A translucent black window background behind the image.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x99000000));
        }
        dialog.setCancelable(false);
        dialog.show();
        // Exposure is reported with the image view only after show(), to the wrapped ad first,
        // then to the listener.
        nativeAd.adExposure(imageView);
        if (listener != null) {
            listener.onADExposure(this);
        }
    }

    @Override
    public boolean hasShown() {
        return shown;
    }

    @Override
    public boolean hasExpired() {
        // Strictly greater: at exactly 30 minutes (1,800,000 ms) after construction the ad still
        // counts as valid.
        return System.currentTimeMillis() - loadTime > EXPIRE_TIME;
    }

    private void dismiss() {
        if (dialog != null) {
            // Any exception from dismissing is printed and swallowed, and the field is cleared
            // either way, so a second call does nothing.
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog = null;
        }
    }

    /**
     * After release, show() returns at its guard and both click handlers do nothing, as the ad and
     * listener fields are null.
     */
    public void release() {
        dismiss();
        nativeAd = null;
        listener = null;
    }
}
