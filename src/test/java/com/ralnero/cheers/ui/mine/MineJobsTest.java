/*
 * Robolectric tests for the mine tab and the screens it leads to, all run against one local
 * StubServer that cheers.server points at: the account numbers on the tab, its buttons, the
 * account form, the share page, logout from the settings, an expired session and feedback. Most
 * tests first call signIn with their own phone number, so each works on a separate account on the
 * shared server, and then open the screen they need. Home screens built through mineTab or
 * directly are kept in homes. After each test, closeScreens waits for OkHttp's dispatcher to run
 * dry, runs the main looper and then destroys those screens, in that order. Checks read the shown
 * views, the intents the screens started and the parameters the server recorded for each API path.
 */
package com.ralnero.cheers.ui.mine;

import static com.ralnero.cheers.net.NetTestSupport.signIn;
import static com.ralnero.cheers.StartApp.idle;
import static com.ralnero.cheers.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.cheers.okhttplibrary.utils.HttpUtils;
import com.google.gson.Gson;
import com.ralnero.cheers.R;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.detail.entity.PublicBaseResult;
import com.ralnero.cheers.ui.feedback.activity.FeedbackActivity;
import com.ralnero.cheers.ui.home.activity.HomeActivity;
import com.ralnero.cheers.ui.login.activity.LoginActivity;
import com.ralnero.cheers.ui.login.entity.LoginResult;
import com.ralnero.cheers.ui.mine.activity.AccountActivity;
import com.ralnero.cheers.ui.setting.activity.SettingActivity;
import com.ralnero.cheers.ui.trip.activity.CheerTripActivity;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;
import com.ralnero.cheers.utils.Utils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Dispatcher;
import stubserver.StubServer;

/**
 * The jobs of the mine tab, its buttons, the account form, logout from the settings and feedback, on the server
 * stand-in. The avatar upload and tokenFail on the account screen are in net/ParamsApiTest.
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    /**
     * One server for all tests in the class; requests are told apart by the account each test
     * signs in with.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        // Set before any screen or request is built, so every call in the class goes to this
        // server.
        System.setProperty("cheers.server", "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The home screens a test opened: destroyed after it, so that their observers end with them. */
    private final List<ActivityController<HomeActivity>> homes = new ArrayList<>();

    @After
    public void closeScreens() throws Exception {
        // the replies still on their way reach the screens while their views are there
        Dispatcher calls = HttpUtils.getClient().dispatcher();
        // A call still running when the screens are destroyed would deliver its reply to views
        // that are gone, so the wait counts both running and queued calls.
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0, 250);
        // Replies posted to the main looper are run before destruction, so the handlers still find
        // their views.
        shadowOf(Looper.getMainLooper()).idle();
        // Destroying each home ends its observers, so they cannot react to a later test's sign-in
        // or logout.
        for (ActivityController<HomeActivity> home : homes) {
            home.destroy();
        }
    }

    /** Signs in as the login screen does (login with the test code, the login data stored). */

    private HomeActivity mineTab() throws Exception {
        // Builds a home screen, records it in homes for closeScreens, and switches to the mine
        // tab.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        homes.add(controller);
        HomeActivity home = controller.get();
        home.findViewById(R.id.home_mine_rBtn).performClick();
        TextView name = home.findViewById(R.id.mine_user_name_tv);
        // A non-empty name means the account reply has reached the tab, so callers can read the
        // other account fields at once.
        assertTrue(waitFor(() -> name.getText().length() > 0, 250));
        return home;
    }

    /** The mine tab shows the account the server holds: name, points, gold, follows, coupons, wallet. */
    @Test
    public void theMineTabShowsTheServersAccount() throws Exception {
        // The expected name 用户0041 carries the last four digits of 13700000041, as 用户0047 does for
        // 13700000047 in the share test.
        signIn("13700000041");
        HomeActivity home = mineTab();
        TextView wallet = home.findViewById(R.id.id_total_fit_count_tv);
        // The wallet text is waited for on its own; the other fields are read only once it
        // matches.
        assertTrue(waitFor(() -> "¥0.00".equals(wallet.getText().toString()), 250));
        assertEquals("用户0041", ((TextView) home.findViewById(R.id.mine_user_name_tv)).getText().toString());
        assertEquals("100", ((TextView) home.findViewById(R.id.mine_recharge_cnt_tv)).getText().toString());
        assertEquals("10", ((TextView) home.findViewById(R.id.mine_exchange_cnt_tv)).getText().toString());
        assertEquals("0", ((TextView) home.findViewById(R.id.mine_user_follow_tv)).getText().toString());
        assertEquals("0", ((TextView) home.findViewById(R.id.mine_user_coupon_cnt_tv)).getText().toString());
    }

    /** The mine buttons open their screens (settings and account for a result, the wallet page white). */
    @Test
    public void theMineButtonsOpenTheirScreens() throws Exception {
        signIn("13700000042");
        HomeActivity home = mineTab();
        ShadowActivity shadow = shadowOf(home);
        // Empties the queue of intents the tab change started, so each getNext call below sees
        // only the click before it.
        while (shadow.getNextStartedActivity() != null) {
            // what the tab change started
        }
        home.findViewById(R.id.mine_setting_menu_layout).performClick();
        // Settings and account are started for a result and feedback is started plainly, so each
        // is taken from the queue that matches how it was started.
        assertEquals(SettingActivity.class.getName(), shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
        idle(Duration.ofMillis(10));
        home.findViewById(R.id.mine_user_head_img).performClick();
        assertEquals(AccountActivity.class.getName(), shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
        idle(Duration.ofMillis(10));
        home.findViewById(R.id.mine_feedback_menu_layout).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        idle(Duration.ofMillis(10));
        home.findViewById(R.id.id_totalprofit_ll).performClick();
        Intent wallet = shadow.getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), wallet.getComponent().getClassName());
        assertEquals("我的钱包", wallet.getStringExtra("web_title"));
        // The wallet page is asked for a white action bar; false is the default when the extra is
        // missing.
        assertTrue(wallet.getBooleanExtra("web_actionbar_white", false));
    }

    /** 分享 opens the signed-in user's own page. */
    @Test
    public void theShareButtonOpensTheUsersOwnPage() throws Exception {
        signIn("13700000047");
        HomeActivity home = mineTab();
        home.findViewById(R.id.mine_share_menu_layout).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(CheerTripActivity.class.getName(), share.getComponent().getClassName());
        // Builds the trip screen from the share intent itself, so it opens with the extras the
        // mine tab put in.
        Activity trip = Robolectric.buildActivity(CheerTripActivity.class, share).setup().get();
        TextView name = trip.findViewById(R.id.cheer_trip_name_tv);
        assertTrue(waitFor(() -> "用户0047".equals(name.getText().toString()), 250));
    }

    /** The account form is filled from the server's user data; loading alone does not enable saving. */
    @Test
    public void theAccountFormShowsTheServersProfile() throws Exception {
        signIn("13700000043");
        // A one-element array, because the anonymous callback can only write to an effectively
        // final variable.
        final boolean[] saved = new boolean[1];
        // Sends the profile through the app's own API before the form opens, so the form has known
        // values to show.
        ParamsApi.updateUserData("广东深圳", "小悦", "1995", "06", "18", "2", "爱做饭").execute(
                new RequestCallback<PublicBaseResult>() {
                    @Override
                    public void onRequestSuccess(PublicBaseResult result, String response) {
                        saved[0] = true;
                    }

                    @Override
                    public void onRequestFailure(String error, String detail) {
                    }
                });
        // The form is built only after the server has confirmed the save; before that it could
        // load the old profile.
        assertTrue(waitFor(() -> saved[0], 250));

        Activity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        EditText name = account.findViewById(R.id.account_name_et);
        assertTrue(waitFor(() -> "小悦".equals(name.getText().toString()), 250));
        assertEquals("1995-06-18", ((TextView) account.findViewById(R.id.account_birthday_tv)).getText().toString());
        assertEquals("广东深圳", ((TextView) account.findViewById(R.id.account_province_tv)).getText().toString());
        assertEquals("爱做饭", ((EditText) account.findViewById(R.id.input_edit_description)).getText().toString());
        RadioGroup sex = account.findViewById(R.id.account_sex_group);
        // The sex sent as "2" shows as the group's second button; the edit test below pairs the
        // first button with "1".
        assertEquals(sex.getChildAt(1).getId(), sex.getCheckedRadioButtonId());
        // Filling the form from the server does not count as an edit.
        assertFalse(account.findViewById(R.id.account_save_btn).isEnabled());
    }

    /** An edited profile is saved on the server (spaces taken out of the nickname) and the screen closes. */
    @Test
    public void anEditedProfileIsSavedOnTheServer() throws Exception {
        signIn("13700000044");
        Activity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        EditText name = account.findViewById(R.id.account_name_et);
        assertTrue(waitFor(() -> "用户0044".equals(name.getText().toString()), 250));
        // The spaces typed here are taken out before the save: 悦 享 君 is sent as 悦享君.
        name.setText("悦 享 君");
        ((EditText) account.findViewById(R.id.input_edit_description)).setText("周末去爬山");
        ((RadioButton) ((RadioGroup) account.findViewById(R.id.account_sex_group)).getChildAt(0)).setChecked(true);
        // Any of these edits enables the save button, which stays disabled after the load.
        assertTrue(account.findViewById(R.id.account_save_btn).isEnabled());
        account.findViewById(R.id.account_save_btn).performClick();

        assertTrue(waitFor(account::isFinishing, 250));
        Map<String, String> sent = server.received("/api/V3.6/updateUserData").get(0);
        assertEquals("悦享君", sent.get("nickname"));
        assertEquals("周末去爬山", sent.get("intro"));
        // The first sex button is sent as gener "1".
        assertEquals("1", sent.get("gener"));
        // The birthday is not edited, so the year sent is the one the form loaded.
        assertEquals("1990", sent.get("birthyear"));
        // Besides the server, the saved nickname is also stored on the device.
        assertEquals("悦享君", Utils.getNickName());
    }

    /** The keyboard's action key in the intro field leaves the account screen standing. */
    @Test
    public void theKeyboardsActionKeyInTheIntroKeepsTheAccountScreen() throws Exception {
        signIn("13700000048");
        Activity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        ((EditText) account.findViewById(R.id.input_edit_description)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(account.isFinishing());
    }

    /** Logout in the settings signs the user out; the home tab shows and the mine tab asks for login again. */
    @Test
    public void logoutInTheSettingsSignsOutAndTheMineTabGatesAgain() throws Exception {
        signIn("13700000045");
        HomeActivity home = mineTab();
        home.findViewById(R.id.mine_setting_menu_layout).performClick();
        ShadowActivity.IntentForResult toSettings = shadowOf(home).getNextStartedActivityForResult();
        Activity settings = Robolectric.buildActivity(SettingActivity.class, toSettings.intent).setup().get();
        settings.findViewById(R.id.setting_main_logout_tv).performClick();
        // Logout only happens after the confirm dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();

        assertTrue(settings.isFinishing());
        assertEquals(SettingActivity.LOGOUT_RESULT_CODE, shadowOf(settings).getResultCode());
        // The sign-out has already happened before the home screen gets the settings result.
        assertFalse(Utils.isLogined(home));
        // Hands the logout result to the home screen, as onActivityResult would on a device,
        // because the settings screen was never really started from it.
        shadowOf(home).receiveResult(toSettings.intent, SettingActivity.LOGOUT_RESULT_CODE, null);
        // On the logout result the home switches to the recommend tab and the mine tab shows its
        // not-logged-in layout.
        assertTrue(((RadioButton) home.findViewById(R.id.home_recommend_rBtn)).isChecked());
        assertTrue(home.findViewById(R.id.mine_user_no_login_layout).getVisibility() == View.VISIBLE);
        idle(Duration.ofMillis(10));
        // Now signed out, the mine button starts the login screen for a result instead of showing
        // the tab.
        home.findViewById(R.id.home_mine_rBtn).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** An expired session seen by the mine tab: the library's LogoutEvent signs the user out and shows home. */
    @Test
    public void anExpiredSessionSeenByTheMineTabSignsOutToTheHomeTab() throws Exception {
        // Login data is written straight into Utils instead of going through signIn, with an id
        // and uuid that the StubServer did not give out.
        Utils.setLoginData(new Gson().fromJson(
                "{\"data\":{\"result\":1,\"entity\":{\"id\":\"9999\",\"uuid\":\"expired\"}}}", LoginResult.class));
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        homes.add(controller);
        HomeActivity home = controller.get();
        idle(Duration.ofMillis(10));
        // The app counts as signed in on the stored data alone, before any reply.
        assertTrue(Utils.isLogined(home));
        home.findViewById(R.id.home_mine_rBtn).performClick();

        // The sign-out comes only after the mine tab's request is answered, so it is polled for.
        assertTrue(waitFor(() -> !Utils.isLogined(home), 250));
        assertTrue(((RadioButton) home.findViewById(R.id.home_recommend_rBtn)).isChecked());
        // Page 0 of the view pager is the one checked after the sign-out.
        assertEquals(0, ((ViewPager) home.findViewById(R.id.vp_content)).getCurrentItem());
    }

    /** Too short a text is refused on the device; a real one reaches the server and the screen closes. */
    @Test
    public void feedbackReachesTheServer() throws Exception {
        signIn("13700000046");
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText content = feedback.findViewById(R.id.feedback_content_et);
        // Two characters once the newline is taken out, too short for the commit to go ahead.
        content.setText("太短\n");
        feedback.findViewById(R.id.feedback_commit_layout).performClick();
        // The refusal happens on the device, right at the click, so the toast can be read without
        // waiting.
        assertEquals("您的意见很宝贵，请描述详细一些", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        idle(Duration.ofMillis(10));

        content.setText("希望增加夜间模式\n谢谢");
        // The counter shows 10: 希望增加夜间模式 is 8 characters and 谢谢 2 more, so the newline is not
        // counted, out of a limit of 200.
        assertEquals("10/200", ((TextView) feedback.findViewById(R.id.feedback_test_cnt_tv)).getText().toString());
        feedback.findViewById(R.id.feedback_commit_layout).performClick();
        assertTrue(waitFor(feedback::isFinishing, 250));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The text sent to the server also has its newline taken out.
        assertEquals("希望增加夜间模式谢谢", server.received("/api/V3.6/feedback").get(0).get("content"));
    }
}
