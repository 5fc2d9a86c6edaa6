/*
 * Keys that tell an OnDataChangeObserver which change a notification carries, sent together with
 * an untyped value through onDataChanged. The receiver switches on the key to decide what the
 * value means and how to react. The constants carry no data of their own; each is only a name.
 * Most of them have no Javadoc, so their meaning is set only by the code that sends and handles
 * them.
 */
package com.ralnero.cheers.utils.notify;

/**
 * Ordinals follow declaration order, so adding a constant in the middle shifts the ordinal of
 * every later one.
 */
public enum IssueKey {

    KEY_LOGIN_HUANXIN_CHANGYAN,

    /**
     * 发送回复评论
     */
    KEY_SEND_REPLY_COMMENT,
    KEY_SEND_SUCCESS_COMMENT,
    KEY_SEND_SMALL_VIDEO_SUCCESS_COMMENT,
    /**
     * 小视频发送回复评论
     */
    KEY_SMALL_VIDEO_SEND_REPLY_COMMENT,

    KEY_TAB_HOME_SHARE,

    /**
     * 上传晒单
     */
    KEY_UPLOAD_BUY_SHOW,
    
    KEY_REFRESH_FUHUOMA,

    KEY_WRITE_ADVANCE,

    KEY_CHATBOTTOMAREA_KEYBORED_CLOSE,

    KEY_LIVE_REFRESH_FUHUOMA,

    KEY_ASPECTRATIO_SIZE,

    KEY_IJKVIDEOVIEW_LONG_CLICK,

    KEY_REFRESH_LIVEACTIVITY,

    KEY_USE_FUHUOKA,

    KEY_NO_QUALIFICATION_COUPON,

    KEY_LIVE_NOTIFY_FUHUOKA_NUMBER,
    
    KEY_TO_WEBVIEWACITIVYT,

    KEY_REFRESH_DATA,

    KEY_NEW_CHAT_DATA,

    KEY_VIDEO_CATEGORY,
    /**
     * 补写地址复活
      */
    KEY_RESURRECTION_WRITE,

    /**
     * 刷新直播数据
     */
    KEY_REFRESH_LIVE_DATA,

    /**
     * 刷新首页数据
     */
    KEY_REFRESH_GAME_LIVE_DATA,

    /**
     * 返回顶部并且刷新数据
     */
    KEY_BACK_TOP_RECYLE,

    /**
     * 开通VIP
     */
    KEY_VIP_RECHARGE,

    /**
     * 充值成功，刷新黄金值和优惠券
     */
    KEY_REFRESH_CREDIT_GOLD,
    /**
     * 首次充值VIP成功刷新
     */
    KEY_RECHANGE_FIRSTVIP,

    /**
     * 直播的分享界面
     */
    KEY_LIVE_PRE_SHARE,

    /**
     * 更改账号返回  更新用户信息
     */
    KEY_MODIFY_ACCOUNT_REFRESH,

    /**
     * 取消收藏下标弹出机
     */
    KEY_RELEASE_COLLECTION_DELETE_POP,
    /**
     * 刷新收藏的数据
     */
    KEY_REFRESH_COLLECTION_DATA,

    USER_TOKEN_FAIL,

    /**
     * 刷新ViewPager数据
     */
    VIEW_PAGER_NOTIFY
}
