/*
 * Receives the result of a Weibo share, tells the user the outcome with a toast, and then closes.
 * Both onCreate and onNewIntent pass the incoming intent to the Weibo SDK with this activity as
 * the response handler, which leads to onResponse. onNewIntent relies on mWeiboShareAPI having
 * been created in onCreate.
 */
package com.ralnero.cheers.ui.detail.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

/**
 * 微博 Activity 接收微博结果
 */
public class WBEntryActivity extends Activity implements IWeiboHandler.Response {
    // IWeiboShareAPI 的实例
    private IWeiboShareAPI mWeiboShareAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 创建微博 SDK 接口实例
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");

        // 注册第三方应用到新浪微博客户端中
        mWeiboShareAPI.registerApp();

        // 接收微博客户端返回的数据
        mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new result rather than the intent that
        // first started the activity.
        setIntent(intent);
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    //接收到分享以后产生的Intent中携带的数据。
    @Override
    public void onResponse(BaseResponse baseResp) {
        if (baseResp != null) {
            // errCode 0 shows a success message, 1 a cancelled message and 2 a failure message;
            // any other code shows nothing.
            switch (baseResp.errCode) {
                case 0:
                    Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    Toast.makeText(this, "分享取消", Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
                    break;
            }
        }
        // Sits outside the null check, so the activity closes for a null response or an unknown
        // code too, instead of staying open with nothing on screen.
        finish();
    }
}
