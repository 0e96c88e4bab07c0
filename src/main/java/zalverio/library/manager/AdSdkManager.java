/*
 * Holds SDK-wide state: the application context, channel, turn value and image loader. The setters
 * are package-private, so in this code only AdSdkInitializer writes them, while any caller can
 * read them through the getters.
 */
package zalverio.library.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import zalverio.library.ad.IAdmobileImageLoader;

/**
 * 广告服务sdk的全局状态，由 {@link a} 在初始化时写入
 */
public class AdSdkManager {

    private static AdSdkManager instance;

    private Context context;
    private boolean configured;
    private String channel;
    private int logLevel;
    private IAdmobileImageLoader imageLoader;

    private AdSdkManager() {
    }

    public static AdSdkManager getInstance() {
        if (instance == null) {
            synchronized (AdSdkManager.class) {
                if (instance == null) {
                    instance = new AdSdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null context is ignored, and any earlier context is kept.
     */
    void setContext(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    void configure(String channel, int logLevel) {
        this.channel = channel;
        this.logLevel = logLevel;
        // configured records whether a context was present at this call, so calling configure
        // before setContext leaves it false.
        this.configured = context != null;
    }

    void setImageLoader(IAdmobileImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * 已收到配置(appid 等)，可以请求广告
     */
    public boolean isConfigured() {
        return configured;
    }

    /**
     * 配置下发的轮次，1 时改用另一组广告地址
     */
    public int getLogLevel() {
        return logLevel;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 宿主为可调试包
     */
    public boolean isDebugMode() {
        // Checks the host's FLAG_DEBUGGABLE bit; returns false while no context has been set.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public String getChannel() {
        return channel;
    }

    public IAdmobileImageLoader getImageLoader() {
        return imageLoader;
    }
}
