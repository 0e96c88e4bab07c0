/*
 * Tells whether a URL uses a scheme other than web, data, file, script or blob ones, by
 * lowercasing the trimmed text and reading what comes before its first colon.
 */
package zalverio.library.util;

/**
 * 地址判断
 */
public class UrlUtils {

    /**
     * 网页以外的地址(唤起app的scheme、tel: 等)
     */
    public static boolean isSchemeUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        int colon = lower.indexOf(':');
        if (colon <= 0) {
            return false;
        }
        String scheme = lower.substring(0, colon);
        return !("http".equals(scheme) || "https".equals(scheme) || "about".equals(scheme)
                || "data".equals(scheme) || "file".equals(scheme) || "javascript".equals(scheme)
                || "blob".equals(scheme));
    }
}
