/*
 * Hosts one CheerTripFragment in the content frame and offers a share dialog that sends a
 * HomeShareReslut to WeChat, Weibo, QQ, Qzone or the clipboard. The Weibo and QQ buttons first
 * show a progress dialog and keep their share helper in a field. Results come back through
 * onActivityResult, which closes that dialog and forwards to the helpers. For Weibo, a result can
 * also arrive through onNewIntent, which lets the Weibo API call back onResponse.
 */
package com.ralnero.cheers.ui.trip.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseActivity;
import com.ralnero.cheers.ui.detail.dialog.SharePortraitDialog;
import com.ralnero.cheers.ui.home.entity.HomeShareReslut;
import com.ralnero.cheers.ui.trip.fragment.CheerTripFragment;
import com.ralnero.cheers.utils.Eyes;
import com.ralnero.cheers.utils.PromptUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.utils.share.SinaWeibo;
import com.ralnero.cheers.utils.share.TencentUtils;
import com.ralnero.cheers.utils.share.WXUtils;

public class CheerTripActivity extends BaseActivity implements IWeiboHandler.Response{

    @BindView(R.id.content)
    FrameLayout mContent;

    private CheerTripFragment mCheerTripFragment;

    /**
     * Created only when the Weibo button is pressed and replaced on each press; it stays null
     * otherwise, which is why onActivityResult and onNewIntent check it.
     */
    private SinaWeibo shareUtils;

    /**
     * Created anew by the QQ friend or Qzone button, so the later of the two presses wins; null
     * means neither has been used yet.
     */
    private TencentUtils instance;

    @Override
    public void initData() {
        mCheerTripFragment = new CheerTripFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is tagged with its simple class name, so the fragment manager can find it
        // again by that tag.
        transaction.replace(R.id.content, mCheerTripFragment, mCheerTripFragment.getClass().getSimpleName())
                .commit();
    }

    @Override
    public void initLabel() {

    }

    @Override
    public void initView() {
        isEnableBaseStatusBarColor = false;
        Eyes.translucentStatusBar(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes the progress dialog opened by the Weibo, QQ or Qzone buttons; it runs for every
        // returning result, not only share results.
        PromptUtils.dismissProgressDialog();
        // Both helpers may be set if the user has shared to Weibo and to QQ before, so each of
        // them receives the result.
        if (shareUtils != null) {
            shareUtils.onActivityResult(requestCode, resultCode, data);
        }
        if (instance != null) {
            instance.onActivityResultData(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (shareUtils!=null) {
            IWeiboShareAPI mWeiboShareAPI = shareUtils.getWeiboShare();
            if (mWeiboShareAPI!=null){
                // Weibo delivers its share result as a new intent; passing this activity as the
                // handler routes that result to onResponse.
                mWeiboShareAPI.handleWeiboResponse(intent, this);
            }
        }
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        // Codes 0, 1 and 2 each show a toast, with the SDK's error message appended for 2; any
        // other code shows nothing.
        switch (baseResponse.errCode) {
            case 0:
                ToastUtils.showToast("成功");
                break;
            case 1:
                ToastUtils.showToast("取消");
                break;
            case 2:
                ToastUtils.showToast("失败" + baseResponse.errMsg);
                break;
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setView() {
        setContentView(R.layout.activity_fragment_conent_layout);
    }

    /**
     * Each dialog callback reads url, title, description and cover from the captured result at
     * click time, not when the dialog opens.
     */
    public void showShareDilog(final HomeShareReslut homeShareReslut) {
        SharePortraitDialog sharePortraitDialog = new SharePortraitDialog(this, new SharePortraitDialog.OnClickListener() {

            @Override
            public void OnWeChatClick() {
                WXUtils.wechatShare(CheerTripActivity.this, 0, homeShareReslut.getUrl(), homeShareReslut.getTitle(), homeShareReslut.getDescription(), getResources(), homeShareReslut.getCover());

            }

            @Override
            public void OnFriendCicleClick() {
                // Apart from the second argument, 1 here instead of 0, this is the same call as
                // the WeChat button.
                WXUtils.wechatShare(CheerTripActivity.this, 1, homeShareReslut.getUrl(), homeShareReslut.getTitle(), homeShareReslut.getDescription(), getResources(), homeShareReslut.getCover());
            }

            @Override
            public void OnWeiSina() {
                PromptUtils.showProgressDialog(CheerTripActivity.this, "");
                shareUtils = new SinaWeibo(CheerTripActivity.this);
                // Passes an empty string as the fifth argument and the app icon resource as the
                // last; the progress dialog shown above is closed in onActivityResult.
                shareUtils.requestShareWeibo(CheerTripActivity.this, homeShareReslut.getTitle(), homeShareReslut.getDescription(), homeShareReslut.getUrl(), "", homeShareReslut.getCover(), R.mipmap.app_icon);

            }

            @Override
            public void OnQQFriend() {
                PromptUtils.showProgressDialog(CheerTripActivity.this, "");
                instance = new TencentUtils(CheerTripActivity.this);
                instance.doShareToQQ(homeShareReslut.getTitle(), homeShareReslut.getUrl(), homeShareReslut.getDescription(), homeShareReslut.getCover(), Utils.getAppName(CheerTripActivity.this));
            }

            @Override
            public void OnQQZone() {
                PromptUtils.showProgressDialog(CheerTripActivity.this, "");
                instance = new TencentUtils(CheerTripActivity.this);
                instance.doShareToQzone(homeShareReslut.getTitle(), homeShareReslut.getUrl(), homeShareReslut.getDescription(), homeShareReslut.getCover());
            }

            @Override
            public void OnCope() {
                // Newer SDKs use the ClipData clipboard API and older ones fall back to the text
                // clipboard; in both branches the toast below is shown afterwards.
                if (Build.VERSION.SDK_INT > 11) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("", homeShareReslut.getUrl());
                    clipboard.setPrimaryClip(clip);
                } else {
                    android.text.ClipboardManager clipboard1 = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard1.setText(homeShareReslut.getUrl());
                }
                ToastUtils.showToast(getResources().getString(R.string.cope_sucess));
            }
        });
        sharePortraitDialog.setCancelable(true);
        sharePortraitDialog.setCanceledOnTouchOutside(true);
        sharePortraitDialog.show();
    }
}
