// Stand-in for RxHttpUtils (com.allen.library), not served by the registry: builds the OkHttpClient RxHttpUtils sends through.
package com.allen.library.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.allen.library.interfaces.BuildHeadersListener;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.CookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpConfig {

    public static class Builder {
        private final Context context;
        private BuildHeadersListener headersListener;
        private boolean cache;
        private int hasNetCacheTime;
        private int noNetCacheTime;
        private CookieJar cookieJar;
        private long readTimeout;
        private long writeTimeout;
        private long connectTimeout;
        private boolean debug;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHeaders(BuildHeadersListener listener) {
            headersListener = listener;
            return this;
        }

        public Builder setCache(boolean cache) {
            this.cache = cache;
            return this;
        }

        /** Seconds a cached GET reply is served while the network is up. */
        public Builder setHasNetCacheTime(int seconds) {
            hasNetCacheTime = seconds;
            return this;
        }

        /** Seconds a cached GET reply is still served while the network is down. */
        public Builder setNoNetCacheTime(int seconds) {
            noNetCacheTime = seconds;
            return this;
        }

        public Builder setCookieType(CookieJar cookieJar) {
            this.cookieJar = cookieJar;
            return this;
        }

        /** Milliseconds, as for the two below. */
        public Builder setReadTimeout(long millis) {
            readTimeout = millis;
            return this;
        }

        public Builder setWriteTimeout(long millis) {
            writeTimeout = millis;
            return this;
        }

        public Builder setConnectTimeout(long millis) {
            connectTimeout = millis;
            return this;
        }

        /** Logs each request and its reply status. */
        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public OkHttpClient build() {
            // A timeout that was never set stays 0, which OkHttp reads as no timeout at all.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
            if (headersListener != null) {
                builder.addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder();
                    Map<String, String> headers = headersListener.buildHeaders();
                    if (headers != null) {
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            request.header(header.getKey(), header.getValue());
                        }
                    }
                    return chain.proceed(request.build());
                });
            }
            if (cookieJar != null) {
                builder.cookieJar(cookieJar);
            }
            if (cache) {
                builder.cache(new Cache(new File(context.getCacheDir(), "rxHttpCacheData"), 100L * 1024 * 1024));
                builder.addInterceptor(chain -> {
                    Request request = chain.request();
                    if (!isNetworkAvailable()) {
                        // If no cached copy is young enough, OkHttp answers an only-if-cached
                        // request itself with a 504 and sends nothing. A noNetCacheTime of 0 lets
                        // only still-fresh entries through.
                        request = request.newBuilder().cacheControl(new CacheControl.Builder()
                                .onlyIfCached().maxStale(noNetCacheTime, TimeUnit.SECONDS).build()).build();
                    }
                    return chain.proceed(request);
                });
                // Network interceptors run only for replies that come from the network, and
                // OkHttp's cache stores the rewritten Cache-Control. With hasNetCacheTime left at
                // 0, each reply is stale as soon as it is stored.
                builder.addNetworkInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    return response.newBuilder().removeHeader("Pragma")
                            .header("Cache-Control", "public, max-age=" + hasNetCacheTime).build();
                });
            }
            if (debug) {
                builder.addInterceptor(chain -> {
                    Request request = chain.request();
                    Log.d("RxHttpUtils", "--> " + request.method() + " " + request.url());
                    Response response = chain.proceed(request);
                    Log.d("RxHttpUtils", "<-- " + response.code() + " " + request.url());
                    return response;
                });
            }
            return builder.build();
        }

        private boolean isNetworkAvailable() {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
    }
}
