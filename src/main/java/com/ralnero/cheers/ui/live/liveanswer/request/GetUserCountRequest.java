/*
 * Fetches a count for one live session and user from a fixed HTTP endpoint and reports it through
 * the DeviceDisplay callback. The constructor keeps the parameter object. runInBackground
 * serializes it with Gson, posts it and parses the reply with UserCountResponse.getFromJson. Each
 * path then reports through sendSuccessResult or sendFailResult: a data error, a request error
 * carrying the server's message, or a no-network error.
 */
package com.ralnero.cheers.ui.live.liveanswer.request;

import android.content.Context;
import android.text.TextUtils;

import common.base.net.request.DeviceDisplay;
import common.base.net.request.HttpClient;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.VcPlayerLog;
import com.google.gson.Gson;
import com.ralnero.cheers.ui.live.liveanswer.bean.UserCountResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserCountRequest extends DeviceDisplay {
    public static class UserCountParam {
        /**
         * Gson writes these fields under their own names as the POST body, e.g.
         * {"liveId":"a","userId":"b"}; a null field is left out of the JSON.
         */
        public String liveId;
        public String userId;
    }

    private static final String TAG = GetUserCountRequest.class.getSimpleName();
    private UserCountParam userCountParam;

    public GetUserCountRequest(Context context, UserCountParam userCountParam, DeviceDisplay.Callback callback) {
        super(context, callback);
        this.userCountParam = userCountParam;
    }

    @Override
    public void stopInner() {
        // empty
    }

    @Override
    public void runInBackground() {
        try {
            String bodyJson = new Gson().toJson(userCountParam);
            VcPlayerLog.d(TAG, "GetUserCountRequest url = http://203.0.113.10/app/getUserCount , data = " + bodyJson);
            String resultJson = HttpClient.post("http://203.0.113.10/app/getUserCount", bodyJson);
            VcPlayerLog.d(TAG, "GetUserCountRequest response : " + resultJson);
            // A null or empty reply counts as a data error, not a network error; only thrown
            // exceptions reach the no-network branch.
            if (TextUtils.isEmpty(resultJson)) {
                sendFailResult(
                        AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(),
                        AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getDescription(mContextWeak.get()),
                        ""

                );
                return;
            }

            JSONObject jsonObject = new JSONObject(resultJson);
            UserCountResponse userCountResponse = UserCountResponse.getFromJson(jsonObject);

            // data is checked before result, so a reply that has a failure code but no data
            // reports the generic data error rather than the server's message.
            if (userCountResponse == null || userCountResponse.data == null) {
                sendFailResult(
                        AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(),
                        AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getDescription(mContextWeak.get()),
                        ""

                );
                return;
            }

            if (userCountResponse.result != null) {
                // The comparison ignores case, so "SUCCESS" also passes; a null code throws here
                // and is reported by the catch-all branch as ALIVC_ERR_NO_NETWORK.
                if(userCountResponse.result.code.equalsIgnoreCase("Success")) {
                    //result正常  返回成功
                    sendSuccessResult(userCountResponse.data, "");
                } else {
                    sendFailResult(
                            AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getCode(),
                            userCountResponse.result.message,
                            ""
                    );
                }
            } else {
                sendFailResult(
                        AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(),
                        AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getDescription(mContextWeak.get()),
                        ""
                );
            }
        }catch (JSONException e) {
            // JSONException is caught before the broader Exception, so malformed JSON is reported
            // as a data error while anything else thrown during the post becomes a no-network
            // error.
            VcPlayerLog.e(TAG, "e : " + e.getMessage());
            sendFailResult(
                    AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(),
                    AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getDescription(mContextWeak.get()),
                    ""
            );
        } catch (Exception e) {
            VcPlayerLog.e(TAG, "e : " + e.getMessage());
            sendFailResult(
                    AliyunErrorCode.ALIVC_ERR_NO_NETWORK.getCode(),
                    AliyunErrorCode.ALIVC_ERR_NO_NETWORK.getDescription(mContextWeak.get()),
                    ""
            );
        }
    }
}
