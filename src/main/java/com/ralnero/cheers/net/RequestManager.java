package com.ralnero.cheers.net;

import android.content.Context;
import android.widget.ImageView;

import com.cheers.okhttplibrary.util.LogUtils;
import com.cheers.okhttplibrary.utils.HttpUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Requests of the older screens: each call is a form POST to {@link #BASE_URL} + name, sent through
 * the network library's OkHttp client (which points the host at the configured server). The raw
 * body of the reply goes to the listener on the main thread with the caller's request code.
 * Also loads images for the old screens through Universal Image Loader.
 */
public class RequestManager {

    private static final String TAG = RequestManager.class.getSimpleName();

    public static final String BASE_URL = "https://www.service.example/api/";

    private static RequestManager instance;

    private final Context context;

    /**
     * Receives the reply of a request, on the main thread.
     */
    public interface RequestListener {
        void onSuccess(int requestCode, String response);

        void onFailure(int requestCode, String error);
    }

    private RequestManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(instance.context));
        }
        return instance;
    }

    /**
     * Sends params (may be null) as a form POST to BASE_URL + name.
     */
    public void request(int requestCode, String name, HashMap<String, String> params, RequestListener listener) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                body.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        send(requestCode, name, body.build(), listener);
    }

    /**
     * Sends params and the file (part "file") as a multipart POST to BASE_URL + name.
     */
    public void requestWithFile(int requestCode, String name, HashMap<String, String> params, File file,
                                RequestListener listener) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                body.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        body.addFormDataPart("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        send(requestCode, name, body.build(), listener);
    }

    private void send(final int requestCode, String name, RequestBody body, final RequestListener listener) {
        Request request = new Request.Builder().url(BASE_URL + name).post(body).build();
        LogUtils.d(TAG, "request " + requestCode + " " + name);
        HttpUtils.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(requestCode, false, String.valueOf(e.getMessage()), listener);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String text = response.body() != null ? response.body().string() : "";
                    if (response.isSuccessful()) {
                        deliver(requestCode, true, text, listener);
                    } else {
                        deliver(requestCode, false, "HTTP " + response.code(), listener);
                    }
                } catch (IOException e) {
                    deliver(requestCode, false, String.valueOf(e.getMessage()), listener);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(final int requestCode, final boolean ok, final String text, final RequestListener listener) {
        if (listener == null) {
            return;
        }
        HttpUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    listener.onSuccess(requestCode, text);
                } else {
                    listener.onFailure(requestCode, text);
                }
            }
        });
    }

    /**
     * Shows the image at url in view (Universal Image Loader, memory and disk cache as configured).
     */
    public void loadImage(String url, ImageView view) {
        ImageLoader.getInstance().displayImage(url, view);
    }
}
