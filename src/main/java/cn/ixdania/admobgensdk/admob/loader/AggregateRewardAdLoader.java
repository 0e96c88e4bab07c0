/*
 * Handles the result of one aggregate reward ad request. If the host ad is still alive, it wraps
 * the native ad in an AggregateRewardView built with the stored slot ids, auto-play flag and
 * reward client. It then hands that view to the callback. A failure reaches the callback at most
 * once, and release destroys the created view and drops every reference so later results are
 * ignored.
 */
package cn.ixdania.admobgensdk.admob.loader;

import zalverio.library.ad.listener.AdLoadListener;
import zalverio.library.ad.model.IAdmNativeAd;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.admob.view.AggregateRewardView;
import cn.ixdania.admobgensdk.entity.IADMobGenAggregateRewardAdCallBack;
import cn.ixdania.admobgensdk.entity.IADMobGenAggregateRewardClient;

public class AggregateRewardAdLoader implements AdLoadListener {

    private AggregateRewardView aggregateAd;
    private IADMobGenAd adContext;
    private IADMobGenAggregateRewardAdCallBack callback;
    private IADMobGenAggregateRewardClient rewardClient;
    private final String posId;
    private final String codeId;
    private final boolean adAutoPlay;

    public AggregateRewardAdLoader(
            boolean adAutoPlay,
            String posId,
            String codeId,
            IADMobGenAd adContext,
            IADMobGenAggregateRewardClient rewardClient,
            IADMobGenAggregateRewardAdCallBack callback) {
        this.adAutoPlay = adAutoPlay;
        this.posId = posId;
        this.codeId = codeId;
        this.adContext = adContext;
        this.callback = callback;
        this.rewardClient = rewardClient;
    }

    @Override
    public void onSuccess(IAdmNativeAd ad) {
        // After release, or when the host has been destroyed, the ad is discarded silently and no
        // failure is reported.
        if (null != callback && null != adContext && !adContext.isDestroy()) {
            aggregateAd = new AggregateRewardView(
                    adContext.getActivity(),
                    ad,
                    posId,
                    codeId,
                    adAutoPlay,
                    this.rewardClient,
                    this.callback
            );
            callback.onADReceiv(aggregateAd);
        }
    }

    @Override
    public void onFailed(String msg) {
        notifyFailure(msg);
    }

    /**
     * Clearing the callback after the first report makes any repeated failure silent.
     */
    private void notifyFailure(String msg) {
        if (null != callback) {
            callback.onADFailed(msg);
            callback = null;
        }
    }

    /**
     * Destroys the view that onSuccess created. Clearing the callback also stops both success and
     * failure delivery afterwards.
     */
    public void release() {
        if (null != aggregateAd) {
            aggregateAd.release();
            aggregateAd = null;
        }
        adContext = null;
        rewardClient = null;
        callback = null;
    }
}
