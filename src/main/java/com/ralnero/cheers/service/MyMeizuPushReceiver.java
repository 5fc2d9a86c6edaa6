/*
 * Receives Meizu push callbacks through the agoo Meizu receiver base class and only writes each
 * delivered message and each registration push ID to the debug log.
 */
package com.ralnero.cheers.service;

import android.content.Context;

import com.cheers.okhttplibrary.util.LogUtils;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MyMeizuPushReceiver extends  MeizuPushReceiver {
    @Override
    public void onMessage(Context context, String s) {
        LogUtils.debug("MyMeizuPushReceiver-->onMessage " + s);
    }

    @Override
    @Deprecated
    public void onRegister(Context context, String s) {
        LogUtils.debug("MyMeizuPushReceiver--onRegister pushID " + s);
    }

}
