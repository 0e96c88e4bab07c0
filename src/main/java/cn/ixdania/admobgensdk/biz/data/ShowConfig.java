/*
 * Plain holder for the three platform-name lists in the show section of the config. Setters store
 * the given lists as they are, and each getter returns null until its setter runs.
 */
package cn.ixdania.admobgensdk.biz.data;

import java.util.List;

/**
 * 配置中 "show" 的部分：开屏、横幅、信息流各自的平台
 */
public class ShowConfig {

    private List<String> startupPlatforms;
    private List<String> bannerPlatforms;
    private List<String> flowPlatforms;

    public List<String> getStartupPlatforms() {
        return startupPlatforms;
    }

    public void setStartupPlatforms(List<String> startupPlatforms) {
        this.startupPlatforms = startupPlatforms;
    }

    public List<String> getBannerPlatforms() {
        return bannerPlatforms;
    }

    public void setBannerPlatforms(List<String> bannerPlatforms) {
        this.bannerPlatforms = bannerPlatforms;
    }

    public List<String> getFlowPlatforms() {
        return flowPlatforms;
    }

    public void setFlowPlatforms(List<String> flowPlatforms) {
        this.flowPlatforms = flowPlatforms;
    }
}
