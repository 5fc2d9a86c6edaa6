/*
 * Registers the app ID with the WeChat SDK whenever this receiver gets any broadcast, creating the
 * API handle without an ID first.
 */
package com.ralnero.cheers.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final IWXAPI wxApi = WXAPIFactory.createWXAPI(context, null);

        // 将该app注册到微信
        wxApi.registerApp("YOUR_WX_APP_ID");
    }
}
