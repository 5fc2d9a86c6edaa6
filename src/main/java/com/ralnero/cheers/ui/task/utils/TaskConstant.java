/*
 * Holds the string ids that name tasks in the task system, such as sign-in, sharing, video
 * watching and the first-time tasks. Each constant is a short lowercase key.
 */
package com.ralnero.cheers.ui.task.utils;

/**
 * des:  这是任务系统中任务id的常量类
 */
public class TaskConstant {
    public static final String SIGN_IN = "sign"; //签到
    public static final String WATCH_VIDEO = "watchvideo"; //看视频
    public static final String WATCH_SHOP_VIDEO = "watchshopvideo"; //看商城商品视频
    public static final String SHARE = "share"; //分享
    public static final String INVITEANDDOWNLOAD = "inviteanddownload"; //邀请好友下载APP
    public static final String INVITEANDSHOP = "inviteandshop"; //邀请好友购物
    public static final String COLLECT_VIDEO = "collectvideo"; //收藏视频
    public static final String WATCH_SMALL_VIDEO = "watchsvideo"; //看小视频
    public static final String LIVE = "live"; //直播
    /**
     * KINGFLY and KING_FLY hold the same string, so either name gives the same task id.
     */
    public static final String KINGFLY = "kingfly";
    public static final String KING_FLY = "kingfly";
    public static final String CHEAPZONE = "cheapzone"; //玩转优惠
    public static final String LUCKY_PLATE = "luckyplate"; //幸运大转盘
    public static final String XIULONGMEN = "xiulongmen";//修龙门
    public static final String PROFILE = "profile";//填写个人资料
    public static final String GAME_LIVE = "mainanswer";//看竞猜直播
    public static final String SHOPPING = "shopping";//去购物中心购物
    /**
     * Each FIRST_ id below is its own key, separate from the repeated task ids above, so FIRST_WV
     * and WATCH_VIDEO are different ids.
     */
    public static final String FIRST_WV = "firstwv";//第一次看视频

    public static final String FIRST_WMALL = "firstwmall";//第一次看商城视频

    public static final String FIRST_WP = "firstwp";//第一次压竞猜

    public static final String FIRST_WL = "firstwl";//第一次看直播

    public static final String FIRST_WG = "firstwg";//第一次玩老虎机

    public static final String FIRST_WSV = "firstwsv";//第一次看小视频

    public static final String FIRST_WGAME = "firstwgame";//第一次看竞猜直播

    /**
     * Unlike the FIRST_ ids above, this name has no underscore, so code must use it exactly as
     * written.
     */
    public static final String FIRSTRECHARGE = "firstrecharge";//充值任务
}
