package com.ralnero.cheers.ui.live.liveanswer.bean;

import org.json.JSONObject;

/**
 * Reply of the live server's getUserCount: result tells whether the call worked (code "Success",
 * else message says why), data holds the number of users of a live as sent.
 */
public class UserCountResponse {

    public Result result;
    public JSONObject data;

    public static class Result {
        public String code;
        public String message;
    }

    /**
     * Returns null for a null object; a missing "result" or "data" stays null.
     */
    public static UserCountResponse getFromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        UserCountResponse response = new UserCountResponse();
        JSONObject resultJson = jsonObject.optJSONObject("result");
        if (resultJson != null) {
            response.result = new Result();
            response.result.code = resultJson.optString("code", "");
            response.result.message = resultJson.optString("message", "");
        }
        response.data = jsonObject.optJSONObject("data");
        return response;
    }
}
