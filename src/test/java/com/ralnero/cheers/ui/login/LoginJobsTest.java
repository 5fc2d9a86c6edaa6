/*
 * Robolectric tests that drive the login screen's own jobs against a local StubServer: the code
 * button and its countdown, binding a new user's invite code, a failed user-data fetch, the
 * agreement and privacy links, and leaving the screen. One StubServer runs for the whole class,
 * and the cheers.server system property points the app at it before any screen is built. Each test
 * builds a fresh LoginActivity, clicks its views, and then checks the shown text, the toasts, the
 * started intents and the requests the server recorded. The main looper is drained after every
 * test, so work a test posted does not run inside the next one.
 */
package com.ralnero.cheers.ui.login;

import static com.ralnero.cheers.StartApp.idle;
import static com.ralnero.cheers.net.NetTestSupport.failOnly;
import static com.ralnero.cheers.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.global.AppAplication;
import com.ralnero.cheers.ui.login.activity.LoginActivity;
import com.ralnero.cheers.ui.login.dialog.EnterCouponDialog;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/**
 * The jobs of the login screen (the login itself is in net/ParamsApiTest), on the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Shared by every test in the class; tests tell their requests apart by using a different
     * phone number each.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        // Started on port 0, and the real port is read back through port(), so the property below
        // always matches the port the server listens on.
        server = StubServer.start(0);
        System.setProperty("cheers.server", "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void idleMainLooper() {
        // Runs whatever the last test left posted on the main looper before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a new, fully set-up LoginActivity and puts the number in the phone field; the caller
     * does the clicks.
     */
    private static Activity typePhone(String phone) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.id_phone_edit)).setText(phone);
        return login;
    }

    /** A wrong-length number is refused on the device; a right one gets a code and a 60 s countdown. */
    @Test
    public void theCodeButtonSendsTheCodeAndCountsDown() throws Exception {
        // Ten digits, one short of the eleven-digit number used below, so the click must stop on
        // the device with a toast.
        Activity login = typePhone("1390000001");
        TextView codeTv = login.findViewById(R.id.id_phone_code_tv);
        codeTv.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // No request may carry the ten-digit number; other tests' numbers may already be in the
        // server's log, hence noneMatch rather than an empty check.
        assertTrue(server.received("/api/V3.6/smsGetValidateCode").stream().noneMatch(p -> "1390000001".equals(p.get("mobile"))));
        idle(Duration.ofMillis(10));

        ((EditText) login.findViewById(R.id.id_phone_edit)).setText("13900000011");
        codeTv.performClick();
        // The countdown text shows only once the code request has been answered; the first click
        // only starts that request.
        assertTrue(waitFor(() -> codeTv.getText().toString().endsWith("秒后重新获取"), 250));
        assertTrue(server.received("/api/V3.6/smsGetValidateCode").stream().anyMatch(p -> "13900000011".equals(p.get("mobile"))));
        assertFalse(codeTv.isClickable());
        // Moves the clock 61 s, past the 60 s countdown, so the button text resets and the button
        // takes clicks again.
        idle(Duration.ofSeconds(61));
        assertEquals("获取验证码", codeTv.getText().toString());
        assertTrue(codeTv.isClickable());
    }

    /** A new user is asked for an invite code; the server binds it, the gift page opens, login ends. */
    @Test
    public void aNewUsersInviteCodeIsBoundAndTheGiftPageOpens() throws Exception {
        Activity login = typePhone("13900000012");
        login.findViewById(R.id.id_phone_code_tv).performClick();
        // Both conditions are waited for, so the code request has reached the server and its reply
        // has started the countdown before the login click.
        assertTrue(waitFor(() -> !server.received("/api/V3.6/smsGetValidateCode").isEmpty()
                && !login.findViewById(R.id.id_phone_code_tv).isClickable(), 250));
        ((EditText) login.findViewById(R.id.id_code_edit)).setText("123456");
        ((CheckBox) login.findViewById(R.id.id_check_agree)).setChecked(true);
        login.findViewById(R.id.id_login_bt).performClick();

        // The invite dialog comes up only after the login reply marks the user as new, so it is
        // polled for rather than read at once.
        assertTrue(waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof EnterCouponDialog && d.isShowing()), 250));
        Dialog invite = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof EnterCouponDialog).findFirst().get();
        // The login screen stays open while the invite code is asked for.
        assertFalse(login.isFinishing());
        ((EditText) invite.findViewById(R.id.enter_coupon_code_et)).setText("cheers2019");
        invite.findViewById(R.id.enter_coupon_confirm_tv).performClick();

        // Finishing comes after the invite code is submitted, which is why the result code and the
        // recorded request are checked only after this wait.
        assertTrue(waitFor(login::isFinishing, 250));
        assertEquals(LoginActivity.LOGIN_SUCC_RESULT, shadowOf(login).getResultCode());
        assertEquals("cheers2019", server.received("/api/V3.6/submitInvitationCode").get(0).get("invitationCode"));
        Intent gift = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), gift.getComponent().getClassName());
        // The gift page's address is built on the cheers.server base, so it carries the
        // StubServer's port.
        assertEquals("http://127.0.0.1:" + server.port() + "/mall/gift", gift.getStringExtra("web_url"));

        // the next code request for this phone shows the code the server now holds
        Activity again = typePhone("13900000012");
        again.findViewById(R.id.id_phone_code_tv).performClick();
        TextView bound = again.findViewById(R.id.id_invitecode_tv);
        assertTrue(waitFor(bound::isShown, 250));
        // The code was typed as cheers2019 and is shown as CHEERS2019, so the text is the server's
        // reply and not the user's input.
        assertEquals("已绑定的邀请码 CHEERS2019", bound.getText().toString());
    }

    /** When the user data can't be had after the login, the screen says so and stays open. */
    @Test
    public void aUserDataFailureAfterTheLoginIsShown() throws Exception {
        // Only the userData path is made to fail, so the login itself still succeeds and the
        // failure comes from the step after it.
        failOnly(server, "/api/V3.6/userData");
        try {
            Activity login = typePhone("13900000013");
            ((EditText) login.findViewById(R.id.id_code_edit)).setText("123456");
            ((CheckBox) login.findViewById(R.id.id_check_agree)).setChecked(true);
            // No code request is made first; the test signs in with the code 123456 straight away.
            login.findViewById(R.id.id_login_bt).performClick();
            assertTrue(waitFor(() -> ShadowToast.showedToast("服务器异常，稍后再试!"), 250));
            assertFalse(login.isFinishing());
        } finally {
            // Runs even when an assertion fails, pointing cheers.server back at the StubServer so
            // the tests after this one reach it.
            System.setProperty("cheers.server", "http://127.0.0.1:" + server.port());
        }
    }

    /** The agreement and privacy links open their pages in the web view. */
    @Test
    public void theAgreementAndPrivacyLinksOpenTheirPages() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Needs no server: both links only start web view screens with fixed addresses.
        login.findViewById(R.id.id_protoco_tv).performClick();
        idle(Duration.ofMillis(10));
        login.findViewById(R.id.id_secret_tv).performClick();
        // As the order of these two calls assumes, the shadow hands back the most recently started
        // intent first, so the privacy page comes out before the agreement page.
        Intent privacy = shadowOf(login).getNextStartedActivity();
        Intent agreement = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("用户协议", agreement.getStringExtra("web_title"));
        assertEquals("http://www.portal.example/protocol.html", agreement.getStringExtra("web_url"));
        assertEquals("隐私政策", privacy.getStringExtra("web_title"));
        assertEquals("http://www.portal.example/protocol_privacy.html", privacy.getStringExtra("web_url"));
    }

    /** Closing or backing out ends the screen with LOGIN_BACK_RESULT and signs nobody in; the app lets go of it. */
    @Test
    public void closeAndBackEndWithTheBackResult() {
        ActivityController<LoginActivity> closing = Robolectric.buildActivity(LoginActivity.class).setup();
        Activity closed = closing.get();
        // The close button ends the screen with the back result, not the login result.
        closed.findViewById(R.id.id_id_close_rl).performClick();
        assertTrue(closed.isFinishing());
        assertEquals(LoginActivity.LOGIN_BACK_RESULT, shadowOf(closed).getResultCode());
        // The controller is taken through pause, stop and destroy so the check below can see the
        // app drop the closed screen from its activity list.
        closing.pause().stop().destroy();
        assertFalse(AppAplication.getActivities().contains(closed));
        idle(Duration.ofMillis(10));

        Activity backed = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The system back key has to give the same LOGIN_BACK_RESULT as the close button.
        backed.onBackPressed();
        assertTrue(backed.isFinishing());
        assertEquals(LoginActivity.LOGIN_BACK_RESULT, shadowOf(backed).getResultCode());
    }
}
