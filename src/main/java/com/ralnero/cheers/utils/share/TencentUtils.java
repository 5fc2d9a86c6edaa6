/*
 * Shares link cards and local images to QQ friends and to Qzone through one Tencent SDK instance
 * tied to an activity. Each share method fills a Bundle with SDK keys and passes it, with the
 * activity and the one shared listener, to the SDK. Results that come back through
 * onActivityResultData go to that same listener. So every outcome, whether success, error or
 * cancel, closes the PromptUtils progress dialog and then shows a toast.
 */
package com.ralnero.cheers.utils.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralnero.cheers.utils.PromptUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzonePublish;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

/**
 * QQ好友和QQ空间分享
 */
public class TencentUtils {

    private static final String APP_ID = "YOUR_QQ_APP_ID";

    private final Activity mActivity;
    private final Tencent mTencent;

    /**
     * All four share calls and onActivityResultData use this one listener, so every path dismisses
     * the dialog before its toast; the listener never opens the dialog itself.
     */
    private final IUiListener mShareListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            PromptUtils.dismissProgressDialog();
            ToastUtils.showToast("分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            PromptUtils.dismissProgressDialog();
            // The SDK's errorMessage is appended unchanged after the colon.
            ToastUtils.showToast("分享失败:" + uiError.errorMessage);
        }

        @Override
        public void onCancel() {
            PromptUtils.dismissProgressDialog();
            ToastUtils.showToast("取消分享");
        }
    };

    public TencentUtils(Activity activity) {
        mActivity = activity;
        // The SDK gets the application context, while the activity itself is kept in mActivity and
        // passed to each share call.
        mTencent = Tencent.createInstance(APP_ID, activity.getApplicationContext());
    }

    /**
     * 分享图文链接给QQ好友
     */
    public void doShareToQQ(String title, String targetUrl, String summary, String imageUrl, String appName) {
        Bundle params = new Bundle();
        // The default type is a link card with a title, target URL, summary and remote image URL;
        // appName is passed along as well.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, targetUrl);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, appName);
        mTencent.shareToQQ(mActivity, params, mShareListener);
    }

    /**
     * 分享本地图片给QQ好友
     */
    public void doShareToQQImage(String imagePath) {
        Bundle params = new Bundle();
        // The image type carries only a local file path: no title, link or summary.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imagePath);
        mTencent.shareToQQ(mActivity, params, mShareListener);
    }

    /**
     * 分享图文链接到QQ空间
     */
    public void doShareToQzone(String title, String targetUrl, String summary, String imageUrl) {
        Bundle params = new Bundle();
        // Qzone image-text shares take their images as a list. A null imageUrl leaves the list
        // empty rather than holding a null entry.
        params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, targetUrl);
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, summary);
        ArrayList<String> images = new ArrayList<String>();
        if (imageUrl != null) {
            images.add(imageUrl);
        }
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, images);
        mTencent.shareToQzone(mActivity, params, mShareListener);
    }

    /**
     * 发表本地图片到QQ空间(说说)
     */
    public void doShareToQzoneImage(String imagePath) {
        Bundle params = new Bundle();
        // Posting a mood goes through publishToQzone instead of shareToQzone, with the single
        // local path wrapped in a list.
        params.putInt(QzonePublish.PUBLISH_TO_QZONE_KEY_TYPE, QzonePublish.PUBLISH_TO_QZONE_TYPE_PUBLISHMOOD);
        ArrayList<String> images = new ArrayList<String>();
        images.add(imagePath);
        params.putStringArrayList(QzonePublish.PUBLISH_TO_QZONE_IMAGE_URL, images);
        mTencent.publishToQzone(mActivity, params, mShareListener);
    }

    /**
     * QQ返回的结果交给分享回调
     */
    public void onActivityResultData(int requestCode, int resultCode, Intent data) {
        // Static SDK entry point. Passing mShareListener sends the result of whichever share was
        // started to the same toasts.
        Tencent.onActivityResultData(requestCode, resultCode, data, mShareListener);
    }

    public void releaseResource() {
        mTencent.releaseResource();
    }
}
