/*
 * Asks a fixed HTTP endpoint for a user's status in one live session and passes the outcome to the
 * DeviceDisplay callback. The constructor stores the parameter object, and runInBackground turns
 * it into a Gson JSON body, posts it and decodes the reply with UserStatusResponse.getFromJson.
 * Every branch finishes in sendSuccessResult with the response data or in sendFailResult with an
 * AliyunErrorCode code and description.
 */
package com.ralnero.cheers.ui.live.liveanswer.request;

import android.content.Context;
import android.text.TextUtils;

import common.base.net.request.DeviceDisplay;
import common.base.net.request.HttpClient;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.VcPlayerLog;
import com.google.gson.Gson;
import com.ralnero.cheers.ui.live.liveanswer.bean.UserStatusResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserStatusRequest extends DeviceDisplay {
    public static class UserStatusParam {
        /**
         * Serialized by Gson under these exact names as the request body; a field left null is
         * omitted from the JSON.
         */
        public String liveId;
        public String userId;
    }

    private static final String TAG = GetUserStatusRequest.class.getSimpleName();
    private UserStatusParam userStatusParam;

    public GetUserStatusRequest(Context context, UserStatusParam userStatusParam, DeviceDisplay.Callback callback) {
        super(context, callback);
        this.userStatusParam = userStatusParam;
    }

    @Override
    public void stopInner() {
        // empty
    }

    @Override
    public void runInBackground() {
        try {
            String bodyJson = new Gson().toJson(userStatusParam);
            VcPlayerLog.d(TAG, "GetUserStatusRequest url = http://203.0.113.10/app/getUserStatus , data = " + bodyJson);
            String resultJson = HttpClient.post("http://203.0.113.10/app/getUserStatus", bodyJson);
            VcPlayerLog.d(TAG, "GetUserStatusRequest response : " + resultJson);
            // An empty or null body is reported as ALIVC_ERR_DATA_ERROR here; the no-network code
            // is kept for exceptions only.
            if (TextUtils.isEmpty(resultJson)) {
                sendFailResult(
                        AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(),
                        AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getDescription(mContextWeak.get()),
                        ""

                );
                return;
            }

            JSONObject jsonObject = new JSONObject(resultJson);
            UserStatusResponse userStatusResponse = UserStatusResponse.getFromJson(jsonObject);

            // Because data is tested first, a server failure reply without data yields the generic
            // data error instead of the server's message text.
            if (userStatusResponse == null || userStatusResponse.data == null) {
                sendFailResult(
                        AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(),
                        AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getDescription(mContextWeak.get()),
                        ""

                );
                return;
            }

            if (userStatusResponse.result != null) {
                // Matches "Success" in any letter case; if code itself is null, the call throws
                // and the outer Exception handler reports ALIVC_ERR_NO_NETWORK.
                if(userStatusResponse.result.code.equalsIgnoreCase("Success")) {
                    //result正常  返回成功
                    sendSuccessResult(userStatusResponse.data, "");
                } else {
                    sendFailResult(
                            AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getCode(),
                            userStatusResponse.result.message,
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
            // Catching JSONException first keeps parse failures under the data error; the later
            // Exception branch takes all remaining failures, such as those thrown while posting.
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
