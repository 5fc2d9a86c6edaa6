/*
 * Robolectric tests that drive the points, recharge, shop, VIP and cache screens against a stub
 * server that is started once for the whole class and reached through the cheers.server system
 * property. Most tests first sign in with real API calls. Then they build an activity, tap its
 * views and poll with waitFor, which runs the main looper between short sleeps until an OkHttp
 * reply has reached the UI. Results are checked on screen, in toasts and dialogs, or on the
 * server, either by fetching the user's data again or by reading the parameters the server
 * received. Home screens made by home() are kept in a list and torn down after each test, once no
 * HTTP call is still running.
 */
package com.ralnero.cheers.ui.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cheers.okhttplibrary.cache.store.ObjectCache;
import com.cheers.okhttplibrary.core.net.download.model.CacheVideoInfo;
import com.cheers.okhttplibrary.core.net.download.server.DownloadTaskManager;
import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.cheers.okhttplibrary.request.http.ApiRequest;
import com.cheers.okhttplibrary.utils.HttpUtils;
import com.ralnero.cheers.R;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.address.activity.AddAddressActivity;
import com.ralnero.cheers.ui.address.activity.DeliveryAddressActivity;
import com.ralnero.cheers.ui.address.entity.AddressInfo;
import com.ralnero.cheers.ui.cache.activity.CacheActivity;
import com.ralnero.cheers.ui.coin.activity.CoinShopActivity;
import com.ralnero.cheers.ui.coupon.activity.CouponActivity;
import com.ralnero.cheers.ui.home.activity.HomeActivity;
import com.ralnero.cheers.ui.login.entity.LoginResult;
import com.ralnero.cheers.ui.mine.activity.AccountActivity;
import com.ralnero.cheers.ui.mine.entity.AccountUserDataResult;
import com.ralnero.cheers.ui.mine.record.BuyRecordActivity;
import com.ralnero.cheers.ui.mine.view.WheelView;
import com.ralnero.cheers.ui.point.activity.PointDetailActivity;
import com.ralnero.cheers.ui.recharge.activity.RechargeActivity;
import com.ralnero.cheers.ui.task.dialog.TaskHintDialog;
import com.ralnero.cheers.ui.vip.activity.VipVideoListActivity;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.view.srl.SmoothRefreshLayout;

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

import stubserver.StubServer;

/**
 * The points, recharge and wallet screens, the stub shop screens, the VIP list and the cache list:
 * tasks and sign-in, exchange and records, coin shop / coupons / address, VIP videos, cache editing.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsRechargeShopVipCacheJobsTest {

    /**
     * Shared by every test in the class, so accounts and recorded requests pile up across tests;
     * each test signs in with its own phone number.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        // Started with 0, and the port it actually listens on is read back with port() wherever an
        // address is built.
        server = StubServer.start(0);
        // The address the app is pointed at; the failed-load test swaps in another port and puts
        // this value back in a finally block.
        System.setProperty("cheers.server", "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        // Runs once, after the last test.
        server.stop();
    }

    /**
     * Home controllers created by home() during the current test; JUnit makes a new instance for
     * each test, so the list starts empty every time.
     */
    private final List<ActivityController<HomeActivity>> homes = new ArrayList<ActivityController<HomeActivity>>();

    @After
    public void closeHome() throws Exception {
        // the replies still on their way are delivered while the screen is open
        waitFor(() -> HttpUtils.getClient().dispatcher().runningCallsCount() == 0);
        // Delivers the callbacks of the calls that have just finished, before the screens they
        // update are destroyed.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes every home screen through pause, stop and destroy, so the observers it registered
        // do not outlive the test.
        for (ActivityController<HomeActivity> home : homes) {
            home.pause().stop().destroy();
        }
        // Runs whatever the destroy steps posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- tasks / points / sign-in ----

    @Test
    public void theTaskTabSignsInAddsThePointsAndListsTheTasks() throws Exception {
        // Sign-in is started by opening the task tab, not by the API, so the hint dialog shows the
        // points just earned.
        signIn("13800005001");
        Activity home = home();
        click(home.findViewById(R.id.home_tast_rBtn));

        TaskHintDialog hint = waitForTaskHint();
        assertEquals("10", ((TextView) hint.findViewById(R.id.task_hint_value_tv)).getText().toString());
        ExpandableListView tasks = (ExpandableListView) home.findViewById(R.id.task_list_view_elv);
        // The task groups arrive by HTTP, so the test polls until all 8 are in the adapter.
        assertTrue(waitFor(() -> tasks.getExpandableListAdapter().getGroupCount() == 8));
        // The account starts with 100 points (see the gold test below) and the sign-in adds the 10
        // shown in the hint: 100 + 10 = 110.
        assertEquals("110", userData().getData().getCredit());
    }

    @Test
    public void theProfileTaskOpensTheAccountAndIsRecordedWhenItComesBackDone() throws Exception {
        signIn("13800005002");
        Activity home = home();
        click(home.findViewById(R.id.home_tast_rBtn));
        ExpandableListView tasks = (ExpandableListView) home.findViewById(R.id.task_list_view_elv);
        assertTrue(waitFor(() -> tasks.getExpandableListAdapter().getGroupCount() == 8));
        // Closes the sign-in hint and clears Robolectric's dialog record, so that waitForTaskHint
        // later finds only the hint for the profile task.
        dismissShownDialogs();

        // Looks for the group named 完善资料 by creating each group's view; the index stays -1 if no
        // group has that name.
        int profile = -1;
        for (int i = 0; i < tasks.getExpandableListAdapter().getGroupCount(); i++) {
            if ("完善资料".equals(((TextView) tasks.getExpandableListAdapter().getGroupView(i, false, null, tasks)
                    .findViewById(R.id.task_item_name_tv)).getText().toString())) {
                profile = i;
            }
        }
        // The action view inside the group starts the account screen for a result rather than
        // opening it directly.
        click(tasks.getExpandableListAdapter().getGroupView(profile, false, null, tasks)
                .findViewById(R.id.task_item_action_tv));
        ShadowActivity.IntentForResult account = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(AccountActivity.class.getName(), account.intent.getComponent().getClassName());

        // Hands the started intent back to the home screen as a finished result with this code,
        // which makes home record the task and show its reward.
        shadowOf(home).receiveResult(account.intent, 39297, null);
        assertEquals("30", ((TextView) waitForTaskHint().findViewById(R.id.task_hint_value_tv)).getText().toString());
        // Checks only the last recordTask request, because the server keeps every request from the
        // whole class.
        assertEquals("profile", server.received("/api/V3.6/recordTask").get(server.received("/api/V3.6/recordTask").size() - 1).get("taskId"));
        // 110 after the sign-in plus the 30 for the profile task gives 140.
        assertEquals("140", userData().getData().getCredit());
    }

    @Test
    public void thePointDetailShowsTheTotalAndTheEarnedPoints() throws Exception {
        signIn("13800005003");
        // Does the sign task through the API, so the detail list has a 每日签到 entry without going
        // through the task tab.
        run(ParamsApi.goToDoTaskRequest("sign"));
        // The total is passed in as an extra and shown as it is; it is not fetched.
        Intent intent = new Intent().putExtra("sumPoints", "110");
        Activity detail = Robolectric.buildActivity(PointDetailActivity.class, intent).setup().get();

        assertEquals("110", ((TextView) detail.findViewById(R.id.point_detail_sum_point_tv)).getText().toString());
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.point_detail_content_rv);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 0));
        assertTrue(texts(layOut(detail)).contains("每日签到"));
    }

    @Test
    public void aFailedPointDetailLoadOffersARetryThatLoadsIt() throws Exception {
        signIn("13800005013");
        run(ParamsApi.goToDoTaskRequest("sign"));
        Activity detail;
        TextView retry;
        // Nothing listens on port 1, so the detail screen's first load fails; the finally block
        // restores the real port even if an assertion fails.
        System.setProperty("cheers.server", "http://127.0.0.1:1");
        try {
            detail = Robolectric.buildActivity(PointDetailActivity.class, new Intent()).setup().get();
            // Waits for the failed call to end, then runs the looper so the failure reaches the
            // screen before the retry text is searched for.
            assertTrue(waitFor(() -> HttpUtils.getClient().dispatcher().runningCallsCount() == 0));
            shadowOf(Looper.getMainLooper()).idle();
            retry = findText(detail.getWindow().getDecorView(), "网络不给力，点击重试");
            assertTrue(retry != null && retry.isShown());
        } finally {
            System.setProperty("cheers.server", "http://127.0.0.1:" + server.port());
        }

        // The tap goes to the retry text's parent view, not to the text itself.
        click((View) retry.getParent());
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.point_detail_content_rv);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 0));
        // After a successful reload the retry text is hidden again.
        assertTrue(!retry.isShown());
    }

    // ---- recharge / exchange / records ----

    @Test
    public void anExchangeMovesPointsToGoldAndTheHeaderShowsTheNewBalance() throws Exception {
        Activity recharge = exchangeScreen("13800005004");

        ((EditText) recharge.findViewById(R.id.id_credit_input_edit)).setText("50");
        // At the 10:1 rate, 50 points become 5 gold. The account's 10 gold become x15, and the 100
        // points drop to x50, both on screen and on the server.
        click(recharge.findViewById(R.id.credit_to_gold_tv_conmmit));

        assertTrue(waitFor(() -> "成功兑换5金币".equals(ShadowToast.getTextOfLatestToast())));
        TextView gold = (TextView) recharge.findViewById(R.id.id_gold_tv);
        assertTrue(waitFor(() -> "x15".equals(gold.getText().toString())));
        assertEquals("x50", ((TextView) recharge.findViewById(R.id.id_credit_tv)).getText().toString());
        assertEquals("50", userData().getData().getCredit());
    }

    @Test
    public void moreGoldThanHeldIsRefusedAndNothingMoves() throws Exception {
        Activity recharge = exchangeScreen("13800005010");
        // Switches the exchange page from points-to-gold to gold-to-points and shows its input
        // view.
        click(recharge.findViewById(R.id.id_gold_to_credit_tv_parent));
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.gold_to_credit_view).getVisibility());

        ((EditText) recharge.findViewById(R.id.id_gold_input_edit)).setText("50");
        // Asks for 50 gold when the account holds 10, so the server refuses and the balances are
        // checked unchanged.
        click(recharge.findViewById(R.id.gold_to_credit_tv_conmmit));

        assertTrue(waitFor(() -> "金币不足".equals(ShadowToast.getTextOfLatestToast())));
        AccountUserDataResult after = userData();
        assertEquals("100", after.getData().getCredit());
        assertEquals("10", after.getData().getGold());
    }

    @Test
    public void theGoldToPointsPreviewMultipliesByTheRate() throws Exception {
        Activity recharge = exchangeScreen("13800005011");
        click(recharge.findViewById(R.id.id_gold_to_credit_tv_parent));

        ((EditText) recharge.findViewById(R.id.id_gold_input_edit)).setText("3.5");
        // The preview is worked out on the device as each character is typed: 3.5 × 10 = 35.0. No
        // request is involved, so no waitFor is needed.
        assertEquals("35.0", ((TextView) recharge.findViewById(R.id.id_gold_to_credit_result_tv)).getText().toString());
    }

    @Test
    public void emptyingAnAmountClearsItsPreview() throws Exception {
        Activity recharge = exchangeScreen("13800005012");

        EditText credit = (EditText) recharge.findViewById(R.id.id_credit_input_edit);
        TextView creditResult = (TextView) recharge.findViewById(R.id.id_credit_to_gold_result_tv);
        credit.setText("50");
        // Points go the other way: 50 / 10 = 5.0.
        assertEquals("5.0", creditResult.getText().toString());
        credit.setText("");
        assertEquals("", creditResult.getText().toString());

        click(recharge.findViewById(R.id.id_gold_to_credit_tv_parent));
        // Waits for any request started by the tab switch and delivers it, so a late reply cannot
        // rewrite the preview checked below.
        assertTrue(waitFor(() -> HttpUtils.getClient().dispatcher().runningCallsCount() == 0));
        shadowOf(Looper.getMainLooper()).idle();
        EditText gold = (EditText) recharge.findViewById(R.id.id_gold_input_edit);
        TextView goldResult = (TextView) recharge.findViewById(R.id.id_gold_to_credit_result_tv);
        gold.setText("3.5");
        assertEquals("35.0", goldResult.getText().toString());
        gold.setText("");
        assertEquals("", goldResult.getText().toString());
    }

    @Test
    public void theRecordsScreenListsTheExchanges() throws Exception {
        signIn("13800005005");
        // Exchanges 20 points through the API before the recharge screen opens, so the records
        // list has one exchange to show: 20 / 10 = 2 gold.
        run(ParamsApi.exchange("1", "20"));
        Activity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        click(recharge.findViewById(R.id.recharge_buy_record_tv));
        // The records button only starts BuyRecordActivity, so the test builds that screen itself
        // from the same intent.
        Intent next = shadowOf(recharge).getNextStartedActivity();
        assertEquals(BuyRecordActivity.class.getName(), next.getComponent().getClassName());

        Activity records = Robolectric.buildActivity(BuyRecordActivity.class, next).setup().get();
        // Opens the exchange records section; its entries come by HTTP and are read from the
        // laid-out screen.
        click(records.findViewById(R.id.id_excharge_parent__rl));
        assertTrue(waitFor(() -> texts(layOut(records)).contains("20积分兑换2金币")));
    }

    @Test
    public void theMineTabShowsTheFirstRechargeOfferAndTodaysRate() throws Exception {
        signIn("13800005006");
        Activity home = home();
        click(home.findViewById(R.id.home_mine_rBtn));
        TextView rate = (TextView) home.findViewById(R.id.mine_today_rate_hint_tv);
        // The mine tab's rate text is filled by a request, so the test waits for it before reading
        // the offer text next to it.
        assertTrue(waitFor(() -> "今日汇率10:1".equals(rate.getText().toString())));
        assertEquals("首充送双倍积分", ((TextView) home.findViewById(R.id.mine_first_recharge_hint_tv)).getText().toString());
    }

    // ---- coin shop, coupons, address (fixed data; the add form is real) ----

    @Test
    public void theCoinShopAndCouponsShowTheirListsAndTheUnusedTabEmptiesIt() throws Exception {
        // The shop, coupon and address screens show fixed data and need no sign-in or server
        // reply, so their counts are read at once.
        Activity shop = Robolectric.buildActivity(CoinShopActivity.class).setup().get();
        assertEquals(2, ((RecyclerView) shop.findViewById(R.id.coin_shop_prod_content_rv)).getAdapter().getItemCount());

        Activity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        assertEquals(3, ((RecyclerView) coupons.findViewById(R.id.coupon_content_rv)).getAdapter().getItemCount());
        // The unused tab shows the empty view and makes the list INVISIBLE (not GONE).
        click(coupons.findViewById(R.id.coupon_unuse_tv));
        assertEquals(View.VISIBLE, coupons.findViewById(R.id.coupon_empty_sum_layout).getVisibility());
        assertEquals(View.INVISIBLE, coupons.findViewById(R.id.coupon_content_rv).getVisibility());
    }

    @Test
    public void theUsedCouponsTabListsTheCouponsAgainAfterTheUnusedTab() throws Exception {
        Activity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        click(coupons.findViewById(R.id.coupon_unuse_tv));
        // Switching back to the used tab shows the same three coupons again.
        click(coupons.findViewById(R.id.coupon_used_tv));
        assertEquals(View.VISIBLE, coupons.findViewById(R.id.coupon_content_rv).getVisibility());
        assertEquals(3, ((RecyclerView) coupons.findViewById(R.id.coupon_content_rv)).getAdapter().getItemCount());
    }

    @Test
    public void aNewAddressIsSavedWithTheRegionPickedOnTheWheels() throws Exception {
        Activity addresses = Robolectric.buildActivity(DeliveryAddressActivity.class).setup().get();
        assertEquals(3, ((RecyclerView) addresses.findViewById(R.id.user_address_list_rv)).getAdapter().getItemCount());
        click(addresses.findViewById(R.id.delivery_add_new_address_tv));
        Intent next = shadowOf(addresses).getNextStartedActivity();
        assertEquals(AddAddressActivity.class.getName(), next.getComponent().getClassName());

        Activity add = Robolectric.buildActivity(AddAddressActivity.class, next).setup().get();
        ((EditText) add.findViewById(R.id.address_user_name_et)).setText("赵六");
        ((EditText) add.findViewById(R.id.address_user_tel_num_et)).setText("13800005008");
        ((EditText) add.findViewById(R.id.address_user_detail_address_et)).setText("青年路1号");
        // The first save is made before a region is picked, to check the toast that asks for one.
        click(add.findViewById(R.id.address_save_tv));
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());

        click(add.findViewById(R.id.address_user_in_area_right_layout));
        // The region picker is a dialog whose wheels are filled afterwards, so the test waits
        // first for the dialog and then for the city wheel to have items.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog wheels = ShadowDialog.getLatestDialog();
        WheelView cities = (WheelView) wheels.findViewById(R.id.change_address_city_wv);
        assertTrue(waitFor(() -> cities.getViewAdapter().getItemsCount() > 0));
        // Confirms whatever the wheels show at first; the test only checks that the area text has
        // a space between its parts.
        click(wheels.findViewById(R.id.change_address_confirm_tv));
        String area = ((EditText) add.findViewById(R.id.address_user_in_area_et)).getText().toString();
        assertTrue(area.contains(" "));
        click(add.findViewById(R.id.address_save_tv));

        // A valid save finishes the form with RESULT_OK and returns the new address as a
        // Serializable extra.
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        AddressInfo saved = (AddressInfo) shadowOf(add).getResultIntent().getSerializableExtra("address_info");
        assertEquals("赵六", saved.getName());
        // The saved address is the picked area and the detail line joined by one space.
        assertEquals(area + " 青年路1号", saved.getAddress());
    }

    // ---- VIP videos ----

    @Test
    public void theVipAreaListsThePaidVideos() throws Exception {
        signIn("13800005009");
        Activity vip = Robolectric.buildActivity(VipVideoListActivity.class).setup().get();
        RecyclerView list = (RecyclerView) vip.findViewById(R.id.recyclerView_test_base_recyclerView_adapter);
        // The adapter can be set after setup, so the wait checks that it is non-null before
        // counting.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        String shown = texts(layOut(vip));
        assertTrue(shown, shown.contains("红烧肉的秘诀"));
        // The VIP list asks the server for tag 2.
        assertEquals("2", server.received("/api/V3.6/listPayVideo").get(0).get("tag"));

        // a pull to refresh asks for the same first page as the first load
        waitFor(() -> HttpUtils.getClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        int before = server.received("/api/V3.6/listPayVideo").size();
        ((SmoothRefreshLayout) vip.findViewById(R.id.smoothRefreshLayout_test_base_recyclerView_adapter)).autoRefresh(true);
        // autoRefresh(true) starts a pull-to-refresh, which must reach the server as one more
        // listPayVideo request.
        assertTrue(waitFor(() -> server.received("/api/V3.6/listPayVideo").size() > before));
        // Every list request, both the first load and the refresh, must ask for page 1.
        for (Map<String, String> asked : server.received("/api/V3.6/listPayVideo")) {
            assertEquals("1", asked.get("pageIndex"));
        }
    }

    // ---- cache ----

    @Test
    public void theCacheListIsEditedAllSelectedDeletedAndAddVideoReturnsToTheVideoTab() throws Exception {
        // Registers two downloads with the download manager, so the cache screen has exactly two
        // entries; the URLs are never fetched here.
        for (String id : new String[]{"9201", "9202"}) {
            CacheVideoInfo info = new CacheVideoInfo();
            info.videoId = id;
            info.title = "缓存" + id;
            DownloadTaskManager.request(id, "https://www.service.example/media/v" + id + ".mp4", info);
        }
        Activity home = home();
        click(home.findViewById(R.id.home_mine_rBtn));
        click(home.findViewById(R.id.mine_user_cache_cnt_tv));
        // The mine tab opens the cache screen for a result, and that result is handed back below.
        ShadowActivity.IntentForResult open = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CacheActivity.class.getName(), open.intent.getComponent().getClassName());

        Activity cache = Robolectric.buildActivity(CacheActivity.class, open.intent).setup().get();
        assertEquals(2, ((RecyclerView) cache.findViewById(R.id.cache_content_rv)).getAdapter().getItemCount());
        click(cache.findViewById(R.id.cache_edit_layout));
        click(cache.findViewById(R.id.cache_select_all_tv));
        TextView delete = (TextView) cache.findViewById(R.id.cache_del_menu_tv);
        // Select-all counts both entries into the delete label.
        assertEquals("删除(2)", delete.getText().toString());
        click(delete);
        // Deleting asks for confirmation in an AlertDialog, and the test presses its positive
        // button.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Once the list is empty, the media summary layout is visible and the adapter holds 0
        // items.
        assertEquals(View.VISIBLE, cache.findViewById(R.id.cache_media_sum_layout).getVisibility());
        assertEquals(0, ((RecyclerView) cache.findViewById(R.id.cache_content_rv)).getAdapter().getItemCount());

        // The add-video button finishes the cache screen, and the result code it sets is passed
        // back to home.
        click(cache.findViewById(R.id.cache_add_video_img));
        assertTrue(cache.isFinishing());
        shadowOf(home).receiveResult(open.intent, shadowOf(cache).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        // Home answers that result by checking the recommend tab.
        assertTrue(((RadioButton) home.findViewById(R.id.home_recommend_rBtn)).isChecked());
    }

    // ---- helpers ----

    /** Taps the view and lets the main looper run (butterknife's click guard is reset by a posted Runnable). */
    private static void click(View view) {
        // Calls the click listener directly; it does not go through touch events.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home screen, destroyed after the test as leaving it would (it registers its observers once). */
    private Activity home() {
        // setup() takes the activity through create, start, resume and visible.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // Kept so closeHome can destroy it after the test.
        homes.add(controller);
        return controller.get();
    }

    /**
     * A check polled by waitFor; a lambda fits it.
     */
    private interface Condition {
        boolean holds();
    }

    private static boolean waitFor(Condition condition) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about 5 seconds of sleep in all. Each round runs the main
        // looper first, so replies that OkHttp posted from its own threads reach the UI before the
        // check.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return true;
            }
            Thread.sleep(20);
        }
        // A timeout returns false instead of throwing; most callers assert on the result, and
        // closeHome and the VIP test ignore it.
        return false;
    }

    private static <T> T run(ApiRequest<T> request) throws InterruptedException {
        // reply[1] is null while waiting, TRUE on success and FALSE on failure; reply[0] holds the
        // result only on success.
        final Object[] reply = {null, null};
        request.execute(new RequestCallback<T>() {
            @Override
            public void onRequestSuccess(T result, String response) {
                reply[0] = result;
                reply[1] = Boolean.TRUE;
            }

            @Override
            public void onRequestFailure(String error, String detail) {
                // A failure leaves reply[0] null, so run returns null and does not throw.
                reply[1] = Boolean.FALSE;
            }
        });
        // Fails the test if neither callback has run within waitFor's limit.
        assertTrue(waitFor(() -> reply[1] != null));
        @SuppressWarnings("unchecked") T result = (T) reply[0];
        return result;
    }

    /** Signs in as the login screen does: the session stored, the user's data cached. */
    /** The recharge screen's exchange page, signed in with the phone, once its rate has come. */
    private static Activity exchangeScreen(String phone) throws InterruptedException {
        signIn(phone);
        Activity recharge = Robolectric.buildActivity(RechargeActivity.class,
                new Intent().putExtra("recharge_type", 1)).setup().get();
        TextView rate = (TextView) recharge.findViewById(R.id.id_rate_tv);
        // Waits until the rate has arrived, so the previews checked later use 10:1.
        assertTrue(waitFor(() -> "10:1".equals(rate.getText().toString())));
        return recharge;
    }

    private static void signIn(String phone) throws InterruptedException {
        // Logs in through the API with password 123456 and an empty third argument, then stores
        // the login as the app does.
        LoginResult login = run(ParamsApi.requestLogin(phone, "123456", ""));
        Utils.setLoginData(login);
        // Caches the user data under user_info_data for the screens that read it from the cache
        // instead of fetching it.
        ObjectCache.getInstance().put("user_info_data", userData());
    }

    /** What the server now holds for the signed-in user. */
    private static AccountUserDataResult userData() throws InterruptedException {
        // Fetches the data again on each call, so the tests see the server's balances after an
        // action.
        return run(ParamsApi.requestUserData());
    }

    private static TaskHintDialog waitForTaskHint() throws InterruptedException {
        final TaskHintDialog[] hint = {null};
        // Polls until a TaskHintDialog is both recorded and still showing; if more than one
        // qualifies, the last one in the list wins.
        assertTrue(waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof TaskHintDialog && d.isShowing()) {
                    hint[0] = (TaskHintDialog) d;
                }
            }
            return hint[0] != null;
        }));
        return hint[0];
    }

    private static void dismissShownDialogs() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dismisses every recorded dialog, then reset() empties Robolectric's list so older
            // dialogs do not show up in later lookups.
            d.dismiss();
        }
        ShadowDialog.reset();
    }

    private static View layOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Robolectric does not lay views out by itself, and a RecyclerView creates item views only
        // during layout, so the decor view is measured and laid out at 720 × 1280 before its texts
        // are read.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        return decor;
    }

    private static TextView findText(View view, String text) {
        // Depth-first search for the first TextView whose whole text equals the given string;
        // partial matches do not count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        // The loop condition stops at once for views that are not groups; null is returned when
        // nothing matches.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Every text shown under the view, one per line. */
    private static String texts(View view) {
        // TextView subclasses such as EditText and Button count as text too; nothing below a
        // TextView is visited.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
