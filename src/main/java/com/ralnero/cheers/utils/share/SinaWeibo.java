/*
 * Shares text and one image to Weibo through the Weibo share SDK registered with the app key.
 * requestShareWeibo loads the image on a worker thread from a local file, else a URL through
 * Glide, else the default resource, then posts back to the main thread to build and send the
 * multi-message. The response handler is kept so onActivityResult can pass the client's result to
 * it.
 */
package com.ralnero.cheers.utils.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

import java.io.File;

/**
 * 新浪微博分享: 文字(标题、描述、链接)加一张图片。分享结果由调用方在onNewIntent里
 * 经getWeiboShare().handleWeiboResponse交给IWeiboHandler.Response。
 */
public class SinaWeibo {

    private static final String APP_KEY = "YOUR_WEIBO_APP_KEY";

    private final Activity mActivity;
    private final IWeiboShareAPI mWeiboShareAPI;
    /**
     * Set on each request and read by onActivityResult; a newer request replaces the older
     * handler.
     */
    private IWeiboHandler.Response mResponse;

    public SinaWeibo(Activity activity) {
        mActivity = activity;
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(activity, APP_KEY);
        // Registers the app key with the Weibo client before any request is sent.
        mWeiboShareAPI.registerApp();
    }

    public IWeiboShareAPI getWeiboShare() {
        return mWeiboShareAPI;
    }

    /**
     * @param imageUrl     本地图片路径或网络图片地址，取不到时用defaultImage
     * @param defaultImage 图片资源id
     */
    public void requestShareWeibo(IWeiboHandler.Response response, final String title, final String description,
                                  final String url, final String text, final String imageUrl, final int defaultImage) {
        mResponse = response;
        // File decoding and Glide's blocking get() have to run off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                if (!TextUtils.isEmpty(imageUrl)) {
                    // An existing local path is decoded directly; anything else is treated as a
                    // URL and loaded at 300x300.
                    if (new File(imageUrl).exists()) {
                        bitmap = BitmapFactory.decodeFile(imageUrl);
                    } else {
                        try {
                            // The application context keeps the load independent of this
                            // activity's lifecycle.
                            bitmap = Glide.with(mActivity.getApplicationContext()).load(imageUrl).asBitmap()
                                    .into(300, 300).get();
                        } catch (Exception e) {
                            bitmap = null;
                        }
                    }
                }
                if (bitmap == null) {
                    // Any failure above falls back to the resource; if that also decodes to null,
                    // send shares text only.
                    bitmap = BitmapFactory.decodeResource(mActivity.getResources(), defaultImage);
                }
                final Bitmap image = bitmap;
                // sendRequest is made back on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Parts are joined as title, description, text, url, not in parameter
                        // order.
                        send(joinText(title, description, text, url), image);
                    }
                });
            }
        }).start();
    }

    private void send(String content, Bitmap image) {
        WeiboMultiMessage message = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        textObject.text = content;
        message.textObject = textObject;
        if (image != null) {
            ImageObject imageObject = new ImageObject();
            imageObject.setImageObject(image);
            message.imageObject = imageObject;
        }
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time gives each request its own transaction id.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = message;
        mWeiboShareAPI.sendRequest(mActivity, request);
    }

    /**
     * Skips null or empty parts and puts one space between the rest, e.g. ("A", "", "B") gives "A
     * B".
     */
    private static String joinText(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }

    /**
     * 微博客户端返回的结果交给发起分享时的回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing happens without returned data or a pending handler.
        if (data != null && mResponse != null) {
            mWeiboShareAPI.handleWeiboResponse(data, mResponse);
        }
    }
}
