/*
 * Singleton PlatformAdSource that answers ad-list and platform-list queries by delegating straight
 * to SdkConfigManager, so results reflect the configuration it last parsed. isMergePlatform
 * becomes that manager's needCheck flag, and adType becomes the index appended to the position
 * name.
 */
package cn.ixdania.admobgensdk.biz.manager;

import cn.ixdania.admobgensdk.biz.model.AdInfo;
import cn.ixdania.admobgensdk.biz.data.PlatformAdSource;

import java.util.List;

public class SdkConfigSource extends PlatformAdSource {

    private static SdkConfigSource instance;

    public static SdkConfigSource getInstance() {
        if (instance == null) {
            synchronized (SdkConfigSource.class) {
                if (instance == null) {
                    instance = new SdkConfigSource();
                }
            }
        }

        return instance;
    }

    @Override
    public List<AdInfo> getAdList(boolean isRewardAd, String posidName, int adType, boolean isMergePlatform) {
        return SdkConfigManager.getInstance().getAdList(isRewardAd, posidName, adType, isMergePlatform);
    }

    @Override
    public List<String> getPlatformList(int position) {
        return SdkConfigManager.getInstance().getPlatformList(position);
    }
}
