/*
 * Adapts a Toutiao TTFeedAd to the unified native ad interface and also acts as the SDK's video
 * listener for it. The constructor copies the image URLs once, and the getters read the title,
 * description and icon from the SDK ad. registerVideoLister stores the caller's video listener and
 * registers this object with the SDK, so video events arrive at the onVideo methods below and are
 * forwarded. registerViewForInteraction expects the caller's ad layout as the container's first
 * child. It registers that layout with the SDK, using the container as the click view, and reports
 * clicks and a single exposure through the native listener.
 */
package cn.ixdania.admobgensdk.toutiao.ads;

import android.view.View;
import android.view.ViewGroup;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeUnifiedListener;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeUnifiedVideoListener;
import cn.ixdania.admobgensdk.biz.widget.nativeunified.ADMobGenNativeUnifiedContainer;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeUnifiedAd;
import cn.ixdania.admobgensdk.toutiao.listener.DownloadListenerImp;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.List;

public class TTNativeUnifiedAdImp implements IADMobGenNativeUnifiedAd, TTFeedAd.VideoAdListener {
    private final TTFeedAd feedAd;
    private ADMobGenNativeUnifiedListener listener;
    private ADMobGenNativeUnifiedVideoListener videoListener;
    private boolean exposed;
    /**
     * Filled only in the constructor. getImageList returns this list itself, not a copy.
     */
    private List<String> imageUrls = new ArrayList<>();

    public TTNativeUnifiedAdImp(TTFeedAd feedAd, ADMobGenNativeUnifiedListener listener) {
        this.feedAd = feedAd;
        this.listener = listener;
        if (feedAd != null) {
            List<TTImage> imageList = feedAd.getImageList();
            if (imageList != null && imageList.size() > 0) {
                // Null entries are skipped, so a list of three images with one null gives two
                // URLs. The validity of an image is not checked here.
                for (int i = 0; i < imageList.size(); i++) {
                    TTImage image = imageList.get(i);
                    if (image != null) {
                        imageUrls.add(image.getImageUrl());
                    }
                }
            }
        }
    }

    @Override
    public String getTitle() {
        return feedAd == null ? "" : feedAd.getTitle();
    }

    @Override
    public String getDescription() {
        return feedAd == null ? "" : feedAd.getDescription();
    }

    @Override
    public String getIcon() {
        // Returns an empty string when there is no ad or the ad has no icon.
        return feedAd != null && feedAd.getIcon() != null ? feedAd.getIcon().getImageUrl() : "";
    }

    @Override
    public List<String> getImageList() {
        return imageUrls;
    }

    @Override
    public View getMediaView() {
        // Non-video ads have no media view, so their images are available only through
        // getImageList.
        if (isVideo()) {
            return feedAd.getAdView();
        } else {
            return null;
        }
    }

    @Override
    public boolean isVideo() {
        //5 为视频素材
        return feedAd != null && feedAd.getImageMode() == 5;
    }

    @Override
    public void registerVideoLister(ADMobGenNativeUnifiedVideoListener listener) {
        // The listener is stored before this object is registered, so the first SDK video event
        // already finds it. Passing null keeps this object registered but forwards nothing.
        this.videoListener = listener;
        if (feedAd != null) {
            feedAd.setVideoAdListener(this);
        }
    }

    @Override
    public void registerViewForInteraction(ADMobGenNativeUnifiedContainer container, View... views) {
        // Nothing is registered unless the container already holds a non-null first child, which
        // is the view handed to the SDK.
        if (feedAd == null || container == null || container.getChildCount() <= 0 || container.getChildAt(0) == null) {
            return;
        }
        container.releaseClick();
        if (container.getChildCount() > 0) {
            View adView = container.getChildAt(0);
            List<View> clickViewList = new ArrayList<>();
            // The container itself is the only click view, and no creative views are passed. The
            // extra views argument is not used.
            clickViewList.add(container);
            // When the first child is not a ViewGroup, the SDK registration is skipped, so no
            // click or exposure is reported.
            if (adView instanceof ViewGroup) {
                feedAd.registerViewForInteraction((ViewGroup) adView, clickViewList, null, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        if (null != listener) {
                            listener.onADClick(TTNativeUnifiedAdImp.this);
                        }
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        if (null != listener) {
                            listener.onADClick(TTNativeUnifiedAdImp.this);
                        }
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        // Exposure is reported once per wrapper, even if the SDK reports several
                        // shows.
                        if (null != listener && !exposed) {
                            exposed = true;
                            listener.onADExposure(TTNativeUnifiedAdImp.this);
                        }
                    }
                });
            }
        }

        //下载类广告
        if (4 == feedAd.getInteractionType()) {
            feedAd.setDownloadListener(new DownloadListenerImp());
        }
    }

    @Override
    public String getPlatform() {
        return "toutiao";
    }

    @Override
    public void onVideoLoad(TTFeedAd ttFeedAd) {
        if (videoListener != null) {
            videoListener.onVideoLoad(this);
        }
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        if (videoListener != null) {
            // The SDK codes go into the message text. For example, codes 3 and 7 put 3 after the
            // error-type label and 7 after the extra-info label, separated by a tab.
            videoListener.onVideoError(this, "视频错误," + "错误类型：" + errorCode + "\t" + "额外错误信息:" + extraCode);
        }
    }

    @Override
    public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
        if (videoListener != null) {
            videoListener.onVideoStart(this);
        }
    }

    @Override
    public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {

    }

    @Override
    public void onVideoAdPaused(TTFeedAd ttFeedAd) {
        if (videoListener != null) {
            videoListener.onVideoPause(this);
        }
    }

    @Override
    public void onVideoAdComplete(TTFeedAd ttFeedAd) {
        if (videoListener != null) {
            videoListener.onVideoComplete(this);
        }

    }

    @Override
    public void onProgressUpdate(long l, long l1) {

    }
}
