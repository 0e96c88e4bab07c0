/*
 * Builds the device and app parameters for ad requests in one of two forms. buildParams and
 * getParams return a key-value map, and buildUrl appends a timestamp-signed query string to a base
 * URL. Both paths read the IADData obtained from SdkCore's IExtFunction and return an empty result
 * when either is unavailable. The machine id comes from MachineIdProvider, the user agent from
 * UserAgentHolder, and the OAID from AdSdkManager or the IExtFunction. appId and signKey are plain
 * fields on the one shared instance, which callers set before buildUrl reads them.
 */
package zalverio.library.info;

import zalverio.library.manager.AdSdkManager;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.ciba.common.iinterface.IADData;
import com.ciba.common.iinterface.IExtFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告请求参数管理类
 * 负责构建广告请求所需的各种设备和应用参数
 * 采用单例模式确保全局唯一实例
 */
public class AdRequestParams {
    
    /**
     * 单例实例
     */
    private static final AdRequestParams instance = new AdRequestParams();

    /**
     * 应用ID
     */
    private String appId = null;
    
    /**
     * 签名密钥
     */
    private String signKey = null;

    /**
     * 私有构造函数，防止外部实例化
     */
    private AdRequestParams() {}

    /**
     * 获取单例实例
     * @return AdRequestParams 单例实例
     */
    public synchronized static AdRequestParams getInstance() {
        // The instance is created eagerly in the static initializer, so the synchronized modifier
        // guards only this return.
        return instance;
    }

    /**
     * 构建广告请求参数
     * 包含设备信息、屏幕尺寸、网络信息等
     * @return Map<String, String> 请求参数映射
     */
    public Map<String, String> buildParams() {
        // 获取扩展函数接口
        IExtFunction extFunction = SdkCore.getInstance().getExtFunction();
        // extFunction may be null, in which case ad stays null and both builders return early.
        IADData ad = null;
        // 获取广告相关数据
        if (extFunction != null) {
            ad = extFunction.getADData();
        }

        // When no ad data is available an empty map is returned rather than null, so callers can
        // iterate the result without a null check.
        Map<String, String> params = new HashMap<>();
        // 检查广告数据是否可用
        if (ad == null) return params;

        // 基础屏幕信息
        params.put("width", "" + ad.getScreenWidth());      // 屏幕宽度
        params.put("height", "" + ad.getScreenHeight());     // 屏幕高度
        // 填充设备和应用信息
        fillParams(ad, params);
        // 获取并添加OAID
        String oaid = getOaid(extFunction);
        // The OAID is never null here because getOaid turns a null into an empty string.
        params.put("oaid", oaid);

        return params;
    }

    /**
     * 获取请求参数
     * @return Map<String, String> 请求参数映射
     */
    public Map<String, String> getParams() {
        // A fresh map is built on each call and nothing is cached, so repeated calls re-read every
        // device value.
        return buildParams();
    }

    /**
     * 填充参数信息
     * 将设备和应用相关信息添加到参数Map中
     * @param ad 广告数据接口
     * @param p 参数映射
     */
    private void fillParams(IADData ad, Map<String, String> p) {
        // 设备标识信息
        p.put("machine", getMachineId());                    // 机器标识
        // version and appversion both carry ad.getAppVersion().
        p.put("version", ad.getAppVersion());               // 应用版本
        // id is always sent as an empty string.
        p.put("id", "");                                    // ID（空值）
        
        // 操作系统信息
        p.put("os", ad.getOs());                            // 操作系统类型
        p.put("osversion", ad.getOsVersion());              // 操作系统版本
        p.put("appversion", ad.getAppVersion());            // 应用版本
        
        // 设备唯一标识
        p.put("androidid", ad.getAndroidId());              // Android ID
        p.put("imei", ad.getImei());                        // IMEI
        p.put("mac", ad.getMac());                          // MAC地址
        p.put("imsi", ad.getImsi());                        // IMSI
        
        // 网络信息
        p.put("network", ad.getNetwork());                  // 网络类型
        // The cast drops any fractional part, so a density of 440.5 is sent as 440; buildUrl sends
        // getDensityDpi() without the cast.
        p.put("sd", "" + (int)ad.getDensityDpi());         // 屏幕密度
        
        // 设备硬件信息
        p.put("model", ad.getModel());                      // 设备型号
        p.put("vendor", ad.getManufacturer());              // 设备厂商
        
        // 位置信息
        p.put("lat", ad.getLat());                          // 纬度
        p.put("lng", ad.getLng());                          // 经度
        
        // 应用信息
        p.put("package", ad.getAppPackageName());           // 应用包名
        // The same literal appears in buildUrl, so the two must be kept in step.
        p.put("sdkVersion", "4.4.0");                       // SDK版本
        // orientation is 0 or 1, as computed by getOrientation.
        p.put("orientation", getOrientation() + "");        // 屏幕方向
    }

    /**
     * 获取屏幕方向
     * 0:竖屏 1:横屏
     * @return int 屏幕方向值
     */
    public int getOrientation() {
        try {
            int orientation = 0;
            Context context = AdSdkManager.getInstance().getContext();
            Configuration configuration = context.getResources().getConfiguration();
            if (configuration != null) {
                // Every orientation other than landscape, including portrait and undefined, maps
                // to 0.
                if (Configuration.ORIENTATION_LANDSCAPE == configuration.orientation) {
                    orientation = 1;    // 横屏
                }
            }
            return orientation;
        } catch (Exception e) {
            // Any exception, for example from a null context, is logged and the method falls back
            // to 0.
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 构建完整的广告请求URL
     * 包含所有必要的请求参数和签名
     * @param baseUrl 基础URL
     * @param adType 广告类型
     * @return String 完整的请求URL
     */
    public String buildUrl(String baseUrl, String adType) {
        // 获取扩展函数接口
        IExtFunction extFunction = SdkCore.getInstance().getExtFunction();
        IADData ad = null;
        // 获取广告相关数据
        if (extFunction != null) {
            ad = extFunction.getADData();
        }
        // 检查广告数据是否可用
        if (ad == null) return "";

        // 生成时间戳和签名
        long ts = System.currentTimeMillis();
        // The sign is the MD5 of the timestamp digits followed by the sign key; for example, ts
        // 1234 with key k hashes the string "1234k". The same ts goes into the URL next to sign.
        String sign = extFunction.md5(ts + getSignKey());
        
        // 构建完整的URL，包含所有参数
        return baseUrl + "?" +
                // 操作系统信息
                "os=" + ad.getOs() +
                "&osversion=" + ad.getOsVersion() +
                // 应用信息
                "&appversion=" + ad.getAppVersion() +
                "&androidid=" + ad.getAndroidId() +
                "&imei=" + ad.getImei() +
                "&mac=" + ad.getMac() +
                "&imsi=" + ad.getImsi() +
                // 网络和屏幕信息
                "&network=" + ad.getNetwork() +
                "&sd=" + ad.getDensityDpi() +
                "&screenwidth=" + ad.getScreenWidth() +
                "&screenheight=" + ad.getScreenHeight() +
                // 设备信息
                "&model=" + ad.getModel() +
                "&machine=" + getMachineId() +
                "&appid=" + getAppId() +
                // 签名信息
                "&ts=" + ts +
                "&sign=" + sign +
                // 位置和其他信息
                "&lat=" + ad.getLat() +
                "&lng=" + ad.getLng() +
                "&package=" + ad.getAppPackageName() +
                "&adtype=" + adType +
                "&sdkVersion=4.4.0" +
                "&oaid=" + getOaid(extFunction);
    }

    /**
     * 获取OAID
     * 优先从AdSdkManager获取，如果为空则从扩展函数获取
     * @param extFunction 扩展函数接口
     * @return String OAID值
     */
    private String getOaid(IExtFunction extFunction) {
        // 优先从AdSdkManager获取
        String oaid = AdSdkManager.getInstance().getChannel();
        // A non-empty value from AdSdkManager.getChannel() wins; extFunction.getOAID() is
        // consulted only when that value is null or empty.
        if (!TextUtils.isEmpty(oaid)) return oaid;

        // 如果为空，从扩展函数获取OAID
        if (extFunction != null) {
            oaid = extFunction.getOAID();
        }
        // A null from both sources becomes an empty string, so both builders always get a non-null
        // OAID.
        if (oaid == null) return "";

        return oaid;
    }

    /**
     * 获取应用ID
     * @return String 应用ID
     */
    public String getAppId() {
        return appId;
    }
    
    /**
     * 设置应用ID
     * @param appId 应用ID
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * 获取签名密钥
     * @return String 签名密钥
     */
    public String getSignKey() {
        return signKey;
    }
    
    /**
     * 设置签名密钥
     * @param signKey 签名密钥
     */
    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    /**
     * 获取用户代理
     * @return String 用户代理字符串
     */
    public String getUserAgent() {
        return UserAgentHolder.getInstance().getUserAgent();
    }

    /**
     * 获取机器标识
     * @return String 机器标识符
     */
    public String getMachineId() {
        // MachineIdProvider caches the id, so after the first call this avoids re-reading
        // preferences or re-hashing.
        return MachineIdProvider.getInstance().getMachineId();
    }
}
