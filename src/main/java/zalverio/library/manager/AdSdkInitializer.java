/*
 * Pushes host-supplied setup into the SDK singletons. prepare stores the context and the
 * device-data config, and init also records the app id and sign key in AdRequestParams and the
 * token and turn in AdSdkManager.
 */
package zalverio.library.manager;

import android.content.Context;

import com.ciba.common.model.DgCo;

import zalverio.library.ad.IAdmobileImageLoader;
import zalverio.library.info.AdRequestParams;
import zalverio.library.info.SdkCore;

/**
 * 广告服务sdk的初始化入口
 */
public class AdSdkInitializer {

    private static AdSdkInitializer instance;

    private AdSdkInitializer() {
    }

    public static AdSdkInitializer getInstance() {
        if (instance == null) {
            synchronized (AdSdkInitializer.class) {
                if (instance == null) {
                    instance = new AdSdkInitializer();
                }
            }
        }
        return instance;
    }

    /**
     * 配置到达前：准备设备信息
     */
    public void prepare(Context context, DgCo config) {
        AdSdkManager.getInstance().setContext(context);
        SdkCore.getInstance().init(context, config);
    }

    /**
     * 配置到达后：appid 和签名key 用于广告请求，token 作为渠道，turn 选择广告地址
     */
    public void init(Context context, String appId, String token, int downTip, int turn, String key,
                  String className, boolean webView, long interval, DgCo config) {
        // prepare runs before configure, so AdSdkManager already has a context when configure
        // decides whether the SDK counts as configured.
        prepare(context, config);
        AdRequestParams.getInstance().setAppId(appId);
        AdRequestParams.getInstance().setSignKey(key);
        // The token becomes the channel, and turn becomes the value returned by getLogLevel.
        AdSdkManager.getInstance().configure(token, turn);
    }

    public void setImageLoader(IAdmobileImageLoader imageLoader) {
        AdSdkManager.getInstance().setImageLoader(imageLoader);
    }
}
