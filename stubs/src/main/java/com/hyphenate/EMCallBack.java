// Stand-in for the Hyphenate (Easemob) IM SDK's com.hyphenate.EMCallBack: the result of a call such as EMClient.login.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
