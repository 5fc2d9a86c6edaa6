package com.ralnero.cheers.ui.detail.entity;

import org.json.JSONObject;

/**
 * Posted after a WeChat sign-in: the WeChat user info as it came.
 */
public class WXLoginResult {
    private JSONObject jsonObject;

    public WXLoginResult(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
