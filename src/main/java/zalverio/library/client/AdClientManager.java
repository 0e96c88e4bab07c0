/*
 * A lazily created singleton whose only job is handing out ad clients. Every getAdClient call
 * builds a new DefaultAdClient, so callers share no client state through this class.
 */
package zalverio.library.client;

import zalverio.library.ad.IAdmobileAdClient;
import zalverio.library.loader2.DefaultAdClient;

/**
 * 广告客户端工厂：每个调用方各得一个客户端，用完各自 release
 */
public class AdClientManager {

    private static AdClientManager instance;

    private AdClientManager() {
    }

    public static AdClientManager getInstance() {
        if (instance == null) {
            synchronized (AdClientManager.class) {
                if (instance == null) {
                    instance = new AdClientManager();
                }
            }
        }
        return instance;
    }

    public IAdmobileAdClient getAdClient() {
        // A new client on every call; none are cached or tracked here.
        return new DefaultAdClient();
    }
}
