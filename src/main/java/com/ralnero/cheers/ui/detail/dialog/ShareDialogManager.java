/*
 * Builds and shows a SharePortraitDialog for app share data and maps each of its callbacks to one
 * share channel. Every channel callback except OnCope first shows a progress dialog through
 * PromptUtils, then passes the url, title, description and cover from the data object to the
 * matching share helper. OnCope instead copies the url to the clipboard and shows a toast. A null
 * data object returns before any dialog is created.
 */
package com.ralnero.cheers.ui.detail.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.detail.entity.AppShareResult;
import com.ralnero.cheers.utils.PromptUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.utils.share.SinaWeibo;
import com.ralnero.cheers.utils.share.TencentUtils;
import com.ralnero.cheers.utils.share.WXUtils;

/**
 * 分享弹框管理
 */
public enum ShareDialogManager
{
    /**
     * The single enum constant gives one shared, stateless instance created on first use.
     */
    INSTANCE;


    /**
     * The activity serves as the dialog's context and is passed to every share helper, so it must
     * still be alive when the user taps a channel.
     */
    public void shareAppData(Activity activity, AppShareResult.Data data) {
        if (data == null){
            return;
        }
        SharePortraitDialog sharePortraitDialog = new SharePortraitDialog(activity, new SharePortraitDialog.OnClickListener() {
            @Override
            public void OnFriendCicleClick() {
                PromptUtils.showProgressDialog(activity,"");
                // The only difference from OnWeChatClick is the second argument, 1 here and 0
                // there.
                WXUtils.wechatShare(activity,1,data.getUrl(),data.getTitle(),data.getDescription(), activity.getResources(),data.getCover());

            }

            @Override
            public void OnWeChatClick() {
                PromptUtils.showProgressDialog(activity,"");
                WXUtils.wechatShare(activity,0,data.getUrl(),data.getTitle(),data.getDescription(), activity.getResources(),data.getCover());
            }

            @Override
            public void OnQQFriend() {
                PromptUtils.showProgressDialog(activity,"");
                TencentUtils utils = new TencentUtils(activity);
                // Unlike doShareToQzone, this call also receives the app name from
                // Utils.getAppName.
                utils.doShareToQQ(data.getTitle(),data.getUrl(),data.getDescription(),data.getCover(), Utils.getAppName(activity));
            }
            @Override
            public void OnQQZone() {
                PromptUtils.showProgressDialog(activity,"");
                TencentUtils utils = new TencentUtils(activity);
                utils.doShareToQzone(data.getTitle(),data.getUrl(),data.getDescription(),data.getCover());

            }

            @Override
            public void OnWeiSina() {
                PromptUtils.showProgressDialog(activity,"");
                SinaWeibo sinaWeibo = new SinaWeibo(activity);
                // The Weibo request is made only when the activity implements
                // IWeiboHandler.Response, because it is passed as the response handler; otherwise
                // no request is sent.
                if (activity instanceof IWeiboHandler.Response) {
                    sinaWeibo.requestShareWeibo((IWeiboHandler.Response) activity,data.getTitle(),data.getDescription(), data.getUrl(),"",data.getCover(),R.mipmap.app_icon);
                }
            }

            @Override
            public void OnCope() {
                // Above HONEYCOMB (API 11) it uses android.content.ClipboardManager with a
                // plain-text ClipData; otherwise it falls back to the legacy
                // android.text.ClipboardManager.
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("", data.getUrl());
                    clipboard.setPrimaryClip(clip);
                } else {
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(data.getUrl());
                }
                // The confirmation toast is shown after either clipboard branch.
                ToastUtils.showToast(activity.getResources().getString(R.string.cope_sucess));
            }
        });
        sharePortraitDialog.show();
    }
}
