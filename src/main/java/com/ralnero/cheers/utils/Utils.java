/*
 * Static helpers used across the app's screens: character filtering, number formatting, session
 * data, device info, mall addresses, chat login and the game and live navigation flows. The
 * session helpers read and write one login record, stored as JSON under "login_data" in
 * PrefsCache. The user-id, token and chat-id getters, the mall URL builders and logout all depend
 * on that record. Each navigation helper shows a progress dialog, calls a ParamsApi request and
 * dismisses the dialog in the callback. It then validates the reply, puts it in ObjectCache under
 * a Constant key and starts the matching activity; apart from small extras such as an id or a
 * type, the reply reaches that activity only through the cache.
 */
package com.ralnero.cheers.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.cheers.okhttplibrary.app.AppConfig;
import com.cheers.okhttplibrary.util.JsonUtils;
import com.cheers.okhttplibrary.util.LogUtils;
import com.cheers.okhttplibrary.cache.store.ObjectCache;
import com.cheers.okhttplibrary.cache.store.PrefsCache;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.ralnero.cheers.R;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.detail.dialog.PopupDialog;
import com.ralnero.cheers.ui.game.activity.LiveDiscountActivity;
import com.ralnero.cheers.ui.game.activity.LiveGameActivity;
import com.ralnero.cheers.ui.game.activity.LiveGuessActivity;
import com.ralnero.cheers.ui.game.activity.PlayLuckyCardActivity;
import com.ralnero.cheers.ui.game.entity.PlayLuckyCardInfo;
import com.ralnero.cheers.ui.home.JudgeUserResult;
import com.ralnero.cheers.ui.home.adapter.ChannelTabRecyclerAdapter;
import com.ralnero.cheers.ui.home.adapter.TabHorizontalRecyclerAdapter;
import com.ralnero.cheers.ui.home.entity.GameCountDownTimeTag;
import com.ralnero.cheers.ui.home.entity.JoinGameResult;
import com.ralnero.cheers.ui.home.entity.JoinLiveGameResult;
import com.ralnero.cheers.ui.live.activity.LiveActivity;
import com.ralnero.cheers.ui.live.bean.LiveInfoBean;
import com.ralnero.cheers.ui.live.dialog.GameDialog;
import com.ralnero.cheers.ui.login.entity.GiftResult;
import com.ralnero.cheers.ui.login.entity.LoginResult;
import com.ralnero.cheers.ui.mine.entity.AccountUserDataResult;
import com.ralnero.cheers.ui.notify.entity.HxExpandBean;
import com.ralnero.cheers.ui.recharge.activity.RechargeActivity;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;
import com.ralnero.cheers.utils.notify.DataChangeNotification;
import com.ralnero.cheers.utils.notify.IssueKey;
import com.ralnero.cheers.utils.secret.security.util.RSAUtils;
import com.ralnero.cheers.utils.secret.util.Base64Utils;
import com.ralnero.cheers.view.X5WebView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class Utils {


    /**
     * Scans the chars one by one and returns true at the first char that isEmojiCharacter rejects.
     * Characters outside the Basic Multilingual Plane are stored as two UTF-16 surrogate halves
     * (0xD800–0xDFFF), which fall outside every accepted range, so "a😀" returns true at index 1.
     * Control characters other than tab, LF and CR also count. An empty string returns false and
     * null throws NullPointerException.
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts NUL, tab, LF, CR, 0x20–0xD7FF and 0xE000–0xFFFD. Anything else, including surrogate
     * halves and 0xFFFE/0xFFFF, makes containsEmoji report true.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

    /**
     * 删除 [emoji:xxx] 形式的表情标记
     */

    public static String deleteEmoji(String str) {
        StringBuffer sb = new StringBuffer();
        // Matches the literal "[emoji:", then 3 to 8 word characters, then "]". So
        // "hi[emoji:smile]!" becomes "hi!", while "[emoji:ab]" (only two characters) and
        // "[emoji:smile-1]" (hyphen) are left in place.
        Pattern p = Pattern.compile("\\[emoji:\\w{3,8}\\]");
        Matcher m = p.matcher(str);
        while (m.find()) {
            m.group();
            // appendReplacement copies the text between the previous match and this one into sb
            // and appends the empty replacement, which drops the marker. appendTail then adds
            // whatever follows the last match.
            m.appendReplacement(sb, "");
        }
        m.appendTail(sb);
        return sb.toString();
    }


    /**
     * 过滤特殊字符
     */
    public static String filterCharToNormal(String string) {
        // Builds a copy that keeps only the whitelisted chars, in their original order; every
        // other char is dropped, not replaced.
        StringBuilder b = new StringBuilder();
        for (int i = 0, m = string.length(); i < m; i++) {
            char charAt = string.charAt(i);
            // Kept: CJK ideographs 0x4E00–0x9FA5, ASCII digits and letters, and ASCII punctuation
            // 33–47, 58–64 and 91–95. Space (32), the backtick (96) and 123–126 ({ | } ~) are
            // removed, so "a b{c}中" yields "abc中".
            if ((charAt >= 19968 && charAt <= 40869) //中文
                    || (charAt >= 48 && charAt <= 57)      //数字
                    || (charAt >= 65 && charAt <= 90)      //大写字母
                    || (charAt >= 97 && charAt <= 122)     //字母
                    || (charAt >= 33 && charAt <= 47)      //字符类
                    || (charAt >= 58 && charAt <= 64)      //符号
                    || (charAt >= 91 && charAt <= 95)) {  //其它符
                b.append(charAt);
            }
        }
        return b.toString();
    }


    public static void reqesutReportAgent(final Context context, final String tag, final String msg) {
        // Sends tag and msg to the server report request in ParamsApi.
        ParamsApi.reqesutReport(tag, msg);
    }

    /**
     * Reports the analytics event with a one-entry attribute map, so each call carries exactly one
     * key/value pair.
     */
    public static void mobclickAgent(Context mContext, String key, String val, String event) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, val);
        MobclickAgent.onEvent(mContext, event, map);
    }


    /**
     * Shown by getDeviceID when neither a device ID nor a Wi-Fi MAC is available. Both buttons
     * cast context to Activity, so the caller must pass an Activity or the click raises
     * ClassCastException. Back dismisses the dialog; a touch outside does not.
     */
    private static void showNetworkDialog(final Context context) {

        final PopupDialog mPopupDialog = new PopupDialog(context);
        mPopupDialog.setCancelable(true);
        mPopupDialog.setCanceledOnTouchOutside(false);
        mPopupDialog.setTitle("提示");
        mPopupDialog.setMessageText("请打开移动网络或链接Wi-Fi");
        // Exit finishes the calling activity.
        mPopupDialog.setNegativeButton(R.string.action_exit, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                ((Activity)context).finish();
            }
        });
        mPopupDialog.setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // 打开WIFI网络设置界面
                try {
                    // Opens the Wi-Fi settings screen. If that launch throws, for example because
                    // no activity handles the action, the catch falls back to the general settings
                    // screen.
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);

                    ((Activity) context).startActivity(intent);
                } catch (Exception e) {
                    // 打开设置界面
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);

                    ((Activity) context).startActivity(intent);
                }
            }
        });
        mPopupDialog.show();
    }

    /**
     * Counts as logged in only when the stored record parses and its entity has both a non-empty
     * id and a non-empty uuid. A record with either one blank returns false.
     */
    public static boolean isLogined(Context context) {
        LoginResult loginData = getLoginData();
        if (loginData != null && loginData.getData() != null && loginData.getData().getEntity() != null
                && !TextUtils.isEmpty(loginData.getData().getEntity().getId())
                && !TextUtils.isEmpty(loginData.getData().getEntity().getUuid())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Requests the mall logout address in a web view created only for this call and never attached
     * to a layout. AppConfig.isTestServer picks the test or the production address.
     */
    private static void phplogout(Context mContext) {
        WebView webView = new X5WebView(mContext, null);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning true keeps the view from loading any URL it is redirected to, so only
                // the logout request itself is made.
                return true;
            }

        });
        webView.loadUrl(AppConfig.isTestServer ? "https://test.mall.example/app/api.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=account.logout"
                : "https://mall.example/app/api.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=account.logout");
    }

    /**
     * Order: the web logout starts first and loadUrl returns at once. Then the cached profile and
     * the login object are removed from ObjectCache and PrefsCache is cleared, which takes the
     * "login_data" JSON with it, so isLogined and the getters built on getLoginData return empty
     * results afterwards. Last, the chat client logs out.
     */
    public static void logoutApp(Context context) {

        phplogout(context);
        ObjectCache.getInstance().remove("user_info_data");
        ObjectCache.getInstance().remove("login_data");
        PrefsCache.getInstance().clear();
        EMClient.getInstance().logout(true);
    }



    /**
     * Parses the JSON written by setLoginData into a LoginResult. Every session getter below calls
     * this again, so the JSON is re-read and re-parsed on each call and no parsed copy is kept.
     */
    public static LoginResult getLoginData() {
        String loginData = PrefsCache.getInstance().getString("login_data");
        LoginResult loginResult = JsonUtils.fromJson(loginData, LoginResult.class);

        return loginResult;
    }

    /**
     * Returns null when there is no stored record or it has no data block.
     */
    public static List<GiftResult> getGiftInfo() {
        LoginResult loginResult = getLoginData();
        return loginResult != null && loginResult.getData() != null ? loginResult.getData().getGift() : null;
    }

    /**
     * Overwrites the stored login record. getUserId, getUserToken and getHuanXinId see the new
     * values at once, because they parse the record afresh.
     */
    public static void setLoginData(LoginResult loginResult) {
        PrefsCache.getInstance().putString("login_data", JsonUtils.toJson(loginResult));
    }

    /**
     * Shortens a digit string by its length. Up to 5 characters are returned unchanged; 6 or 7 are
     * divided by 10,000 and tagged 万; 8 or more are divided by 10,000,000 and tagged 千万. For
     * "123456" the path is div("123456","10000") → 12.3456, which ThtBigDecimal formats and rounds
     * before 万 is appended. Length counts characters, so signs or decimal points count too. Any
     * exception returns the input unchanged.
     */
    public static String getScienceNumber(String number) {
        try {
            if (TextUtils.isEmpty(number)) {
                return "";
            }
            if (number.length() <= 5) {
                return number;
            }
            if (number.length() >= 8) {
                String divResult = ThtBigDecimal.div(number, "10000000");

                String formatResult = ThtBigDecimal.formatString(divResult);
                String round = ThtBigDecimal.round(formatResult);
                return round + "千万";
            }
            String divResult = ThtBigDecimal.div(number, "10000");

            String formatResult = ThtBigDecimal.formatString(divResult);
            String round = ThtBigDecimal.round(formatResult);
            return round + "万";
        } catch (Exception e) {
            e.printStackTrace();
            return number;
        }


    }

    /**
     * Shortens a play count. Up to 3 characters are returned unchanged. Values from 1000 up to but
     * not including 10000 are divided by 1000, rounded by roundOnePoint and tagged k. Values of
     * 10000 and above are divided by 10000 and tagged 万. For "2500" the division gives 2.5, which
     * is formatted and rounded before "k" is appended. Any exception returns the input.
     */
    public static String getVideoPlayNumber(String number) {
        try {
            if (TextUtils.isEmpty(number)) {
                return "";
            }
            if (number.length() <= 3) {
                return number;
            }


            if (ThtBigDecimal.bigOrequal(number, "1000") && ThtBigDecimal.smallThan(number, "10000")) {

                String divResult = ThtBigDecimal.div(number, "1000");

                String formatResult = ThtBigDecimal.formatString(divResult);
                String round = ThtBigDecimal.roundOnePoint(formatResult);
                return round + "k";
            }

            if (ThtBigDecimal.bigOrequal(number, "10000")) {

                String divResult = ThtBigDecimal.div(number, "10000");

                String formatResult = ThtBigDecimal.formatString(divResult);
                String round = ThtBigDecimal.roundOnePoint(formatResult);
                return round + "万";
            }
            // Reached when the string is longer than 3 characters yet below 1000 in value, such as
            // "0999" or "12.5"; the input is returned as is.
            return number;
        } catch (Exception e) {
            e.printStackTrace();
            return number;
        }


    }


    /**
     * 判断当前用户是否已经参与竟猜或竞价游戏
     *
     * @param liveId 直播id
     */
    public static void checkUserJoinGameOrGameLive(final Context context, final String liveId, final String gameId, final String gameName, final View view, final String is_tab_game, final RecyclerView.ViewHolder enter_game_count_down_holder) {
        // Shows progress, asks the server whether the user may join, then branches on the status.
        // "0" means not enough coins and offers a recharge dialog; "2" or "3" show the server's
        // own message. "1" shows a confirmation dialog whose accept either enters the live game
        // (when liveId is set) or joins the H5 game (when only gameId is set). Any other status,
        // or a missing data block, shows the generic server error.
        PromptUtils.showProgressDialog(context, "");
        ParamsApi.judgeUserInfo(liveId, gameId).execute(new RequestCallback<JudgeUserResult>() {
            @Override
            public void onRequestSuccess(JudgeUserResult result, final String code) {
                PromptUtils.dismissProgressDialog();
                if (result != null && result.getData() != null) {
                    if (TextUtils.equals(result.getData().getStatus(), "0")) {//金币不足
                        // The recharge dialog is shown only for an Activity context, since a
                        // dialog needs an activity window.
                        if (context instanceof Activity) {
                            final GameDialog.onClickListener onClickListener = new GameDialog.onClickListener() {
                                @Override
                                public void onClickCancel() {
                                }

                                @Override
                                public void onClickTag(int i) {
                                    Intent intent_recharge = new Intent(context, RechargeActivity.class);
                                    context.startActivity(intent_recharge);
                                }
                            };
                            // Dialog type 1 with no message text. Accepting opens
                            // RechargeActivity; cancel does nothing.
                            GameDialog gameDialog = new GameDialog(context, false, 1, null, onClickListener);
                            gameDialog.show();
                        }

                    } else if (TextUtils.equals(result.getData().getStatus(), "2") || TextUtils.equals(result.getData().getStatus(), "3")) {
                        // Both refusal statuses use the server's result text as the toast.
                        ToastUtils.showToast(view, result.getData().getResult());
                    } else if (TextUtils.equals(result.getData().getStatus(), "1")) {//进入游戏
                        if (!TextUtils.isEmpty(liveId)) {
                            final GameDialog.onClickListener onClickListener = new GameDialog.onClickListener() {
                                @Override
                                public void onClickCancel() {

                                }

                                @Override
                                public void onClickTag(int i) {
                                    // Accept does nothing when no view holder was passed, because
                                    // the countdown check below needs it.
                                    if (enter_game_count_down_holder != null) {
                                        // For the channel tab, reads the countdown tag from the
                                        // holder's countdown TextView; the cast expects a
                                        // Game_Live_Enter_ViewHolder whose tag is set. A current
                                        // time of 0 means the countdown has ended, so the user
                                        // goes through showGameDialog with type 2. That dialog's
                                        // accept enters with page type 0 instead of 1.
                                        if (TextUtils.equals(is_tab_game, "tab_game_live")) {
                                            GameCountDownTimeTag tag = (GameCountDownTimeTag) ((ChannelTabRecyclerAdapter.Game_Live_Enter_ViewHolder) enter_game_count_down_holder).id_enter_game_count_down_tv.getTag();
                                            LogUtils.debug("GameCountDownTimeTag----->" + tag.getCurrentTime());
                                            if (tag.getCurrentTime() == 0) {//游戏倒计时结束，说明该游戏已经结束
                                                showGameDialog(context, liveId, 2, view);
                                                return;
                                            }
                                        } else if (TextUtils.equals(is_tab_game, "recommend_game_live")) {
                                            // Same check for the recommended row, using the
                                            // horizontal tab holder's countdown view.
                                            GameCountDownTimeTag tag = (GameCountDownTimeTag) ((TabHorizontalRecyclerAdapter.Tab_HorizontalHolder) enter_game_count_down_holder).id_tuijian_enter_game_count_down_tv.getTag();
                                            LogUtils.debug("GameCountDownTimeTag----->" + tag.getCurrentTime());
                                            if (tag.getCurrentTime() == 0) {//游戏倒计时结束，说明该游戏已经结束
                                                showGameDialog(context, liveId, 2, view);
                                                return;
                                            }
                                        } else {
                                            // Any other is_tab_game value ends here without
                                            // entering the game.
                                            return;
                                        }
                                        // The countdown is still running, so the user enters the
                                        // live game with page type 1.
                                        goToGameActivity(context, liveId, 1, view);
                                    }
                                }
                            };
                            String confirm_join_game = result.getData().getResult();
                            // Type 0 shows the server-supplied confirmation text. The second
                            // constructor argument is false here and true in the gameId branch.
                            GameDialog gameDialog = new GameDialog(context, false, 0, confirm_join_game, onClickListener);
                            if (context instanceof Activity) {
                                gameDialog.show();
                            }
                        } else if (!TextUtils.isEmpty(gameId)) {
                            final GameDialog.onClickListener onClickListener = new GameDialog.onClickListener() {
                                @Override
                                public void onClickCancel() {

                                }

                                @Override
                                public void onClickTag(int i) {
                                    // Accepting sends the join request. On success the game page
                                    // opens in WebViewActivity, titled with gameName.
                                    ParamsApi.JoinGame(gameId).execute(new RequestCallback<JoinGameResult>() {
                                        @Override
                                        public void onRequestSuccess(JoinGameResult joinGameResult, String code) {
                                            PromptUtils.dismissProgressDialog();
                                            if (joinGameResult == null || joinGameResult.getData() == null) {
                                                ToastUtils.showToast(view, R.string.str_server_error);
                                                return;
                                            }
                                            Intent intent = new Intent(context, WebViewActivity.class);
                                            intent.putExtra("web_title", gameName);
                                            // The play URL gets the user id and token appended as
                                            // id and uuid, read from the stored login record at
                                            // click time. With playUrl "p" and id 7 the result is
                                            // "p?id=7&uuid=" followed by the token.
                                            intent.putExtra("web_url", joinGameResult.getData().getPlayUrl() + "?id=" + getUserId() + "&uuid=" + getUserToken());
                                            context.startActivity(intent);
                                        }

                                        @Override
                                        public void onRequestFailure(String message, String code) {
                                            PromptUtils.dismissProgressDialog();
                                            // Network state decides the message: with no
                                            // connection the network error toast is shown,
                                            // otherwise the server error toast. The other failure
                                            // callbacks in this class use the same rule.
                                            if (!NetUtils.isNetworkConnected()) {
                                                ToastUtils.showToast(view, R.string.str_net_error);
                                            } else {
                                                ToastUtils.showToast(view, R.string.str_server_error);

                                            }
                                        }
                                    });
                                }
                            };
                            String confirm_join_game = result.getData().getResult();
                            GameDialog gameDialog = new GameDialog(context, true, 0, confirm_join_game, onClickListener);
                            if (context instanceof Activity) {
                                gameDialog.show();
                            }
                        }

                    } else {
                        // Covers any status other than 0, 1, 2 or 3.
                        ToastUtils.showToast(view, R.string.str_server_error);
                    }
                } else {
                    ToastUtils.showToast(view, R.string.str_server_error);
                }

            }

            @Override
            public void onRequestFailure(String message, String code) {
                // Uses the same network-versus-server toast split as the join-game callback.
                PromptUtils.dismissProgressDialog();
                if (!NetUtils.isNetworkConnected()) {
                    ToastUtils.showToast(view, R.string.str_net_error);
                } else {
                    ToastUtils.showToast(view, R.string.str_server_error);

                }
            }
        });

    }


    /**
     * Shown when the countdown has already reached 0. msg_type comes from the caller (2 here), and
     * accepting calls goToGameActivity with page type 0. Shown only for an Activity context.
     */
    private static void showGameDialog(Context context, String liveId, int msg_type, View view) {

        final GameDialog.onClickListener onClickListener = new GameDialog.onClickListener() {
            @Override
            public void onClickCancel() {

            }

            @Override
            public void onClickTag(int i) {
                goToGameActivity(context, liveId, 0, view);
            }
        };

        GameDialog gameDialog = new GameDialog(context, false, msg_type, null, onClickListener);

        if (context instanceof Activity) {
            gameDialog.show();
        }
    }

    /**
     * Fetches the live-game data for page_type and opens LiveGameActivity. If the server's clock
     * is already at or past the game's end date, it broadcasts KEY_REFRESH_GAME_LIVE_DATA instead,
     * so listeners reload rather than enter an ended game.
     */
    public static void goToGameActivity(final Context context, String live_id, final int page_type, final View view) {
        PromptUtils.showProgressDialog(context, "");

        ParamsApi.JoinGameLive(live_id, page_type).execute(new RequestCallback<JoinLiveGameResult>() {
            @Override
            public void onRequestSuccess(JoinLiveGameResult joinLiveGameResult, String code) {
                PromptUtils.dismissProgressDialog();
                // The reply needs the data block, the game page, its end date and the server time.
                // If any is missing, the reply is ignored without a message once the progress
                // dialog closes.
                if (joinLiveGameResult != null && joinLiveGameResult.getData() != null
                        && joinLiveGameResult.getData() != null && joinLiveGameResult.getData().getGameLivePage() != null
                        && joinLiveGameResult.getData().getGameLivePage().getEndDate() != null
                        && !TextUtils.isEmpty(joinLiveGameResult.getData().getSystemCurrentTime())) {

                    // Both values are parsed as longs and compared directly, so they must use the
                    // same unit; a non-numeric value throws NumberFormatException inside the
                    // callback. Example: a server time of 1000 with an end date of 1000 counts as
                    // ended.
                    if (Long.parseLong(joinLiveGameResult.getData().getSystemCurrentTime()) >= Long.parseLong(joinLiveGameResult.getData().getGameLivePage().getEndDate())) {
                        DataChangeNotification.getInstance().notifyDataChanged(IssueKey.KEY_REFRESH_GAME_LIVE_DATA);
                    } else {

                        // The reply reaches the next screen through ObjectCache under
                        // GAME_LIVE_INFO_CACHE; only page_type travels in the intent.
                        ObjectCache.getInstance().put(Constant.GAME_LIVE_INFO_CACHE, joinLiveGameResult);

                        Intent intent_game = new Intent(context, LiveGameActivity.class);
                        intent_game.putExtra("type", page_type);
                        context.startActivity(intent_game);
                    }
                }
            }

            @Override
            public void onRequestFailure(String message, String code) {
                PromptUtils.dismissProgressDialog();
                if (!NetUtils.isNetworkConnected()) {
                    ToastUtils.showToast(view, R.string.str_net_error);
                } else {
                    ToastUtils.showToast(view, R.string.str_server_error);

                }
            }
        });
    }

    /**
     * Loads live info and opens LiveActivity, checking in this order. A non-empty tokenFail aborts
     * with a re-login toast; the data block must exist; discard must be "0", otherwise the user is
     * told to update. Start date, end date and play URL must all be non-null. If the server time
     * is known and at or past the end date, KEY_REFRESH_LIVE_DATA is broadcast instead. A network
     * failure only closes the progress dialog, with no toast.
     */
    public static void goToLiveActivity(final Activity activity, final String live_id, final View view, final boolean isEm) {
        PromptUtils.showProgressDialog(activity, "");
        ParamsApi.getLiveInfo(live_id).execute(new RequestCallback<LiveInfoBean>() {
            @Override
            public void onRequestSuccess(final LiveInfoBean liveInfoBean, String code) {
                PromptUtils.dismissProgressDialog();
                if (liveInfoBean != null && !TextUtils.isEmpty(liveInfoBean.getTokenFail())) {
                    ToastUtils.showToast("登录信息失效,请重新登录!");
                    return;
                }
                if (liveInfoBean != null && liveInfoBean.getData() != null) {

                    if (TextUtils.equals(liveInfoBean.getData().getDiscard(), "0")) {//可用
                        if (liveInfoBean.getData().getStartDate() != null && liveInfoBean.getData().getEndDate() != null && liveInfoBean.getData().getPlayUrl() != null) {
                            if (!TextUtils.isEmpty(liveInfoBean.getData().getCurrentSystemTime())) {
                                if (Long.parseLong(liveInfoBean.getData().getCurrentSystemTime()) >= Long.parseLong(liveInfoBean.getData().getEndDate())) {
                                    DataChangeNotification.getInstance().notifyDataChanged(IssueKey.KEY_REFRESH_LIVE_DATA);
                                    return;
                                }
                            }

                            // Stores the total and per-use resurrection limits, each defaulting to
                            // 5 when the server leaves it empty. A non-numeric value throws
                            // NumberFormatException.
                            PrefsCache.getInstance().putInt(Constant.LIVE_ALL_RESURRECTION, TextUtils.isEmpty(liveInfoBean.getData().getTotalUseCard())?5:Integer.parseInt(liveInfoBean.getData().getTotalUseCard()));
                            PrefsCache.getInstance().putInt(Constant.LIVE_SUB_RESURRECTION, !TextUtils.isEmpty(liveInfoBean.getData().getPerUseCard())?Integer.parseInt(liveInfoBean.getData().getPerUseCard()):5);
                            // Must run before LIVE_ID is overwritten below. When the stored id
                            // differs from this live's liveAnswerUrl, both used-resurrection
                            // counters reset to 0. Re-entering the same live keeps its counts,
                            // while a new live starts fresh. Example: stored "A" and incoming "B"
                            // give counters of 0, and LIVE_ID then becomes "B".
                            if (!TextUtils.equals(PrefsCache.getInstance().getString(Constant.LIVE_ID),liveInfoBean.getData().getLiveAnswerUrl())){
                                PrefsCache.getInstance().putInt(Constant.LIVE_ALL_RESURRECTION_USE_NUMBER, 0);
                                PrefsCache.getInstance().putInt(Constant.LIVE_SUB_RESURRECTION_USE_NUMBER, 0);
                            }
                            PrefsCache.getInstance().putString(Constant.LIVE_ID,liveInfoBean.getData().getLiveAnswerUrl());
                            // The whole reply reaches LiveActivity through LIVE_INFO_CACHE; the
                            // intent carries no extras.
                            ObjectCache.getInstance().put(Constant.LIVE_INFO_CACHE, liveInfoBean);

                            Intent intent = new Intent(activity, LiveActivity.class);
                            activity.startActivity(intent);

                        } else {
                            ToastUtils.showToast(view, "数据异常!");
                        }
                    } else {

                        ToastUtils.showToast("接口已废弃,请更新版本!");
                    }

                } else {
                    ToastUtils.showToast(view, R.string.str_server_error);
                }
            }

            @Override
            public void onRequestFailure(String message, String code) {
                PromptUtils.dismissProgressDialog();
            }
        });
    }

    /**
     * Runs the same checks as goToLiveActivity against the bargain-live request, without the
     * resurrection bookkeeping. The reply is cached under LIVE_BARGAIN_INFO_CACHE, and liveId is
     * also passed as an intent extra.
     */
    public static void goToBargainLiveActivity(final Activity activity, final String liveId, final View view, final boolean isEm) {
        PromptUtils.showProgressDialog(activity, "");
        ParamsApi.getBargainLiveInfo(liveId).execute(new RequestCallback<LiveInfoBean>() {
            @Override
            public void onRequestSuccess(LiveInfoBean liveInfoBean, String code) {
                PromptUtils.dismissProgressDialog();
                if (liveInfoBean != null && !TextUtils.isEmpty(liveInfoBean.getTokenFail())) {
                    ToastUtils.showToast("登录信息失效,请重新登录!");
                    return;
                }
                if (liveInfoBean != null && liveInfoBean.getData() != null) {

                    if (TextUtils.equals(liveInfoBean.getData().getDiscard(), "0")) {//可用
                        if (liveInfoBean.getData().getStartDate() != null && liveInfoBean.getData().getEndDate() != null && liveInfoBean.getData().getPlayUrl() != null) {
                            if (!TextUtils.isEmpty(liveInfoBean.getData().getCurrentSystemTime())) {
                                if (Long.parseLong(liveInfoBean.getData().getCurrentSystemTime()) >= Long.parseLong(liveInfoBean.getData().getEndDate())) {
                                    DataChangeNotification.getInstance().notifyDataChanged(IssueKey.KEY_REFRESH_LIVE_DATA);
                                    return;
                                }
                            }

                            ObjectCache.getInstance().put(Constant.LIVE_BARGAIN_INFO_CACHE, liveInfoBean);

                            Intent intent = new Intent(activity, LiveDiscountActivity.class);
                            intent.putExtra("liveId", liveId);
                            activity.startActivity(intent);

                        } else {
                            ToastUtils.showToast(view, "数据异常!");
                        }
                    } else {

                        ToastUtils.showToast("接口已废弃,请更新版本!");
                    }

                } else {
                    ToastUtils.showToast(view, R.string.str_server_error);
                }
            }

            @Override
            public void onRequestFailure(String message, String code) {
                PromptUtils.dismissProgressDialog();
            }
        });
    }

    /**
     * Joins the guessing game and opens LiveGuessActivity. Unlike the live helpers, it checks only
     * tokenFail: a null reply passes that check, is stored as is under GAME_GUESS_INFO_CACHE, and
     * the activity still starts.
     */
    public static void goToGuessBallActivity(final Activity activity, final String liveId, final View view) {
        PromptUtils.showProgressDialog(activity, "");
        ParamsApi.joinGuessBall(liveId).execute(new RequestCallback<PlayLuckyCardInfo>() {
            @Override
            public void onRequestSuccess(PlayLuckyCardInfo playLuckyCardInfo, String code) {
                LogUtils.log("竟猜游戏", "进入竟猜游戏数据：" + code);
                PromptUtils.dismissProgressDialog();
                if (playLuckyCardInfo != null && !TextUtils.isEmpty(playLuckyCardInfo.getTokenFail())) {
                    ToastUtils.showToast("登录信息失效,请重新登录!");
                    return;
                }
                ObjectCache.getInstance().put(Constant.GAME_GUESS_INFO_CACHE, playLuckyCardInfo);

                Intent intent = new Intent(activity, LiveGuessActivity.class);
                intent.putExtra("liveId", liveId);
                activity.startActivity(intent);
            }

            @Override
            public void onRequestFailure(String message, String code) {
                PromptUtils.dismissProgressDialog();
            }
        });
    }

    /**
     * Follows the same pattern as goToGuessBallActivity, with the lucky-card request,
     * PLAY_LUCKY_INFO_CACHE and PlayLuckyCardActivity.
     */
    public static void goToPlayLuckyCardActivity(final Activity activity, final String liveId, final View view) {
        PromptUtils.showProgressDialog(activity, "");
        ParamsApi.joinLuckyCard(liveId).execute(new RequestCallback<PlayLuckyCardInfo>() {
            @Override
            public void onRequestSuccess(PlayLuckyCardInfo playLuckyCardInfo, String code) {
                LogUtils.log("无敌幸运牌", "进入无敌幸运牌数据：" + code);
                PromptUtils.dismissProgressDialog();
                if (playLuckyCardInfo != null && !TextUtils.isEmpty(playLuckyCardInfo.getTokenFail())) {
                    ToastUtils.showToast("登录信息失效,请重新登录!");
                    return;
                }
                ObjectCache.getInstance().put(Constant.PLAY_LUCKY_INFO_CACHE, playLuckyCardInfo);

                Intent intent = new Intent(activity, PlayLuckyCardActivity.class);
                intent.putExtra("liveId", liveId);
                activity.startActivity(intent);
            }

            @Override
            public void onRequestFailure(String message, String code) {
                PromptUtils.dismissProgressDialog();
            }
        });
    }

    /**
     * 检测是否安装
     *
     * @param packageName 包名
     */
    public static boolean checkPackage(Context context, String packageName) {
        // A null or empty name counts as not installed, without asking PackageManager.
        if (TextUtils.isEmpty(packageName))
            return false;
        try {
            // Only the NameNotFoundException signals absence; the returned info is not used.
            // GET_UNINSTALLED_PACKAGES also matches packages that were removed but kept their
            // data.
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }


    /**
     * 首字母大写
     */
    public static String captureName(String s) {
        // Uppercases only the first char, so "abc" becomes "Abc". s must be non-empty, since
        // substring(0, 1) throws on an empty string, and null throws NullPointerException.
        s = s.substring(0, 1).toUpperCase() + s.substring(1);
        return s;
    }

    /**
     * 每4个值中间加空格
     */
    public static String getSplitForFour(String card) {
        // Existing spaces are removed first, so the grouping is computed again from scratch.
        StringBuilder strBuffer = new StringBuilder(card.replace(" ", ""));
        // num is the number of spaces to insert: one per full group of four, minus one when the
        // length is an exact multiple of four, so no trailing space appears. Length 10 gives 2,
        // length 8 gives 1 and length 4 gives 0.
        int num = strBuffer.length() / 4;
        if (strBuffer.length() % 4 == 0) {
            num = num - 1;
        }
        // Inserting from the last position backwards keeps the earlier indexes valid. "1234567890"
        // gets spaces at 8 and then at 4, giving "1234 5678 90".
        for (int i = num; i > 0; i--) {
            strBuffer = strBuffer.insert(4 * i, " ");

        }
        return strBuffer.toString();
    }


    /**
     * 获取本地ip地址
     *
     * @return 如果Wi-Fi已开启则获取Wi-Fi的ip，否则返回Null
     */
    public static String getDeviceIp(Context context) {
        // Returns null when Wi-Fi is off or the Wi-Fi service is unavailable. Otherwise it
        // converts whatever getIpAddress reports.
        String ip = null;
        // 获取wifi服务
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // 判断wifi是否开启
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            ip = intToIp(ipAddress);
            LogUtils.debug("ipStr:" + ip);
        }
        return ip;
    }

    private static String intToIp(int i) {
        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

    /**
     * 获取本地mac地址
     *
     * @return 如果Wi-Fi已开启则获取Wi-Fi的mac地址，否则返回Null
     */
    public static String getMyDeviceMac(Context context) {
        // Returns null when Wi-Fi is off or the service is missing; otherwise it returns what
        // WifiInfo reports, which getDeviceID then normalizes.
        String macAddress = null;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // 判断wifi是否开启
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            macAddress = wifiInfo.getMacAddress();
            LogUtils.debug("getMyDeviceMac:" + macAddress);

        }
        return macAddress;
    }


    /**
     * Prefers the telephony device ID. When that is empty, it falls back to the Wi-Fi MAC, with
     * colons removed and lowercased: "AA:BB:CC:00:11:22" becomes "aabbcc001122". With neither
     * available, it shows the network dialog, which needs an Activity context, and returns null.
     * The lint suppression does not grant the phone-state permission that getDeviceId requires.
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceID(final Context context) {

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (TextUtils.isEmpty(tm.getDeviceId())) {

            String macAddress = getMyDeviceMac(context);
            if (TextUtils.isEmpty(macAddress)) {
                showNetworkDialog( context);
                return null;
            }
            if (macAddress.contains(":")) {
                macAddress = macAddress.replace(":", "").toLowerCase(Locale.ENGLISH);
            }
            return macAddress;
        }
        return tm.getDeviceId();
    }

    /**
     * Reads the cached profile under "user_info_data", the key logoutApp removes, and returns its
     * avatar. Returns "" when the cache, its data or the avatar is missing.
     */
    public static String getAvatarUrl() {
        ObjectCache dbHelper = ObjectCache.getInstance();
        AccountUserDataResult userCacheData = (AccountUserDataResult) dbHelper.get("user_info_data");
        String avatar = "";
        if (userCacheData != null && userCacheData.getData() != null) {
            if (!TextUtils.isEmpty(userCacheData.getData().getAvatar())) {
                avatar = userCacheData.getData().getAvatar();
            } else {
                avatar = "";
            }
        } else {
            avatar = "";
        }
        return avatar;
    }

    /**
     * Tells two empty cases apart: no cached profile gives "", while a profile with a blank
     * nickname gives the guest label 游客.
     */
    public static String getNickName() {
        ObjectCache dbHelper = ObjectCache.getInstance();
        AccountUserDataResult userCacheData = (AccountUserDataResult) dbHelper.get("user_info_data");
        String nickName = "";
        if (userCacheData != null && userCacheData.getData() != null) {
            if (!TextUtils.isEmpty(userCacheData.getData().getNickname())) {
                nickName = userCacheData.getData().getNickname();
            } else {
                nickName = "游客";
            }
        } else {
            nickName = "";
        }
        return nickName;
    }

    /**
     * Works only for a BitmapDrawable; any other Drawable type throws ClassCastException.
     */
    public static Bitmap drawableToBitamp(Drawable drawable) {
        BitmapDrawable bd = (BitmapDrawable) drawable;
        Bitmap bm = bd.getBitmap();
        return bm;
    }

    /**
     * 获取视频指定时间的帧，失败时返回null
     */
    public static Bitmap createVideoThumbnail(String url, int width, int height, long timeUs) throws IOException {
        // Grabs a frame at timeUs microseconds. Any RuntimeException from loading the source or
        // decoding the frame yields null.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // On API 14 and later, the overload with a header map is used, which accepts network
            // URLs; older versions use the single-argument overload.
            if (Build.VERSION.SDK_INT >= 14) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            return retriever.getFrameAtTime(timeUs);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                // release runs in finally on every path, including the null return, and its own
                // RuntimeException is swallowed so it cannot replace the result.
                retriever.release();
            } catch (RuntimeException e) {
            }
        }
    }

    public static String getHuanXinId() {

        // Returns the chat id from the stored login record, or "" when there is no record or data
        // block.
        LoginResult userCacheData = getLoginData();
        if (userCacheData != null && userCacheData.getData() != null) {

            return userCacheData.getData().getEntity().getHuanXinId();
        } else {

            return "";
        }
    }

    public static String getUserId() {
        LoginResult loginResult = getLoginData();
        if (loginResult != null && loginResult.getData() != null) {
            // Appending "" turns the id into a String.
            return loginResult.getData().getEntity().getId() + "";
        } else {
            return "";
        }
    }

    public static String getUserToken() {
        LoginResult loginResult = getLoginData();
        if (loginResult != null && loginResult.getData() != null) {
            return loginResult.getData().getEntity().getUuid();
        } else {
            return "";
        }
    }

    /**
     * Looks up the app label through labelRes of this package's ApplicationInfo, and falls back to
     * a fixed display name when the package lookup fails.
     */
    public static String getAppName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0).applicationInfo;
            return context.getResources().getString(applicationInfo.labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "示例应用";

    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public static synchronized int getVersionCode(Context context) {
        // Returns the installed package's versionCode, or 0 on any exception. The method is
        // synchronized on the Utils class.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

    }

    /**
     * 替换链接中的占位参数（系统、IP、设备号、应用名）
     */
    public static String getParamThird(Context mContext, String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        String s = string.replace("mo=__OS__", "mo=__0__");
        if (!TextUtils.isEmpty(s)) {
            // Without Wi-Fi, getDeviceIp returns null and the IP placeholder is left unchanged.
            String deviceIp = getDeviceIp(mContext);
            if (!TextUtils.isEmpty(deviceIp))
                s = s.replace("ns=__IP__", "ns=" + "__" + deviceIp + "__");
        }

        if (!TextUtils.isEmpty(s)) {
            // When getDeviceID returns null, md5 gives "" and the IMEI placeholder stays.
            // getDeviceID may also show the network dialog, so mContext should be an Activity.
            String deviceID = md5(Utils.getDeviceID(mContext));
            if (!TextUtils.isEmpty(deviceID))
                s = s.replace("m2=__IMEI__", "m2=" + "__" + deviceID + "__");
        }

        if (!TextUtils.isEmpty(s)) {
            String appName = "";
            appName = mContext.getString(R.string.app_name);
            try {
                // URL-encoding keeps spaces and non-ASCII characters in the app name from breaking
                // the query string.
                appName = URLEncoder.encode(appName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            s = s.replace("nn=__APP__", "nn=" + "__" + appName + "__");

        }
        return s;
    }


    public static String md5(String plainText) {
        // Null or empty input returns "" instead of a digest.
        if (TextUtils.isEmpty(plainText))
            return "";
        //定义一个字节数组
        byte[] secretBytes = null;
        try {
            // 生成一个MD5摘要计算器
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so the digest of non-ASCII text
            // depends on that charset.
            md.update(plainText.getBytes());
            //获得摘要数据
            secretBytes = md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
        //将摘要转换为16进制字符串
        String md5code = "";// 16进制数据  
        for (int i = 0; i < secretBytes.length; i++) {
            // Masking with 0xff turns negative bytes into 0–255, and a single hex digit gets a
            // leading zero, so byte 0x0a becomes "0a". The 16-byte digest therefore always yields
            // 32 lowercase hex characters.
            String tempStr = Integer.toHexString(secretBytes[i] & 0xff);
            if (tempStr.length() == 1) {// 每个字节8为，转为16进制标志，2个16进制位    
                tempStr = "0" + tempStr;
            }
            md5code = md5code + tempStr;
        }
        return md5code;
    }

    /**
     * 拼接用户信息
     *
     * @param url 接入h5url
     */
    public static String getAppendHyId(String url) {
        // Appends with "&", so url must already contain a query string. The user id and token come
        // from the stored login record.
        return url + "&hy_id=" + getUserId() + "&hy_uuid=" + getUserToken();
    }

    /**
     * Commission-profit page of the mall. The test or production host is chosen from
     * AppConfig.isTestServer on each call.
     */
    public static String getTotal_Detail() {
        return AppConfig.isTestServer ? "https://test.mall.example/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=commissions.invitation.profit"
                : "https://mall.example/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=commissions.invitation.profit";
    }

    /**
     * Returns the same address as getTotal_Detail.
     */
    public static String getTotal_Details() {
        return AppConfig.isTestServer ? "https://test.mall.example/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=commissions.invitation.profit"
                : "https://mall.example/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=commissions.invitation.profit";
    }

    /**
     * Commission invitation page; the host is chosen the same way.
     */
    public static String getTotal_profit() {
        return AppConfig.isTestServer ? "https://test.mall.example/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=commissions.invitation"
                : "https://mall.example/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=commissions.invitation";
    }

    /**
     * Mall home page; the host is chosen by AppConfig.isTestServer.
     */
    public static String getMallHomeUrl() {
        return AppConfig.isTestServer ? "https://test.mall.example/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile"
                : "https://mall.example/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile";
    }

    /**
     * Coupon list page of the mall; the host is chosen by AppConfig.isTestServer.
     */
    public static String getMallCouponListUrl() {
        return AppConfig.isTestServer ? "https://test.mall.example/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=sale.coupon.my"
                : "https://mall.example/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=sale.coupon.my";
    }

    /**
     * 加载带有参数的网页
     * @param urls 登录后跳转的地址
     */
    public static String getLoadWebUrl(Context context,String urls){
        // The base address ends with "hy_id=", so the user id is appended directly, followed by
        // hy_uuid and returnUrl.
        String url = AppConfig.isTestServer ? "https://test.mall.example/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&hy_id="
                : "https://mall.example/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&hy_id=";
       // urls is URL-encoded when it holds an "&", so its own query parameters stay inside returnUrl.
       String returnUrl = urls;
       if (urls != null && urls.contains("&")) {
           try {
               returnUrl = URLEncoder.encode(urls, "UTF-8");
           } catch (UnsupportedEncodingException e) {
               e.printStackTrace();
           }
       }
       // A urls without "&" is appended unencoded, and a null urls appears as the text "null".
       // Example: "a?x=1&y=2" is encoded to "a%3Fx%3D1%26y%3D2".
       return url  + getUserId() +"&hy_uuid=" +  getUserToken()+ "&returnUrl=" + returnUrl;
    }

    /**
     * Order list page; the host is chosen by AppConfig.isTestServer.
     */
    public static String getMallOrderListUrl() {
        return AppConfig.isTestServer ? "https://test.mall.example/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=order"
                : "https://mall.example/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=order";
    }



    /**
     * Address list page; the host is chosen by AppConfig.isTestServer.
     */
    public static String getMallAddressListUrl() {
        return AppConfig.isTestServer ? "https://test.mall.example/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=member.address"
                : "https://mall.example/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=member.address";
    }

    public static String getChannelName(Context context) {

        // Returns the channel name configured for the analytics SDK.
        String channel_name = AnalyticsConfig.getChannel(context);

        return channel_name;
    }

    /**
     * 从前四个颜色中随机取一个
     */
    public static String getRandColorCodeTwo() {
        String[] colors = new String[]{"#f3f9bb", "#bdf9bd", "#f9bdd2", "#bdd7f9", "#84dbe3"};
        // nextInt(5) gives 0–4, and % 4 maps 4 back to 0. So index 0 is picked with probability
        // 2/5, indexes 1–3 with 1/5 each, and the fifth color is never returned.
        return colors[new Random().nextInt(5) % 4 + 0];
    }

    /**
     * 是否为最多两位小数的数字
     */
    public static boolean isOnlyPointNumber(String number) {
        // One or more digits, an optional point, then at most two digits. "12", "12." and "12.34"
        // match; "12.345", ".5" and "-1" do not.
        Pattern pattern = Pattern.compile("^\\d+\\.?\\d{0,2}$");
        Matcher matcher = pattern.matcher(number);
        return matcher.matches();
    }

    /**
     * Serializes the JSON object, encrypts its bytes with the public key read from the asset
     * api_public_key.pem, and Base64-encodes the ciphertext. Any failure, including a missing
     * asset or an encryption error, returns null, so callers must check the result.
     */
    public static String loadStringRSA(Context context, JSONObject jsonObject) {

        try {

            String json = jsonObject.toString();

            LogUtils.debug("map-->" + json);

            PublicKey publicKey = RSAUtils.loadPublicKey(context.getResources().getAssets().open("api_public_key.pem"));
            byte[] encryptByte = RSAUtils.encryptData(json.getBytes(), publicKey);
            String afterencrypt = Base64Utils.encode(encryptByte);
            LogUtils.debug("afterencrypt-->" + afterencrypt);
            return afterencrypt;
        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }

    }

    public static void loginEMAndCyan(Activity context) {
        // Only starts the chat login; the result arrives later through loginEM's callback.
        loginEM(context);
    }

    private static void loginEM(final Activity activity) {
        final String huanXinName = getHuanXinId();
        LogUtils.info("main---uanxin-name---" + huanXinName);
        // The stored chat id serves as both the user name and the password. onError only logs the
        // message, so the user is not told about a failed login.
        EMClient.getInstance().login(huanXinName, huanXinName, new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                // Posts to the UI thread through runOnUiThread, then loads all groups and
                // conversations into memory.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //加载所有会话到内存
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();

                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                LogUtils.info("main---onError---" + "登录聊天服务器失败" + message);
            }
        });
    }

    /**
     * 已登录且已连接聊天服务器时发送带扩展信息的文本消息
     */
    public static void EMsendMsg(HxExpandBean expandBean, String content, String username) {
        // Sends only when the client has logged in before and is connected now; otherwise the
        // message is dropped silently, with no retry.
        if (EMClient.getInstance().isLoggedInBefore() && EMClient.getInstance().isConnected()) {
            EMMessage message = EMMessage.createTxtSendMessage(content, username);
            // The extension bean travels as a JSON string in the "expand" attribute, which
            // receivers must parse back.
            message.setAttribute("expand", JsonUtils.toJson(expandBean));
            EMClient.getInstance().chatManager().sendMessage(message);
        }
    }


    /**
     * Asks whether to open this app's settings page. Cancel only closes the dialog; OK goes to
     * startAppSettings.
     */
    public static void showOpenAppPermisDialog(final Activity activity) {
        PopupDialog mPopupDialog = new PopupDialog(activity);
        mPopupDialog.setCancelable(true);
        mPopupDialog.setCanceledOnTouchOutside(false);
        mPopupDialog.setTitle(R.string.dialog_title);
        mPopupDialog.setMessageText("是否打开权限设置页面");
        mPopupDialog.setNegativeButton(R.string.action_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        mPopupDialog.setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                startAppSettings(activity);
            }
        });
        mPopupDialog.show();
    }

    /**
     * 跳转系统应用详情页
     */
    private static void startAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI selects this app's details page in system settings. The only caller
        // passes an Activity, so no new-task flag is needed.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }
}
