// Stand-in for GDT (com.qq.e), not served by the registry: the video callbacks of a native ad's
// media view (the placeholder is an image, so none are made).
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADMediaListener {
    void onVideoInit();

    void onVideoLoading();

    void onVideoReady();

    void onVideoLoaded(int videoDuration);

    void onVideoStart();

    void onVideoPause();

    void onVideoStop();

    void onVideoCompleted();

    void onVideoResume();

    void onVideoClicked();

    void onVideoError(AdError error);
}
