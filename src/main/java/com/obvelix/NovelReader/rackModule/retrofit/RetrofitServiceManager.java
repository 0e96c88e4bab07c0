/*
 * Holds the one Retrofit instance that the rack requests share. It is built on an OkHttpClient
 * with fixed timeouts, a Gson JSON converter, and an RxJava 2 call adapter that lets interface
 * methods return Observables. The instance is created lazily on the first getInstance call through
 * a holder class, and create then produces endpoint proxies such as the MovieService used by
 * HttpEngine.
 */
package com.obvelix.NovelReader.rackModule.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

//初始化请求
public class RetrofitServiceManager {
    /**
     * All three values are in seconds: reads and writes may each stall for 30 seconds, while
     * opening a connection gets 10.
     */
    private static final int DEFAULT_READ_TIME = 30;
    private static final int DEFAULT_WRITE_TIME = 30;
    private static final int DEFAULT_CONNECT_TIME = 10;
    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(DEFAULT_CONNECT_TIME, TimeUnit.SECONDS)
            .writeTimeout(DEFAULT_WRITE_TIME, TimeUnit.SECONDS)
            .readTimeout(DEFAULT_READ_TIME, TimeUnit.SECONDS)
            .build();
    private final Retrofit retrofit;

    public static RetrofitServiceManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The JVM initializes this class only when getInstance first reads INSTANCE, which gives lazy,
     * thread-safe construction without explicit locking.
     */
    private static class SingletonHolder {
        private static final RetrofitServiceManager INSTANCE = new RetrofitServiceManager();
    }

    /**
     * Every call returns a new proxy, and all proxies share this Retrofit's client and converters.
     */
    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * The okHttpClient field initializer runs before this body, so the client already exists when
     * Retrofit is built. Leading-slash endpoint paths resolve against the host of the fixed base
     * URL.
     */
    private RetrofitServiceManager() {
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl("https://api.novelreader.example")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }


}
