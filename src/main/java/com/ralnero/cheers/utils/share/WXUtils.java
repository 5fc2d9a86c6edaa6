/*
 * Static helpers for WeChat sign-in and sharing through the WeChat open SDK. Each entry point
 * creates and registers a new IWXAPI and stops with a toast when the WeChat app is not installed.
 * Shares then build a WXMediaMessage and hand it to send, which sets the scene and a transaction
 * tag. Thumbnails come from toThumbData, which scales a bitmap to a 150x150 JPEG. wechatShare
 * loads the cover image on a background thread and posts the send back to the main thread.
 */
package com.ralnero.cheers.utils.share;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.cheers.okhttplibrary.cache.store.PrefsCache;
import com.ralnero.cheers.R;
import com.ralnero.cheers.utils.LocalContents;
import com.ralnero.cheers.utils.PromptUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 微信登录和分享。scene为0分享给好友，1分享到朋友圈。
 */
public class WXUtils {

    private static final String APP_ID = "YOUR_WX_APP_ID";
    /**
     * Thumbnail edge in pixels, used both as Glide's target size and as the final scale in
     * toThumbData.
     */
    private static final int THUMB_SIZE = 150;

    private static IWXAPI createApi(Context context) {
        // The third argument enables signature checking. The app id is registered before any
        // request is sent on this api object.
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
        return api;
    }

    /**
     * 微信授权登录，结果回到WXEntryActivity
     */
    public static void loginWithWeiXin(Activity activity) {
        IWXAPI api = createApi(activity);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast("您还未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope asks for user info. WeChat returns state with its answer, so
        // the receiver can match the answer to this request.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_login";
        // WXEntryActivity takes the answer for a sign-in (not a share) while this is set
        PrefsCache.getInstance().putBoolean(LocalContents.LOGIN_WEIXIN_CODE, true);
        api.sendReq(req);
    }

    /**
     * 分享本地图片
     */
    public static void shareImageAndText(Context context, String imagePath, int scene) {
        IWXAPI api = createApi(context);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast("您还未安装微信客户端");
            return;
        }
        // decodeFile returns null for a missing or undecodable file, and the share then ends with
        // a toast.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap == null) {
            ToastUtils.showToast("分享图片不存在");
            return;
        }
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage(imageObject);
        // The thumbnail bytes are taken before recycle, because a recycled bitmap can no longer be
        // read.
        msg.thumbData = toThumbData(bitmap);
        bitmap.recycle();
        send(api, "img", msg, scene);
    }

    /**
     * 分享网页，缩略图取coverUrl的图片，取不到时用应用图标；发出后关闭PromptUtils的加载框
     */
    public static void wechatShare(final Activity activity, final int scene, final String url, final String title,
                                   final String description, final Resources resources, final String coverUrl) {
        final IWXAPI api = createApi(activity);
        if (!api.isWXAppInstalled()) {
            PromptUtils.dismissProgressDialog();
            ToastUtils.showToast("您还未安装微信客户端");
            return;
        }
        // Glide's get() blocks, so the cover is fetched off the main thread. Dismissing the dialog
        // and sending happen back on the main looper.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap thumb = null;
                if (!TextUtils.isEmpty(coverUrl)) {
                    try {
                        // Requests a 150x150 bitmap. Any exception, such as a network, decode or
                        // interrupt failure, falls through to the app icon.
                        thumb = Glide.with(activity.getApplicationContext()).load(coverUrl).asBitmap()
                                .into(THUMB_SIZE, THUMB_SIZE).get();
                    } catch (Exception e) {
                        thumb = null;
                    }
                }
                if (thumb == null) {
                    // decodeResource can still return null; the message is then sent without
                    // thumbData, as the check below allows.
                    thumb = BitmapFactory.decodeResource(resources, R.mipmap.app_icon);
                }
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;
                final WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = description;
                if (thumb != null) {
                    msg.thumbData = toThumbData(thumb);
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        PromptUtils.dismissProgressDialog();
                        // The dialog is closed here or in the not-installed branch, so it closes
                        // on both paths.
                        send(api, "webpage", msg, scene);
                    }
                });
            }
        }).start();
    }

    private static void send(IWXAPI api, String type, WXMediaMessage msg, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The type prefix plus the current millisecond gives each request its own tag, unless two
        // requests of the same type fall in the same millisecond.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        // Only 1 selects the timeline; 0 or any other value sends to a chat session.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * 缩成150x150的JPEG(微信要求缩略图不超过32K)
     */
    private static byte[] toThumbData(Bitmap bitmap) {
        // Scales to a square whatever the aspect ratio, so a 600x300 image becomes 150x150 and is
        // stretched. JPEG quality is 85.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
        // createScaledBitmap can return the source itself when the size already matches, so only a
        // separate copy is recycled and the caller's bitmap stays usable.
        if (thumb != bitmap) {
            thumb.recycle();
        }
        return out.toByteArray();
    }
}
