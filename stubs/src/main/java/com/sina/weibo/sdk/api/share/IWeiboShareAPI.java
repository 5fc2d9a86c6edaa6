// Stand-in for the Sina Weibo SDK 3.x share API (com.sina.weibo.sdk, not served). There is no Weibo client
// here: sendRequest sends nothing and answers false, and no intent ever carries a Weibo response, so
// handleWeiboResponse answers false and calls nothing.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI {
    boolean registerApp();

    boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);

    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
