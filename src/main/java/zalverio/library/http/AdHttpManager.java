/*
 * Builds OkHttp-backed IAdHttp clients that send ad GETs, form POSTs and report GETs, then hand
 * each result to an HttpListener on the main thread. The singleton owns one base OkHttpClient with
 * 10-second connect and read timeouts, and createClient derives a client from it that runs calls
 * on a given executor. Each OkAdHttp keeps its enqueued calls in a list guarded by its own lock,
 * so cancelAll can cancel whatever is still running. Callbacks remove finished calls from that
 * list, and cancelled calls report nothing.
 */
package zalverio.library.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ciba.http.listener.HttpListener;

import zalverio.library.ad.IAdHttp;
import zalverio.library.info.AdRequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 创建广告服务的http客户端(OkHttp)
 */
public class AdHttpManager {

    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static AdHttpManager instance;

    /**
     * Base client for every IAdHttp; derived clients built from it keep these timeouts.
     */
    private final OkHttpClient defaultClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    private AdHttpManager() {
    }

    public static AdHttpManager getInstance() {
        if (instance == null) {
            synchronized (AdHttpManager.class) {
                if (instance == null) {
                    instance = new AdHttpManager();
                }
            }
        }
        return instance;
    }

    public IAdHttp createDefaultClient() {
        return new OkAdHttp(defaultClient);
    }

    /**
     * 在给定的线程池中执行请求
     */
    public IAdHttp createClient(ExecutorService executor) {
        // A null executor falls back to the base client and its own dispatcher.
        if (executor == null) {
            return createDefaultClient();
        }
        // A new Dispatcher on the given executor makes every call of this client run on that
        // executor's threads.
        return new OkAdHttp(defaultClient.newBuilder().dispatcher(new Dispatcher(executor)).build());
    }

    private static class OkAdHttp implements IAdHttp {

        private final OkHttpClient client;
        /**
         * All listener callbacks are posted here, so they run on the main thread after the request
         * method has returned, even for errors found before sending.
         */
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        /**
         * Calls that are enqueued and not yet finished; execute, forget and cancelAll touch it
         * only under this object's lock.
         */
        private final List<Call> calls = new ArrayList<>();

        OkAdHttp(OkHttpClient client) {
            this.client = client;
        }

        @Override
        public void getAd(String url, Map<String, String> params, HttpListener listener) {
            // HttpUrl.parse returns null for a malformed or non-http(s) URL, which is reported as
            // failure code -1 instead of throwing.
            HttpUrl httpUrl = HttpUrl.parse(url);
            if (httpUrl == null) {
                notifyFailed(listener, -1, "广告地址有误 : " + url);
                return;
            }
            HttpUrl.Builder builder = httpUrl.newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Entries with a null key or value are skipped rather than sent as empty
                    // parameters.
                    if (entry.getKey() != null && entry.getValue() != null) {
                        builder.addQueryParameter(entry.getKey(), entry.getValue());
                    }
                }
            }
            execute(newRequest(builder.build().toString()).get().build(), listener);
        }

        @Override
        public void post(String url, Map<String, String> params, HttpListener listener) {
            FormBody.Builder body = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        body.add(entry.getKey(), entry.getValue());
                    }
                }
            }
            // newRequest returns null when Request.Builder rejects the URL, so an invalid address
            // is reported as -1, as in getAd.
            Request.Builder builder = newRequest(url);
            if (builder == null) {
                notifyFailed(listener, -1, "广告地址有误 : " + url);
                return;
            }
            execute(builder.post(body.build()).build(), listener);
        }

        @Override
        public void report(String url, Map<String, String> params, HttpListener listener) {
            // Reports use the same GET path, with params in the query string.
            getAd(url, params, listener);
        }

        @Override
        public synchronized void cancelAll() {
            // Cancelling makes OkHttp call onFailure, which sees isCanceled and stays silent, so
            // listeners of cancelled requests get no callback.
            for (Call call : calls) {
                call.cancel();
            }
            calls.clear();
        }

        private Request.Builder newRequest(String url) {
            try {
                Request.Builder builder = new Request.Builder().url(url);
                // The header is set only when AdRequestParams has a non-empty agent; otherwise
                // OkHttp's default User-Agent is sent.
                String userAgent = AdRequestParams.getInstance().getUserAgent();
                if (!TextUtils.isEmpty(userAgent)) {
                    builder.header("User-Agent", userAgent);
                }
                return builder;
            } catch (Exception e) {
                return null;
            }
        }

        private synchronized void execute(Request request, final HttpListener listener) {
            final Call call = client.newCall(request);
            // The call is registered before enqueue, so a cancelAll right after this method can
            // reach it.
            calls.add(call);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call c, IOException e) {
                    // forget runs first, so the list drops each finished call whatever the
                    // outcome.
                    forget(call);
                    if (!call.isCanceled()) {
                        notifyFailed(listener, -1, e.getMessage());
                    }
                }

                @Override
                public void onResponse(Call c, Response response) throws IOException {
                    forget(call);
                    try {
                        // The body is read in full on the OkHttp thread before posting; a missing
                        // body becomes an empty string.
                        final String result = response.body() == null ? "" : response.body().string();
                        if (!response.isSuccessful()) {
                            // Non-2xx responses pass the HTTP status code and reason phrase, e.g.
                            // 404, instead of -1.
                            notifyFailed(listener, response.code(), response.message());
                        } else if (listener != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onRequestSuccess(result);
                                }
                            });
                        }
                    } catch (IOException e) {
                        // A read error on a call cancelled mid-body is not reported.
                        if (!call.isCanceled()) {
                            notifyFailed(listener, -1, e.getMessage());
                        }
                    } finally {
                        // Closing releases the connection on every path, including errors.
                        response.close();
                    }
                }
            });
        }

        private synchronized void forget(Call call) {
            calls.remove(call);
        }

        /**
         * A null listener drops the failure silently.
         */
        private void notifyFailed(final HttpListener listener, final int code, final String message) {
            if (listener != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRequestFailed(code, message);
                    }
                });
            }
        }
    }
}
