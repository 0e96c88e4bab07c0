/*
 * Sends tracking URLs as HTTP reports through a default client, with no callbacks, after light
 * escaping of each URL. A second client, built on the shared executor, is created at the same time
 * and exposed only through getConfiguredHttp.
 */
package zalverio.library.info;

import zalverio.library.ad.IAdHttp;
import zalverio.library.http.AdHttpManager;

import java.util.List;

public class ReportSender {

    private static ReportSender instance;

    private final IAdHttp configuredHttp;
    private final IAdHttp http;

    private ReportSender() {
        // Both clients are created once, when the singleton is first constructed.
        configuredHttp = AdHttpManager.getInstance().createClient(ExecutorHolder.getInstance().getExecutor());
        http = AdHttpManager.getInstance().createDefaultClient();
    }

    public static ReportSender getInstance() {
        if (instance == null) {
            synchronized (ReportSender.class) {
                if (instance == null) {
                    instance = new ReportSender();
                }
            }
        }
        return instance;
    }

    public void report(List<String> urls, boolean filterProgress) {
        if (urls == null || urls.size() <= 0) return;
        // The try wraps the whole loop, so an exception while reporting one URL skips the rest of
        // the list.
        try {
            if (http != null) {
                for (int i = 0; i < urls.size(); i++) {
                    String url = urls.get(i);
                    if (url != null) {
                        // Brackets are percent-encoded and spaces are dropped; for example,
                        // a.com/t?x=[1] 2 becomes a.com/t?x=%5b1%5d2.
                        String newUrl = url.replace("[", "%5b").replace("]", "%5d").replace(" ", "");
                        if (filterProgress) {
                            // With filterProgress set, URLs that still contain the {play_time}
                            // placeholder are skipped, and all others are reported.
                            if (!newUrl.contains("{play_time}")) {
                                http.report(newUrl, null, null);
                            }
                        } else {
                            http.report(newUrl, null, null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public IAdHttp getConfiguredHttp() {
        return configuredHttp;
    }

    public IAdHttp getHttp() {
        return http;
    }
}
