package com.ralnero.cheers.util;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Signs in with a QQ, WeChat or Weibo account through ShareSDK; the listener gets the result
 * (onComplete with the platform's account, onError or onCancel).
 */
public class PlatformLoginHelper {

    public static final String QQ = "QQ";
    public static final String WECHAT = "Wechat";
    public static final String WEIBO = "SinaWeibo";

    public void loginQq(Activity activity, PlatformActionListener listener) {
        login(QQ, listener);
    }

    public void loginWechat(Activity activity, PlatformActionListener listener) {
        login(WECHAT, listener);
    }

    public void loginWeibo(Activity activity, PlatformActionListener listener) {
        login(WEIBO, listener);
    }

    private void login(String name, PlatformActionListener listener) {
        Platform platform = ShareSDK.getPlatform(name);
        platform.setPlatformActionListener(listener);
        platform.authorize();
    }
}
