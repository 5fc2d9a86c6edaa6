/*
 * Reports whether the active network is connected, using the application context.
 */
package com.ralnero.cheers.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralnero.cheers.global.AppAplication;

/**
 * 网络状态
 */
public class NetUtils {

    /**
     * 当前是否有可用的网络连接
     */
    public static boolean isNetworkConnected() {
        Context context = AppAplication.getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null info and false; connected means a link exists, not that a
        // server answers.
        return info != null && info.isConnected();
    }
}
