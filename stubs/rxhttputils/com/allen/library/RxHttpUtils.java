// Stand-in for RxHttpUtils (com.allen.library), not served by the registry: Retrofit services on the configured OkHttp client.
package com.allen.library;

import android.app.Application;
import android.content.Context;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RxHttpUtils {

    private static RxHttpUtils instance;

    private Context context;
    private String baseUrl;
    private OkHttpClient okClient;
    private Retrofit retrofit;

    public static synchronized RxHttpUtils getInstance() {
        if (instance == null) {
            instance = new RxHttpUtils();
        }
        return instance;
    }

    public RxHttpUtils init(Application app) {
        context = app;
        return this;
    }

    /** The settings below apply to every service createApi makes afterwards. */
    public RxHttpUtils config() {
        return this;
    }

    public synchronized RxHttpUtils setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        retrofit = null;
        return this;
    }

    public synchronized RxHttpUtils setOkClient(OkHttpClient okClient) {
        this.okClient = okClient;
        retrofit = null;
        return this;
    }

    public static Context getContext() {
        return getInstance().context;
    }

    /** A Retrofit service on the base URL: Gson bodies, RxJava 2 Observables. */
    public static <K> K createApi(Class<K> cls) {
        return getInstance().retrofit().create(cls);
    }

    private synchronized Retrofit retrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okClient != null ? okClient : new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
