/*
 * Base RelativeLayout that owns an ad's lifecycle. The first loadAd creates a controller for
 * adType through AdControllerFactory and starts loading. destroy tears the controller down, drops
 * the Activity and recycles this instance's WebViewPool entry by its key.
 */
package cn.ixdania.admobgensdk.biz.widget;

import android.app.Activity;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenAdListener;
import cn.ixdania.admobgensdk.biz.factory.AdControllerFactory;
import cn.ixdania.admobgensdk.biz.loader.AdControllerBase;
import cn.ixdania.admobgensdk.biz.webpool.WebViewPool;
import cn.ixdania.admobgensdk.util.AdLog;

import java.util.UUID;

public abstract class AdBaseLayout <T extends ADMobGenAdListener,E extends IADMobGenAd> extends RelativeLayout
        implements IADMobGenAd<T, E> {

    protected Activity activity;
    private T listener;
    protected AdControllerBase controller;

    private final int adType;
    private final int adIndex;
    private final String key;
    private boolean isDestroy = false;

    protected AdBaseLayout(Activity activity, int adType, int adIndex) {
        super(activity);
        this.adType = adType;
        this.adIndex = adIndex;
        this.activity = activity;
        // The key is a random UUID with its dashes removed (32 hex characters), unique to each
        // instance.
        this.key = UUID.randomUUID().toString().replace("-", "");
    }


    @Override
    public void loadAd() {
        // Further calls do nothing while a controller exists.
        if (controller == null) {
            if(isRewardAd()){
                AdLog.log("this is reward ad");
            }
            controller = AdControllerFactory.createAdController(adType, this);
            if (controller != null) {
                controller.loadAd();
            } else {
                if (listener != null) {
                    // The factory returned no controller for this adType, so the listener, if set,
                    // is told the load failed.
                    listener.onADFailed("创建广告加载帮助类失败了");
                }
            }
        }
    }

    @Override
    public boolean isDestroy() {
        // The ad also counts as destroyed once its Activity is gone or finishing.
        return isDestroy || activity == null || activity.isFinishing();
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public T getListener() {
        return listener;
    }


    @Override
    public void setListener(T listener) {
        this.listener = listener;
    }

    @Override
    public final int getAdIndex() {
        return adIndex;
    }

    @Override
    public final String getKey() {
        return key;
    }

    @Override
    public void destroy() {
        isDestroy = true;
        if (controller != null) {
            controller.destroy();
            controller = null;
        }
        activity = null;
        // Releases the pooled WebView entry held under this instance's key.
        WebViewPool.getInstance().recycle(getKey());
    }

    @Override
    public long getExposureDelay() {
        return 100;
    }
}
