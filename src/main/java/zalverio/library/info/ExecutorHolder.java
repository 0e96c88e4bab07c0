/*
 * Holds one process-wide fixed pool of three threads, created with the lazily built singleton, for
 * background work such as video cache downloads.
 */
package zalverio.library.info;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 上报和缓存共用的线程池
 */
public class ExecutorHolder {

    private static ExecutorHolder instance;

    /**
     * At most three tasks run at once; further tasks wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    private ExecutorHolder() {
    }

    public static ExecutorHolder getInstance() {
        if (instance == null) {
            synchronized (ExecutorHolder.class) {
                if (instance == null) {
                    instance = new ExecutorHolder();
                }
            }
        }
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
