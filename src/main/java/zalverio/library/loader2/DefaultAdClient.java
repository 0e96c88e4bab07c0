/*
 * Checks the requested ad type against five accepted type strings and passes valid requests to an
 * HTTP requester. The URL is chosen by test mode and type, and flags are derived from the type.
 * Failures go to the listener's onFailed, if a listener was given.
 */
package zalverio.library.loader2;

import zalverio.library.ad.IAdmobileAdClient;
import zalverio.library.ad.listener.AdLoadListener;

public class DefaultAdClient implements IAdmobileAdClient {

    private AdHttpRequester adRequester = new AdHttpRequester();

    @Override
    public void loadAd(boolean isTest, String adType, AdLoadListener listener) {
        if (!"STARTUP".equals(adType)
                && !"BANNER".equals(adType)
                && !"INFORMATION".equals(adType)
                && !"REWARD_VIDEO".equals(adType)
                && !"FULL_SCREEN_VIDEO".equals(adType)) {
            notifyFailed(listener, "AdVendor广告类型有误");
            return;
        }
        if (adRequester != null) {
            // The second argument is true for both video types, and the third only for full-screen
            // video.
            adRequester.requestAd(
                    AdUrlSelector.selectUrl(isTest, adType),
                    "REWARD_VIDEO".equals(adType) || "FULL_SCREEN_VIDEO".equals(adType),
                    "FULL_SCREEN_VIDEO".equals(adType),
                    listener);
        } else {
            notifyFailed(listener, "AdVendor广告加载器初始化失败");
        }
    }

    @Override
    public void release() {
        if (adRequester != null) {
            adRequester.cancel();
            // After release, any further loadAd call reports a loader failure instead of
            // requesting.
            adRequester = null;
        }
    }

    private void notifyFailed(AdLoadListener listener, String message) {
        if (listener != null) {
            listener.onFailed(message);
        }
    }
}
