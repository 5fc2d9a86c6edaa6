package com.cheers.okhttplibrary.request.http;

import com.cheers.okhttplibrary.event.LogoutEvent;
import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.cheers.okhttplibrary.util.LogUtils;
import com.cheers.okhttplibrary.util.RxBus;
import com.cheers.okhttplibrary.utils.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One request to the service: a URL, its parameters and the class the reply is parsed into.
 * Subclasses choose how the parameters travel (JSON, form, multipart). Nothing is sent until
 * {@link #execute(RequestCallback)}; the callback runs on the main thread.
 *
 * @param <T> the result class
 */
public abstract class ApiRequest<T> {

    private static final String TAG = "ApiRequest";
    private static final Gson GSON = new Gson();

    protected final Class<T> resultClass;
    protected final String url;
    protected final Map<String, Object> params = new LinkedHashMap<String, Object>();

    public ApiRequest(Class<T> resultClass, String url) {
        this.resultClass = resultClass;
        this.url = url;
    }

    public ApiRequest<T> addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public ApiRequest<T> addParam(String key, int value) {
        params.put(key, value);
        return this;
    }

    public ApiRequest<T> addParam(String key, boolean value) {
        params.put(key, value);
        return this;
    }

    /**
     * The body that carries {@link #params}.
     */
    protected abstract RequestBody buildBody();

    /**
     * Sends the request (POST) on OkHttp's threads. A 2xx body is parsed with Gson into T and handed
     * to onRequestSuccess with the raw text, then a LogoutEvent is posted on RxBus if the body carries a
     * non-empty tokenFail; a failed call, a non-2xx status or a body Gson cannot parse goes to
     * onRequestFailure.
     */
    public void execute(final RequestCallback<T> callback) {
        HttpUrl httpUrl = HttpUtils.parse(url);
        if (httpUrl == null) {
            deliverFailure(callback, "bad url", String.valueOf(url));
            return;
        }
        Request request;
        try {
            request = new Request.Builder().url(httpUrl).post(buildBody()).build();
        } catch (RuntimeException e) {
            deliverFailure(callback, String.valueOf(e.getMessage()), e.getClass().getName());
            return;
        }
        HttpUtils.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(TAG, call.request().url() + " failed: " + e);
                deliverFailure(callback, String.valueOf(e.getMessage()), e.getClass().getName());
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    ResponseBody responseBody = response.body();
                    body = responseBody == null ? "" : responseBody.string();
                } catch (IOException e) {
                    deliverFailure(callback, String.valueOf(e.getMessage()), e.getClass().getName());
                    return;
                } finally {
                    response.close();
                }
                if (!response.isSuccessful()) {
                    deliverFailure(callback, "HTTP " + response.code(), body);
                    return;
                }
                final T result;
                final boolean tokenFail;
                try {
                    result = GSON.fromJson(body, resultClass);
                    JsonElement tree = GSON.fromJson(body, JsonElement.class);
                    JsonElement fail = tree != null && tree.isJsonObject() ? tree.getAsJsonObject().get("tokenFail") : null;
                    tokenFail = fail != null && fail.isJsonPrimitive() && !fail.getAsString().isEmpty();
                } catch (RuntimeException e) {
                    deliverFailure(callback, "unparseable body: " + e.getMessage(), body);
                    return;
                }
                final String raw = body;
                HttpUtils.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onRequestSuccess(result, raw);
                        }
                        if (tokenFail) {
                            RxBus.getInstance().post(new LogoutEvent());
                        }
                    }
                });
            }
        });
    }

    private static void deliverFailure(final RequestCallback<?> callback, final String error, final String detail) {
        HttpUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onRequestFailure(error, detail);
                }
            }
        });
    }
}
