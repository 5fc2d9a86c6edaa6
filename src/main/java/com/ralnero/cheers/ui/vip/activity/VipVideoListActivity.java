/*
 * Hosts a VipVideoListFragment on a screen with a back button and offers a share sheet for a
 * HomeShareReslut. showShareDilog opens a SharePortraitAtttentionDialog whose callbacks start
 * WeChat, Weibo, QQ or Qzone shares or copy the link. The Weibo and QQ shares keep their helper in
 * a field, so that onActivityResult, and for Weibo also onNewIntent, can pass the platform's reply
 * back to it. Replies handled by this class end in onResponse, which shows a toast.
 */
package com.ralnero.cheers.ui.vip.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.FragmentTransaction;

import butterknife.OnClick;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseActivity;
import com.ralnero.cheers.ui.detail.dialog.SharePortraitAtttentionDialog;
import com.ralnero.cheers.ui.home.entity.HomeShareReslut;
import com.ralnero.cheers.ui.vip.fragment.VipVideoListFragment;
import com.ralnero.cheers.utils.PromptUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.utils.share.SinaWeibo;
import com.ralnero.cheers.utils.share.TencentUtils;
import com.ralnero.cheers.utils.share.WXUtils;

public class VipVideoListActivity extends BaseActivity implements IWeiboHandler.Response {
    VipVideoListFragment mChannelTabFragment;

    /**
     * Set only when the Weibo option is tapped and replaced on each tap, so results reach only the
     * latest helper.
     */
    private SinaWeibo shareUtils;
    /**
     * Follows the same pattern for QQ and Qzone shares, and both options share this one field.
     */
    private TencentUtils instance;
    @Override
    public void initLabel() {
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {
    }

    @Override
    public void setView() {
        setContentView(R.layout.activity_vip_layout);
    }

    @Override
    public void initData() {
        // replace() on R.id.content swaps out any fragment already there and tags this one
        // VipVideoListFragment.
        mChannelTabFragment = new VipVideoListFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content, mChannelTabFragment,
                mChannelTabFragment.getClass().getSimpleName()).commit();
    }

    @OnClick({R.id.setting_back_layout,})
    public void onClick() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes the progress dialog opened by the Weibo, QQ or Qzone option, whatever the request
        // code.
        PromptUtils.dismissProgressDialog();
        // Each helper stays null until its share option has been used, so results are forwarded
        // only to helpers that exist.
        if(shareUtils != null) {
            shareUtils.onActivityResult(requestCode, resultCode, data);
        }

        if (instance != null) {
            instance.onActivityResultData(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(shareUtils != null) {
            // The Weibo SDK sends its share reply as a new intent, and handleWeiboResponse parses
            // it and calls onResponse on this activity.
            IWeiboShareAPI weiboShareAPI = shareUtils.getWeiboShare();
            if (weiboShareAPI != null) {
                weiboShareAPI.handleWeiboResponse(intent, this);
            }
        }
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        String message = "";
        // Codes 0, 1 and 2 each get a fixed text, with errMsg appended for 2; any other code
        // returns before the toast, so nothing is shown.
        switch (baseResponse.errCode) {
            case 0:
                message = "成功";
                break;
            case 1:
                message = "取消";
                break;
            case 2:
                message = "失败" + baseResponse.errMsg;
                break;
            default:
                return;
        }

        ToastUtils.showToast(message);
    }

    public void showShareDilog(final HomeShareReslut homeShareReslut) {
        // A new dialog is built on every call, and each callback reads from the final
        // homeShareReslut captured here.
        final Dialog mOcclusionDialog = new SharePortraitAtttentionDialog(this, homeShareReslut, new SharePortraitAtttentionDialog.OnClickListener() {
            @Override
            public void OnWeChatClick() {
                // The two WeChat options differ only in the second argument, which is 0 here and 1
                // in the next callback.
                WXUtils.wechatShare(VipVideoListActivity.this, 0, homeShareReslut.getUrl(), homeShareReslut.getTitle(), homeShareReslut.getDescription(), getResources(), homeShareReslut.getCover());
            }

            @Override
            public void OnFriendCicleClick() {
                WXUtils.wechatShare(VipVideoListActivity.this, 1, homeShareReslut.getUrl(), homeShareReslut.getTitle(), homeShareReslut.getDescription(), getResources(), homeShareReslut.getCover());
            }

            @Override
            public void OnWeiSina() {
                // The progress dialog stays up until onActivityResult dismisses it.
                PromptUtils.showProgressDialog(VipVideoListActivity.this, "");
                shareUtils = new SinaWeibo(VipVideoListActivity.this);
                shareUtils.requestShareWeibo(VipVideoListActivity.this, homeShareReslut.getTitle(), homeShareReslut.getDescription(), homeShareReslut.getUrl(), "", homeShareReslut.getCover(), R.mipmap.app_icon);
            }

            @Override
            public void OnQQFriend() {
                PromptUtils.showProgressDialog(VipVideoListActivity.this, "");
                instance = new TencentUtils(VipVideoListActivity.this);
                // Unlike the Qzone share, this call also passes the app name.
                instance.doShareToQQ(homeShareReslut.getTitle(), homeShareReslut.getUrl(), homeShareReslut.getDescription(), homeShareReslut.getCover(), Utils.getAppName(VipVideoListActivity.this));
            }

            @Override
            public void OnCope() {
                // For example, SDK 11 takes the else branch and SDK 12 the first, and both copy
                // the share URL as plain text.
                if (android.os.Build.VERSION.SDK_INT > 11) {
                    //  早期版本的复制或者黏贴在  android.text.ClipboardManager 这个类中，但这个类目前已经是 @Deprecated ，从版本号
                    //  Build.VERSION_CODES.HONEYCOMB 起，已经被 android.content.ClipboardManager 所取代。
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("", homeShareReslut.getUrl()));
                } else {
                    android.text.ClipboardManager cmb = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(homeShareReslut.getUrl());
                }
                // The toast appears after the copy on either branch.
                ToastUtils.showToast(getResources().getString(R.string.cope_sucess));
            }

            @Override
            public void OnQQZone() {
                PromptUtils.showProgressDialog(VipVideoListActivity.this, "");
                instance = new TencentUtils(VipVideoListActivity.this);
                instance.doShareToQzone(homeShareReslut.getTitle(), homeShareReslut.getUrl(), homeShareReslut.getDescription(), homeShareReslut.getCover());
            }
        });
        // Unlike VipLevelHintDialog, this sheet closes on the back key or an outside tap.
        mOcclusionDialog.setCancelable(true);
        mOcclusionDialog.setCanceledOnTouchOutside(true);
        mOcclusionDialog.show();
    }
}
