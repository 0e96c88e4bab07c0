/*
 * Maps an integer autoplay strategy to an autoplay policy of the com.qq.e ad SDK, and builds the
 * VideoOption that native ads bind with; createVideoOption always uses the WIFI policy rather than
 * the resolver.
 */
package cn.ixdania.admobgensdk.gdt;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qq.e.ads.cfg.VideoOption;

public class GdtUtils {

    public static int resolveAutoPlayPolicy(int strategy, Context context) {
        if (strategy == 1) {
            return VideoOption.AutoPlayPolicy.ALWAYS;
        }

        // Strategy 0 checks Wi-Fi once, at call time: a connected Wi-Fi network gives ALWAYS,
        // otherwise NEVER; context must be non-null here.
        if (strategy == 0) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (null != wifiInfo && wifiInfo.isConnected()) {
                return VideoOption.AutoPlayPolicy.ALWAYS;
            }
            return VideoOption.AutoPlayPolicy.NEVER;
        }

        if (strategy == 2) {
            return VideoOption.AutoPlayPolicy.NEVER;
        }
        // Any other value, e.g. 5 or -1, falls back to WIFI.
        return VideoOption.AutoPlayPolicy.WIFI;
    }

    public static VideoOption createVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI);
        builder.setAutoPlayMuted(true);
        builder.setNeedCoverImage(true);
        builder.setNeedProgressBar(true);
        builder.setEnableDetailPage(true);
        return builder.build();
    }
}
