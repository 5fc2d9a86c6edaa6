/*
 * Hosts an X5 web view that loads a page URL passed in the intent, adds the stored session id to
 * it, and lets page JavaScript call native login, WeChat binding and payment, recharge, sharing,
 * task completion and navigation. initView reads the extras, styles the bar and loads the URL.
 * setView creates the WeChat API that wechatPay later uses. setListener installs the "native"
 * JavaScript object and the chrome and page clients. initData subscribes to RxBus payment and
 * WeChat-login results, which reload the page or call back into it. Bridge calls store
 * returnUrlMall and weiPay_backurl for those later results, and onDestroy needs the subscriptions
 * from initData.
 */
package com.ralnero.cheers.ui.webview.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import butterknife.BindView;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.cheers.okhttplibrary.cache.store.PrefsCache;
import com.cheers.okhttplibrary.util.LogUtils;
import com.cheers.okhttplibrary.util.RxBus;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseActivity;
import com.ralnero.cheers.global.AppAplication;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.detail.dialog.ShareDialogManager;
import com.ralnero.cheers.ui.detail.entity.AppShareResult;
import com.ralnero.cheers.ui.detail.entity.WXLoginResult;
import com.ralnero.cheers.ui.detail.entity.WXPayResult;
import com.ralnero.cheers.ui.home.activity.HomeActivity;
import com.ralnero.cheers.ui.home.entity.MineTotalFitResult;
import com.ralnero.cheers.ui.login.activity.LoginActivity;
import com.ralnero.cheers.ui.recharge.activity.RechargeActivity;
import com.ralnero.cheers.ui.splash.activity.SplashActivity;
import com.ralnero.cheers.ui.task.utils.FinishTaskUtil;
import com.ralnero.cheers.utils.Eyes;
import com.ralnero.cheers.utils.InputMethodUtils;
import com.ralnero.cheers.utils.PromptUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.utils.notify.DataChangeNotification;
import com.ralnero.cheers.utils.notify.IssueKey;
import com.ralnero.cheers.utils.share.WXUtils;
import com.ralnero.cheers.view.CheersActionBar;
import com.ralnero.cheers.view.WebViewJavaScriptFunction;
import com.ralnero.cheers.view.X5WebView;
import com.ralnero.cheers.view.CheersProgressBar;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

public class WebViewActivity extends BaseActivity implements CheersActionBar.CheersActionBarListener, CheersActionBar.RightCheersActionBarListener, IWeiboHandler.Response {

    /**
     * Package names passed to Utils.checkPackage in shouldOverrideUrlLoading; a shopping deep link
     * is handed to the system only when its matching package is found on the device.
     */
    private static final String PACKAGE_TMALL = "com.tmall.wireless"; // 天猫
    private static final String PACKAGE_TAOBAO = "com.taobao.taobao";  // 淘宝
    private static final String PACKAGE_JD = "com.jingdong.app.mall";    // 京东
    private static final String PACKAGE_YHD = "com.thestore.main";   // 1号(一号店)
    private static final String PACKAGE_KAOLA = "com.kaola";    // 考拉海购(网易考拉)
    private static final String PACKAGE_YANXUAN = "com.netease.yanxuan";  //  网易严选

    /**
     * Set in initData for WXPayResult events; onDestroy calls isUnsubscribed on it with no null
     * check, so initData must have run before the activity is destroyed.
     */
    private Subscription subscribe;
    private Subscription bindWxsubscribe;
    @BindView(R.id.web_view_actionBar)
    CheersActionBar cheersActionBar;
    @BindView(R.id.webview)
    X5WebView mWebView;
    /**
     * URL from the "web_url" extra; initView appends the sessionId parameter to it before loading.
     */
    private String web_url = "";
    /**
     * Read from the "web_view_clear_cookie" extra, defaulting to true; when set, onDestroy wipes
     * cookies, the web cache and history.
     */
    private boolean isweb_view_clear_cookie;   ///是否清cookie
    @BindView(R.id.web_view_progress)
    CheersProgressBar cheersProgressBar;

    /**
     * When true, initView uses the white bar style with a light status bar and shows the detail
     * text instead of the close button.
     */
    private boolean web_actionbar_white;  //标题栏
    /**
     * When true, onDestroy broadcasts KEY_REFRESH_GAME_LIVE_DATA so other screens can refresh.
     */
    private boolean web_refresh_game_tab_type;
    /**
     * Params from the page's login call; onActivityResult turns them into a URL with
     * Utils.getLoadWebUrl once login has succeeded.
     */
    private String returnUrlMall = "";
    private String web_title;
    /**
     * Back URL given by wechatPay; any WXPayResult arriving on RxBus reloads it, whatever its
     * errCode, and it stays empty until wechatPay has run.
     */
    String weiPay_backurl = "";

    /**
     * Marks task "firstwmall" done when a logged-in user finishes loading a page equal to either
     * the cached "mall_home_url" or Utils.getMallHomeUrl(); an empty URL or a logged-out user does
     * nothing. onPageFinished calls it for each loaded page.
     */
    private void finishTaskByUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (Utils.isLogined(this)) {
                if (TextUtils.equals(url, PrefsCache.getInstance().getString("mall_home_url")) || TextUtils.equals(url, Utils.getMallHomeUrl()))
                    FinishTaskUtil.finishTaskById("firstwmall", this);
            }
        }
    }

    // 日志中隐藏sessionId的值
    private static String maskSessionId(String url) {
        // The match runs to the next '&', so only the value is hidden: "/p?a=1&sessionId=abc&b=2"
        // becomes "/p?a=1&sessionId=***&b=2". A null URL returns null.
        return url == null ? null : url.replaceAll("sessionId=[^&]*", "sessionId=***");
    }

    /**
     * Created and registered in setView; wechatPay sends its PayReq through it, so setView must
     * run first.
     */
    private IWXAPI api;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any progress dialog left open is dismissed on every result, not only login results.
        PromptUtils.dismissProgressDialog();
        // 1122 is the request code the JavaScript login bridge uses to start LoginActivity; it is
        // matched as either request or result code. If login succeeded, the page that asked for
        // login is loaded; otherwise the screen closes.
        if (requestCode == 1122 || resultCode == 1122) {
            if (Utils.isLogined(this)) {
                String loadWebUrl = Utils.getLoadWebUrl(this, returnUrlMall);
                // Posting queues the load on the web view's thread instead of loading in the
                // middle of result handling.
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(loadWebUrl);
                    }
                });
            } else {
                mWebView.removeAllViews();
                finish();
            }
        }
    }

    @Override
    public void initLabel() {

    }

    @Override
    public void initData() {
        // Each WXPayResult, success or not, only logs its errCode and reloads weiPay_backurl; the
        // page at that URL is left to show the payment outcome.
        subscribe = RxBus.getInstance().toObservable(WXPayResult.class)
                .subscribe(new Action1<WXPayResult>() {
                    @Override
                    public void call(final WXPayResult result) {
                        LogUtils.d("----------->" + result.errCode);
                        mWebView.post(new Runnable() {
                            @Override
                            public void run() {
                                mWebView.loadUrl(weiPay_backurl);
                            }
                        });
                    }
                });
        // On a WXLoginResult, reads "openid" and, if it is non-empty, sends user id, token and
        // open id, packed by Utils.loadStringRSA, to bindWechat. A missing "openid" throws a
        // JSONException that the catch below logs, and no request is made.
        bindWxsubscribe = RxBus.getInstance().toObservable(WXLoginResult.class).subscribe(new Action1<WXLoginResult>() {
            @Override
            public void call(final WXLoginResult wxLoginResult) {
                LogUtils.d("----------->" + wxLoginResult.getJsonObject().toString());
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String wxOpenId = wxLoginResult.getJsonObject().getString("openid").toString().trim();
                            if (!TextUtils.isEmpty(wxOpenId)) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("id", Utils.getUserId());
                                jsonObject.put("uuid", Utils.getUserToken());
                                jsonObject.put("wxopen", wxOpenId);
                                ParamsApi.bindWechat(Utils.loadStringRSA(WebViewActivity.this, jsonObject)).execute(new RequestCallback<MineTotalFitResult>() {

                                    @Override
                                    public void onRequestFailure(String errorCode, String errorDesc) {
                                        ToastUtils.showToast(mWebView, "微信绑定失败");
                                    }

                                    @Override
                                    public void onRequestSuccess(MineTotalFitResult data, String errorDesc) {
                                        // Status 1 calls the page's bindwxResult(1); any other
                                        // status shows the server message; null data is ignored
                                        // with no toast.
                                        if (null != data && data.getStatus() == 1) {
                                            mWebView.loadUrl("javascript:bindwxResult(1)");
                                        } else if (null != data) {
                                            ToastUtils.showToast(mWebView, data.getResult().getMessage());
                                        }
                                    }
                                });
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void initView() {
        cheersProgressBar.show();
        // getExtras() is used without a check, so the intent must carry extras; the title falls
        // back to the mall label when absent.
        web_url = getIntent().getExtras().getString("web_url", "");
        web_title = getIntent().getExtras().getString("web_title", "商城");
        isweb_view_clear_cookie = getIntent().getBooleanExtra("web_view_clear_cookie", true);
        web_refresh_game_tab_type = getIntent().getBooleanExtra("web_refresh_game_tab_type", false);
        cheersActionBar.setTitle(web_title);
        // Adds sessionId with '&' if the URL already has a query and '?' if not: "/shop" becomes
        // "/shop?sessionId=S" and "/shop?id=3" becomes "/shop?id=3&sessionId=S". An empty URL is
        // left empty and still loaded.
        if (!TextUtils.isEmpty(web_url) && web_url.contains("?")) {
            web_url = web_url + "&" + "sessionId" + "=" + PrefsCache.getInstance().getString("globalSessionId");
        } else if (!TextUtils.isEmpty(web_url) && !web_url.contains("?")) {
            web_url = web_url + "?" + "sessionId" + "=" + PrefsCache.getInstance().getString("globalSessionId");
        }
        // Logged through maskSessionId so the session value does not reach the log.
        LogUtils.d("--->" + maskSessionId(web_url));
        mWebView.loadUrl(web_url);
        mWebView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);

        web_actionbar_white = getIntent().getBooleanExtra("web_actionbar_white", false);
        if (web_actionbar_white) {
            // Turns off the base class status-bar colouring so the light status bar set here is
            // not painted over.
            isEnableBaseStatusBarColor = false;
            Eyes.setStatusBarLightModeTwo(this, getResources().getColor(R.color.white_color));
            cheersActionBar.setBackgroundColor(getResources().getColor(R.color.white_color));
            cheersActionBar.setRightFinishVisibility(View.GONE);
            cheersActionBar.setRightDetialTvVisibility(View.VISIBLE);
            cheersActionBar.setBackImage(R.drawable.nav_back);
            cheersActionBar.setTitleTvColor(Color.parseColor("#333333"));
        } else {
            // Default style: coloured bar, white back icon and title, and the close button shown.
            isEnableBaseStatusBarColor = true;
            cheersActionBar.setBackgroundColor(getResources().getColor(R.color.color_638ff8));
            cheersActionBar.setRightFinishVisibility(View.VISIBLE);
            cheersActionBar.setRightDetialTvVisibility(View.GONE);
            cheersActionBar.setBackImage(R.drawable.back_icon);
            cheersActionBar.setTitleTvColor(Color.parseColor("#ffffff"));
        }

    }

    @Override
    public void onClickBackIv() {
        // Back arrow: steps back through page history if possible, otherwise closes the screen.
        InputMethodUtils.hideSoftInput(this);
        if (mWebView.canGoBack()) {
            // LOAD_NO_CACHE makes the previous page fetch fresh; the setting stays in force for
            // later loads too.
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            // Leaving the detail page brings back the detail text that onRightDetialIv hid.
            if (TextUtils.equals(mWebView.getUrl(), Utils.getTotal_Detail())) {
                cheersActionBar.setRightDetialTvVisibility(View.VISIBLE);
            }
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onClickEditTv() {

    }

    @Override
    public void onRightClickBackIv() {
        // The close button finishes right away, whatever page history exists.
        finish();
    }

    @Override
    public void onRightDetialIv() {
        // Loads the detail page and hides its link so it cannot be tapped again there; both back
        // paths show it again.
        mWebView.loadUrl(Utils.getTotal_Detail());
        cheersActionBar.setRightDetialTvVisibility(View.GONE);
    }

    @Override
    public void setView() {
        setContentView(R.layout.activity_web_view);
        // The same id is used to create and register the API; wechatPay depends on this being
        // done.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void setListener() {
        cheersActionBar.setCheersActionBarListener(this);
        cheersActionBar.setRightCheersActionBarListener(this);
        // Exposed to page scripts as the "native" object; only methods with @JavascriptInterface
        // are callable. Methods that change views hand the work to the UI thread with post or
        // runOnUiThread.
        mWebView.addJavascriptInterface(new WebViewJavaScriptFunction() {

            @JavascriptInterface
            public void login(final String params) {
                LogUtils.d("native--login" + params);
                // Kept so onActivityResult can rebuild the target URL once the user returns from
                // login.
                returnUrlMall = params;
                if (!Utils.isLogined(WebViewActivity.this)) {
                    Intent intent = new Intent(WebViewActivity.this, LoginActivity.class);
                    intent.putExtra("is_from_web_login_mall", true);
                    // The result comes back to onActivityResult under code 1122.
                    startActivityForResult(intent, 1122);
                } else {
                    final String loadWebUrl = Utils.getLoadWebUrl(WebViewActivity.this, params);
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.loadUrl(loadWebUrl);
                        }
                    });
                }

            }

            @Override
            public void onJsFunctionCalled(String tag) {
                // Only logs; it carries no @JavascriptInterface annotation here.
                LogUtils.d("native--onJsFunctionCalled");
            }

            @JavascriptInterface
            public void bindweix() {
                // Starts WeChat login; the answer returns as a WXLoginResult on RxBus and is
                // handled in initData.
                WXUtils.loginWithWeiXin(WebViewActivity.this);
            }

            @JavascriptInterface
            public void callGameFunction(String gameType) {
                // Null or empty input is ignored before parsing.
                if (gameType == null || gameType.length() == 0) {
                    return;
                }
                try {
                    // Expects JSON such as {"type":"x"}; optString gives "" for a missing key, so
                    // only a non-empty type opens HomeActivity and closes this screen. Invalid
                    // JSON is logged and ignored.
                    JSONObject jsonObject = new JSONObject(gameType);
                    final String type = jsonObject.optString("type");
                    if (type != null && type.length() > 0) {
                        Intent intent = new Intent(WebViewActivity.this, HomeActivity.class);
                        intent.putExtra("IntentType", "callGameFunction");
                        intent.putExtra("Type", type);
                        startActivity(intent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @JavascriptInterface
            public void callTaskFunction(String taskUrl) {
                if (taskUrl == null || taskUrl.length() == 0) {
                    return;
                }
                // The raw task URL is forwarded to HomeActivity under "TaskToUrl" and this screen
                // closes.
                Intent intent = new Intent(WebViewActivity.this, HomeActivity.class);
                intent.putExtra("IntentType", "callTaskFunction");
                intent.putExtra("TaskToUrl", taskUrl);
                startActivity(intent);
                finish();
            }

            @JavascriptInterface
            public void callPushPaymentFunction() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = null;
                        // Logged in opens recharge with recharge_type 0; otherwise login opens
                        // with FLAG_ACTIVITY_CLEAR_TOP.
                        if (Utils.isLogined(WebViewActivity.this)) {    //已登录
                            intent = new Intent(WebViewActivity.this, RechargeActivity.class);
                            intent.putExtra("recharge_type", 0);
                        } else {  //未登录
                            intent = new Intent(WebViewActivity.this, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }
                        startActivity(intent);
                    }
                });
            }

            @JavascriptInterface
            public void callUserTokenFail() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Logs out, tells listeners the token failed through USER_TOKEN_FAIL, then
                        // closes this screen.
                        Utils.logoutApp(WebViewActivity.this);
                        DataChangeNotification.getInstance().notifyDataChanged(IssueKey.USER_TOKEN_FAIL);
                        finish();
                    }
                });
            }

            @JavascriptInterface
            public void callShareFunction(String shareParams) {
                // 监听到触发分享事件
                if (shareParams == null || shareParams.length() == 0) {  //获取h5传值为空
                    return;
                }
                // Sends the raw params to getAppShareInfo and opens the share dialog only when
                // data and its payload are present; request failures do nothing. Logged-out users
                // are sent to login instead.
                if (Utils.isLogined(WebViewActivity.this)) {
                    ParamsApi.getAppShareInfo(shareParams).execute(new RequestCallback<AppShareResult>() {

                        @Override
                        public void onRequestFailure(String errorCode, String errorDesc) {
                        }

                        @Override
                        public void onRequestSuccess(AppShareResult data, String errorDesc) {
                            if (data != null && data.getData() != null) {
                                ShareDialogManager.INSTANCE.shareAppData(WebViewActivity.this, data.getData());
                            }
                        }
                    });
                } else {
                    Intent intent = new Intent(WebViewActivity.this, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }

            @JavascriptInterface
            public void callTaskCompleteFunction(String taskId) {
                if (Utils.isLogined(WebViewActivity.this)) {
                    String task = "";
                    // Each of the four named ids maps to itself, and any other id passes through
                    // unchanged, so finishTaskById always gets taskId as given. Nothing happens
                    // when logged out.
                    if (TextUtils.equals(taskId, "inviteanddownload")) {
                        task = "inviteanddownload";
                    } else if (TextUtils.equals(taskId, "cheapzone")) {
                        task = "cheapzone";
                    } else if (TextUtils.equals(taskId, "luckyplate")) {
                        task = "luckyplate";
                    } else if (TextUtils.equals(taskId, "kingfly")) {
                        task = "kingfly";
                    } else {
                        task = taskId;
                    }
                    FinishTaskUtil.finishTaskById(task, WebViewActivity.this);
                }
            }

            @JavascriptInterface
            public void setWebTitle(final String title) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The title changes on the UI thread because the bridge call does not run
                        // there.
                        cheersActionBar.setTitle(title);
                    }
                });
            }

            @JavascriptInterface
            public void wechatPay(String backurl, String params) {
                // Stored before the params are checked, so even empty or invalid params leave a
                // back URL that a later WXPayResult will load.
                weiPay_backurl = backurl;
                LogUtils.d(params);
                if (!TextUtils.isEmpty(params)) {
                    try {
                        JSONObject resObj = new JSONObject(params);
                        PayReq req = new PayReq();

                        // Raw text containing "old_flag" anywhere selects the camelCase key set
                        // (appId, partner, prepay_id, nonceStr, timeStamp, paySign); otherwise
                        // lowercase keys are read. Any missing key throws a JSONException, which
                        // is caught, and no request is sent.
                        if (params.contains("old_flag")) {
                            req.appId = resObj.getString("appId");
                            req.partnerId = resObj.getString("partner");
                            req.prepayId = resObj.getString("prepay_id");
                            req.nonceStr = resObj.getString("nonceStr");
                            req.timeStamp = resObj.getString("timeStamp");
                            req.packageValue = resObj.getString("package");
                            req.sign = resObj.getString("paySign"); //签名
                        }else {
                            req.appId = resObj.getString("appid");
                            req.partnerId = resObj.getString("partnerid");
                            //微信返回的支付交易会话ID
                            req.prepayId = resObj.getString("prepayid");
                            //随机字符串
                            req.nonceStr = resObj.getString("noncestr");
                            //时间戳
                            req.timeStamp = resObj.getString("timestamp");
                            req.packageValue = resObj.getString("package");
                            //签名
                            req.sign = resObj.getString("sign");
                        }
                        req.extData = "app data"; // 扩展字段
                        // The result comes back through RxBus as a WXPayResult and is handled in
                        // initData.
                        api.sendReq(req);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "native");
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Shows the page alert in a native dialog whose buttons and cancel only dismiss
                // it.
                AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this);   //弹widow 提示
                builder.setMessage(message);
                builder.setPositiveButton("确定", (dialog, which) -> dialog.dismiss());
                builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                builder.setOnCancelListener(DialogInterface::dismiss);
                builder.create().show();
                // The JsResult is cancelled at once, so the page's alert returns without waiting
                // for the dialog; returning true stops the default alert.
                result.cancel();
                return true;
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Logs only whether cookies exist for the URL, never their values.
                LogUtils.i("Cookies", "Cookies present = " + (CookieManager.getInstance().getCookie(url) != null));
                // Image loading is switched fully on once a page finishes: network images are
                // unblocked, and auto-loading is enabled if it was off.
                mWebView.getSettings().setBlockNetworkImage(false);
                if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
                    mWebView.getSettings().setLoadsImagesAutomatically(true);
                }
                cheersProgressBar.hide();
                super.onPageFinished(view, url);
                LogUtils.i("Webview 加载完成：" + maskSessionId(url));
                // Completes the mall-home task when the loaded URL is the mall home page.
                finishTaskByUrl(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tmall://") && (url.startsWith("tbopen://")) || (url.startsWith("tmall://")) || (url.contains("m.tmall.com") && url.startsWith("tbopen://"))) {
                    // 已经安装了要跳转的APP, 转跳到相应的应用
                    if (Utils.checkPackage(WebViewActivity.this, PACKAGE_TMALL)){
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                } else if (url.startsWith("taobao://") && (url.startsWith("tbopen://")) || url.startsWith("taobao://") || (url.contains("h5.m.taobao.com") && url.startsWith("tbopen://"))) {
                    if (Utils.checkPackage(WebViewActivity.this, PACKAGE_TAOBAO)) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                } else if (url.startsWith("openapp.jdmobile://")) {
                    if (Utils.checkPackage(WebViewActivity.this, PACKAGE_JD)) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                } else if (url.startsWith("yhd://")) {
                    if (Utils.checkPackage(WebViewActivity.this, PACKAGE_YHD)) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                } else if (url.startsWith("kaola://")) {
                    if (Utils.checkPackage(WebViewActivity.this, PACKAGE_KAOLA)) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                } else if (url.startsWith("yanxuan://")) {
                    if (Utils.checkPackage(WebViewActivity.this, PACKAGE_YANXUAN)) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    PayTask h5Pay = new PayTask(WebViewActivity.this);
                    boolean isIntercepted = h5Pay.payInterceptorWithUrl(url, true, new H5PayCallback() {
                        @Override
                        public void onPayResult(com.alipay.sdk.util.H5PayResultModel payResult) {
                            String ret = payResult.getReturnUrl();
                            if (!TextUtils.isEmpty(ret)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.loadUrl(ret);
                                    }
                                });
                            }
                        }
                    });
                    // URLs the interceptor does not take are loaded by hand, because returning
                    // true stops the web view loading them itself.
                    if (!isIntercepted) {
                        view.loadUrl(url);
                    }
                    return true;
                }
                // Any other scheme is swallowed: nothing is loaded and nothing is launched.
                return true;

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The refresh notice goes out before cleanup so listening screens can reload their data.
        if (web_refresh_game_tab_type) {
            DataChangeNotification.getInstance().notifyDataChanged(IssueKey.KEY_REFRESH_GAME_LIVE_DATA);
        }
        // Both subscriptions are released so RxBus events stop reaching this destroyed screen's
        // web view.
        if (!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        if (!bindWxsubscribe.isUnsubscribed()) {
            bindWxsubscribe.unsubscribe();
        }
        if (isweb_view_clear_cookie) {
            try {
                // CookieSyncManager must exist before syncing on older systems; below Lollipop
                // cookies are synced, and on newer ones they are flushed. These calls use the
                // platform android.webkit cookie store.
                CookieSyncManager.createInstance(AppAplication.getContext());
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookie();
                cookieManager.removeSessionCookie();
                cookieManager.setAcceptCookie(true);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    CookieSyncManager.getInstance().sync();
                    CookieSyncManager.getInstance().startSync();
                } else {
                    CookieManager.getInstance().flush();
                }
                // JavaScript is turned off before clearing cache and history.
                mWebView.getSettings().setJavaScriptEnabled(false);
                mWebView.clearCache(true);
                mWebView.clearHistory();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Child views are removed before destroy to free the web view.
        mWebView.removeAllViews();
        mWebView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back acts like the back arrow and is consumed while history exists; the detail
        // text comes back for either detail URL.
        if ((keyCode) == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                if ((TextUtils.equals(mWebView.getUrl(), Utils.getTotal_Detail())) || (TextUtils.equals(mWebView.getUrl(), Utils.getTotal_Details()))) {
                    cheersActionBar.setRightDetialTvVisibility(View.VISIBLE);
                }
                mWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void finish() {
        // Treats the last entry of the app's activity list as this screen and removes it. If no
        // entry is left, or the new top is SplashActivity, HomeActivity is started so the user
        // does not land on nothing or the splash: [Splash, Web] becomes [Splash], so Home opens.
        // An empty list also opens Home.
        List<Activity> activities = AppAplication.getActivities();
        Intent intent;
        if (activities.size() > 0) {
            activities.remove(activities.size() - 1);
            if (activities.size() == 0) {
                intent = new Intent(WebViewActivity.this, HomeActivity.class);
                startActivity(intent);
            } else {
                // Compares simple class names instead of class objects.
                if (activities.size() > 0 && TextUtils.equals(activities.get(activities.size() - 1).getClass().getSimpleName(), SplashActivity.class.getSimpleName())) {
                    intent = new Intent(WebViewActivity.this, HomeActivity.class);
                    startActivity(intent);
                }
            }
        } else {
            intent = new Intent(WebViewActivity.this, HomeActivity.class);
            startActivity(intent);
        }
        super.finish();
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        String message = "";
        // Handles share responses: 0 shows success, 1 shows cancel, and 2 shows failure with
        // errMsg; any other code returns without a toast.
        switch (baseResponse.errCode) {
            case 0:
                message = "成功";
                break;
            case 1:
                message = "取消";
                break;
            case 2:
                message = "失败" + baseResponse.errMsg;
                break;
            default:
                return;
        }
        ToastUtils.showToast(message);
    }

}
