package com.cheers.okhttplibrary.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cheers.okhttplibrary.app.AppConfig;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one OkHttp client of the library, the main-thread handler the callbacks go through, and the
 * host setting: every request leaves with the scheme, host and port of {@link AppConfig#getServer()}.
 */
public class HttpUtils {

    private static OkHttpClient client;
    private static Handler mainHandler;

    public static void init(Context context) {
        getClient();
    }

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            return chain.proceed(request.newBuilder().url(toServer(request.url())).build());
                        }
                    })
                    .build();
        }
        return client;
    }

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Parses a URL as the app wrote it; null if it is no http(s) URL.
     */
    public static HttpUrl parse(String url) {
        return url == null ? null : HttpUrl.parse(url.trim());
    }

    /**
     * The same path and query on the configured server.
     */
    public static HttpUrl toServer(HttpUrl url) {
        HttpUrl server = HttpUrl.parse(AppConfig.getServer());
        if (server == null) {
            throw new IllegalStateException("bad " + AppConfig.SERVER_PROPERTY + ": " + AppConfig.getServer());
        }
        return url.newBuilder()
                .scheme(server.scheme())
                .host(server.host())
                .port(server.port())
                .build();
    }
}
