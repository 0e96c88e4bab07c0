/*
 * Opens a URL through an ACTION_VIEW intent. After a successful start it reports the tracking URLs
 * registered for the given scheme, at most once per scheme for the life of the shared instance.
 */
package zalverio.library.info;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeepLinkManager {

    private static DeepLinkManager instance;
    /**
     * Holds the schemes already reported; it is never cleared, so a reported scheme is not
     * reported again.
     */
    private List<String> jumpedSchemes = new ArrayList<>();
    private Map<String, List<String>> trackingUrls = new HashMap<>();

    private DeepLinkManager() {
    }

    public static DeepLinkManager getInstance() {
        if (instance == null) {
            synchronized (DeepLinkManager.class) {
                if (instance == null) {
                    instance = new DeepLinkManager();
                }
            }
        }
        return instance;
    }

    public void putTrackingUrls(String scheme, List<String> urls) {
        // Clearing first means only the most recent scheme keeps its tracking URLs; a null scheme
        // or list simply empties the map.
        trackingUrls.clear();
        if (scheme != null && urls != null) {
            trackingUrls.put(scheme, urls);
        }
    }

    public void openUrl(Context context, String url, String scheme) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // This runs only if startActivity did not throw, so a failed launch sends no tracking.
            reportTracking(scheme);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reportTracking(String scheme) {
        if (scheme != null && trackingUrls.size() > 0 && trackingUrls.get(scheme) != null && !jumpedSchemes.contains(scheme)) {
            ReportSender.getInstance().report(trackingUrls.get(scheme), false);
            jumpedSchemes.add(scheme);
            // Removing the entry after reporting, together with the jumpedSchemes check, prevents
            // a repeat report for the same scheme.
            trackingUrls.remove(scheme);
        }
    }
}
