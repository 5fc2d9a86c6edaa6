// Stand-in for the Sina Weibo SDK 3.x share API (com.sina.weibo.sdk, not served). There is no Weibo client
// here: sendRequest shares nothing and answers the app with a failure (see WeiboShareSDK);
// handleWeiboResponse hands an intent's Weibo answer to the handler, and answers false for any other intent.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI {
    boolean registerApp();

    boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);

    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
