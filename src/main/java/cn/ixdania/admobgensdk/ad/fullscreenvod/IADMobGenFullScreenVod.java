/*
 * A loaded full-screen video that the app shows in an activity and can ask whether it was shown or
 * has expired.
 */
package cn.ixdania.admobgensdk.ad.fullscreenvod;

import android.app.Activity;

/**
 * 加载成功的全屏视频
 */
public interface IADMobGenFullScreenVod {

    void showFullScreenVod(Activity activity);

    boolean hasShown();

    boolean hasExpired();
}
