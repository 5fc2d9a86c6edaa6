/*
 * Holds a flat table of string keys, one public static final String field per key, with no
 * methods, no instance state and no logic. Callers read the fields by name; because each one is a
 * compile-time constant set from a literal, javac copies the literal into every class that refers
 * to it, so editing a value here changes those classes only when they are recompiled too. Each
 * field name is its value upper-cased, so the name can be read off the value but not the value off
 * the name, because the values mix upper- and lower-case letters. Related keys sit together in
 * loose groups separated by blank lines.
 */
package com.ralnero.cheers.utils;

/**
 * No constructor is declared, so Java supplies a public no-argument one, but an instance carries
 * nothing of its own and every member is reached through the class name. Every field is static
 * final and holds an immutable String literal, so the table cannot change at run time and needs no
 * locking to read.
 */
public class MobclickAgentReportConstent {

	  /**
	   * Values are case-sensitive and must be kept character for character, spellings included:
	   * String.equals and hashCode treat "main_TabBar_click" and "main_tabbar_click" as two
	   * different keys, so any edit to a value yields a new key rather than a corrected old one.
	   */
	  public static final String  MAIN_TABBAR_SAMLL_VIDEO_CLICK ="main_TabBar_samll_video_click";
	  public static final String  MAIN_TABBAR_VIDEO_CLICK ="main_TabBar_video_click";
	  /**
	   * Worked example of the naming rule: "main_TabBar_click".toUpperCase() gives
	   * MAIN_TABBAR_CLICK, the field name, while lower-casing the name gives "main_tabbar_click",
	   * which does not equal the value, so a new entry must copy its value literally rather than
	   * rebuild it from its name.
	   */
	  public static final String  MAIN_TABBAR_CLICK ="main_TabBar_click";
	  public static final String  NAV_HOME_CLICK ="nav_home_click";
	  public static final String  HOME_NAV_TASK ="home_nav_task";
	  /**
	   * This UPSLIDE key and the DOWNSLIDE key after it differ in one word only, and the capital U
	   * and D belong to the value; other pairs further down, such as HOME_VIDEOLIST_UPSLIDE, use a
	   * lower-case direction word, so the two spellings never match each other.
	   */
	  public static final String  HOME_RECOMMEND_VIEW_UPSLIDE ="home_recommend_view_Upslide";
	  public static final String  HOME_RECOMMEND_VIEW_DOWNSLIDE ="home_recommend_view_Downslide";
	  public static final String  HOME_RECOMMEND_GAME_ENTERTAINMENT_GAME_ENTRANCE_CLICK ="home_recommend_Game_entertainment_game_Entrance_click";
	  /**
	   * The RECOMMENT_TAPBANNER keys share the prefix "recomment_TapBanner_" and differ only in
	   * the final target word (game, live, url, video, or none at all); nothing in this class maps
	   * a target to its key or supplies a default, so each target needs its own entry.
	   */
	  public static final String  RECOMMENT_TAPBANNER_CLICK ="recomment_TapBanner_click";
	  public static final String  RECOMMENT_TAPBANNER_GAME_CLICK ="recomment_TapBanner_game_click";
	  public static final String  RECOMMENT_TAPBANNER_LIVE_CLICK ="recomment_TapBanner_live_click";
	  public static final String  RECOMMENT_TAPBANNER_URL_CLICK ="recomment_TapBanner_url_click";
	  public static final String  RECOMMENT_TAPBANNER_VIDEO_CLICK ="recomment_TapBanner_video_click";
	  public static final String  HOME_RECOMMEND_TOPPING_BUTTON_CLICK ="home_recommend_Topping_button_click";
	  public static final String  HOME_RECOMMEND_VIDEODETAIL_CLICK ="home_Recommend_videodetail_click";
	  public static final String  HOME_TABBARVIDEO_VIDEODETAIL_CLICK ="home_tabbarvideo_videodetail_click";
	  public static final String  HOME_TABBARVIDEO_VIDEOWINDOW_CLICK ="home_tabbarvideo_videowindow_click";
	  /**
	   * Each tab reached by a swipe has its own key; the values keep the capital S of "Swipe", and
	   * two of them also keep capitals inside the tab word (Small_video, Limited_time_purchase),
	   * so these keys cannot be built by appending a lower-cased tab name.
	   */
	  public static final String  HOME_TAB_SWIPE_TO_ENTERTAINMENT ="home_tab_Swipe_to_entertainment";
	  public static final String  HOME_TAB_SWIPE_TO_RECOMMEND ="home_tab_Swipe_to_recommend";
      public static final String  HOME_TAB_SWIPE_TO_VIDEO ="home_tab_Swipe_to_video";
      public static final String  HOME_TAB_SWIPE_TO_LIVE ="home_tab_Swipe_to_live";
      public static final String  HOME_TAB_SWIPE_TO_SMALL_VIDEO ="home_tab_Swipe_to_Small_video";
      public static final String  HOME_TAB_SWIPE_TO_LIMITED_TIME_PURCHASE ="home_tab_Swipe_to_Limited_time_purchase";
      
      /**
       * ALERTCLICK joins "Alert" and "click" with no underscore in both name and value, unlike the
       * cancel and open keys that follow, so the three VIPNotice keys do not fit one pattern.
       */
      public static final String  HOME_ENTERTAINMENT_VIPNOTICE_ALERTCLICK ="home_entertainment_VIPNotice_Alertclick";
      public static final String  HOME_ENTERTAINMENT_VIPNOTICE_ALERT_CANCEL_CLICK ="home_entertainment_VIPNotice_Alert_cancel_click";
      public static final String  HOME_ENTERTAINMENT_VIPNOTICE_ALERT_OPEN_CLICK ="home_entertainment_VIPNotice_Alert_open_click";

      public static final String  HOME_ENTERTAINMENT_GOLD_COIN_MALL_CLICK ="home_entertainment_gold_coin_mall_click";
      public static final String  HOME_ENTERTAINMENT_CHARGE_BUTTON_CLICK ="home_entertainment_charge_Button_click";
      public static final String  HOME_ENTERTAINMENT_REDEEM_GOLD_COINS_CLICK ="home_entertainment_Redeem_gold_coins_click";
      public static final String  HOME_ENTERTAINMENT_RECEIVE_BUTTON_CLICK ="home_entertainment_receive_Button_click";
      
      public static final String  HOME_GAME_VIEW_UPSLIDE ="home_game_view_Upslide";
      public static final String  HOME_GAME_VIEW_DOWNSLIDE ="home_game_view_Downslide";
      
      public static final String  HOME_VIDEO_VIEW_UPSLIDE ="home_video_view_Upslide";
      public static final String  HOME_VIDEO_VIEW_DOWNSLIDE ="home_video_view_Downslide";
      public static final String  HOME_VIDEO_TOPPING_BUTTON_CLICK ="home_video_Topping_button_click";
      public static final String  HOME_LIVE_VIEW_UPSLIDE ="home_live_view_Upslide";
      public static final String  HOME_LIVE_VIEW_DOWNSLIDE ="home_live_view_Downslide";
      /**
       * The same four target words (game, live, url, video) recur under the HOME_LIVE_TOP_BANNER
       * and HOME_TASK_TOP_BANNER prefixes, so a banner on each screen has its own separate key
       * set.
       */
      public static final String  HOME_LIVE_TOP_BANNER_GAME_CLICK ="home_live_top_Banner_game_click";
      public static final String  HOME_LIVE_TOP_BANNER_LIVE_CLICK ="home_live_top_Banner_live_click";
      public static final String  HOME_LIVE_TOP_BANNER_URL_CLICK ="home_live_top_Banner_url_click";
      public static final String  HOME_LIVE_TOP_BANNER_VIDEO_CLICK ="home_live_top_Banner_video_click";
      public static final String  HOME_TASK_TOP_BANNER_GAME_CLICK ="home_task_top_Banner_game_click";
      public static final String  HOME_TASK_TOP_BANNER_LIVE_CLICK ="home_task_top_Banner_live_click";
      public static final String  HOME_TASK_TOP_BANNER_URL_CLICK ="home_task_top_Banner_url_click";
      public static final String  HOME_TASK_TOP_BANNER_VIDEO_CLICK ="home_task_top_Banner_video_click";
      public static final String  HOME_LIVE_COUPON_BUTTON_CLICK ="home_live_coupon_Button_click";
      public static final String  HOME_LIVE_REVICALCARD_BUTTON_CLICK ="home_live_revicalcard_Button_click";
      public static final String  HOME_LIVE_REVICALCARD_INPUT_ALERTCLICK ="home_live_revicalcard_input_Alertclick";
      /**
       * This value is the one above with "_determine_button" appended; a prefix test such as
       * startsWith("home_live_revicalcard_input_Alertclick") matches both, so only exact equality
       * tells them apart.
       */
      public static final String  HOME_LIVE_REVICALCARD_INPUT_ALERTCLICK_DETERMINE_BUTTON ="home_live_revicalcard_input_Alertclick_determine_button";
      public static final String  HOME_LIVE_TIMELINE_CLICK ="home_live_timeline_click";
      public static final String  HOME_LIVE_TIMELINE_LEFTSLIDE ="home_live_timeline_leftslide";
      public static final String  HOME_LIVE_TIMELINE_RIGHTSLIDE ="home_live_timeline_rightslide";
      public static final String  HOME_LIVE_TIMELINE_PICKPOCKET_GENIUS_ENTER_NOW_CLICK ="home_live_timeline_Pickpocket_genius_Enter_now_click";
      public static final String  HOME_LIVE_TIMELINE_BARGAINING_GENIUS_ENTER_NOW_CLICK ="home_live_timeline_Bargaining_genius_Enter_now_click";
      public static final String  HOME_LIVE_PLAYNOTICE_BANNER_LEFTSLIDE ="home_live_playNotice_Banner_leftslide";
      public static final String  HOME_LIVE_PLAYNOTICE_BANNER_RIGHTSLIDE ="home_live_playNotice_Banner_rightslide";
      public static final String  HOME_LIVE_BUYER_SHOW_UPLOAD_BUTTON_CLICK ="home_live_buyer_show_upload_Button_click";
      public static final String  HOME_LIVE_PAST_REVIEW_REPLAY_BUTTON_CLICK ="home_live_past_review_Replay_Button_click";
      public static final String  HOME_LIVE_OVER_LIVE_PLAYBACK_CLICK ="home_live_over_live_playback_click";
      public static final String  HOME_LIVE_ABOUT_TO_START_RESERVATION_NOW_CLICK ="home_live_about_to_start_reservation_now_click";
      public static final String  HOME_LIVE_BARGAINING_GENIUS_RESERVATION_NOW_CLICK ="home_live_Bargaining_genius_reservation_now_click";
      
      /**
       * The three PLAYBACK_TIME keys, like the PLAY_TIME and "shichang" keys further down, are
       * plain strings of the same type as the click keys; nothing in this class marks which key
       * carries a duration, so any value sent with a key is up to the caller.
       */
      public static final String  HOME_TABVIDEO_VIDEO_DETAIL_PAGE_PLAYBACK_TIME ="home_tabvideo_Video_detail_page_playback_time";
      public static final String  HOME_TABENTERTAINMENT_VIDEO_DETAIL_PAGE_PLAYBACK_TIME ="home_tabentertainment_Video_detail_page_playback_time";
      public static final String  HOME_TABRECOMMEND_VIDEO_DETAIL_PAGE_PLAYBACK_TIME ="home_tabrecommend_Video_detail_page_playback_time";

      
      /**
       * This value has no underscore at all, so splitting it on "_" returns the whole string as
       * one part, unlike every grouped key around it.
       */
      public static final String  MINETABBARCLICK ="minetabbarclick";
      public static final String  COLLECTION_TABBARCLICK ="collection_tabbarclick";
      public static final String  COLLECTION_VIDEOTABCLICK ="collection_videotabclick";
      /**
       * This value starts with a capital C while its neighbours start with a lower-case c; in
       * plain String order 'C' (67) sorts before 'c' (99), so a sorted list of values places it
       * apart from the rest of the collection group.
       */
      public static final String  COLLECTION_TABBARVIDEO_VIDEODETAIL_CLICK ="Collection_tabbarvideo_videodetail_click";
      public static final String  COLLECTION_VIEW_LEFTSLIDE ="collection_view_Leftslide";
      public static final String  COLLECTION_VIEW_RIGHTSLIDE ="collection_view_rightslide";
      public static final String  COLLECTION_VIEW_UPSLIDE ="collection_view_Upslide";
      public static final String  COLLECTION_VIEW_DOWNSLIDE ="collection_view_Downslide";
      public static final String  COLLECTION_TABVIDEO_VIDEO_DETAIL_PAGE_PLAYBACK_TIME ="Collection_tabvideo_Video_detail_page_playback_time";
      public static final String AVATAR_CLICK ="avatar_click";
      public static final String ORDER_CLICK ="order_click";
      public static final String FOLLOW_CLICK ="follow_click";
      public static final String FOLLOW_CELLCLICK ="follow_cellclick";
      public static final String FOLLOW_LABELBUTTON_CLICK ="follow_labelbutton_click";
      public static final String COUPON_CLICK ="coupon_click";
      public static final String TASK_INTEGRATION_RULES_CLICK ="task_integration_rules_click";
      public static final String AUTHOR_CLICK ="author_click";
      public static final String   PLAY_END_VIDEO_RECOMMENT_CLICK ="play_end_video_recomment_click";

      /**
       * The videodetail keys cover one detail page; its related-video list has two slide pairs,
       * up/down for the expanded state and left/right for the state before unfolding, so both the
       * state and the direction decide which key applies.
       */
      public static final String VIDEODETAIL_FOLLOW_BUTTON_CLICK ="videodetail_follow_Button_click";
      public static final String VIDEODETAIL_PAUSE_PLAY_ICON_CLICK ="videodetail_pause_play_icon_click";
      public static final String VIDEODETAIL_REPLAY_BUTTON_CLICK ="videodetail_Replay_Button_click";
      public static final String VIDEODETAIL_COMMENT_ICON_CLICK ="videodetail_comment_icon_click";
      public static final String VIDEODETAIL_SHARE_WECHAT_BUTTON_CLICK ="videodetail_share_wechat_Button_click";
      public static final String VIDEODETAIL_SHARE_FRIENDS_BUTTON_CLICK ="videodetail_share_friends_Button_click";
      public static final String VIDEODETAIL_COLLECTION_ICON_CLICK ="videodetail_collection_icon_click";
      public static final String VIDEODETAIL_DOWNLOAD_ICON_CLICK ="videodetail_download_icon_click";
      public static final String VIDEODETAIL_SHARE_ICON_CLICK ="videodetail_share_icon_click";
      public static final String VIDEODETAIL_COMMENT_INPUT_CLICK ="videodetail_comment_input_click";
      public static final String VIDEODETAIL_RELATEVIDEO_MORE_BUTTON_CLICK ="videodetail_relateVideo_more_Button_click";
      public static final String VIDEODETAIL_DESCRIPTION_EXPANSION_CLICK ="videodetail_Description_expansion_click";
      public static final String VIDEODETAIL_RELATEVIDEO_MORE_AFTER_EXPANSION_UPSLIDE ="videodetail_relateVideo_more_After_expansion_upslide";
      public static final String VIDEODETAIL_RELATEVIDEO_MORE_AFTER_EXPANSION_DOWNSLIDE ="videodetail_relateVideo_more_After_expansion_downslide";
      public static final String VIDEODETAIL_RELATEVIDEO_MORE_BEFORE_UNFOLDING_LEFTSLIDE ="videodetail_relateVideo_more_Before_unfolding_leftslide";
      public static final String VIDEODETAIL_RELATEVIDEO_MORE_BEFORE_UNFOLDING_RIGHTSLIDE ="videodetail_relateVideo_more_Before_unfolding_rightslide";
      public static final String VIDEODETAIL_FULLSCREEN_RELATED_PRODUCTS_LIST_CLICK ="videodetail_fullscreen_related_products_list_click";
      public static final String VIDEODETAIL_FULLSCREEN_RELATED_PRODUCTS_BUTTON_CLICK ="videodetail_fullscreen_related_products_Button_click";
      public static final String VIDEODETAIL_FULLSCREEN_PLAY_ICON_CLICK ="videodetail_fullscreen_play_icon_click";
      public static final String VIDEODETAIL_AUTHOR_AVATAR_NAME_CLICK ="videodetail_Author_avatar_name_click";
      public static final String VIDEODETAIL_RELATEVIDEO_MORE_BEFORE_UNFOLDING_VIDEO_CLICK ="videodetail_relateVideo_more_Before_unfolding_video_click";
      /**
       * This name and value drop the word "more" that the matching BEFORE_UNFOLDING video key
       * above keeps, so the two cannot be produced from one template by swapping the state words.
       */
      public static final String VIDEODETAIL_RELATEVIDEO_AFTER_EXPANSION_VIDEO_CLICK ="videodetail_relateVideo_After_expansion_video_click";


      public static final String VIDEODETAIL_CLICK ="videodetail_click";
      /**
       * The FULLSCREEN_ keys here and the plain VIDEO_ keys after them name the same gestures and
       * differ only by the leading "fullscreen_"; a suffix test such as
       * endsWith("video_back_leftslide") matches both, while equals keeps them apart.
       */
      public static final String  FULLSCREEN_VIDEO_BACK_LEFTSLIDE ="fullscreen_video_back_leftslide";
      public static final String  FULLSCREEN_VIDEO_FAST_FORWARD_RIGHTSLIDE ="fullscreen_video_Fast_forward_rightslide";
      public static final String  VIDEO_BACK_LEFTSLIDE ="video_back_leftslide";
      public static final String  VIDEO_FAST_FORWARD_RIGHTSLIDE ="video_Fast_forward_rightslide";

      /**
       * The doubled "bar_bar" is part of this value and of the fast-back value below it; removing
       * it from either gives a string that matches neither key.
       */
      public static final String FULLSCREEN_VIDEO_PROGRESS_BAR_BAR_VIDEO_FAST_FORWARD_DRAG ="fullscreen_video_progress_bar_bar_video_fast_forward_drag";
      public static final String FULLSCREEN_VIDEO_PROGRESS_BAR_BAR_VIDEO_FAST_BACK_DRAG ="fullscreen_video_progress_bar_bar_video_fast_back_drag";
      public static final String VIDEODETAIL_BRIGHTNESS_UPSLIDE ="videodetail_brightness_upslide";
      public static final String VIDEODETAIL_BRIGHTNESS_DOWNSLIDE ="videodetail_brightness_downslide";
      public static final String VIDEODETAIL_SOUND_UPSLIDE ="videodetail_sound_upslide";
      public static final String VIDEODETAIL_SOUND_DOWNSLIDE ="videodetail_sound_downslide";



      /**
       * One key per category in the list, plus EXPAND for its button and OTHER, whose value alone
       * has no trailing "_click": appending "_click" to "main_videoCategory_List_other" gives
       * "main_videoCategory_List_other_click", which equals none of these keys.
       */
      public static final String MAIN_VIDEOCATEGORY_LIST_EXPAND_BUTTON_CLICK ="main_videoCategory_List_expand_Button_click";
      public static final String MAIN_VIDEOCATEGORY_LIST_FOOD_CLICK ="main_videoCategory_List_food_click";
      public static final String MAIN_VIDEOCATEGORY_LIST_CLOTHING_CLICK ="main_videoCategory_List_clothing_click";
      public static final String MAIN_VIDEOCATEGORY_LIST_MAKE_UP_CLICK ="main_videoCategory_List_make_up_click";
      public static final String MAIN_VIDEOCATEGORY_LIST_CELEBRITY_CLICK ="main_videoCategory_List_celebrity_click";
      public static final String MAIN_VIDEOCATEGORY_LIST_POSTER_CLICK ="main_videoCategory_List_poster_click";
      public static final String MAIN_VIDEOCATEGORY_LIST_LIFE_CLICK ="main_videoCategory_List_life_click";
      public static final String MAIN_VIDEOCATEGORY_LIST_OTHER ="main_videoCategory_List_other";
      public static final String HOME_VIDEOLIST_DOWNSLIDE ="home_videoList_downslide";
      /**
       * The refresh key of this list uses a lower-case "refresh", while
       * SHORTVIDEOLIST_REFRESH_DRAG below uses "Refresh", so the two lists' refresh keys differ in
       * more than their prefix.
       */
      public static final String HOME_VIDEOLIST_REFRESH_DRAG ="home_videoList_refresh_drag";
      public static final String HOME_VIDEOLIST_UPSLIDE ="home_videoList_upslide";
      public static final String RECOMMEND_VIDEOWINDOW_MORE_ICON_CLICK ="recommend_videowindow_more_icon_click";
      public static final String RECOMMEND_VIDEOWINDOW_COMMENT_CLICK ="recommend_videowindow_comment_click";
      public static final String RECOMMEND_VIDEOWINDOW_PLAY_CLICK ="recommend_videowindow_play_click";
      public static final String RECOMMEND_VIDEOWINDOW_PLAY_SHICHANG_CLICK ="recommend_videowindow_play_shichang_click";
      public static final String RECOMMEND_VIDEOWINDOW_AUTHOR_CLICK ="recommend_videowindow_Author_click";


      /**
       * The back and forward keys of this pair are not symmetric: replacing "video_back_drag" with
       * "video_fast_forward_drag" in this value gives
       * "Small_window_video_progress_bar_video_fast_forward_drag", which lacks the second "bar_"
       * that the forward key below carries.
       */
      public static final String SMALL_WINDOW_VIDEO_PROGRESS_BAR_VIDEO_BACK_DRAG ="Small_window_video_progress_bar_video_back_drag";
      public static final String SMALL_WINDOW_VIDEO_PROGRESS_BAR_BAR_VIDEO_FAST_FORWARD_DRAG ="Small_window_video_progress_bar_bar_video_fast_forward_drag";
      public static final String  SHORTVIDEOLIST_UPSLIDE ="shortvideoList_upslide";
      public static final String   SHORTVIDEOLIST_REFRESH_DRAG ="shortvideoList_Refresh_drag";
      public static final String   SHORTVIDEOLIST_DOWNSLIDE ="shortvideoList_downslide";
      public static final String  SHORTVIDEO_FULLSCREENPAUSE_PLAY_VIDEOCLICK ="shortvideo_fullscreenpause_play_videoclick";
      public static final String  SHORTVIDEO_FULLSCREENPLAY_VIDEO_SHICHANG ="shortvideo_fullscreenplay_video_shichang";
      public static final String    SHORTVIDEO_FULLSCREENPLAY_VIDEOUPSLIDE ="shortvideo_fullscreenplay_videoupslide";
      public static final String  SHORTVIDEO_FULLSCREENPLAY_VIDEODOWNSLIDE ="shortvideo_fullscreenplay_videodownslide";

      /**
       * The collection short-video keys use a capital V in "shortVideo", while the later
       * COLLECTION_SHORTVIDEOVIEW keys are all lower case in that word, so the two sets share no
       * common prefix beyond "collection_short".
       */
      public static final String   COLLECTION_SHORTVIDEO_TABCLICK ="collection_shortVideo_tabclick";
      public static final String   COLLECTION_SHORTVIDEO_CELLCLICK ="collection_shortVideo_cellclick";

      public static final String   SHORTVIDEO_CLICK ="shortvideo_click";
      public static final String   ALL_VIDEOWINDOW_MORE_FOLLOW_ICON_CLICK ="all_videowindow_more_follow_icon_click";
      public static final String   ALL_VIDEOWINDOW_MORE_COLLECTION_ICON_CLICK ="all_videowindow_more_collection_icon_click";
      public static final String   MESSAGE_CLICK ="message_click";
      public static final String   ABOUTUS_CLICK ="aboutus_click";
      public static final String   PRIVACYAGREEMENT_CLICK ="privacyAgreement_click";
      public static final String   REGISTRATIONAGREEMENT_CLICK ="RegistrationAgreement_click";
      public static final String   CLAERDOWNLOAD_CLICK ="claerdownload_click";
      public static final String   FEEDBACK_CLICK ="feedback_click";
      public static final String   SET_CLICK ="set_click";
      /**
       * These VIDEOWINDOW_ keys carry no screen prefix and are separate from the
       * RECOMMEND_VIDEOWINDOW_ and SEARCH_DETAIL_VIDEOWINDOW_ keys; here "shichangclick" has no
       * underscore, while the other two groups use "play_shichang_click".
       */
      public static final String   VIDEOWINDOW_COMMENTICON_CLICK ="videowindow_commenticon_click";
      public static final String   VIDEOWINDOW_PLAY_CLICK ="videowindow_play_click";
      public static final String   VIDEOWINDOW_PLAY_SHICHANGCLICK ="videowindow_play_shichangclick";
      public static final String   VIDEOWINDOW_FOLLOW_BUTTON_CLICK ="videowindow_follow_Button_click";
      public static final String   VIDEOWINDOW_COLLECTION_ICON_CLICK ="videowindow_collection_icon_click";
      /**
       * Each of the five share targets gets its own key, and casing inside the target word varies
       * (QQ, Qqzone), so lower-casing a target name before choosing a key would produce strings
       * that match none of these.
       */
      public static final String   VIDEOWINDOW_SHARE_WECHATFRIEND_CLICK ="videowindow_share_wechatfriend_click";
      public static final String   VIDEOWINDOW_SHARE_WECHAT_CLICK  ="videowindow_share_wechat_click";
      public static final String   VIDEOWINDOW_SHARE_WEIBO_CLICK ="videowindow_share_weibo_click";
      public static final String   VIDEOWINDOW_SHARE_QQ_CLICK ="videowindow_share_QQ_click";
      public static final String   VIDEOWINDOW_SHARE_QQZONE_CLICK ="videowindow_share_Qqzone_click";
      public static final String   LOGINOUT_CLICK ="loginout_click";

      /**
       * Edit-mode keys come in matching sets for short videos and videos (ALLSELECT, DELETE,
       * SELECT); the ALLSELECT values keep a capital S in "allSelect" while the single-select
       * values are all lower case.
       */
      public static final String   COLLECTION_EDITCLICK="collection_editclick";
      public static final String   COLLECTION_EDITCANCEL_CLICK="collection_editcancel_click";
      public static final String   COLLECTION_SHORTVIDEOVIEW_UPSLIDE="collection_shortvideoview_Upslide";
      public static final String   COLLECTION_SHORTVIDEOVIEW_DOWNSLIDE="collection_shortvideoview_Downslide";
      /**
       * DOWNUPLOAD exists both for the short-video view here and for the plain collection view at
       * the end of this group; the two values differ in the "shortvideoview" and "view" words, so
       * each view reports under its own key.
       */
      public static final String   COLLECTION_SHORTVIDEOVIEW_DOWNUPLOAD ="collection_shortvideoview_downupload";
      public static final String   COLLECTION_EDITSHORTVIDEOALLSELECT_CLICK ="collection_editshortvideoallSelect_click";
      public static final String   COLLECTION_EDITSHORTVIDEODELETE_CLICK="collection_editshortvideodelete_click";
      public static final String   COLLECTION_EDITSHORTVIDEOSELECT_CLICK ="collection_editshortvideoselect_click";
      public static final String   COLLECTION_EDITVIDEOSALLSELECT_CLICK ="collection_editvideosallSelect_click";
      public static final String   COLLECTION_EDITVIDEOSDELETE_CLICK="collection_editvideosdelete_click";
      public static final String   COLLECTION_EDITVIDEOSELECT_CLICK ="collection_editvideoselect_click";
      public static final String   COLLECTION_VIDEOUSERFOLLOW_CLICK ="collection_videoUserfollow_click";
      public static final String   COLLECTION_VIDEOUSERAVATAR_CLICK ="collection_videoUserAvatar_click";
      public static final String   COLLECTION_VIDEOBLANKRANGE_CLICK="collection_videoblankRange_click";
      public static final String   COLLECTION_VIDEOPLAYBUTTON_CLICK ="collection_videoPlaybutton_click";
      public static final String   COLLECTION_VIEW_DOWNUPLOAD ="collection_view_downupload";

      /**
       * The main tab bar keys are split between this group and the three at the top of the class,
       * so a change to the set of tabs means checking both places.
       */
      public static final String   MAIN_TABBAR_RECOMMEND_CLICK ="main_TabBar_recommend_click";
      public static final String   MAIN_TABBAR_LIVE_CLICK ="main_TabBar_live_click";
      public static final String   MAIN_TABBAR_LIMITED_TIME_PURCHASECLICK_CLICK ="main_TabBar_Limited_time_purchaseclick_click";
      public static final String   MAIN_TABBAR_ENTERTAINMENT_CLICK ="main_TabBar_entertainment_click";

      /**
       * The author detail keys follow the same slide spelling as the home views, with a capital U
       * and D in "Upslide" and "Downslide".
       */
      public static final String   AUTHORDETAIL_SHARE_CLICK="authordetail_share_click";
      public static final String   AUTHORDETAIL_BACK_CLICK="authordetail_back_click";
      public static final String   AUTHORDETAIL_FOLLOWLABEL_CLICK="authordetail_followlabel_click";
      public static final String   AUTHORDETAIL_COLLECTION_CLICK="authordetail_collection_click";
      public static final String   AUTHORDETAIL_CELL_CLICK="authordetail_cell_click";
      public static final String   AUTHORDETAIL_VIEW_UPSLIDE="authordetail_view_Upslide";
      public static final String   AUTHORDETAIL_VIEW_DOWNSLIDE="authordetail_view_Downslide";

      public static final String   ADDRESS_CLICK="address_click";
      public static final String   SEARCH_FOR_VIDEO_DETAIL_PAGE_PLAYBACK_TIME ="search_for_Video_detail_page_playback_time";
      /**
       * Both All_pages values begin with a capital A and so, in plain String order, sort before
       * every value that begins with a lower-case letter.
       */
      public static final String   ALL_PAGES_SHUT_DOWN_CLICK ="All_pages_shut_down_click";
      public static final String   ALL_PAGES_DISPLAY_CLICK ="All_pages_display_click";

      /**
       * Search keys run from the entry screen (button, cancel, input, result list) to the results
       * page under the "search_detail_" prefix; the TabBar slide pair there uses lower-case
       * direction words, unlike the view slide keys elsewhere.
       */
      public static final String   SEARCH_BUTTON_CLICK ="search_Button_click";
      public static final String   SEARCH_CANCEL_BUTTON_CLICK ="search_cancel_Button_click";
      public static final String   SEARCH_INSER_CLICK ="search_inser_click";
      public static final String   SEARCH_SEARCH_LIST_CLICK ="search_search_List_click";
      public static final String   SEARCH_DETAIL_ACCOUNT_CLICK ="search_detail_account_click";
      public static final String   SEARCH_DETAIL_GOOD_CLICK ="search_detail_good_click";
      public static final String   SEARCH_DETAIL_VIDEO_CLICK ="search_detail_video_click";
      public static final String   SEARCH_DETAIL_TABBAR_CLICK ="search_detail_TabBar_click";
      public static final String   SEARCH_DETAIL_TABBAR_LEFTSLIDE ="search_detail_TabBar_leftslide";
      public static final String   SEARCH_DETAIL_TABBAR_RIGHTSLIDE ="search_detail_TabBar_rightslide";
      public static final String   SEARCH_DETAIL_VIDEOWINDOW_AUTHOR_CLICK ="search_detail_videowindow_Author_click";
      public static final String   SEARCH_DETAIL_VIDEOWINDOW_COMMENT_CLICK ="search_detail_videowindow_comment_click";
      public static final String   SEARCH_DETAIL_VIDEOWINDOW_MORE_ICON_CLICK ="search_detail_videowindow_more_icon_click";
      public static final String   SEARCH_DETAIL_VIDEOWINDOW_PLAY_CLICK ="search_detail_videowindow_play_click";
      public static final String   SEARCH_DETAIL_VIDEOWINDOW_PLAY_SHICHANG_CLICK ="search_detail_videowindow_play_shichang_click";
      public static final String   SEARCH_TABBARVIDEO_VIDEODETAIL_CLICK ="search_tabbarvideo_videodetail_click";
      public static final String   SEARCH_TABBAR_COMMODITY_BUY_BUTTON_CLICK ="search_tabbar_commodity_buy_button_click";
      public static final String   SEARCH_TABBAR_PRODUCT_PICTURE_CLICK ="search_tabbar_product_picture_click";

      /**
       * From here on several entries carry trailing // notes; those are source comments only and
       * form no part of the values, which end at the closing quote.
       */
      public static final String LUCKY_CARD_LIVE_ENTER_CLICK = "Lucky_card_live_enter_click"; //幸运卡牌
      public static final String LUCKY_SPIN_ENTRANCE_CLICK = "lucky_spin_entrance_click";
      public static final String QUIZ_BATTLE_LIVE_ENTER_CLICK = "Quiz_battle_live_enter_click"; //答题争霸
      public static final String PICKPOCKET_GENIUS_REPLAY_CLICK = "Pickpocket_genius_Replay_click"; //小偷高手回放按钮
      public static final String PICKPOCKET_GENIUS_REPLAY_PLAY_TIME = "Pickpocket_genius_Replay_Play_time"; //小偷高手回放播放时长
      public static final String BARGAINING_GENIUS_REPLAY_CLICK = "Bargaining_genius_Replay_click"; //砍价高手回放
      public static final String BARGAINING_GENIUS_REPLAY_PLAY_TIME = "Bargaining_genius_Replay_Play_time"; //砍价高手回放播放时长
      public static final String BRAINSTORMING_LIVE_ENTER_CLICK = "Brainstorming_live_enter_click"; //脑筋急转弯直播间入口按钮
      public static final String BRAINSTORMING_LIVE_HALFWAY_CLICK_ENTER_CLICK = "Brainstorming_live_halfway_click_enter_click"; //脑筋急转弯开播后入口点击
      public static final String PAST_REVIEW_TAB_PICKPOCKET_GENIUS_CLICK = "Past_review_Tab_Pickpocket_genius_click"; //往期回顾-小偷高手tab
      public static final String PAST_REVIEW_TAB_BARGAINING_GENIUS_CLICK = "Past_review_Tab_Bargaining_genius_click"; //往期回顾-砍价高手tab
      public static final String TASK_DETAILS_EXPANDED_BUTTON_CLICK = "Task_details_expanded_Button_click"; //任务列表-细节展开按钮
      public static final String GO_TO_FINISH_BUTTON_CLICK = "Go_to_finish_Button_click"; //任务列表-去完成按钮
      /**
       * The two exchange tab keys are mirror images, points to gold coins and gold coin to points,
       * but their values differ in word order, in casing and in singular versus plural, so neither
       * can be derived from the other by swapping words.
       */
      public static final String CHARGECENTER_TAB_POINTS_FOR_GOLD_COINS_CLICK = "chargecenter_Tab_Points_for_gold_coins_click"; //聊币充值-积分兑换金币按钮
      public static final String CHARGECENTER_TAB_GOLD_COIN_EXCHANGE_POINTS_CLICK = "chargecenter_Tab_Gold_Coin_Exchange_Points_click"; //聊币充值-金币兑换积分.
      public static final String CHARGECENTER_SHOPRECORD_CLICK = "chargecenter_shoprecord_click"; //全部记录入口按钮
      public static final String CHARGECENTER_SHOPRECORD_TABCHARGE_CLICK = "chargecenter_shoprecord_Tabcharge_click"; //充值记录标签
      public static final String CHARGECENTER_SHOPRECORD_TAB_EXCHANGE_CLICK = "chargecenter_shoprecord_Tab_exchange_click"; //兑换记录标签
      public static final String CHARGECENTER_CONFIRM_EXCHANGE_BUTTON_CLICK = "chargecenter_Confirm_exchange_Button_click"; //确定兑换按钮
      public static final String CHARGECENTER_CHARGE_BUTTON_CLICK = "chargecenter_charge_Button_click";
      public static final String CHARGECENTER_CHARGE_SERVICE_AGREEMENT_CLICK = "chargecenter_charge_Service_agreement_click";
      /**
       * One key per payment method, sharing the prefix "charge_payment_"; they are separate from
       * CHARGECENTER_CHARGE_BUTTON_CLICK above, which names the button rather than a method.
       */
      public static final String CHARGE_PAYMENT_ALIPAY_CLICK = "charge_payment_alipay_click";
      public static final String CHARGE_PAYMENT_WECHAT_PAY_CLICK = "charge_payment_wechat_pay_click";
      
      
      /**
       * The icon and download keys use single lower-case words for their screen part, so the name
       * and value differ only in case.
       */
      public static final String EXCHANGEICON_CLICK ="exchangeicon_click";
      public static final String INTERGRALICON_CLICK ="intergralicon_click";
      public static final String GOLDICON_CLICK ="goldicon_click";
      public static final String CHARGEICON_CLICK ="chargeicon_click";
      public static final String DOWNLOAD_CLICK ="download_click";
      public static final String DOWNLOAD_VIDEOCLICK ="download_videoclick";
      public static final String DOWNLOAD_DELETE_CLICK ="download_delete_click";
      public static final String DOWNLOAD_BACK_CLICK ="download_back_click";

      /**
       * These two novice-gift values end without a "_click" suffix; they are still plain strings,
       * and nothing in this class distinguishes them from the click keys.
       */
      public static final String HOME_NOVICE_GIFT_SUSPENSION_BUTTON = "home_Novice_gift_Suspension_button"; //新手礼包-悬浮按钮
      public static final String HOME_NOVICE_GIFT_POP_UPS_RECEIVE_BUTTON = "home_Novice_gift_Pop_ups_receive_button"; //新手礼包-弹窗领取按钮
      public static final String GAME_RECOMMENT_MULTIPLE_BANNER_CLICK = "game_recomment_multiple_Banner_click";//游戏推荐页-多个Banner点击量
      /**
       * HOME_RECOMMEND_GAME_ENTERTAINMENT_GAME_ENTRANCE_CLICK near the top ends with this whole
       * value, "entertainment_game_Entrance_click", so endsWith on this value matches both keys
       * while equals keeps them apart.
       */
      public static final String ENTERTAINMENT_GAME_ENTRANCE_CLICK = "entertainment_game_Entrance_click";


}
