/*
 * Connects the app's SDK setup to AdSdkInitializer. beforInit prepares the initializer. init
 * passes it the app configuration and extra options, then installs an image loader that forwards
 * to ADMobGenSDK's loader. Both calls share one privacy config that is built lazily.
 */
package cn.ixdania.admobgensdk.admob;

import zalverio.library.ad.IAdmobileImageLoader;
import zalverio.library.manager.AdSdkInitializer;

import android.content.Context;
import android.widget.ImageView;

import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.common.ISdkInit;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IImageLoader;

import com.ciba.common.model.DgCo;

import java.util.Map;

/**
 * sdk初始化实现类
 *
 */
public class SdkInitImp implements ISdkInit {
    /**
     * 平台聚合初始化配置
     */
    private DgCo config;

    @Override
    public void beforInit() {
        AdSdkInitializer.getInstance().prepare(ADMobGenSDK.instance().getAdMobSdkContext(), buildConfig());
    }

    @Override
    public void init(IADMobGenConfiguration configuration) {
        if (null == configuration) {
            return;
        }

        // Values are read from the ext-data map by key. A missing CLASS_NAME becomes the string
        // "null" through concatenation. A missing or mistyped webv or adMinimumInterval throws
        // inside the try, which leaves that value, and any value read after it, at its default.
        Map<String, Object> extData = configuration.getExtData();
        String className = "";
        int webv = 0;
        long adMinimumInterval = 0L;
        try {
            if (null != extData) {
                className = "" + extData.get("CLASS_NAME");
                webv = (Integer) extData.get("webv");
                // The interval is floored at 750: a stored 500 becomes 750 and 1200 stays 1200.
                // Without ext data it stays 0 and is not floored.
                adMinimumInterval = Math.max(750L, (Long) extData.get("adMinimumInterval"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // webv is passed on as a flag that is true only when the stored value is exactly 1.
        AdSdkInitializer.getInstance().init(ADMobGenSDK.instance().getAdMobSdkContext(), configuration.getAppId(),
                configuration.getAdmobToken(), ADMobGenSDK.instance().getDownLoadTip(), configuration.getTurn(),
                configuration.getAdmobKey(), className, 1 == webv, adMinimumInterval, buildConfig());
        AdSdkInitializer.getInstance().setImageLoader(new IAdmobileImageLoader() {
            @Override
            public void loadImage(Context context, String url, ImageView imageView) {
                // The app's image loader is looked up on every image request, so a loader set
                // after init is still used. With no loader set, the image is not loaded.
                IImageLoader loader = ADMobGenSDK.instance().getImageLoader();
                if (null != loader) {
                    loader.loadImage(context, url, imageView);
                }
            }
        });
    }

    private DgCo buildConfig() {
        // The config is built once and cached, so the location, phone-state and wifi flags are
        // read only on the first call. Later changes to those SDK flags do not reach it.
        if (null == config) {
            config = new DgCo.Builder().setCanUseLocation(ADMobGenSDK.instance().isCanUseLocation())
                    .setCanGetPhoneStateInfo(ADMobGenSDK.instance().isCanUsePhoneState())
                    .setCanGetWifiInfo(ADMobGenSDK.instance().isCanUseWifiState()).build();
        }
        return config;
    }

    @Override
    public String getPlatform() {
        return "AdMob";
    }

    @Override
    public String getSdkVersion() {
        return "2.4.8.1";
    }
}
