/*
 * Holds one ad's display fields and tracking URL lists and hands click and exposure tracking to
 * its own NativeAdClickHandler. Each instance gets a random key that identifies it in other parts
 * of the SDK, for example as the map key in DownloadManager2. The landing URL doubles as the ad
 * id. Download and install stages are reported through ReportSender by stage number, and the
 * package name decides whether the ad counts as a download ad.
 */
package zalverio.library.ad.impl;

import android.text.TextUtils;
import android.view.View;

import zalverio.library.ad.model.IAdmNativeAd;
import zalverio.library.info.ReportSender;
import zalverio.library.loader.click.NativeAdClickHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 广告服务返回的图文广告
 */
public class NativeAd implements IAdmNativeAd {

    private final String landingUrl;
    private final String imageUrl;
    private final List<String> clickUrls;
    private final List<String> exposureUrls;
    private final String title;
    private final String content;
    private final List<String> installedUrls;
    private final List<String> startDownloadUrls;
    private final List<String> downloadedUrls;
    private final List<String> openUrls;
    private final String deepLink;
    private final List<String> stageUrls;
    private final List<String> imageList;
    private final String iconUrl;
    private final String packageName;
    /**
     * A 32-character hex string: a random UUID with its dashes removed. It is made per instance,
     * so two ads with identical content still get different keys.
     */
    private final String key = UUID.randomUUID().toString().replace("-", "");
    private final NativeAdClickHandler clickHandler = new NativeAdClickHandler();

    public NativeAd(String landingUrl, String imageUrl, List<String> clickUrls, List<String> exposureUrls,
                    String title, String content, List<String> installedUrls, List<String> startDownloadUrls,
                    List<String> downloadedUrls, List<String> openUrls, String deepLink, List<String> stageUrls,
                    List<String> imageList, boolean json, String iconUrl, String packageName) {
        this.landingUrl = landingUrl;
        this.imageUrl = imageUrl;
        this.clickUrls = clickUrls;
        this.exposureUrls = exposureUrls;
        this.title = title;
        this.content = content;
        this.installedUrls = installedUrls;
        this.startDownloadUrls = startDownloadUrls;
        this.downloadedUrls = downloadedUrls;
        this.openUrls = openUrls;
        this.deepLink = deepLink;
        this.stageUrls = stageUrls;
        this.imageList = imageList;
        this.iconUrl = iconUrl;
        this.packageName = packageName;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public List<String> getImageList() {
        // Never returns null, so callers can iterate without a check. The empty list made for a
        // missing list is not stored, so anything added to it is lost.
        return imageList == null ? new ArrayList<String>() : imageList;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public String getKey() {
        return key;
    }

    /**
     * 广告以落地页地址标识
     */
    public String getAdId() {
        return landingUrl;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    /**
     * 唤起app的deeplink
     */
    public String getDeepLink() {
        return deepLink;
    }

    public List<String> getClickUrls() {
        return clickUrls;
    }

    public List<String> getExposureUrls() {
        return exposureUrls;
    }

    /**
     * deeplink 唤起成功后的上报
     */
    public List<String> getStageUrls() {
        return stageUrls;
    }

    /**
     * 下载类广告(带应用包名)
     */
    public boolean isInstallable() {
        // DownloadTask compares install events against this same package name, so an ad with no
        // package name can never be marked installed.
        return !TextUtils.isEmpty(packageName);
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isEmpty(List<String> list) {
        // A null list and an empty list both count as empty.
        return list == null || list.isEmpty();
    }

    /**
     * 下载和安装各阶段的上报，state 依次为开始下载、下载完成、安装完成、打开
     */
    public void reportDownloadState(int state) {
        // Stage mapping: 0 is start download, 1 is downloaded, 2 is installed, and any other
        // value, including negative ones, sends openUrls. DownloadTask passes 0, 1 and 2.
        List<String> urls = state == 0 ? startDownloadUrls : state == 1 ? downloadedUrls
                : state == 2 ? installedUrls : openUrls;
        ReportSender.getInstance().report(urls, false);
    }

    @Override
    public void adClick(View view) {
        // Both view-based calls pass this ad with the view to the handler. The direct variants
        // pass no view, and the click variant forwards the eight coordinates unchanged.
        clickHandler.reportClick(view, this);
    }

    @Override
    public void adExposure(View view) {
        clickHandler.reportExposure(view, this);
    }

    @Override
    public void adDirectExposure() {
        clickHandler.reportExposureFor(this);
    }

    @Override
    public void adDirectClick(int downX, int downY, int upX, int upY, int downRawX, int downRawY, int upRawX, int upRawY) {
        clickHandler.reportClickCoordinates(this, downX, downY, upX, upY, downRawX, downRawY, upRawX, upRawY);
    }
}
