/*
 * Feed ad that registers with BaseAd under type code 1002. The informationAdType given to the
 * constructor picks both the ad type string and the layout style, once, at construction. It also
 * carries video autoplay flags, express-ad parameters for the ByteDance ad engine and an exposure
 * delay limited to the range 0 to 100 ms. Unlike the one-shot ads, loadAd forwards every call to
 * the loader, after the base loadAd and a main-thread check.
 */
package cn.ixdania.admobgensdk.ad.information;

import android.app.Activity;
import android.os.Looper;

import cn.ixdania.admobgensdk.ad.listener.SimpleADMobGenInformationAdListener;
import cn.ixdania.admobgensdk.ad.BaseAd;
import cn.ixdania.admobgensdk.entity.InformationAdStyle;
import cn.ixdania.admobgensdk.entity.TTNativeExpressParam;

/**
 * 信息流
 */
public final class ADMobGenInformation extends BaseAd<SimpleADMobGenInformationAdListener, ADMobGenInformation> {
    //信息流广告类型
    private int informationAdType;
    //广告的位置类型，如："flow"、"picflow"等
    private String adStrType;
    //是否是激励广告
    private boolean rewardAd;
    //信息流组件的样式
    private InformationAdStyle informationAdStyle;
    //巨量引擎相关的参数
    private TTNativeExpressParam ttNativeExpressParam;
    //是否自动播放不显示按钮
    private boolean gdtAutoPlayMuted = true;
    //仅在播放按钮显示的时候生效，移动网络情况下是否自动播放
    private boolean gdtAutoPlayWithNotWifi;
    //仅图片样式的高度，已废弃
    private int onlyImageHeight;
    //曝光监测延迟时间
    private long exposureDelay = 100L;

    public ADMobGenInformation(Activity activity, int informationAdType, int adIndex) {
        super(activity, 1002, adIndex);
        this.informationAdType = informationAdType;
        // Order matters: informationAdType must be set first, because initAdStrType reads it
        // through getInformationOrNativeType.
        initAdStrType();
        initAdStyle();
    }

    public ADMobGenInformation(Activity activity) {
        // With no type given, type 0 falls to the default branches, giving "flow" and a plain
        // InformationAdStyle.
        this(activity, 0);
    }

    public ADMobGenInformation(Activity activity, int informationAdType) {
        this(activity, informationAdType, 0);
    }

    public void setRewardAd(boolean rewardAd) {
        this.rewardAd = rewardAd;
    }

    @Deprecated
    public int getInformationAdType() {
        return informationAdType;
    }

    @Override
    public final void setListener(SimpleADMobGenInformationAdListener listener) {
        super.setListener(listener);
    }

    @Override
    public final int getInformationOrNativeType() {
        return informationAdType;
    }

    @Override
    public final String getAdStrType() {
        return adStrType;
    }

    @Override
    public final boolean distinguishRewardAd() {
        // Returning true tells the base class that the rewardAd flag is meaningful for this ad.
        return true;
    }

    @Override
    public final boolean isRewardAd() {
        return rewardAd;
    }

    @Override
    public final ADMobGenInformation getParam() {
        return this;
    }

    @Override
    public final SimpleADMobGenInformationAdListener getListener() {
        return super.getListener();
    }

    public final boolean isShowClose() {
        // Always true; setShowClose ignores its argument, so this can't be turned off.
        return true;
    }

    @Override
    public final void loadAd() {
        super.loadAd();
        //保证只能在主线程获取
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("广告必须在主线程获取");
        }
        if (loader != null) {
            // No once-only guard here, so each loadAd call on the main thread starts the loader
            // again.
            loader.loadAd();
        } else {
            if (getListener() != null) {
                getListener().onADFailed("创建广告加载帮助类失败了");
            }
        }
    }

    @Override
    public final boolean isDestroy() {
        return super.isDestroy();
    }

    @Override
    public final Activity getActivity() {
        return super.getActivity();
    }

    @Override
    public final void destroy() {
        super.destroy();
        setListener(null);
    }

    /**
     * 是否自动播放不显示按钮
     *
     * @param gdtAutoPlayMuted 默认是不显示按钮
     */
    public void setGdtVideoAutoPlayMuted(boolean gdtAutoPlayMuted) {
        this.gdtAutoPlayMuted = gdtAutoPlayMuted;
    }

    public final boolean isGdtAutoPlayMuted() {
        return gdtAutoPlayMuted;
    }

    /**
     * 移动网络下是否自动播放视频，仅在播放按钮显示的时候生效
     *
     * @param gdtAutoPlayWithNotWifi 默认是不自动播放的
     */
    public void setGdtVideoAutoPlayWithNotWifi(boolean gdtAutoPlayWithNotWifi) {
        this.gdtAutoPlayWithNotWifi = gdtAutoPlayWithNotWifi;
    }

    public boolean isGdtAutoPlayWithNotWifi() {
        return gdtAutoPlayWithNotWifi;
    }

    /**
     * 已废弃，无需调用
     *
     * @param showClose
     */
    @Deprecated
    public final void setShowClose(boolean showClose) {
    }

    @Deprecated
    public int getOnlyImageHeight() {
        return onlyImageHeight;
    }

    @Deprecated
    public void setOnlyImageHeight(int onlyImageHeight) {
        this.onlyImageHeight = onlyImageHeight;
    }

    @Override
    public final long getExposureDelay() {
        return exposureDelay;
    }

    public final void setExposureDelay(long exposureDelay) {
        // A negative delay is replaced by the 100 ms default rather than rejected.
        if (exposureDelay < 0) {
            exposureDelay = 100L;
        }
        // Caps the delay at 100 ms: 250 becomes 100, 40 stays 40, and -5 becomes 100 through the
        // step above.
        this.exposureDelay = Math.min(exposureDelay, 100L);
    }

    public final void setTTNativeExpressParam(TTNativeExpressParam ttNativeExpressParam) {
        this.ttNativeExpressParam = ttNativeExpressParam;
    }

    /**
     * Null until setTTNativeExpressParam is called.
     */
    public final TTNativeExpressParam getTtNativeExpressParam() {
        return ttNativeExpressParam;
    }

    private void initAdStrType() {
        // Maps the type code to the string reported by getAdStrType: 1 gives "bottompicflow", 10
        // and 11 both give "threepicflow", and any unlisted code such as 2 or 7 gives "flow".
        switch (getInformationOrNativeType()) {
            case 1:
                adStrType = "bottompicflow";
                break;
            case 3:
                adStrType = "leftpicflow";
                break;
            case 4:
                adStrType = "rightpicflow";
                break;
            case 6:
                adStrType = "picflow";
                break;
            case 10:
            case 11:
                adStrType = "threepicflow";
                break;
            case 12:
                adStrType = "twopicflow";
                break;
            case 5:
                adStrType = "verticalpicflow";
                break;
            default:
                adStrType = "flow";
                break;
        }
    }

    private void initAdStyle() {
        // Mirrors the string mapping, except that types 5 and 6 share the image-only style even
        // though their strings differ ("verticalpicflow" against "picflow").
        switch (informationAdType) {
            case 1:
                informationAdStyle = new InformationAdStyle().buildBottomImage();
                break;
            case 3:
                informationAdStyle = new InformationAdStyle().buildLeftImage();
                break;
            case 4:
                informationAdStyle = new InformationAdStyle().buildRightImage();
                break;
            case 6:
            case 5:
                informationAdStyle = new InformationAdStyle().buildOnlyImage();
                break;
            case 10:
            case 11:
                informationAdStyle = new InformationAdStyle().buildThreeImages();
                break;
            case 12:
                informationAdStyle = new InformationAdStyle().buildTwoImageTwoText();
                break;
            default:
                // Unlisted types get a default-constructed style rather than null, so
                // getInformationAdStyle never returns null.
                informationAdStyle = new InformationAdStyle();
                break;
        }
    }

    public final InformationAdStyle getInformationAdStyle() {
        return informationAdStyle;
    }

}
