// Stand-in for the Sina Weibo SDK 3.x handler interface (com.sina.weibo.sdk, not served): the receiver of
// share responses.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse baseResp);
    }
}
