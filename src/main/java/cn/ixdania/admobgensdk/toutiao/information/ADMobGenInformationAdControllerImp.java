/*
 * Loads native information-flow ads in one of two forms and routes the results to a callback.
 * loadAd computes an accepted image size from the screen and ad type and looks up the code id. It
 * then chooses an express load when the loader is an ADMobGenInformation carrying a
 * TTNativeExpressParam, and a feed load otherwise. Each request gets its own listener, kept in a
 * list. All requests share one cached TTAdNative and one main-thread Handler handed to express
 * listeners. destroyAd clears each tracked listener's callback, drops the lists and the handler,
 * and forgets the TTAdNative.
 */
package cn.ixdania.admobgensdk.toutiao.information;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdController;
import cn.ixdania.admobgensdk.entity.TTNativeExpressParam;
import cn.ixdania.admobgensdk.toutiao.SdkInitImp;
import cn.ixdania.admobgensdk.toutiao.compat.DeviceCompat;
import cn.ixdania.admobgensdk.toutiao.listener.InformationExpressAdListener;
import cn.ixdania.admobgensdk.toutiao.listener.InformationFeedAdListener;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;

import java.util.ArrayList;
import java.util.List;

public class ADMobGenInformationAdControllerImp implements IADMobGenInformationAdController {

    /**
     * Every listener created by a load, kept so destroyAd can clear its callback; null after
     * destroyAd.
     */
    private List<InformationFeedAdListener> feedListeners;
    private List<InformationExpressAdListener> expressListeners;

    /**
     * Bound to the main looper and passed to express listeners; its pending messages are removed
     * on destroy.
     */
    private Handler handler;
    private TTAdNative ttAdNative;

    public ADMobGenInformationAdControllerImp() {
        this.feedListeners = new ArrayList<>();
        this.expressListeners = new ArrayList<>();
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public boolean loadAd(IADMobGenAd adLoader, IADMobGenConfiguration configuration, IADMobGenInformationAdCallBack adCallBack) {
        if (adLoader == null || adLoader.isDestroy() || configuration == null) {
            return false;
        }

        // Computed before branching because both load paths use it.
        ImageAcceptedSize imageAcceptedSize = computeImageAcceptedSize(adLoader);
        String codeId = configuration.getNativeId(adLoader.getAdIndex(), adLoader.getInformationOrNativeType());

        TTNativeExpressParam param = null;
        // Any other loader type, or a missing param, falls through to the feed path.
        if (adLoader instanceof ADMobGenInformation) {
            param = ((ADMobGenInformation) adLoader).getTtNativeExpressParam();
        }
        if (param == null) {
            return loadFeedAd(adLoader, codeId, imageAcceptedSize, adCallBack);
        } else {
            return loadExpressAd(adLoader, codeId, param, imageAcceptedSize, adCallBack);
        }
    }

    private boolean loadExpressAd(IADMobGenAd adLoader, String codeId, TTNativeExpressParam param, ImageAcceptedSize imageAcceptedSize, IADMobGenInformationAdCallBack adCallBack) {
        // When the param asks to skip low Android versions and DeviceCompat reports one, no
        // request is made and false is returned; the log says template ads may have compatibility
        // problems there.
        if (param.isWithoutLowVersion() && DeviceCompat.isLowAndroidVersion()) {
            Log.i("ADMobGen_Inner_Log", "过滤头条在安卓低版本上的信息流模板广告，经过测试头条的模板广告在安卓低版本的手机上可能存在兼容性问题");
            return false;
        }

        // Express width is the param's width if positive, else the screen width in dp; a negative
        // height is clamped to 0. For example, width 0 on a 360 dp screen requests 360 wide.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(param.getWidth() > 0 ? param.getWidth() : imageAcceptedSize.getScreenWidthDp(), Math.max(0, param.getHeight()))
                .setImageAcceptedSize(imageAcceptedSize.getWidth(), imageAcceptedSize.getHeight())
                .build();

        TTAdNative adNative = getAdNative(adLoader);
        if (adNative == null) {
            return false;
        }

        InformationExpressAdListener expressAdListener = new InformationExpressAdListener(handler, adCallBack);
        adNative.loadNativeExpressAd(adSlot, expressAdListener);
        // Null only after destroyAd; a load after that still sends the request, but the listener
        // is not tracked for clearing.
        if (expressListeners != null) {
            expressListeners.add(expressAdListener);
        }
        return true;
    }

    private boolean loadFeedAd(IADMobGenAd adLoader, String codeId, ImageAcceptedSize imageAcceptedSize, IADMobGenInformationAdCallBack adCallBack) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(imageAcceptedSize.getWidth(), imageAcceptedSize.getHeight())
                .setAdCount(1)
                .build();

        TTAdNative adNative = getAdNative(adLoader);
        if (adNative == null) {
            return false;
        }

        // Unlike the express listener, this one is given no handler.
        InformationFeedAdListener feedAdListener = new InformationFeedAdListener(adCallBack);
        adNative.loadFeedAd(adSlot, feedAdListener);
        if (feedListeners != null) {
            feedListeners.add(feedAdListener);
        }
        return true;
    }

    private ImageAcceptedSize computeImageAcceptedSize(IADMobGenAd adLoader) {
        // Screen width in dp uses the activity's density, so 1080 px at density 3.0 gives 360.
        int pixelsWidth = adLoader.getActivity().getResources().getDisplayMetrics().widthPixels;
        int screenWidthDp = (int)(pixelsWidth * 1.0f / adLoader.getActivity().getResources().getDisplayMetrics().density);

        // These defaults apply when the loader is not an ADMobGenInformation or its type matches
        // no branch below.
        int width = 699;
        int height = 388;
        int paddingDp = 16 + 16;
        // Padding density comes from the SDK's context rather than the activity; 32 dp at density
        // 3.0 gives 96 px.
        float density = ADMobGenSDK.instance().getAdMobSdkContext().getResources().getDisplayMetrics().density;
        int paddingPx = (int) (paddingDp * density);

        // The requested image size depends on the information ad type
        if (adLoader instanceof ADMobGenInformation) {
            int adType = adLoader.getInformationOrNativeType();
            // Traced on a 1080 px screen at density 3.0: types 3, 4, 10 and 11 give 324 by 216;
            // types 0 and 1 give 984 by 553, since 984 * 9 / 16 = 553.5 is truncated; type 6 gives
            // 1080 by 607; type 5 gives 1080 by 1620.
            if (3 == adType || 4 == adType || 10 == adType || 11 == adType) {
                width = (int) (pixelsWidth * 0.30f);
                height = width * 2 / 3;
            } else if (1 == adType || adType == 0) {
                width = pixelsWidth - paddingPx;
                height = width * 9 / 16;
            } else if (6 == adType) {
                width = pixelsWidth;
                height = width * 9 / 16;
            } else if (5 == adType) {
                width = pixelsWidth;
                height = width * 3 / 2;
            } else {
                width = 699;
                height = 388;
            }
        }

        ImageAcceptedSize size = new ImageAcceptedSize(screenWidthDp, pixelsWidth, width, height);
        return size;
    }

    /**
     * Created once with the first loader's activity and reused by both load paths; returns null
     * while no TTAdManager is available, which makes the load return false.
     */
    private TTAdNative getAdNative(IADMobGenAd ttNativeAdLoader) {
        if (ttAdNative == null) {
            TTAdManager ttAdManager = SdkInitImp.getAdManager();
            if (ttAdManager != null) {
                ttAdNative = ttAdManager.createAdNative(ttNativeAdLoader.getActivity());
            }
        }

        return ttAdNative;
    }

    @Override
    public void destroyAd() {
        // Each listener's clearCallback runs before the lists are dropped;
        // removeCallbacksAndMessages with a null token removes every pending message on the
        // handler.
        try {
            ttAdNative = null;
            if (feedListeners != null) {
                for (int i = 0; i < feedListeners.size(); i++) {
                    feedListeners.get(i).clearCallback();
                }
                feedListeners.clear();
                feedListeners = null;
            }
            if (expressListeners != null) {
                for (int i = 0; i < expressListeners.size(); i++) {
                    expressListeners.get(i).clearCallback();
                }
                expressListeners.clear();
                expressListeners = null;
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Groups the screen width in dp and in pixels with the image width and height chosen by
     * computeImageAcceptedSize; the constructor takes the dp width first, then the pixel width.
     */
    private class ImageAcceptedSize {
        private int width;
        private int height;
        private int screenWidth;
        private int screenWidthDp;

        public ImageAcceptedSize(int screenWidthDp, int screenWidth, int width, int height) {
            this.screenWidthDp = screenWidthDp;
            this.screenWidth = screenWidth;
            this.width = width;
            this.height = height;
        }

        public int getScreenWidthDp() {
            return screenWidthDp;
        }

        public int getScreenWidth() {
            return screenWidth;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
