/*
 * Names the keys and id strings passed to the analytics event calls. Readable keys and short
 * numeric-string ids sit side by side, and the values must match the names configured for the
 * analytics events. Values are compared as text, so case and leading zeros matter.
 */
package com.ralnero.cheers.utils;

public class MobclickAgentConstent {

    /**
     * Home page and home tab keys.
     */
    public static final String HOME = "home";  // 首页
    public static final String HOME_LIVE= "home_live";  // 首页直播
    public static final String HOME_VIDEO="home_video"; // 首页视频
    public static final String HOME_RECOMMEND="home_recommend"; // 首页推荐
    public static final String HOME_GAME="home_game";  // 首页游戏
    /**
     * Numeric ids are strings with leading zeros, so "023" is a different value from "23".
     */
    public static final String Home_Event = "023";
    public static final String Home_Bottom_Event = "024";
    public static final String COLLECTION_EVENT = "025";
    public static final String ATTENTTION_EVENT = "026";
    public static final String SHARE_EVENT = "027";

    /**
     * New-user gift keys; the numbered click ids for the same screens appear further down.
     */
    public static final String NEW_COMER_GIFTS = "new_comer_gifts";  // 新人礼包
    public static final String NEW_COMER_GIFTS_INFO = "new_comer_gifts_info";  // 新人礼包详情页
    public static final String NEW_COMER_GIFTS_TASK = "new_comer_gifts_to_task";  // 新人礼包前往任务页
    public static final String NEW_COMER_SMALL_GIFTS="new_comer_small_gifts";//新人小礼包

    /**
     * Recharge and purchase keys. The next two constants carry different values although their
     * comments match.
     */
    public static final String RECHARGE_CREDIT_TO_GOLD = "recharge_credit_to_gold";  // 充值页钻石购买和体验钻石购买
    public static final String RECHARGE_GOLD_TO_CREDIT = "recharge_gold_to_credit";  // 充值页钻石购买和体验钻石购买
    public static final String RECHARGE_CENTER_CELL = "recharge_center_cell";
    public static final String TASK_BUY_GOODS = "task_buy_goods";     //任务页购买商品
    public static final String BUY_HISTORY = "buy_history";  // 查看订购历史记录
    public static final String VIDEO_CLASSIFY = "video_classify";  // 视频分类
    public static final String COLLECTION = "collection";  // 收藏
    public static final String CANCEL_COLLECTION = "cancel_collection";  // 取消收藏
    public static final String ATTENTTION = "attenttion";  // 关注
    public static final String CANCEL_ATTENTTION = "cancel_attenttion";  // 取消关注
    public static final String CALLTASKFUNCTION = "callTaskFunction";

    /**
     * Share keys all begin with "recomment_share_", followed by the target.
     */
    public static final String SHARE_QQ = "recomment_share_qq";
    public static final String SHARE_QQ_ZONE = "recomment_share_qq_zone";
    public static final String SHARE_WEIBO = "recomment_share_weibo";
    public static final String SHARE_WECHAT_ZONE = "recomment_share_wechat_zone";
    public static final String SHARE_WECHAT_FRIEND = "recomment_share_wechat_friend";

    /**
     * Video detail page keys, all beginning with "video_detail_".
     */
    public static final String VIDEO_DETILE_COLLECTION = "video_detail_collection";  // 视频详情页收藏
    public static final String VIDEO_DETILE_CANCEL_COLLECTION = "video_detail_cancel_collection";  // 视频详情页取消收藏
    public static final String VIDEO_DETILE_ATTENTTION = "video_detail_attenttion";  // 视频详情页关注
    public static final String VIDEO_DETILE_CANCEL_ATTENTTION = "video_detail_cancel_attenttion";  // 视频详情页取消关注
    public static final String VIDEO_DETILE_VIDEO_LOOK_MORE = "video_detail_video_look_more";  // 视频详情页查看更多视频


    /**
     * Search keys.
     */
    public static final  String SEARCH_HOT="search_hot";//搜索热词列表
    public static final  String SEARCH_HOT_LIST="search_hot_list";//搜索热词列表item
    /**
     * Holds the same string as SEARCH_HOT, so events logged with the two constants share one key.
     */
    public static final String SEARCH_RESULT="search_hot";//搜索结果页

    /**
     * Bottom bar buttons on the home page.
     */
    public static final  String HOME_BOTTOM_COLLECTION="home_bottom_collection";//首页底部收藏按钮
    public static final  String HOME_BOTTOM_MALL="home_bottom_mall";//首页底部商城按钮
    public static final  String HOME_BOTTOM_TASK="home_bottom_task";//首页底部任务按钮
    public static final  String HOME_BOTTOM_MINE="home_bottom_mine";//首页底部我的按钮

    /**
     * This value starts with "video_detile_", unlike the "video_detail_" keys used elsewhere.
     */
    public static final  String VIDEO_DETILE_PRODUCT_CLICK="video_detile_product_click";//视频详情页商品点击
    /**
     * From here on, numeric ids run from 30 upward, mixed with readable keys.
     */
    public static final  String VIDEO_DETIAL_EVENT="30";//视频详情页的视频列表视频点击
    public static final  String VIDEO_CLASSIFY_EVENT="31";//视频详情页面视频分类页面的视频列表视频点击
    public static final  String LIVE_VIDEO="32";//直播详情
    public static final  String LIVE_VIDEO_DUOSHOU_ENTER="live_video_duoshou_enter";//多首直播进场
    public static final  String LIVE_VIDEO_DUOSHOU_YUYUE="live_video_duoshou_yuyue";//多首直播预约
    /**
     * These two values start with a capital "L" while their neighbours are lower case; the exact
     * case is sent.
     */
    public static final  String LIVE_VIDEO_KANSHOU_ENTER="Live_video_kanshou_enter";//看首直播进场
    public static final  String LIVE_VIDEO_KANSHOU_YUYUE="Live_video_kanshou_yuyue";//看首直播预约
    /**
     * Search page click ids 33 to 36.
     */
    public static final  String SEARCH_EDIT_EVENT_ID="33";//h搜索框编辑
    public static final  String SEARCH_BTN_EVENT_ID="34";//点击搜索按钮的id
    public static final  String SEARCH_CANCEL_EVENT_ID="35";//搜索页面取消
    public static final  String SEARCH_ITEM_EVENT_ID="36";//搜索中预览列表的view中的item的点击事件
    public static final  String HOME_MINE_EVENT="37";//点击我的按钮

    /**
     * New-user gift click ids. 41, 47 and 48 share one comment but are separate ids.
     */
    public static final String NEW_COMER_GIFTS_CLICK="38";//新人礼包第一屏时点击事件
    public static final String NEW_COMER_GIFTS_CLOSE="39";//关闭新人礼包点击事件
    public static final String NEW_COMER_GIFTS_SMALL_CLICK="40";//新人礼包屏时点击“去领取”

    public static final String NEW_COMER_GIFTS_INFO_ITEM_USE="41";//新人礼包详情页点击“去使用”按钮事件

    public static final String NEW_COMER_GIFTS_INFO_FRIST_ITEM_USE="47";//新人礼包详情页点击“去使用”按钮事件

    public static final String NEW_COMER_GIFTS_INFO_SECOND_ITEM_USE="48";//新人礼包详情页点击“去使用”按钮事件


    /**
     * The gift purchase-button id, 42.
     */
    public static final String NEW_COMER_GIFTS_TASK_TO_BUY="42";//新人礼包中点击跳转购买页面的按钮事件


    /**
     * Game tab cell clicks and recharge center clicks use ids 43 and 44.
     */
    public static final String HOME_TAB_GAME_CELL_EVENT="43";//游戏首页所有tab页面的游戏cell点击事件
    public static final String RECHARGE_CENTER_EVENT="44";//充值中心所有点击事件

    /**
     * Keys for the "mine" page. Its share keys begin with "mine_collection_share_".
     */
    public static final String MINE_VIP_LIST ="mine_vip_list";//我的页面会员卡点击

    public static final String MINE_RECHARGE ="mine_recharge";//我的页面充值点击

    public static final String MINE_EXCHANGE ="mine_exchange";//我的页面兑换点击

    public static final String MINE_SHARE_QQ ="mine_collection_share_qq";//我的页面分享点击QQ分享

    public static final String MINE_SHARE_QQ_ZONE ="mine_collection_share_qq_zone";//我的页面分享点击页面QQ 空间分享

    public static final String MINE_SHARE_WEIBO ="mine_collection_share_weibo";//我的页面分享点击页面微博分享

    public static final String MINE_SHARE_WECHAT_ZONE ="mine_collection_share_wechat_zone";//我的页面分享点击页面朋友圈分享

    public static final String MINE_SHARE_WECHAT_FRIEND ="mine_collection_share_wechat_friend";//我的页面分享点击页面微信分享



    /**
     * Invite-code screen id 45, followed by the two readable keys for its choices.
     */
    public static final String LOGIN_INVITE_CODE_EVENT="45";//登录时输入邀请吗页面输入和没有邀请码点击事件
    public static final String  LOGIN_NO_INVITE_CODE ="login_no_invite_code";//没有邀请吗点击

    public static final String LOGIN_WRITE_INVITE_CODE ="login_write_invite_code";//输入邀请码

    /**
     * Keys for the game center tab, its exchange and its recharge entries.
     */
    public static final String HOME_TAB_GAME_LIVE="home_tab_game_live";//游戏中心礼包点击事件

    public static final String HOME_TAB_H5_GAME="home_tab_h5_game";//H5游戏点击事件

    public static final String HOME_TAB_GAME_EXCHANGE="home_tab_game_exchange";
    public static final String HOME_TAB_GAME_EXCHANGE_GET="home_tab_game_exchange_get";
    public static final String HOME_TAB_GAME_EXCHANGE_GOLD="home_tab_game_exchange_gold";
    public static final String HOME_TAB_GAME_GOLD_MALL="home_tab_game_gold_mall";
    public static final String HOME_TAB_GAME_RECHARGE="home_tab_game_recharge";
    public static final String HOME_TAB_GAME_RECHARGE_GET="home_tab_game_recharge_get";

    /**
     * Task page ids use the same three-digit form as the 023 to 027 group.
     */
    public static final String TASK_LOOK_DETAIL_EVENT="029";//查看任务详情点击事件
    public static final String TASK_GO_FINISH_EVENT="028";//点击任务去完成按钮的点击事件

    /**
     * Task page keys for single items, each beginning with "task_".
     */
    public static final String TASK_PROFILE="task_profile";//任务积分点击事件


    /**
     * Daily-task keys, one for each task button.
     */
    public static final String TASK_WATCH_VIDEO="task_watch_video";//每日任务-观看视频可得魅力值-观看视频

    public static final String TASK_WATCH_LIVE="task_watch_live";//每日任务-观看直播可得魅力值-观看直播

    public static final String TASK_LOOK_VIDEO="task_look_video";//每日任务-视频互动可得魅力值-去观看


    public static final String TASK_COLLECT_VIDEO="task_collect_video";//每日任务-视频互动可得魅力值-去收藏

    public static final String TASK_LOOK_LIVE="task_look_live";//每日任务-直播互动可得魅力值-去看直播



    public static final String TASK_LOOK_SHOPPING="task_look_shopping";//每日任务-购物可得金币-去购物

    public static final String TASK_LOOK_MINE="task_look_mine";//每日任务-回顾消息可得金币-回顾消息


    public static final String TASK_GAME_LIVE="task_game_live";//游戏互动可得金币-游戏直播





    public static final String TASK_SHARE="task_share";//邀请分享可获得萨洛币-分享


    /**
     * Task page activity keys.
     */
    public static final String TASK_KING_FLY="task_king_fly";//金猴起飞点击事件

   public static final String TASK_LUCKY_PLATE="task_lucky_plate";//幸运转盘

    public static final String TASK_SIGN_IN="task_sign_in";//签到


   /**
    * Click keys for task page elements; their values repeat the "_click" suffix of the names.
    */
   public static final String TASK_FIRSTRECHARGE_CLICK="task_firstrecharge_click";//首充点击事件
    public static final String TASK_WATCHSVIDEO_CLICK="task_watchsvideo_click";//每日任务观看中心可获得综合宝箱元素点击事件
    public static final String TASK_INVITEANDDOWNLOAD_CLICK="task_inviteanddownload_click";//点击邀请按钮点击事件



    /**
     * Fullscreen video keys on the detail page.
     */
    public static final String VIDEO_DETILE_VIDEO_FULLSCREEN="video_detail_video_fullscreen";//视频详情页分享点击页面视频全屏分享
    public static final String VIDEO_DETILE_VIDEO_FULLSCREEN_REPLAY="video_detail_video_fullscreen_replay";//视频详情页分享点击页面全屏replay



    /**
     * Fullscreen share keys end with the share target.
     */
    public static final String VIDEO_DETILE_VIDEO_FULLSCREEN_SHARE_QQ="video_detail_video_fullscreen_share_qq";//视频详情页分享点击页面视频全屏分享QQ分享

    public static final String VIDEO_DETILE_VIDEO_FULLSCREEN_VIDEO_NEXT="video_detail_video_fullscreen_video_next";//视频详情页分享全屏下一个视频点击

    public static final String VIDEO_DETILE_VIDEO_FULLSCREEN_SHARE_QQ_ZONE="video_detail_video_fullscreen_share_qq_zone";//视频详情页分享点击页面视频全屏分享QQ空间

    public static final String VIDEO_DETILE_VIDEO_FULLSCREEN_SHARE_WEIBO="video_detail_video_fullscreen_share_weibo";//视频详情页分享点击页面视频全屏分享微博

    public static final String VIDEO_DETILE_VIDEO_FULLSCREEN_SHARE_WECHAT_ZONE="video_detail_video_fullscreen_share_wechat_zone";//视频详情页分享点击页面视频全屏朋友圈

    public static final String VIDEO_DETILE_VIDEO_FULLSCREEN_SHARE_WECHAT_FRIEND="video_detail_video_fullscreen_share_wechat_friend";//视频详情页分享点击页面视频全屏微信



    /**
     * Share keys used on the detail page when not in fullscreen.
     */
    public static final String VIDEO_DETILE_SHARE_QQ="video_detail_share_qq";//视频详情页分享点击页面视频分享QQ分享

    public static final String VIDEO_DETILE_SHARE_QQ_ZONE="video_detail_share_qq_zone";//视频详情页分享点击页面qq空间分享

    public static final String VIDEO_DETILE_SHARE_WEIBO="video_detail_share_weibo";//视频详情页分享点击页面微博分享

    public static final String VIDEO_DETILE_SHARE_WECHAT_ZONE="video_detail_share_wechat_zone";//视频详情页分享点击页面朋友圈

    public static final String VIDEO_DETILE_SHARE_WECHAT_FRIEND="video_detail_share_wechat_friend";//视频详情页分享点击页面微信分享

    /**
     * Share keys from the detail page's top area, for two targets only.
     */
    public static final String VIDEO_DETILE_TOP_SHARE_WECHAT_ZONE="video_detail_top_share_wechat_zone";//视频详情页分享朋友圈

    public static final String VIDEO_DETILE_TOP_SHARE_WECHAT_FRIEND="video_detail_top_share_wechat_friend";//视频详情页分享微信好友

    /**
     * Product and comment clicks on the detail page.
     */
    public static final String VIDEO_DETILE_POP_PRODUCT="video_detail_pop_product";//视频详情页分享商品点击

    public static final String VIDEO_DETILE_COMMENT="video_detail_comment";//点击评论

    /**
     * Tab switch id on the H5 page, 46; the highest id in use is 48.
     */
    public static final String WEB_VEIW_TASKFUNCTION_EVENT="46";//H5页面切换tab



}
