/*
 * Template base for ad controllers. The constructor copies the index, type string and reward flags
 * from the ad, fetches the slot's load strategy, then calls the subclass's loadControllers to fill
 * the per-platform controller map. Subclasses then fill adInfos through loadAdInfos, take the
 * platform order from getPlatformOrder and report results through failAd, logEvent, logFailure and
 * recordPlatform. After destroy, isAdValid and isListenerAvailable return false, so failures are
 * neither logged nor delivered.
 */
package cn.ixdania.admobgensdk.biz.loader;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.biz.manager.AdSlotCache;
import cn.ixdania.admobgensdk.biz.manager.SdkConfigManager;
import cn.ixdania.admobgensdk.biz.manager.SplashApiLoader;
import cn.ixdania.admobgensdk.biz.model.AdInfo;
import cn.ixdania.admobgensdk.biz.tracker.AdSlot2;
import cn.ixdania.admobgensdk.util.AdLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 模板基类
 */

public abstract class AdControllerBase<T extends IADMobGenAd, E> {

    private T ad;
    private int adIndex;
    private String adStrType;
    protected boolean rewardAd;
    protected boolean distinguishReward;
    protected AdSlot2 loadStrategy;
    protected List<AdInfo> adInfos = new ArrayList<>();
    protected Map<String, E> controllers = new HashMap<>();
    private boolean destroyed = false;

    public AdControllerBase(T ad) {
        this.ad = ad;
        if (this.ad != null) {
            adIndex = this.ad.getAdIndex();
            adStrType = this.ad.getAdStrType();
            rewardAd = this.ad.isRewardAd();
            distinguishReward = this.ad.distinguishRewardAd();
        }

        // With a null ad this lookup runs with a null type string and index 0.
        loadStrategy = AdSlotCache.getInstance().getLoadStrategy(adStrType, adIndex);
        // This runs inside the base constructor, before any subclass field initializer or
        // constructor body, so an override can rely only on fields declared here, such as
        // controllers.
        loadControllers();
    }

    protected T getAd() {
        return ad;
    }

    protected int getAdIndex() {
        return adIndex;
    }

    protected String getAdStrType() {
        return adStrType;
    }

    /**
     * 加载各个渠道的控制器
     */
    protected abstract void loadControllers();

    /**
     * 获取AdInfo
     */
    protected void loadAdInfos(String adStrType) {

        // The list is filled only once, so later calls keep the first result even for a different
        // adStrType. A null result leaves it empty, which callers treat as no configured slot.
        if (adInfos.isEmpty()) {
            List<AdInfo> adInfos = SdkConfigManager.getInstance().getSource().getAdList(rewardAd, adStrType, getAdIndex(), distinguishReward);

            if (adInfos != null) {
                this.adInfos.addAll(adInfos);
            }
        }
    }

    public abstract void loadAd();
    protected abstract void release();

    protected void failAd(String type, String error) {
        logFailure(type, error);
        if (isListenerAvailable()) {
            getAd().getListener().onADFailed(error);
        }
    }

    protected abstract void onPlatformFailed(String sdkName, String errorMessage, int index, boolean forceNext, int
            loadMode, List<String> platformArray);

    public abstract void onPlatformChanged(int index);

    protected boolean isListenerAvailable() {
        return isAdValid() && getAd().getListener() != null;
    }

    protected boolean isAdValid() {
        return ad != null && !ad.isDestroy();
    }

    public void destroy() {
        destroyed = true;
        release();
        // release runs while ad is still set, so subclasses can use getAd there; afterwards getAd
        // returns null.
        ad = null;
        loadStrategy = null;
    }
    protected void logEvent(String sdkName) {
        AdLog.logRequest(getAdStrType(), getAdIndex(), sdkName);
    }

    protected void logFailure(String sdkName, String errorMessage) {
        if (isAdValid()) {
            AdLog.logError(getAdStrType(), getAdIndex(), sdkName, errorMessage);
        }
    }

    /**
     * 是否启动广告
     */
    protected boolean isStartupEnabled() {
        return SplashApiLoader.getInstance().isEnabled(1000, "startup");
    }

    /**
     * 是否启动banner广告
     */
    protected boolean isBannerEnabled() {
        return SplashApiLoader.getInstance().isEnabled(1001, "banner");
    }


    /**
     * 是否启用信息流
     */
    protected boolean isFlowEnabled() {
        return SplashApiLoader.getInstance().isEnabled(1002, "flow");
    }

    /**
     * 各个广告平台按照策略排序后的顺序
     *
     * @return 广告平台顺序
     */
    protected List<String> getPlatformOrder() {
        // Without a strategy the order is empty, which the aggregate controller's loadPlatform
        // treats as every platform having failed.
        return loadStrategy == null ? new ArrayList<String>() : loadStrategy.sortPlatforms(adInfos);
    }

    public void onReset() {
    }

    protected void recordPlatform(String sdkName) {
        if (loadStrategy != null) {
            loadStrategy.recordFailure(sdkName);
        }
    }
}
