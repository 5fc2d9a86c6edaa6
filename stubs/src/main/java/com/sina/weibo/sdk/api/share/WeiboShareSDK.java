// Stand-in for the Sina Weibo SDK 3.x entry point (com.sina.weibo.sdk, not served): an API that registers
// nothing. There is no Weibo client here, so a share request is answered at once with a failure (errCode 2),
// the way the SDK answers: an intent with the action ACTION_SDK_REQ_ACTIVITY to the app's own package (taken by
// the activity the app declares for it), whose answer handleWeiboResponse hands to the app's handler. It is
// started for a result, as the SDK starts the Weibo client, so the sharing activity gets onActivityResult.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class WeiboShareSDK {
    private static final String ACTION_SDK_REQ_ACTIVITY = "com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY";
    private static final String ERR_CODE = "_weibo_resp_errcode";
    private static final String ERR_MSG = "_weibo_resp_errstr";
    private static final int ERR_FAILED = 2;
    private static final int SDK_ACTIVITY_FOR_RESULT_CODE = 765;

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return false;
            }

            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
                activity.startActivityForResult(new Intent(ACTION_SDK_REQ_ACTIVITY).setPackage(activity.getPackageName())
                        .putExtra(ERR_CODE, ERR_FAILED).putExtra(ERR_MSG, "Weibo is not installed"), SDK_ACTIVITY_FOR_RESULT_CODE);
                return false;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                if (intent == null || !intent.hasExtra(ERR_CODE)) {
                    return false;
                }
                BaseResponse response = new BaseResponse();
                response.errCode = intent.getIntExtra(ERR_CODE, ERR_FAILED);
                response.errMsg = intent.getStringExtra(ERR_MSG);
                handler.onResponse(response);
                return true;
            }
        };
    }
}
