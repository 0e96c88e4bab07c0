// Stand-in for Pangle (com.bytedance.sdk.openadsdk), not served by the registry: a feed ad whose
// title, description and image (a solid-colour PNG) the caller draws in its own views. Binding
// those views reports a click on them and the first time the container is on screen as shown.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TTFeedAd implements TTNativeAd {

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdComplete(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdContinuePlay(TTFeedAd ad);
    }

    private final Context context;
    private final AdSlot slot;
    private final TTImage image;
    private View adView;
    /** The placeholder is an image, so a video listener is only kept, never called. */
    private VideoAdListener videoAdListener;
    private TTAppDownloadListener downloadListener;
    private Activity downloadActivity;
    private boolean shown;

    TTFeedAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
        this.image = new TTImage(Placeholder.imageUrl(context));
    }

    public String getTitle() {
        return Placeholder.TITLE;
    }

    public String getDescription() {
        return Placeholder.description(slot);
    }

    public TTImage getIcon() {
        return image;
    }

    public List<TTImage> getImageList() {
        List<TTImage> images = new ArrayList<>();
        images.add(image);
        return images;
    }

    public int getImageMode() {
        return TTAdConstant.IMAGE_MODE_LARGE_IMG;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    /** The creative itself: the solid-colour image at the slot's image height. */
    public View getAdView() {
        if (adView == null) {
            adView = Placeholder.creative(context, slot.imageHeight);
        }
        return adView;
    }

    public void setVideoAdListener(VideoAdListener listener) {
        this.videoAdListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public void setActivityForDownloadApp(Activity activity) {
        this.downloadActivity = activity;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           final AdInteractionListener listener) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClicked(v, TTFeedAd.this);
                    }
                });
            }
        }
        if (creativeViews != null) {
            for (View view : creativeViews) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdCreativeClick(v, TTFeedAd.this);
                    }
                });
            }
        }
        Placeholder.whenShown(container, new Runnable() {
            @Override
            public void run() {
                if (!shown) {
                    shown = true;
                    listener.onAdShow(TTFeedAd.this);
                }
            }
        });
    }
}
