/*
 * Builds a full-screen container for a GDT splash ad, then fetches the SplashAD and shows it in
 * that container. createSplashContainer must run first, because loadAd returns false while the
 * container is null. The container is created once and reused. loadAd creates a GdtSplashListener
 * that receives the caller's listener, the default skip view, the container and the immersive
 * flag. destroyAd drops the SplashAD and releases the listener but keeps the container.
 */
package cn.ixdania.admobgensdk.gdt.splash;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixdania.admobgensdk.ad.AdLogoUtil;
import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;
import cn.ixdania.admobgensdk.ad.splash.ADMobGenSplashView;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenSplashAdController;
import cn.ixdania.admobgensdk.gdt.listener.GdtSplashListener;

import com.qq.e.ads.splash.SplashAD;

public class ADMobGenSplashAdControllerImp implements IADMobGenSplashAdController {
    private SplashAD splashAD;
    private GdtSplashListener splashListener;
    private RelativeLayout container;
    
    @Override
    public RelativeLayout createSplashContainer(IADMobGenAd adMobGenAd) {
        // Returns the existing container instead of building a second one. When the ad is missing
        // or destroyed, the current container is returned, which is null if none has been built
        // yet.
        if (adMobGenAd == null || adMobGenAd.isDestroy() || container != null) {
            return container;
        }
        container = new RelativeLayout(adMobGenAd.getActivity());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(params);
        // Setting a click listener makes the container clickable, which is what lets it take the
        // taps.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //消费容器点击
            }
        });
        return container;
    }

    @Override
    public boolean loadAd(IADMobGenAd adMobGenAd, IADMobGenConfiguration configuration, ADMobGenSplashAdListener splashAdListener) {
        if (container == null || adMobGenAd == null || adMobGenAd.isDestroy() || configuration == null) {
            return false;
        }
        boolean isImmersive = false;
        int timeOut = 0;
        // Only an ADMobGenSplashView supplies the immersive flag and the platform time-out. Any
        // other ad keeps false and 0.
        if(adMobGenAd instanceof ADMobGenSplashView) {
            isImmersive = ((ADMobGenSplashView) adMobGenAd).isImmersive();
            timeOut = (int) ((ADMobGenSplashView) adMobGenAd).getPlatformTimeOut();
        }
        TextView skipView = AdLogoUtil.getDefaultJumpView(adMobGenAd.getActivity());
        splashListener = new GdtSplashListener(splashAdListener, skipView, container, isImmersive);
        // The fetch time-out is never below 3000. A time-out of 0 or 2000 becomes 3000, while 5000
        // stays 5000.
        splashAD = new SplashAD(adMobGenAd.getActivity(), skipView, configuration.getAppId(),
                configuration.getSplashId(adMobGenAd.getAdIndex()), splashListener, Math.max(3000, timeOut));
        //加载开屏广告
        splashAD.fetchAndShowIn(container);
        return true;
    }

    @Override
    public void destroyAd() {
        // The container is kept, so a later loadAd can reuse it without another
        // createSplashContainer call.
        splashAD = null;
        if(splashListener != null) {
            splashListener.release();
            splashListener = null;
        }
    }
}
