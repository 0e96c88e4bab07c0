/*
 * Maps an ad type string to the endpoint URL for that type. Each known type has three candidate
 * URLs, and chooseUrl picks the test URL first, then the log-level URL when the SDK log level is
 * 1, and otherwise the normal URL. Unknown types, including null, yield an empty string.
 */
package zalverio.library.loader2;

import zalverio.library.manager.AdSdkManager;

public class AdUrlSelector {

    public static String selectUrl(boolean isTest, String adType) {
        if ("STARTUP".equals(adType)) {
            return startupUrl(isTest);
        }
        if ("BANNER".equals(adType)) {
            return bannerUrl(isTest);
        }
        if ("INFORMATION".equals(adType)) {
            return informationUrl(isTest);
        }
        if ("REWARD_VIDEO".equals(adType) || "FULL_SCREEN_VIDEO".equals(adType)) {
            // Both video types share one endpoint and ignore isTest: chooseUrl is passed false,
            // and all three of its candidates are the same.
            return rewardVideoUrl();
        }
        // An empty string is not null, so it passes AdHttpRequester's null check and would go down
        // the POST path.
        return "";
    }

    private static String rewardVideoUrl() {
        return chooseUrl(false,
                "https://203.0.113.10/goad/ad/data/vod",
                "https://203.0.113.10/goad/ad/data/vod",
                "https://203.0.113.10/goad/ad/data/vod");
    }

    private static String startupUrl(boolean isTest) {
        return chooseUrl(isTest,
                "https://sspapi.adserver.example/ad/reward/startup",
                "https://a.kitchen.example/public/getCommonStartUpAd.shtml",
                "https://203.0.113.10/goad/ad/data/startup");
    }

    private static String bannerUrl(boolean isTest) {
        return chooseUrl(isTest,
                "https://sspapi.adserver.example/ad/reward/banner",
                "https://a.kitchen.example/public/getCommonBannerAd.shtml",
                "https://203.0.113.10/goad/ad/data/banner");
    }

    private static String informationUrl(boolean isTest) {
        return chooseUrl(isTest,
                "https://sspapi.adserver.example/ad/reward/flow",
                "https://a.kitchen.example/public/getCommonInformationAd.shtml",
                "https://203.0.113.10/goad/ad/data/flow");
    }

    private static String chooseUrl(boolean isTest, String testUrl, String logUrl, String normalUrl) {
        // isTest takes precedence: when it is true, the log level is never read.
        if (isTest) {
            return testUrl;
        }
        if (AdSdkManager.getInstance().getLogLevel() == 1) {
            return logUrl;
        }
        return normalUrl;
    }
}
