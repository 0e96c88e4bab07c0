/*
 * Requests a full-screen video ad for a loader and hands the SDK's answer to a wrapping listener.
 * loadAd checks the loader and picks the slot orientation from the loader's activity. It converts
 * the screen size to dp, builds an AdSlot and sends it through a TTAdNative that getAdNative
 * creates once and caches. destroyAd drops the cached TTAdNative and releases the current wrapper,
 * so the next load builds both afresh.
 */
package cn.ixdania.admobgensdk.toutiao.fullscreenvod;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.fullscreenvod.ADMobGenFullScreenVod;
import cn.ixdania.admobgensdk.ad.listener.SimpleADMobGenFullScreenVodAdListener;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenFullScreenVodAdController;
import cn.ixdania.admobgensdk.toutiao.SdkInitImp;
import cn.ixdania.admobgensdk.toutiao.listener.FullScreenVodAdListener;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;

public class ADMobGenFullScreenVodAdControllerImp implements IADMobGenFullScreenVodAdController {
    /**
     * Holds only the wrapper from the latest loadAd call; each call replaces it, and this one is
     * what destroyAd releases.
     */
    private FullScreenVodAdListener adListenerWrapper;
    private TTAdNative ttAdNative;

    @Override
    public boolean loadAd(IADMobGenAd adLoader, IADMobGenConfiguration configuration, SimpleADMobGenFullScreenVodAdListener adListener) {
        // Refusing here returns false with no request sent and no listener stored.
        if (adLoader == null || adLoader.isDestroy() || configuration == null) {
            return false;
        }

        String codeId = configuration.getFullScreenVideoId(adLoader.getAdIndex());
        // 1 = vertical, 2 = horizontal
        int orientation = 2;
        // Loaders other than ADMobGenFullScreenVod keep the default of 2; for the full-screen
        // loader the activity's requested orientation decides, landscape giving 2 and anything
        // else 1.
        if (adLoader instanceof ADMobGenFullScreenVod) {
            if (!isHorizontal(adLoader.getActivity())) {
                orientation = 1;
            } else {
                orientation = 2;
            }
        }

        float density = adLoader.getActivity().getResources().getDisplayMetrics().density;
        // Pixel sizes divided by density give dp, truncated by the int cast; for example 1080 px
        // wide at density 3.0 gives 360.
        int screenWidthDp = (int) (ADMobGenSDK.instance().getScreenWidth(adLoader.getActivity()) / density);
        int screenHeightDp = (int) (ADMobGenSDK.instance().getScreenHeight(adLoader.getActivity()) / density);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(screenWidthDp, screenHeightDp)
                .setOrientation(orientation)
                .build();

        // Null when the SDK's TTAdManager is not available, and the load then reports false.
        TTAdNative adNative = getAdNative(adLoader);
        if (adNative == null) {
            return false;
        }

        // The wrapper receives the SDK's load callbacks and passes them on to adListener.
        adListenerWrapper = new FullScreenVodAdListener(adListener);
        adNative.loadFullScreenVideoAd(adSlot, adListenerWrapper);
        return true;
    }

    @Override
    public void destroyAd() {
        try {
            ttAdNative = null;
            if (adListenerWrapper != null) {
                adListenerWrapper.release();
                adListenerWrapper = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当前是否为横屏
     *
     * @param mActivity
     */
    public boolean isHorizontal(Activity mActivity) {
        // A null activity counts as portrait, so loadAd picks orientation 1.
        if (mActivity == null) {
            return false;
        }

        // Reads the orientation the activity requested, not its current rotation, so an
        // unspecified or plain sensor request is treated as portrait.
        int screenOrientation = mActivity.getRequestedOrientation();
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || screenOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                || screenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Creates the TTAdNative on first use with this loader's activity and reuses it until
     * destroyAd clears it; if the manager is missing, nothing is cached and the next call tries
     * again.
     */
    private TTAdNative getAdNative(IADMobGenAd loader) {
        if (ttAdNative == null) {
            TTAdManager ttAdManager = SdkInitImp.getAdManager();
            if (ttAdManager != null) {
                ttAdNative = ttAdManager.createAdNative(loader.getActivity());
            }
        }

        return ttAdNative;
    }
}
