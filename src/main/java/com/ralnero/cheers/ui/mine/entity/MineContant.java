/*
 * Holds shared string constants: page addresses made by appending a page name to one host prefix,
 * and key strings named for user profile fields such as head image, nick name, area and brief.
 */
package com.ralnero.cheers.ui.mine.entity;

public class MineContant {

    private static final String URL_HOST = "http://www.app.example/";
    public static final String URL_COPYRIGHT = URL_HOST + "copyright.html";
    public static final String URL_PROTOCOL = URL_HOST + "protocol.html";
    public static final String URL_SECRET = URL_HOST + "protocol_privacy.html";
    public static final String URL_INTEGRAL_RULE = URL_HOST + "integralRule.html";

    public static final String HEAD_IMG_KEY = "head_img";
    public static final String NICK_NAME_KEY = "nice_name";
    public static final String AREA_IN_KEY = "area_in";
    public static final String BRIEF_USER_KEY = "brief_user";

}
