/*
 * Holds names of keys stored on the device, here one login value.
 */
package com.ralnero.cheers.utils;

/**
 * 一些保存在本地的常量名字
 */
public class LocalContents {

    public static final String LOGIN_WEIXIN_CODE="login_weixin_code";
}
