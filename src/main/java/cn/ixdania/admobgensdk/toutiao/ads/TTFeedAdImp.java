/*
 * Presents a Toutiao TTFeedAd as an IADMobGenNativeAd. Title, description and the first image URL
 * are read from the SDK ad. registerViewForInteraction hands the caller's views to the SDK with a
 * listener that reports clicks and exposure through ADMobGenNativeListener. Both plain clicks and
 * creative clicks count as a click. Exposure is reported at most once per wrapper, guarded by the
 * exposed flag.
 */
package cn.ixdania.admobgensdk.toutiao.ads;

import android.view.View;
import android.view.ViewGroup;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeListener;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeAd;
import cn.ixdania.admobgensdk.toutiao.listener.DownloadListenerImp;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.List;

public class TTFeedAdImp implements IADMobGenNativeAd {
    private final TTFeedAd feedAd;
    private final ADMobGenNativeListener listener;
    private boolean exposed;

    public TTFeedAdImp(TTFeedAd feedAd, ADMobGenNativeListener listener) {
        this.feedAd = feedAd;
        this.listener = listener;
    }

    @Override
    public String getTitle() {
        // Returns an empty string instead of null when there is no ad.
        return feedAd == null ? "" : feedAd.getTitle();
    }

    @Override
    public String getDescription() {
        return feedAd == null ? "" : feedAd.getDescription();
    }

    @Override
    public String getImage() {
        // Returns the first image's URL only if that image is valid. A missing or empty list, or
        // an invalid first image, gives an empty string, and later images are not tried.
        if (feedAd.getImageList() != null && feedAd.getImageList().size() > 0) {
            TTImage ttImage = feedAd.getImageList().get(0);
            if (ttImage != null && ttImage.isValid()) {
                return ttImage.getImageUrl();
            }
        }
        return "";
    }


    @Override
    public Object getNative() {
        return feedAd;
    }

    @Override
    public void registerViewForInteraction(ViewGroup adContainer, List<View> clickViews, List<View> creativeViews) {
        // Both the click view list and the creative view list must be non-empty. If either is
        // empty, nothing is registered, and no click or exposure is ever reported.
        if (feedAd == null || adContainer == null || clickViews == null || clickViews.isEmpty()
                || creativeViews == null || creativeViews.isEmpty()) {
            return;
        }
        feedAd.registerViewForInteraction(adContainer, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {

            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (null != listener) {
                    listener.onADClick(TTFeedAdImp.this);
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (null != listener) {
                    listener.onADClick(TTFeedAdImp.this);
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                // The flag belongs to the wrapper, so registering views again does not produce a
                // second exposure.
                if (null != listener && !exposed) {
                    exposed = true;
                    listener.onADExposure(TTFeedAdImp.this);
                }
            }
        });
        //下载类广告
        if (4 == feedAd.getInteractionType()) {
            feedAd.setDownloadListener(new DownloadListenerImp());
        }
    }

    @Override
    public String getPlatform() {
        return "toutiao";
    }

}
