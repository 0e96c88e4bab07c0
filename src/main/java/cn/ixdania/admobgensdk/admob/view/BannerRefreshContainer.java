package cn.ixdania.admobgensdk.admob.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.banner.ADMobGenBannerView;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;
import cn.ixdania.admobgensdk.admob.banner.ADMobGenBannerAdControllerImp;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;

/**
 * AdMob横幅的容器：放当前的横幅视图，按刷新间隔重新请求
 */
public class BannerRefreshContainer extends RelativeLayout {

    private ADMobGenBannerAdControllerImp controller;
    private IADMobGenAd ad;
    private IADMobGenConfiguration configuration;
    private ADMobGenBannerAdListener listener;
    private int refreshTime;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    public BannerRefreshContainer(Activity activity, ADMobGenBannerAdControllerImp controller) {
        super(activity);
        this.controller = controller;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * @param refreshTime 刷新间隔(秒)，不大于 0 时不刷新
     */
    public void configure(IADMobGenAd ad, IADMobGenConfiguration configuration, int refreshTime,
                          ADMobGenBannerAdListener listener) {
        this.ad = ad;
        this.configuration = configuration;
        this.refreshTime = refreshTime;
        this.listener = listener;
    }

    /**
     * 换上新的横幅视图，并开始下一次刷新的计时
     */
    public void updateBannerView(View bannerView, int index) {
        if (bannerView == null) {
            return;
        }
        removeAllViews();
        addView(bannerView, Math.min(index, getChildCount()), new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        handler.removeCallbacks(refreshTask);
        if (refreshTime > 0) {
            handler.postDelayed(refreshTask, refreshTime * 1000L);
        }
    }

    private void refresh() {
        if (controller == null || ad == null || ad.isDestroy() || !isShown()) {
            return;
        }
        boolean isVod = ad instanceof ADMobGenBannerView && ((ADMobGenBannerView) ad).isAdmobileVod();
        controller.loadBanner(ad, configuration, isVod, listener);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        controller = null;
        ad = null;
        configuration = null;
        listener = null;
    }
}
