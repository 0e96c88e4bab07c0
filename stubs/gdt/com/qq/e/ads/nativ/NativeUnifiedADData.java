// Stand-in for GDT (com.qq.e), not served by the registry: one native ad: a title, a description
// and an image (a solid-colour PNG) the caller draws in its own views. Binding those views reports
// a click on them and the first time the container is on screen as the exposure.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.PlaceholderCreative;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedADData {
    static final int PATTERN_IMAGE = 1;

    private final String imageUrl;
    private final String description;
    private NativeADEventListener eventListener;
    /** The placeholder is an image, so a media listener is only kept, never called. */
    private NativeADMediaListener mediaListener;
    private boolean exposed;

    NativeUnifiedADData(Context context, String posId) {
        this.imageUrl = PlaceholderCreative.imageUrl(context);
        this.description = PlaceholderCreative.description(posId);
    }

    public String getTitle() {
        return PlaceholderCreative.TITLE;
    }

    public String getDesc() {
        return description;
    }

    public String getIconUrl() {
        return imageUrl;
    }

    public String getImgUrl() {
        return imageUrl;
    }

    public List<String> getImgList() {
        List<String> images = new ArrayList<>();
        images.add(imageUrl);
        return images;
    }

    public int getAdPatternType() {
        return PATTERN_IMAGE;
    }

    public void setNativeAdEventListener(NativeADEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /** Clicks on the given views (or on the container when there are none) count as ad clicks. */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickableViews) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onADClicked();
                }
            }
        };
        if (clickableViews == null || clickableViews.isEmpty()) {
            container.setOnClickListener(click);
        } else {
            for (View view : clickableViews) {
                view.setOnClickListener(click);
            }
        }
        PlaceholderCreative.whenShown(container, new Runnable() {
            @Override
            public void run() {
                if (eventListener != null && !exposed) {
                    exposed = true;
                    eventListener.onADExposed();
                }
            }
        });
    }

    /** Shows the creative's image in the media view. */
    public void bindMediaView(MediaView mediaView, VideoOption videoOption, NativeADMediaListener mediaListener) {
        this.mediaListener = mediaListener;
        mediaView.removeAllViews();
        mediaView.addView(PlaceholderCreative.create(mediaView.getContext(), 0));
    }

    /** Nothing plays in the placeholder, so there is nothing to resume. */
    public void resume() {
    }

    public void destroy() {
        eventListener = null;
        mediaListener = null;
    }
}
