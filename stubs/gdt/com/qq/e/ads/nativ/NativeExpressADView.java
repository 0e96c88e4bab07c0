// Stand-in for GDT (com.qq.e), not served by the registry: one express feed ad. render fills it
// with the placeholder creative and a close label; the first time it is on screen counts as the
// exposure, a click on it as a click, and the close label empties it and reports the close.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.util.PlaceholderCreative;

public class NativeExpressADView extends FrameLayout {

    /** What the ad shows: the placeholder is one image. */
    public static class BoundData {
        static final int PATTERN_IMAGE = 1;

        public int getAdPatternType() {
            return PATTERN_IMAGE;
        }
    }

    private final ADSize size;
    private final BoundData boundData = new BoundData();
    private NativeExpressAD.NativeExpressADListener listener;
    /** The placeholder is an image, so a media listener is only kept, never called. */
    private NativeExpressMediaListener mediaListener;
    private boolean exposed;

    NativeExpressADView(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.size = size;
        this.listener = listener;
    }

    public BoundData getBoundData() {
        return boundData;
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void render() {
        PlaceholderCreative.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                float density = getResources().getDisplayMetrics().density;
                int width = size.getWidth() > 0 ? (int) (size.getWidth() * density) : getResources().getDisplayMetrics().widthPixels;
                int height = size.getHeight() > 0 ? (int) (size.getHeight() * density) : width * 9 / 16;
                FrameLayout creative = PlaceholderCreative.create(getContext(), height);
                creative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onADClicked(NativeExpressADView.this);
                        }
                    }
                });
                PlaceholderCreative.addCloseLabel(creative, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeAllViews();
                        if (listener != null) {
                            listener.onADClosed(NativeExpressADView.this);
                        }
                    }
                });
                removeAllViews();
                addView(creative, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                listener.onRenderSuccess(NativeExpressADView.this);
                PlaceholderCreative.whenShown(NativeExpressADView.this, new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null && !exposed) {
                            exposed = true;
                            listener.onADExposure(NativeExpressADView.this);
                        }
                    }
                });
            }
        });
    }

    public void destroy() {
        listener = null;
        mediaListener = null;
        removeAllViews();
    }
}
