/*
 * Receives the Toutiao full-screen video load and cache events and passes them to the listener,
 * wrapped in a single WMFullScreenVod. The wrapper is created on load, so a cache event before a
 * successful load is dropped. notifyFailed reports once and clears the listener, and release also
 * releases the wrapper.
 */
package cn.ixdania.admobgensdk.toutiao.listener;

import cn.ixdania.admobgensdk.ad.listener.SimpleADMobGenFullScreenVodAdListener;
import cn.ixdania.admobgensdk.toutiao.fullscreenvod.WMFullScreenVod;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * 全屏视频
 * <p>
 */
public class FullScreenVodAdListener implements TTAdNative.FullScreenVideoAdListener {

    private WMFullScreenVod fullScreenVod;
    private SimpleADMobGenFullScreenVodAdListener listener;

    public FullScreenVodAdListener(SimpleADMobGenFullScreenVodAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(int code, String message) {
        notifyFailed("错误码是 " + code + " , " + message);
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd videoAd) {

        // After a failure or release, the listener is null and the loaded ad is not wrapped.
        if (listener == null) {
            return;
        }
        if (videoAd == null) {
            notifyFailed("获取第三方平台广告时出现异常");
            return;
        }
        fullScreenVod = new WMFullScreenVod(listener, videoAd);
        listener.onADReceive(fullScreenVod);

    }

    @Override
    public void onFullScreenVideoCached() {
        // Cached is forwarded only once a wrapper exists and the listener is still set.
        if (listener != null && fullScreenVod != null) {
            listener.onVideoCached(fullScreenVod);
        }
    }

    private void notifyFailed(String error) {
        if (listener != null) {
            listener.onADFailed(error);
            listener = null;
        }
    }

    /**
     * Clears the listener and releases the wrapper. A second call does nothing more, because the
     * wrapper is set to null.
     */
    public void release() {
        listener = null;
        if (fullScreenVod != null) {
            fullScreenVod.release();
            fullScreenVod = null;
        }
    }
}
