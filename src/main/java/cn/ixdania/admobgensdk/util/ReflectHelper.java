/*
 * Looks up classes by name, reflectively creating or probing them, and builds the fully qualified
 * names of per-platform implementation classes. Most name builders join the base name from
 * ADMobGenSDK, the lowercased platform name and a fixed suffix; the results suit createInstance or
 * classExists.
 */
package cn.ixdania.admobgensdk.util;

import cn.ixdania.admobgensdk.common.ADMobGenSDK;

public class ReflectHelper {

    /**
     * 反射创建类 反射报错返回null
     */
    public static <T> T createInstance(String className) {
        try {
            // The cast to T is unchecked, so a wrong type fails at the caller's assignment, not
            // here; a missing class or one without an accessible no-argument constructor returns
            // null, while Errors such as failed static initialization are not caught.
            return (T) Class.forName(className).newInstance();
        } catch (Exception e) {
            AdLog.error("reflexClass exception...");
            return null;
        }
    }

    /**
     * 反射是否存在类
     */
    public static boolean classExists(String className) {
        try {
            // Class.forName never returns null, so this is true on success; it also loads and
            // initializes the class, which runs its static initializers.
            return Class.forName(className) != null;
        } catch (Exception e) {
            AdLog.error("reflexClass exception...");
            return false;
        }
    }

    public static String getShowControllerClassName() {
        // Unlike the builders below, this one has no platform segment.
        return ADMobGenSDK.instance().getSdkName() + ".admob.show.AdmobShowControllerImp";
    }

    public static String getSdkInitClassName(String sdkName) {
        if (sdkName == null) {
            sdkName = "";
        }
        // If getSdkName() returned "cn.ixdania.admobgensdk", platform "GDT" would give
        // "cn.ixdania.admobgensdk.gdt.SdkInitImp", the class in the gdt package; a null platform
        // becomes empty and yields two adjacent dots, a name no class can have.
        return ADMobGenSDK.instance().getSdkName() + "." + sdkName.toLowerCase() + ".SdkInitImp";
    }

    public static String getSplashAdControllerClassName(String sdkName) {
        if (sdkName == null) {
            sdkName = "";
        }
        // Each builder below follows the same pattern of base name, lowercased platform,
        // sub-package and class name, so a platform module is found only if it uses these exact
        // package and class names.
        return ADMobGenSDK.instance().getSdkName() + "." + sdkName.toLowerCase() + ".splash.ADMobGenSplashAdControllerImp";
    }

    public static String getBannerAdControllerClassName(String sdkName) {
        if (sdkName == null) {
            sdkName = "";
        }
        return ADMobGenSDK.instance().getSdkName() + "." + sdkName.toLowerCase() + ".banner.ADMobGenBannerAdControllerImp";
    }

    public static String getInformationAdControllerClassName(String sdkName) {
        if (sdkName == null) {
            sdkName = "";
        }
        return ADMobGenSDK.instance().getSdkName() + "." + sdkName.toLowerCase() + ".information.ADMobGenInformationAdControllerImp";
    }

    public static String getRewardVodAdControllerClassName(String sdkName) {
        if (sdkName == null) {
            sdkName = "";
        }
        return ADMobGenSDK.instance().getSdkName() + "." + sdkName.toLowerCase() + ".rewardvod.ADMobGenRewardVodAdControllerImp";
    }

    public static String getFullScreenVodAdControllerClassName(String sdkName) {
        if (sdkName == null) {
            sdkName = "";
        }
        return ADMobGenSDK.instance().getSdkName() + "." + sdkName.toLowerCase() + ".fullscreenvod.ADMobGenFullScreenVodAdControllerImp";
    }

    public static String getInterstitialAdControllerClassName(String sdkName) {
        if (sdkName == null) {
            sdkName = "";
        }
        return ADMobGenSDK.instance().getSdkName() + "." + sdkName.toLowerCase() + ".interstitial.ADMobGenInterstitialAdControllerImp";
    }

    public static String getAggregateRewardAdControllerClassName(String sdkName) {
        if (sdkName == null) {
            sdkName = "";
        }
        return ADMobGenSDK.instance().getSdkName() + "." + sdkName.toLowerCase() + ".reward.ADMobGenAggregateRewardAdControllerImp";
    }

    public static String getNativeAdControllerClassName(String sdkName) {
        if (sdkName == null) {
            sdkName = "";
        }
        // The three native builders share the nativead sub-package and differ only in class name.
        return ADMobGenSDK.instance().getSdkName() + "." + sdkName.toLowerCase() + ".nativead.ADMobGenNativeAdControllerImp";
    }

    public static String getNativeUnifiedAdControllerClassName(String sdkName) {
        if (sdkName == null) {
            sdkName = "";
        }
        return ADMobGenSDK.instance().getSdkName() + "." + sdkName.toLowerCase() + ".nativead.ADMobGenNativeUnifiedAdControllerImp";
    }

    public static String getExtNativeAdControllerClassName(String sdkName) {
        if (sdkName == null) {
            sdkName = "";
        }
        return ADMobGenSDK.instance().getSdkName() + "." + sdkName.toLowerCase() + ".nativead.ADMobGenExtNativeAdControllerImp";
    }

    public static String getDrawVodControllerClassName(String sdkName) {
        if (sdkName == null) {
            sdkName = "";
        }
        return ADMobGenSDK.instance().getSdkName() + "." + sdkName.toLowerCase() + ".drawvod.ADMobGenDrawVodControllerImp";
    }

    public static String getNativeAdContainerClassName() {
        // Names the NativeAdContainer widget that GdtNativeUnifiedAd requires as a container's
        // first child; the name is fixed and does not depend on the SDK name.
        return "com.qq.e.ads.nativ.widget.NativeAdContainer";
    }
}
