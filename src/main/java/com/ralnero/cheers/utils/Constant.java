/*
 * A central holder for app-wide constants: many short string keys, several full page addresses,
 * int view-type codes, ARGB colors, and one helper that derives a stream id from LIVE_URL. The
 * fields mix two kinds. public static final literals are inlined into callers at compile time, so
 * changing one means rebuilding every caller. Non-final statics are read at run time, any code can
 * reassign them, and they keep a value only while the process lives. getLiveId depends on LIVE_URL
 * at the moment it is called.
 */
package com.ralnero.cheers.utils;

import android.graphics.Color;

public class Constant {
    /**
     * Status and popup key strings. The value of each key is what gets matched, so its text must
     * stay stable.
     */
    public final static String SHOW_COMMENT_STATUS = "show_comment_status";//展示了评论的状态
    public final static String SHOWADDCOMMENTSTATUS = "showaddcommentstatus";//展示了添加评论状态
    public final static String PURCHASEHEADERDETACHEDFROMWINDOW = "purchaseheaderdetachedfromwindow";//购买头部从window中释放掉
    public final static String PRODUCTPOPOU = "productpopou";//产品弹框
    public final static String VIDEOPRODUCTPOPUPPRODUCT = "videoproductpopupproduct";//视频商品弹框
    //来源相关
    public final static String COME_SOURCE = "come_source";//来源相关
    /**
     * The value here is "type", not the field name. Lookups must use this constant rather than a
     * typed string.
     */
    public final static String COMING = "type";
    public final static String COMING_TYPE = "coming_type";
    public final static String RECHARTTE_TYPE = "recharge_type";
    //请求Tab标签的参数
     public static String Request_Tab_Recommend_Index="1";
     public static String Request_Tab_Purchase_Index="2";
     public static String Request_Tab_SmallVideo_Index="3";
     public static String Request_Tab_Video_Index="4";
     public static String Request_Tab_Live_Index="5";
     public static String Request_Tab_Game_Index="6";
    public static final String SIGN_DATA_ID = "1";

    /**
     * A plain int literal, unlike the colors below. Color.parseColor runs when the class is first
     * loaded, and a "#RRGGBB" string gives a fully opaque color. If a string here could not be
     * parsed, the first access to Constant would fail with an ExceptionInInitializerError.
     */
    public static final int COLOR_WHITE = 0xFFFFFFFF;
    public static final int COLOR_RED = Color.parseColor("#E23535");//红色
    public static final int COLOR_YELLOW = Color.parseColor("#F8CD02");//黄色
    public static final int COLOR_DARK_GRAY = Color.parseColor("#E1E1E2");//灰色
    public static final int COLOR_GRAY = Color.parseColor("#DCDDDC");//灰色


    //播放器常量
    public static final String PLAY_ID = "PLAY_ID";

    public static final String CHANNEL_CODE = "channelCode";
    public static final String CHANNEL_TITLE = "channel_title";

    public static final String TAB_HOME_TUIJIAN_BANNER = "tab_home_tuijian_banner";
    //设备相关
    public static final String DEVICE_UUID = "device_uuid";
    public static final String DEVICE_UUID_OBJ = "device_uuid_obj";
    public static final String DEVICE_GLOBALSESSIONID = "globalSessionId";
    public static final String HY_UUID = "hy_uuid";
    public static final String HY_ID = "hy_id";

    public static final String LOGIN_DATA = "login_data";
    public static final String WELCOME_DATA = "welcome_data";//欢迎页数据
    public static final String SPLASH_VIDEO_DISPLAY = "splash_video_display";
    public static final String WATCH_FIRST_VIDEO = "watch_first_video";
    public static final String ENTER_HOME_MALL_FIRST = "enter_home_mall_first";


    /**
     * From here on, many keys are non-final, so they are read at run time and can be reassigned.
     * Any code that writes to them changes what every other reader sees.
     */
    public static String CHANGYAN_USER_ID = "changyan_user_id";
    public static String HUANXIN_NAME = "huanxin_name";
    public static String GAME_LIVE_INFO_CACHE = "game_live_info";
    public static String GAME_GUESS_INFO_CACHE = "game_guess_info";

    public static String PLAY_LUCKY_INFO_CACHE = "play_lucky_info";
    public static String LIVE_INFO_CACHE = "live_info";
    /**
     * This key is final, unlike its neighbours, so its text is inlined into callers.
     */
    public static final String PRE_LIVE_DATA = "pre_live_data";
    public static String LIVE_BARGAIN_INFO_CACHE = "live_bargain_info_cache";
    public static String LIVE_GUANZAN = "live_guanzan";
    public static String USER_HYID = "hyid";
    public static final String CLEAR_LOGIN_USER_DATA_VERSION = "clear_login_user_data_version";


    public static final String TV_NAME = "tv_name";
    public static final String TV_BOFANG_NUMBER = "TV_BOFANG_NUMBER";
    public static String LIVE_ID = "live_id";
    public static String LIVE_SUID = "live_suid";
    public static String LIVE_SUBID_GUANZ = "live_subid_guanz";
    public static String LIVE_SHOPURL = "live_shopurl";
    public static String VIDEO_DETAIL = "video_detail";
    public static String LIVE_QUESTIONID = "live_questionid";
    public static String LIVE_QUESTIONID_ID = "live_questionid_id";
    public static String LIVE_QUESTION_ERROR_NUM = "live_question_error_num";
    public static String LIVE_QUESTION_RESURRECTION = "live_question_resurrection";
    public static String LIVE_ALL_RESURRECTION_USE_NUMBER = "live_all_resurrection_use_number";
   public static String LIVE_ALL_RESURRECTION = "live_all_resurrection";
    public static String LIVE_SUB_RESURRECTION_USE_NUMBER = "live_sub_resurrection_use_number";
    public static String LIVE_SUB_RESURRECTION = "live_sub_resurrection";
    public static String LAUNCHBUNDLE = "launchBundle";
    public static String ATTENTION_CACHE = "attention_cache";
    public static String FANS_CACHE = "fans_cache";
    public static String VIDEO_CACHE = "video_cache";
    public static String BODAN_CACHE = "bodan_cache";
    public static String NEWACCCOUNT_GIFT_INFO_CACHE = "newacccount_gift_info_cache";
    public static String PHONE_DEVICEID = "phone_deviceid";

    public static String REFRESH_MINE_FRAMGMENT = "refresh_mine_framgment";

    //新注册账号相关
    public static String NEW_ACCOUNT_VOD_TO_LIVE = "new_account_vod_to_live";

public static String LIVE_ANSWER_NUMBER = "live_answer_number";
    public static String LIVE_QUESTION_TIME_AVERAGE = "live_question_time_average";
    public static String LIVE_QUESTION_TIME_LENGTH = "live_question_time_length";

    public static String LOGIN_NAME = "login_name";

    /**
     * 直播流地址
     */
    public static String LIVE_URL = "http://eastpush.portal.example/live/livestream.flv";

    /**
     * A final compile-time constant, so callers hold their own copy of this text until they are
     * recompiled. LIVE_URL above is not final and can be replaced at run time.
     */
    public static final String ROOM_HOST = "http://203.0.113.10";

    /**
     * Shared process-wide state, not a key. Whatever code sets it last wins, and the value is lost
     * when the process restarts.
     */
    public static String USER_ID = "";

    public static boolean SERVIOR = false;

    public static String LIVE_NOTICE = "live_notice";
    public static String NOTICE_URL = "http://www.portal.example/liveAnswerRule.html";
    public static String GAME_NOTICE_URL = "http://www.portal.example/gameAnswerRule.html";
    public static String GAME_CROP_PRICE_URL = "http://www.portal.example/liveAnswerforBargainRule.html";
    public static String PLAY_CARD_NOTICE_URL = "http://www.portal.example/gameAnswerforLuckyCardRule.html";
    public static String GUESS_BALL_NOTICE_URL = "http://www.portal.example/gameAnswerforGuessBallRule.html";

    public static final String VIDEO_DETAIL_ID = "video_detail_id";
    public static final String VODEPLAY_VIDEO_URL = "vodeplay_video_url";

    public static final String SELF_BODAN_COMING_TYPE = "self_bodan_coming_type";

    public static final String IS_VIDEO_LIST = "isVideoList";
    public static final String VIDEOID = "videoid";

    public static final String VERTICAL_ID = "vertical_id";
    /**
     * Four distinct ints, 0 through 3, so a switch on them can tell every case apart. They are not
     * final, so a switch with case labels cannot use them directly.
     */
    public static int VIDEOTYPE = 0;
    public static int VIDEOTYPE_HEAD = 1;
    public static int VIDEOTYPE_EMPTY = 2;
    public static int VIDEOTYPE_NONET = 3;
    public static final String URL_RECHARGERULE = "http://www.portal.example/rechargeRule.html";//充值规则
    public static final String URL_GOLD_RULE = "http://www.portal.example/coinRule.html";//金币规则
    public static final String URL_SCEDIT_RULE = "http://www.portal.example/scoreRule.html";  //积分规则
    public static final String URL_PROTOCOL = "http://www.portal.example/protocol.html"; //服务
    public static final String URL_SECRET = "http://www.portal.example/protocol_privacy.html";    //隐私；
    public static final String PROTOCOL_VIP = "http://www.portal.example/protocol_vip.html";    //VIP协议;
    public static final String NETWORK_TYPE = "network_type";
    public static final String PRELIVE = "prelive";
    /**
     * These MALL_*_URL fields hold short key strings. The full addresses are in the lower-case
     * mall*Url fields that follow.
     */
    public static final String MALL_HOME_URL = "mall_home_url";
    /**
     * Both BODAN values are 1, the same as VIDEOTYPE_HEAD, so a check against one of them also
     * matches the others.
     */
    public static int BODAN_VIDEOTYPE_HEAD = 1;
    public static int BODAN_VIDEOTYPE = 1;
    public static final String MALL_COUPON_LIST_URL = "mall_coupon_list_url";
    public static final String MALL_ORDER_LIST_URL = "mall_order_list_url";
    public static final String MALL_ADDRESS_LIST_URL = "mall_address_list_url";
    /**
     * Production addresses. They differ only by the final query parameter, which picks the page.
     * Each has a _test twin below with the same path and query on another host.
     */
    public final static String mallhomeurl = "http://mall.store.example/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile";//商城首页
    public final static String mallOrderListUrl = "https://mall.store.example/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=order";//订单商品列表
    public final static String mallCouponListUrl = "https://mall.store.example/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=sale.coupon.my";//我的优惠券
    public final static String mallAddressListUrl = "https://mall.store.example/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=member.address";//收货地址

    /**
     * The test twins. The scheme can differ too: the home address uses http in both sets, while
     * the order, coupon and address pages use https in production and http in test.
     */
    public final static String mallhomeurl_test = "http://test.mall.portal.example/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile";//商城首页-测试
    public final static String mallOrderListUrl_test = "http://test.mall.portal.example/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=order";//订单商品列表-测试
    public final static String mallCouponListUrl_test = "http://test.mall.portal.example/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=sale.coupon.my";//我的优惠券-测试
    public final static String mallAddressListUrl_test = "http://test.mall.portal.example/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=member.address";//收货地址-测试

    /**
     * The logout pair follows the same production and test split but calls an api path instead of
     * the index page.
     */
    public final static String MALL_LOGOUT = "https://mall.store.example/app/api.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=account.logout";//退出登录
    public final static String MALL_LOGOUT_TEST = "https://test.mall.portal.example/app/api.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=account.logout";//退出登录-测试

    /**
     * The only non-final key in this web-page group; the ones after it are final and inlined.
     */
    public static String WEB_VIEW_FROM = "web_view_from";//从哪里跳转到WEB混合开发页
    public final static String WEB_URL = "web_url";
    public final static String WEB_TITLE = "web_title";
    public final static String WEB_ACTIONBAR_WHITE = "web_actionbar_white";
    public final static String WEB_VIEW_CLEAR_COOKIE = "web_view_clear_cookie";
    public final static String TITLE = "title";
    public final static String FLAG = "flag";
    public final static String EXTRA_DESCRIPTION = "description";
    public final static String EXTRA_IMAGE_URL_COVER = "image_cover_url";
    public final static String EXTRA_BIAOJI_TAG = "extra_biaoji_tag";
    public final static String PURCHASE_DATA = "purchase_data";
    public final static String USER_INFO_DATA = "user_info_data";
    public final static String IMAGE_HEAD_NAME = "image_head_name";
    public final static String IMAGE_COVER = "image_cover";
    public final static String WEB_REFRESH_GAME_TAB_TYPE = "web_refresh_game_tab_type";

    /**
     * The answer colors come in pairs, for error, normal and correct. The plain one of each pair
     * is the fill and the PECENT one is its percentage fill, each a separate opaque color parsed
     * at class load.
     */
    public static final int COLOR_INFLAT_ERROR = Color.parseColor("#fab6b6");//答错填充色
   public static final int COLOR_INFLAT_PECENT_ERROR = Color.parseColor("#ffa3a3");//答错填充色
    public static final int COLOR_INFLAT_NOMAL = Color.parseColor("#f7f7f9");//题目正常背景色
   public static final int COLOR_INFLAT_PECENT_NOMAL = Color.parseColor("#ecebf2");//答案正常背景色
   public static final int COLOR_INFLAT_CORRECT = Color.parseColor("#b6fadf");//答正确
   public static final int COLOR_INFLAT_PECENT_CORRECT = Color.parseColor("#81f3c1");//答正确

    /**
     * Keys for the current paused-stream info and its question. They are non-final, like most live
     * keys.
     */
    public static  String  LIVE_PAUSE_SUB="live_pause_sub";//当前暂停流信息
    public static  String  LIVE_PAUSE_SUB_QUSTION="live_pause_sub_qustion";//当前暂停流信息之题目
    public static String LIVE_NO_RESURRECTION_SHOW ="live_no_resurrection_show";

    public static String PERCENT_LIVE_TEXT="percent_live_text";

    public static String getLiveId() {
        // trim first, so leading or trailing spaces do not shift the index search or block the
        // suffix match.
        String liveuid = LIVE_URL.trim();
        liveuid =
                liveuid.substring(
                        liveuid.indexOf("//") + 2, liveuid.length());
        // endsWith is case-sensitive, so ".FLV" stays. The 4 removed characters are the length of
        // ".flv".
        if (liveuid.endsWith(".flv")) {
            liveuid = liveuid.substring(0, liveuid.length() - 4);
        }
        return liveuid;
    }
}
