/*
 * A loaded interstitial ad shown on an Activity, reporting whether it was shown or has expired.
 */
package cn.ixdania.admobgensdk.entity;

import android.app.Activity;

/**
 * 插屏广告
 */
public interface IADMobGenInterstitial {

    void show(Activity activity);

    boolean hasShown();

    boolean hasExpired();
}
