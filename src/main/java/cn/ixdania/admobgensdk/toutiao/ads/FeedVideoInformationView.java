/*
 * Shows a feed ad inside an InformationVideoContainer and adapts it to the information-view
 * interface. The constructor checks its inputs and fills the container's video information view
 * with the SDK ad view, an image URL, title, description and the style settings from the
 * information object. It then registers the container's click view for clicks and first exposure.
 * There is no SDK render step: render() binds a download listener and reports render success to
 * the callback once. Playback events reach an optional video listener, and destroy() clears
 * references and releases the container.
 */
package cn.ixdania.admobgensdk.toutiao.ads;

import android.view.View;

import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation;
import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenVideoListener;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationView;
import cn.ixdania.admobgensdk.toutiao.listener.DownloadListenerImp;
import cn.ixdania.admobgensdk.toutiao.information2.InformationVideoContainer;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.List;

public class FeedVideoInformationView implements IADMobGenInformationView {
    private ADMobGenInformation information;
    private IADMobGenInformation iadInformation;
    private IADMobGenInformationAdCallBack callBack;
    private InformationVideoContainer nativeView;
    private ADMobGenVideoListener videoListener;
    private TTFeedAd feedAd;
    private boolean rendered;
    private boolean exposed = false;

    public FeedVideoInformationView(TTFeedAd ad, IADMobGenInformationAdCallBack callBack) {
        // If any check fails, every field stays null. getInformationAdView then returns null, and
        // render, setADMobGenVideoListener and destroy do nothing.
        if (ad == null || ad.getAdView() == null || callBack == null || callBack.getAdMobGenInformation() == null || callBack.getAdMobGenInformation().isDestroy() || callBack.getIadMobGenInformation() == null || callBack.getIadMobGenInformation().isDestroy()) {
            return;
        }

        this.information = callBack.getAdMobGenInformation();
        this.iadInformation = callBack.getIadMobGenInformation();
        this.feedAd = ad;
        this.callBack = callBack;

        // The download activity is set here for every ad. bindDownloadListener sets it again for
        // download-type ads.
        ad.setActivityForDownloadApp(callBack.getAdMobGenInformation().getActivity());

        this.nativeView = new InformationVideoContainer(callBack.getAdMobGenInformation().getActivity());

        this.nativeView.getVideoInformationView().initNativeView(callBack.getAdMobGenInformation().getInformationOrNativeType(), ad.getAdView(), this.resolveImageUrl(ad), "toutiao", ad.getTitle(), ad.getDescription(), callBack.getAdMobGenInformation().getInformationAdStyle());

        List<View> clickView = new ArrayList<>();
        clickView.add(this.nativeView.getClickView());

        // Only the container's click view is registered, and the creative list is null. Each click
        // callback reports onADClick.
        ad.registerViewForInteraction(this.nativeView.getClickView(), clickView, null, new TTFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (ad != null & FeedVideoInformationView.this.callBack != null) {
                    FeedVideoInformationView.this.callBack.onADClick();
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (ad != null && FeedVideoInformationView.this.callBack != null) {
                    FeedVideoInformationView.this.callBack.onADClick();
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                // The exposed flag makes onADExposure fire at most once per instance.
                if (ad != null && FeedVideoInformationView.this.callBack != null && !FeedVideoInformationView.this.exposed) {
                    FeedVideoInformationView.this.exposed = true;
                    FeedVideoInformationView.this.callBack.onADExposure();
                }
            }
        });
    }

    /**
     * Prefers the icon URL and falls back to the first image in the list. It returns an empty
     * string when the ad is null, the list is empty or the first image is null. For example, with
     * no icon and images [a, b], it returns a's URL.
     */
    private String resolveImageUrl(TTFeedAd ad) {
        String imageUrl = "";
        if (ad != null) {
            TTImage tmp = ad.getIcon();
            if (tmp != null) {
                imageUrl = tmp.getImageUrl();
            } else {
                List<TTImage> imageList = ad.getImageList();
                if (imageList != null && imageList.size() > 0) {
                    TTImage image = imageList.get(0);
                    if (image != null) {
                        imageUrl = image.getImageUrl();
                    }
                }
            }
        }
        return imageUrl;
    }

    @Override
    public View getInformationAdView() {
        return this.nativeView;
    }

    @Override
    public void render() {
        if (this.nativeView != null) {
            this.bindDownloadListener();

            // The rendered flag limits onADRenderSuccess to the first call, while
            // bindDownloadListener runs on every call. After destroy() the container is null, so
            // nothing happens.
            if (this.callBack != null && (false == this.rendered)) {
                this.rendered = true;
                this.callBack.onADRenderSuccess();
            }
        }
    }

    @Override
    public boolean isVideo() {
        return (this.feedAd != null && this.feedAd.getImageMode() == 5);
    }

    @Override
    public void setADMobGenVideoListener(ADMobGenVideoListener listener) {
        // The listener is stored before binding because the SDK listener reads this field on each
        // event. Binding does nothing after destroy().
        this.videoListener = listener;
        this.bindVideoListener();
    }

    @Override
    public String getSdkName() {
        return "toutiao";
    }

    @Override
    public void destroy() {
        // The callback and listener are cleared before the container is released. Later SDK events
        // then fail the null checks and are dropped.
        this.videoListener = null;
        this.iadInformation = null;
        this.callBack = null;
        this.feedAd = null;
        this.information = null;

        if (this.nativeView != null) {
            this.nativeView.release();
            this.nativeView = null;
        }
    }

    private void bindVideoListener() {
        // Each event passes iadInformation to the listener, not this view.
        if (this.feedAd != null && this.iadInformation != null) {
            this.feedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                @Override
                public void onVideoLoad(TTFeedAd ad) {
                    if (FeedVideoInformationView.this.videoListener != null && FeedVideoInformationView.this.iadInformation != null) {
                        FeedVideoInformationView.this.videoListener.onVideoLoad(FeedVideoInformationView.this.iadInformation);
                    }
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    if (FeedVideoInformationView.this.videoListener != null && FeedVideoInformationView.this.iadInformation != null) {
                        // The error and extra codes are dropped, and a fixed message is sent
                        // instead.
                        FeedVideoInformationView.this.videoListener.onVideoError(FeedVideoInformationView.this.iadInformation, "视频播放错误");
                    }
                }


                @Override
                public void onVideoAdStartPlay(TTFeedAd ad) {
                    if (FeedVideoInformationView.this.videoListener != null && FeedVideoInformationView.this.iadInformation != null) {
                        FeedVideoInformationView.this.videoListener.onVideoStart(FeedVideoInformationView.this.iadInformation);
                    }
                }

                @Override
                public void onVideoAdPaused(TTFeedAd ad) {
                    if (FeedVideoInformationView.this.videoListener != null && FeedVideoInformationView.this.iadInformation != null) {
                        FeedVideoInformationView.this.videoListener.onVideoPause(FeedVideoInformationView.this.iadInformation);
                    }
                }

                @Override
                public void onVideoAdComplete(TTFeedAd ad) {
                    if (FeedVideoInformationView.this.videoListener != null && FeedVideoInformationView.this.iadInformation != null) {
                        FeedVideoInformationView.this.videoListener.onVideoComplete(FeedVideoInformationView.this.iadInformation);
                    }
                }

                // Progress and resume events are not forwarded.
                @Override
                public void onProgressUpdate(long current, long duration) {

                }

                @Override
                public void onVideoAdContinuePlay(TTFeedAd ad) {

                }
            });
        }
    }

    private void bindDownloadListener() {
        // Only download-type ads get the activity and a download listener, and only while the
        // information object is not destroyed.
        if (this.feedAd != null && TTAdConstant.INTERACTION_TYPE_DOWNLOAD == this.feedAd.getInteractionType()) {
            if (this.information != null && !this.information.isDestroy()) {
                this.feedAd.setActivityForDownloadApp(this.information.getActivity());
                this.feedAd.setDownloadListener(new DownloadListenerImp());
            }
        }
    }
}
