/*
 * Robolectric tests that drive WebViewActivity, its "native" JavaScript bridge and the share
 * sheets against a local StubServer, then check loaded URLs, started intents, toasts, the
 * clipboard and the requests the server received. The server starts once for the class, and its
 * address goes into the "cheers.server" system property. Each test opens screens through open(),
 * which records their controllers so that closeScreens can drain the main looper and destroy them.
 * Bridge calls all go through invoke, which finds a public bridge method by reflection, and js and
 * jsOnBridgeThread differ only in the calling thread. Dialogs are found by walking each shown
 * dialog's context wrappers back to the activity that owns it.
 */
package com.ralnero.cheers.ui.webview;

import static com.ralnero.cheers.net.NetTestSupport.signIn;
import static com.ralnero.cheers.StartApp.idle;
import static com.ralnero.cheers.StartApp.texts;
import static com.ralnero.cheers.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cheers.okhttplibrary.cache.store.PrefsCache;
import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.ralnero.cheers.R;
import com.ralnero.cheers.global.AppAplication;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.detail.activity.WBEntryActivity;
import com.ralnero.cheers.ui.detail.dialog.LoadingPromptDialog;
import com.ralnero.cheers.ui.detail.dialog.SharePortraitAtttentionDialog;
import com.ralnero.cheers.ui.detail.dialog.SharePortraitDialog;
import com.ralnero.cheers.ui.home.activity.HomeActivity;
import com.ralnero.cheers.ui.home.entity.HomeShareReslut;
import com.ralnero.cheers.ui.login.activity.LoginActivity;
import com.ralnero.cheers.ui.login.entity.LoginResult;
import com.ralnero.cheers.ui.recharge.activity.RechargeActivity;
import com.ralnero.cheers.ui.task.dialog.TaskHintDialog;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.utils.notify.DataChangeNotification;
import com.ralnero.cheers.utils.notify.IssueKey;
import com.ralnero.cheers.wxapi.WXEntryActivity;
import com.ralnero.cheers.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The jobs of the web view (the H5 mall and its JS bridge "native") and of sharing: what the app does
 * with the share choices and the calls it makes to the server (the WeChat/Weibo/QQ stand-ins send nothing).
 */
@RunWith(RobolectricTestRunner.class)
public class WebShareJobsTest {

    /**
     * Shared by every test in the class; port 0 lets the system pick a free port, which port()
     * then reports.
     */
    private static StubServer server;
    private static String base;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        // Expected URLs and share links in the tests are built from this loopback base, so they
        // match whatever port was picked.
        base = "http://127.0.0.1:" + server.port();
        // Set before any test runs, so the requests the tests count through server.received go to
        // this server.
        System.setProperty("cheers.server", base);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The screens a test opened: destroyed after it, so that their bus subscriptions end with them. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Runs before each test, so that no screen recorded by an earlier test affects this one; the
     * back-to-home test relies on the page being the only screen.
     */
    @Before
    public void freshProcess() {
        AppAplication.clearActivity();
    }

    @After
    public void closeScreens() {
        // Pending main-thread work runs first, while the screens it may touch are still alive.
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> screen : opened) {
            screen.destroy();
        }
    }

    /**
     * setup() takes the activity through create, start and resume; the intent may be null, as the
     * home-screen tests pass.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }


    /** The session id the version check stores, as the home screen fetches it. */
    private static String sessionId() throws Exception {
        // The version check fills "globalSessionId" in PrefsCache asynchronously, so this polls
        // until it is set and fails the test if it never is.
        ParamsApi.checkVersion();
        assertTrue(waitFor(() -> PrefsCache.getInstance().getString("globalSessionId") != null, 250));
        return PrefsCache.getInstance().getString("globalSessionId");
    }

    /**
     * The "web_title" extra is the text the first test later finds on screen.
     */
    private WebViewActivity page(String url) {
        return open(WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("web_url", url).putExtra("web_title", "商城"));
    }

    private static String loaded(Activity page) {
        // Idles briefly so that queued loads run, then returns the URL most recently passed to the
        // WebView's load call, as the shadow records it.
        idle(Duration.ofMillis(10));
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** Calls the page's JS bridge "native" as the H5 page would. */
    private static void js(Activity page, String function, String... args) throws Exception {
        invoke(page, function, args);
        idle(Duration.ofMillis(10));
    }

    /** Calls the bridge as a device does, on the WebView's own JavaBridge thread, then lets the main thread run. */
    private static void jsOnBridgeThread(Activity page, String function, String... args) throws Exception {
        // Lambdas cannot assign locals, so the one-element array carries any failure out of the
        // bridge thread.
        Throwable[] thrown = new Throwable[1];
        Thread javaBridge = new Thread(() -> {
            try {
                invoke(page, function, args);
            } catch (Throwable t) {
                thrown[0] = t;
            }
        }, "JavaBridge");
        javaBridge.start();
        // join makes the bridge call finish before the check; the failure is rethrown on the test
        // thread so that the test fails there.
        javaBridge.join();
        if (thrown[0] != null) {
            throw new AssertionError(thrown[0]);
        }
        // Work that the bridge posted to the main thread only runs once the main looper idles
        // here.
        idle(Duration.ofMillis(10));
    }

    private static void invoke(Activity page, String function, String... args) throws Exception {
        // Reads the object registered on the WebView under the name "native", as the page's
        // scripts see it.
        Object bridge = shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("native");
        // Every bridge argument is treated as a String, so getMethod only finds a public method
        // with exactly args.length String parameters; no args finds the no-argument method.
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method method = bridge.getClass().getMethod(function, types);
        // Lets the call go through even when the bridge's class itself is not public.
        method.setAccessible(true);
        // The cast spreads args as the method's parameters instead of passing the array as a
        // single argument.
        method.invoke(bridge, (Object[]) args);
    }

    /** Shares the feed's first video from home, as the feed's share button does; answers the sheet it opens. */
    private SharePortraitAtttentionDialog shareSheet(HomeActivity home) throws Exception {
        // The values set here come back later: the sheet test expects publishId "1" on the follow
        // request and id "101" on the collect request, and the copied link is this base +
        // "/h5/share/video/101".
        DataChangeNotification.getInstance().notifyDataChanged(IssueKey.KEY_TAB_HOME_SHARE,
                new HomeShareReslut(1, "十分钟番茄炒蛋", "家常菜", base + "/h5/share/video/101", "", "1", "101"));
        return shown(SharePortraitAtttentionDialog.class, home);
    }

    /** The dialog of the type shown over the screen. */
    private static <T extends Dialog> T shown(Class<T> type, Activity over) throws Exception {
        // Polls until the dialog appears and then looks it up again, because the polled lambda
        // cannot hand back its result.
        assertTrue(waitFor(() -> find(type, over) != null, 250));
        return find(type, over);
    }

    /**
     * Walks each shown dialog's context through its ContextWrapper chain, stopping at the given
     * activity; a dialog counts only if it is of the type, still showing and owned by that
     * activity, so dialogs over other screens are skipped. Returns the first match, or null.
     */
    private static <T extends Dialog> T find(Class<T> type, Activity over) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c instanceof ContextWrapper && c != over) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (type.isInstance(d) && d.isShowing() && c == over) {
                return type.cast(d);
            }
        }
        return null;
    }

    /** The page gets the session id appended and its title; closing it as the only screen reopens home. */
    @Test
    public void thePageLoadsWithTheSessionIdAndClosesToHome() throws Exception {
        // Fetched first, so that the page has a session id to append.
        String sid = sessionId();
        WebViewActivity page = page(base + "/mall/home?from=app");
        // The URL already has "?from=app", so the session id is appended after "&".
        assertEquals(base + "/mall/home?from=app&sessionId=" + sid, loaded(page));
        assertTrue(texts(page).contains("商城"));
        page.onClickBackIv();
        assertTrue(page.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** native.login from a logged-out page goes to login (1122) and then loads the mall as the user. */
    @Test
    public void theMallsLoginCallSignsInAndLoadsTheMallAsTheUser() throws Exception {
        // No signIn here, so the bridge's login call goes the logged-out way, through
        // LoginActivity.
        WebViewActivity page = page(base + "/mall/home");
        js(page, "login", "/mall/cart");
        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        Intent toLogin = asked.intent;
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertEquals(1122, asked.requestCode);

        // Signs in before delivering the result, so that the reloaded URL carries this user's id
        // and uuid.
        LoginResult login = signIn("13600000051");
        shadowOf(page).receiveResult(toLogin, LoginActivity.LOGIN_SUCC_RESULT, null);
        // In this path the expected returnUrl is the raw "/mall/cart" that the page passed.
        String url = loaded(page);
        assertTrue(url, url.endsWith("hy_id=" + login.getData().getEntity().getId()
                + "&hy_uuid=" + login.getData().getEntity().getUuid() + "&returnUrl=/mall/cart"));
    }

    /** native.login from a logged-in page keeps the return address's own query parameters inside returnUrl. */
    @Test
    public void theMallsLoginCallKeepsTheReturnAddressWhole() throws Exception {
        signIn("13600000071");
        WebViewActivity page = page(base + "/mall/home");
        js(page, "login", "/mall/goods?id=7&sku=2");
        String url = loaded(page);
        // When logged in, the return address is URL-encoded ("/" as %2F, "?" as %3F, "=" as %3D,
        // "&" as %26), so id=7 and sku=2 stay inside returnUrl and do not become parameters of the
        // outer URL.
        assertTrue(url, url.endsWith("&returnUrl=%2Fmall%2Fgoods%3Fid%3D7%26sku%3D2"));
    }

    /** wechatPay keeps the page's back URL and loads it once WeChat answers (here: cancelled, never paid). */
    @Test
    public void theWeChatPayAnswerLoadsThePagesBackUrl() throws Exception {
        signIn("13600000052");
        WebViewActivity page = page(base + "/mall/order");
        // The first argument is the back URL that the page wants loaded afterwards; the second is
        // the pay request as JSON.
        js(page, "wechatPay", base + "/mall/order/7", "{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"pp\","
                + "\"noncestr\":\"n\",\"timestamp\":\"1\",\"package\":\"Sign=WXPay\",\"sign\":\"s\"}");
        // WeChat's answer is delivered by building WXPayEntryActivity directly and calling onResp,
        // as the WeChat SDK would.
        WXPayEntryActivity answer = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        answer.onResp(resp);
        // Even a cancelled payment makes the page load the back URL that wechatPay kept.
        assertEquals(base + "/mall/order/7", loaded(page));
    }

    /** The bridge's title, task, recharge and token-failure calls. */
    @Test
    public void theBridgeSetsTheTitleRecordsTasksOpensRechargeAndLogsOutOnTokenFail() throws Exception {
        signIn("13600000053");
        WebViewActivity page = page(base + "/mall/home");
        // Called off the main thread, so the title only shows if the bridge passes it over to the
        // main thread.
        jsOnBridgeThread(page, "setWebTitle", "我的订单");
        assertTrue(texts(page).contains("我的订单"));
        js(page, "callTaskCompleteFunction", "luckyplate");
        // The task id that the page passes arrives on the server as the "taskId" parameter.
        assertTrue(waitFor(() -> server.received("/api/V3.6/recordTask").stream().anyMatch(p -> "luckyplate".equals(p.get("taskId"))), 250));
        js(page, "callPushPaymentFunction");
        Intent recharge = shadowOf(page).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        // The default of -1 tells a missing extra apart from an explicit 0.
        assertEquals(0, recharge.getIntExtra("recharge_type", -1));
        js(page, "callUserTokenFail");
        // The token failure clears the login and also finishes the page.
        assertFalse(Utils.isLogined(page));
        assertTrue(page.isFinishing());
    }

    /** callTaskFunction: the page's task call opens the task tab, whose sign-in dialog then opens the task's link. */
    @Test
    public void thePagesTaskCallOpensTheTaskTabAndThenTheTasksLink() throws Exception {
        signIn("13600000058");
        // Home is started before the page, so that the page's intent can be delivered to it
        // through newIntent.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        opened.add(home);
        WebViewActivity page = page(base + "/mall/home");
        js(page, "callTaskFunction", base + "/h5/task/newcomer");
        Intent toHome = shadowOf(page).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
        assertTrue(page.isFinishing());

        home.newIntent(toHome); // HomeActivity is singleTask
        assertTrue(((RadioButton) home.get().findViewById(R.id.home_tast_rBtn)).isChecked());
        // Clicking the dialog's link image is what opens the task URL that was passed to
        // callTaskFunction.
        shown(TaskHintDialog.class, home.get()).findViewById(R.id.task_hint_to_url_img).performClick();
        Intent link = shadowOf(home.get()).getNextStartedActivity();
        // Drains the started-activity queue so that the last one started is checked, whatever home
        // started before it.
        while (shadowOf(home.get()).peekNextStartedActivity() != null) {
            link = shadowOf(home.get()).getNextStartedActivity();
        }
        assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(base + "/h5/task/newcomer", link.getStringExtra("web_url"));
    }

    /** bindweix: the WeChat sign-in answer binds the WeChat account on the server and tells the page. */
    @Test
    public void theWeChatAnswerToBindweixBindsTheAccount() throws Exception {
        signIn("13600000054");
        WebViewActivity page = page(base + "/mall/wallet");
        js(page, "bindweix");
        // No WeChat client is installed under Robolectric, so bindweix only shows this toast; the
        // answer is then delivered by hand below.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // what WXUtils.loginWithWeiXin marks before WeChat is asked; WeChat then answers the app
        PrefsCache.getInstance().putBoolean("login_weixin_code", true);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 marks success, and the code is what the bind request sends on.
        resp.errCode = 0;
        resp.code = "code-54";
        entry.onResp(resp);
        // The result reaches the page as a javascript: URL, which the WebView shadow records as a
        // load.
        assertTrue(waitFor(() -> "javascript:bindwxResult(1)".equals(loaded(page)), 250));
        // Exactly one bindWechat request, identified by its "r" parameter, so the answer binds
        // once.
        assertEquals(1, server.received("/app/api.php").stream().filter(p -> "apply.commission.general.bindWechat".equals(p.get("r"))).count());
    }

    /** The feed's share sheet follows the author and collects the video on the server, and copies the link. */
    @Test
    public void theFeedShareSheetFollowsCollectsAndCopies() throws Exception {
        signIn("13600000055");
        HomeActivity home = open(HomeActivity.class, null);
        SharePortraitAtttentionDialog sheet = shareSheet(home);
        TextView follow = sheet.findViewById(R.id.id_attention_tv_type);
        TextView collect = sheet.findViewById(R.id.id_collection_tv_type);
        // The follow label starts in its not-following state before the click.
        assertTrue(waitFor(() -> "关注作者".equals(follow.getText().toString()), 250));
        sheet.findViewById(R.id.follow_ll).performClick();
        assertTrue(waitFor(() -> "取消关注".equals(follow.getText().toString()), 250));
        // Lets the follow reply finish on the main thread before the next click.
        idle(Duration.ofMillis(10));
        sheet.findViewById(R.id.collection_ll).performClick();
        assertTrue(waitFor(() -> "取消收藏".equals(collect.getText().toString()), 250));
        // Both requests carry values from the HomeShareReslut in shareSheet: publishId "1" and id
        // "101".
        assertEquals("1", server.received("/api/V3.6/attentionUser").get(0).get("publishId"));
        assertEquals("101", server.received("/api/V3.6/collectVideo").get(0).get("id"));
        idle(Duration.ofMillis(10));
        sheet.findViewById(R.id.cope_ll).performClick();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the share URL from shareSheet on the system clipboard.
        assertEquals(base + "/h5/share/video/101", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** A QQ share that fails (no QQ client here) closes the loading dialog the sheet opened. */
    @Test
    public void aFailedQqShareClosesTheLoadingDialog() throws Exception {
        signIn("13600000059");
        HomeActivity home = open(HomeActivity.class, null);
        shareSheet(home).findViewById(R.id.qq_ll).performClick();
        // The toast carries the QQ SDK's failure message after "分享失败:".
        assertEquals("分享失败:QQ is not available", ShadowToast.getTextOfLatestToast());
        // find returns null once the loading dialog is closed or dismissed, so this shows that the
        // failure closed it.
        assertNull(find(LoadingPromptDialog.class, home));
    }

    /** A Weibo share is answered with a failure (no Weibo client here), which WBEntryActivity shows and finishes; its result closes the loading dialog. */
    @Test
    public void aWeiboShareReachesWBEntryActivitysFailure() throws Exception {
        signIn("13600000060");
        HomeActivity home = open(HomeActivity.class, null);
        shareSheet(home).findViewById(R.id.weibo_ll).performClick();
        Intent[] answer = new Intent[1];
        assertTrue(waitFor(() -> {
            // Drains every intent started since the click and keeps the last one, which is
            // expected to be the Weibo request.
            for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
                answer[0] = next;
            }
            return answer[0] != null;
        }, 250));
        // Resolves the intent through the package manager, so that the check is on the activity
        // that Android would start for it.
        assertEquals(WBEntryActivity.class.getName(), home.getPackageManager().resolveActivity(answer[0], 0).activityInfo.name);
        // A copy of the intent is used to open WBEntryActivity, which fails at once because no
        // Weibo client is installed.
        WBEntryActivity entry = open(WBEntryActivity.class, new Intent(answer[0]));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        // Hands home a cancelled result for the same intent, as Android would once WBEntryActivity
        // finishes.
        shadowOf(home).receiveResult(answer[0], Activity.RESULT_CANCELED, null);
        assertNull(find(LoadingPromptDialog.class, home));
    }

    /** The page's share call fetches the app's share info, reports the choice and copies the link. */
    @Test
    public void thePagesShareCallShowsTheAppShareSheet() throws Exception {
        signIn("13600000056");
        // The share test needs both a logged-in user and a stored session id before the page
        // opens.
        sessionId();
        WebViewActivity page = page(base + "/mall/home");
        js(page, "callShareFunction", "invite");
        SharePortraitDialog sheet = shown(SharePortraitDialog.class, page);
        // The bridge argument "invite" is sent on as the "type" of the share-info request.
        assertEquals("invite", server.received("/api/V3.6/appShareInfo").get(0).get("type"));
        sheet.findViewById(R.id.wechat_ll).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // The WeChat choice is reported to the server even though the share itself cannot happen
        // here.
        assertTrue(waitFor(() -> server.received("/api/V3.6/report").stream()
                .anyMatch(p -> "videowindow_share_wechat_click".equals(p.get("action"))), 250));
        idle(Duration.ofMillis(10));
        sheet.findViewById(R.id.cope_ll).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is built from the fetched share info, with type=invite and an inviter
        // parameter.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith(base + "/h5/share/app?type=invite&inviter="));
    }

    /** WeChat's answer to a share: success records the share task on the server, a cancel records nothing. */
    @Test
    public void aSharesAnswerRecordsTheShareTaskOnlyOnSuccess() throws Exception {
        signIn("13600000057");
        SendMessageToWX.Resp cancelled = new SendMessageToWX.Resp();
        cancelled.errCode = SendMessageToWX.Resp.ErrCode.ERR_USER_CANCEL;
        // A fresh WXEntryActivity takes each answer, as one would be started for each answer from
        // WeChat.
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(cancelled);
        assertEquals("操作已取消", ShadowToast.getTextOfLatestToast());
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = 0;
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(shared);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(waitFor(() -> server.received("/api/V3.6/recordTask").stream().anyMatch(p -> "share".equals(p.get("taskId"))), 250));
        // Waits a little longer so that a late share record would still arrive before the count.
        idle(Duration.ofMillis(100));
        // Exactly one "share" record: the cancelled answer added none and the successful one added
        // a single record.
        assertEquals(1, server.received("/api/V3.6/recordTask").stream().filter(p -> "share".equals(p.get("taskId"))).count());
    }
}
