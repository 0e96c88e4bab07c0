/*
 * Wraps a feed ad in a ToutiaoFeedAd view and adapts it to the information-view interface. The
 * constructor builds the wrapper and registers its top click view for interaction, so clicks
 * report onADClick and the first show reports onADExposure. render() renders the wrapper and then
 * binds a download listener. This view never reports itself as video and ignores video listeners.
 */
package cn.ixdania.admobgensdk.toutiao.ads;

import android.view.View;

import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenVideoListener;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationView;
import cn.ixdania.admobgensdk.toutiao.listener.DownloadListenerImp;
import cn.ixdania.admobgensdk.toutiao.information2.ToutiaoFeedAd;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.List;

public class FeedInformationView implements IADMobGenInformationView {
    private ADMobGenInformation information;
    private IADMobGenInformationAdCallBack callBack;
    private ToutiaoFeedAd feedView;
    private TTFeedAd feedAd;
    private boolean exposed = false;

    public FeedInformationView(TTFeedAd ad, IADMobGenInformationAdCallBack callBack) {
        // The ad itself is not null-checked here. If a check fails, every field stays null, so
        // getInformationAdView returns null and render and destroy do nothing.
        if (callBack == null || callBack.getAdMobGenInformation() == null || callBack.getAdMobGenInformation().isDestroy() || callBack.getIadMobGenInformation() == null || callBack.getIadMobGenInformation().isDestroy()) {
            return;
        }
        this.information = callBack.getAdMobGenInformation();
        this.feedAd = ad;
        this.callBack = callBack;

        this.feedView = new ToutiaoFeedAd(callBack.getAdMobGenInformation(), ad, callBack);

        // The same top click view goes into both the click list and the creative list. A normal
        // click and a creative click therefore both come from it, and both report onADClick.
        List<View> clickView = new ArrayList<>();
        clickView.add(this.feedView.getTopClickView());
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(this.feedView.getTopClickView());

        ad.registerViewForInteraction(this.feedView.getTopClickView(), clickView, creativeViews, new TTFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (ad != null & FeedInformationView.this.callBack != null) {
                    FeedInformationView.this.callBack.onADClick();
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (ad != null && FeedInformationView.this.callBack != null) {
                    FeedInformationView.this.callBack.onADClick();
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                // The exposed flag makes onADExposure fire at most once per instance.
                if (ad != null && FeedInformationView.this.callBack != null && !FeedInformationView.this.exposed) {
                    FeedInformationView.this.exposed = true;
                    FeedInformationView.this.callBack.onADExposure();
                }
            }
        });
    }

    @Override
    public View getInformationAdView() {
        return this.feedView;
    }

    @Override
    public void render() {
        // The download listener is bound after the wrapper renders, and again on each call.
        if (this.feedView != null) {
            this.feedView.render();
            this.bindDownloadListener();
        }
    }

    @Override
    public boolean isVideo() {
        return false;
    }

    @Override
    public void setADMobGenVideoListener(ADMobGenVideoListener listener) {
    }

    @Override
    public String getSdkName() {
        return "toutiao";
    }


    @Override
    public void destroy() {
        // Cleanup goes through the wrapped view. The ad, callback and information references are
        // not cleared here.
        if (this.feedView != null) {
            this.feedView.destroy();
        }
    }

    private void bindDownloadListener() {
        // For download-type ads, the SDK is given the information object's activity before the
        // listener is set, and only while that object is not destroyed.
        if (this.feedAd != null && TTAdConstant.INTERACTION_TYPE_DOWNLOAD == this.feedAd.getInteractionType()) {
            if (this.information != null && !this.information.isDestroy()) {
                this.feedAd.setActivityForDownloadApp(this.information.getActivity());
                this.feedAd.setDownloadListener(new DownloadListenerImp());
            }
        }
    }
}
