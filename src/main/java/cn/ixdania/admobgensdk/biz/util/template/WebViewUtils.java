/*
 * Sets the WebView data directory suffix, but only on Android P or later and only when the suffix
 * is not empty. Failures, such as a WebView already having been created, are caught and printed.
 */
package cn.ixdania.admobgensdk.biz.util.template;

import android.os.Build;
import android.text.TextUtils;

public class WebViewUtils {

    /**
     * 设置WebViewData存储目录后缀
     * @param suffix 应具有唯一性
     */
    public static void setWebViewDataSuffix(String suffix) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !TextUtils.isEmpty(suffix)) {
            try {
                android.webkit.WebView.setDataDirectorySuffix(suffix);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
