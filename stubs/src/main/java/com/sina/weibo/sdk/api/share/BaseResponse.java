// Stand-in for the Sina Weibo SDK 3.x share response (com.sina.weibo.sdk, the old share API is not served).
// errCode 0 = success, 1 = cancelled, 2 = failed, as the app's handlers read it.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String errMsg;
}
