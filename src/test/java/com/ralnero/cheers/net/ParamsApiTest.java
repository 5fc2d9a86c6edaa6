/*
 * Exercises ParamsApi requests, and the screens that depend on them, against one StubServer
 * started for the whole class, with the cheers.server property pointing the app at it. Each
 * request goes through NetTestSupport.run, which polls until the callback fires and records
 * whether it ran on the main thread. The tests cover a successful reply, three kinds of failure,
 * an unknown session sending the account screen to login, the login screen storing a session, an
 * avatar upload read back from the server, and the WeChat pay result. The tests that sign in use
 * distinct phone numbers on the shared server.
 */
package com.ralnero.cheers.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cheers.okhttplibrary.cache.store.ObjectCache;
import com.cheers.okhttplibrary.request.http.FormRequest;
import com.cheers.okhttplibrary.request.http.JsonRequest;
import com.cheers.okhttplibrary.utils.HttpUtils;
import com.google.gson.Gson;
import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.detail.entity.PublicBaseResult;
import com.ralnero.cheers.ui.detail.entity.VideoDetailResult;
import com.ralnero.cheers.ui.home.entity.OnlinethemeResult;
import com.ralnero.cheers.ui.login.activity.LoginActivity;
import com.ralnero.cheers.ui.login.entity.LoginResult;
import com.ralnero.cheers.ui.mine.activity.AccountActivity;
import com.ralnero.cheers.ui.mine.entity.AccountUserDataResult;
import com.ralnero.cheers.ui.recharge.activity.RechargeActivity;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;

import okhttp3.Request;
import okhttp3.Response;

import stubserver.StubServer;

/**
 * The app's calls through ParamsApi and the network library, against the server stand-in, and the
 * callers that react to them: the stores and the bus that join the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ParamsApiTest {

    /**
     * Shared by every test in the class. A test that changes cheers.server restores it to this
     * server's port.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = NetTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void idleMainLooper() {
        // butterknife's click guard is reset by a posted Runnable
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void callsToTheAppsHostsReachTheStandInAndAnswerOnTheMainThread() throws Exception {
        // Also checks that the reply is delivered on the main thread rather than an OkHttp thread.
        NetTestSupport.Outcome<VideoDetailResult> detail = NetTestSupport.run(ParamsApi.getVideoDetailPage("101"));
        assertNull(detail.error);
        assertTrue(detail.onMainThread);
        assertEquals("十分钟番茄炒蛋", detail.result.getData().getTitle());
        // The returned video URL must point at the stub server's own port, not at an outside host.
        assertEquals("http://127.0.0.1:" + server.port() + "/media/v101.mp4", detail.result.getData().getVideoUrl());

        // the recommendation cards at the fixed IP address (a form request) go to the stand-in too
        NetTestSupport.Outcome<OnlinethemeResult> theme = NetTestSupport.run(ParamsApi.onlinetheme());
        assertNull(theme.error);
        assertNotNull(theme.result);
    }

    @Test
    public void anUnreachableServerA404AndAnUnparseableBodyReachOnRequestFailure() throws Exception {
        try {
            // Nothing is expected to listen on port 1 of the loopback address, so the request
            // fails at connection time.
            System.setProperty("cheers.server", "http://127.0.0.1:1");
            NetTestSupport.Outcome<VideoDetailResult> unreachable = NetTestSupport.run(ParamsApi.getVideoDetailPage("101"));
            assertNotNull(unreachable.error);
            assertTrue(unreachable.onMainThread);
        } finally {
            System.setProperty("cheers.server", "http://127.0.0.1:" + server.port());
        }
        NetTestSupport.Outcome<PublicBaseResult> notFound = NetTestSupport.run(
                new FormRequest<PublicBaseResult>(PublicBaseResult.class, "https://www.service.example/no/such/path"));
        // An unknown path on the stub server yields a 404. It is reported to onRequestFailure as
        // the text HTTP 404.
        assertEquals("HTTP 404", notFound.error);
        NetTestSupport.Outcome<PublicBaseResult> page = NetTestSupport.run(
                new JsonRequest<PublicBaseResult>(PublicBaseResult.class, "https://store.service.example/mall/home"));
        // This endpoint answers with a body that does not parse as PublicBaseResult. The request
        // must fail and leave no result.
        assertNotNull(page.error);
        assertNull(page.result);
    }

    @Test
    public void tokenFailSendsTheAccountScreenToLogin() throws Exception {
        // signed in on this device, but the server knows no such session
        Utils.setLoginData(new Gson().fromJson(
                "{\"data\":{\"result\":1,\"entity\":{\"id\":\"9999\",\"uuid\":\"expired\"}}}", LoginResult.class));
        // Building the account screen sends its user data request. The server answers it with a
        // token failure, because it knows no session for this stored login.
        Activity account = Robolectric.buildActivity(AccountActivity.class).setup().get();

        assertTrue(NetTestSupport.waitFor(() -> "登录状态失效,请重新登录!".equals(ShadowToast.getTextOfLatestToast())));
        // The move to login is expected only after a delay, so the clock is advanced by 1.5
        // seconds to let the posted step run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The account screen finishes itself, so going back does not return to a signed-out
        // account.
        assertTrue(account.isFinishing());
    }

    @Test
    public void theLoginScreenStoresTheSessionThatLaterCallsSend() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.id_phone_edit)).setText("13800000001");
        ((EditText) login.findViewById(R.id.id_code_edit)).setText("123456");
        ((CheckBox) login.findViewById(R.id.id_check_agree)).setChecked(true);
        // The click sends the login request. The screen finishes once the login and the user data
        // request that follows it have answered.
        login.findViewById(R.id.id_login_bt).performClick();

        assertTrue(NetTestSupport.waitFor(login::isFinishing));
        // The result code tells the screen that opened login that it succeeded.
        assertEquals(LoginActivity.LOGIN_SUCC_RESULT, shadowOf(login).getResultCode());
        // login_data (preferences) written by the login is what Utils reads for every later call:
        // the user data fetched right after it was accepted and is cached as user_info_data
        AccountUserDataResult userData = (AccountUserDataResult) ObjectCache.getInstance().get("user_info_data");
        // A null token-fail value means the server accepted the session that the login stored.
        assertNull(userData.getTokenFail());
        assertEquals("用户0001", Utils.getNickName());
        // A fresh request made after login reads the stored session, so it must be accepted too
        // and carry the same nickname.
        NetTestSupport.Outcome<AccountUserDataResult> again = NetTestSupport.run(ParamsApi.requestUserData());
        assertNull(again.result.getTokenFail());
        assertEquals("用户0001", again.result.getData().getNickname());
    }

    @Test
    public void theCroppedAvatarIsUploadedAsAFileAndServedBack() throws Exception {
        NetTestSupport.signIn("13800000003");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // the camera wrote the photo where the screen keeps it; the crop screen then answers
        byte[] photo = new byte[3000];
        // A fixed seed gives reproducible photo bytes for the comparison at the end.
        new Random(3).nextBytes(photo);
        File photoFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        // The directory may not exist yet in the test file system, so it is created before the
        // photo is written.
        photoFile.getParentFile().mkdirs();
        Files.write(photoFile.toPath(), photo);
        // clipPhoto starts the crop screen for a result. Its intent is read back from the shadow
        // and answered with RESULT_OK and an empty intent, which leads the screen to upload the
        // photo.
        account.clipPhoto(Uri.fromFile(photoFile), 1002);
        ShadowActivity.IntentForResult crop = shadowOf(account).getNextStartedActivityForResult();
        shadowOf(account).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        // The upload's success toast arrives only after the multipart request has answered.
        assertTrue(NetTestSupport.waitFor(() -> "修改成功!".equals(ShadowToast.getTextOfLatestToast())));
        // The avatar URL from fresh user data is fetched with the app's own OkHttp client. It must
        // return exactly the bytes uploaded.
        String avatar = NetTestSupport.run(ParamsApi.requestUserData()).result.getData().getAvatar();
        try (Response served = HttpUtils.getClient().newCall(new Request.Builder().url(avatar).build()).execute()) {
            assertArrayEquals(photo, served.body().bytes());
        }
    }

    @Test
    public void theWeChatPayResultReachesTheRechargeScreen() throws Exception {
        NetTestSupport.signIn("13800000002");
        // The recharge screen is created first, so it is subscribed to the bus when the pay result
        // is posted.
        ActivityController<RechargeActivity> recharge = Robolectric.buildActivity(RechargeActivity.class).setup();

        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        // In the WeChat SDK, errCode 0 is the success code.
        resp.errCode = 0;
        entry.onResp(resp);

        // The toast is checked right after onResp, with no wait, so the result must reach it
        // synchronously.
        assertEquals("微信支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        recharge.destroy(); // its bus subscription ends with it
    }
}
