/*
 * Robolectric tests drive HomeActivity and its fragments against a StubServer that each test
 * starts on a free port and hands to the app through the "cheers.server" system property. Each
 * test builds the screen, clicks views, sends intents, broadcasts or activity results, and lets
 * the main looper run with idle or waitFor. It then checks started intents, toasts, dialogs,
 * floating windows and the request parameters the server recorded. Helpers find fragments by type
 * or by argument, find popup windows, fake touch drags, and run ApiRequest calls to completion so
 * a test can sign in, collect videos or submit a code before the screen loads.
 */
package com.ralnero.cheers.ui.home;

import static com.ralnero.cheers.net.NetTestSupport.signIn;
import static com.ralnero.cheers.StartApp.answerPermissions;
import static com.ralnero.cheers.StartApp.idle;
import static com.ralnero.cheers.StartApp.setDeviceId;
import static com.ralnero.cheers.StartApp.texts;
import static com.ralnero.cheers.StartApp.waitFor;
import static com.ralnero.cheers.StartApp.windows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cheers.okhttplibrary.cache.store.PrefsCache;
import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.cheers.okhttplibrary.request.http.ApiRequest;
import com.cheers.okhttplibrary.utils.HttpUtils;
import com.google.gson.Gson;
import com.ralnero.cheers.R;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.service.MyNotificationService;
import com.ralnero.cheers.service.PushThirdActivity;
import com.ralnero.cheers.ui.ad.pop.AdPopManager;
import com.ralnero.cheers.ui.detail.activity.VideoDetailActivity;
import com.ralnero.cheers.ui.detail.dialog.SharePortraitAtttentionDialog;
import com.ralnero.cheers.ui.detail.entity.Products;
import com.ralnero.cheers.ui.home.activity.HomeActivity;
import com.ralnero.cheers.ui.home.adapter.CollectionVideoRecyclerAdapter;
import com.ralnero.cheers.ui.home.entity.VideoCollectionResult;
import com.ralnero.cheers.ui.home.fragment.ChannelTabFragment;
import com.ralnero.cheers.ui.home.fragment.CollectionVideoFragment;
import com.ralnero.cheers.ui.home.fragment.HomeCollectionFragment;
import com.ralnero.cheers.ui.home.fragment.HomeContentFragment;
import com.ralnero.cheers.ui.home.fragment.LivePreFragment;
import com.ralnero.cheers.ui.live.dialog.AppointmentDialog;
import com.ralnero.cheers.ui.login.activity.LoginActivity;
import com.ralnero.cheers.ui.search.activity.SearchActivity;
import com.ralnero.cheers.ui.smallvideo.activity.SmallVideoPlayerActivity;
import com.ralnero.cheers.ui.splash.activity.SplashActivity;
import com.ralnero.cheers.ui.vod.activity.VodGamePlayerActivity;
import com.ralnero.cheers.ui.vod.activity.VodPlayerActivity;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;
import com.ralnero.cheers.utils.Constant;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.utils.notify.DataChangeNotification;
import com.ralnero.cheers.utils.notify.IssueKey;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Request;
import okhttp3.Response;

import stubserver.StubServer;

/**
 * The home screen's jobs (home shell, channel tabs, popup ads, collection tab, push notifications) on the
 * server stand-in. The start to HomeActivity with the feed and the push
 * launch bundle through the splash are StartTest's.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Prefix of every path checked with server.received; the recorded requests are keyed by full
     * path, so this must match the paths the app calls.
     */
    private static final String API = "/api/V3.6/";

    /**
     * A new server per test, started in setUp and stopped in tearDown, so request counts never
     * carry over between tests.
     */
    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        // Port 0 lets the system pick a free port, and server.port() reads back the one chosen.
        server = StubServer.start(0);
        // The app is given this server's address through this property, which is set before any
        // screen is built in a test.
        System.setProperty("cheers.server", "http://127.0.0.1:" + server.port());
        app = RuntimeEnvironment.getApplication();
        setDeviceId(app);
        // once per run of the app (reset by the double back that closes it)
        AdPopManager.INSTANCE.isShowed = false;
    }

    @After
    public void tearDown() {
        // Runs the tasks still queued on the main looper while the server is up, then stops the
        // server.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    // ---- home shell ----

    @Test
    public void loggedOutTabGoesToLoginAndOpensTheTabAfterLogin() throws Exception {
        // Logged out, so tapping the task tab starts the login screen for a result instead of
        // switching pages.
        HomeActivity home = home(new Intent());
        home.findViewById(R.id.home_tast_rBtn).performClick();
        idle(Duration.ofMillis(100));
        Intent login = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The pager stays on page 0 until login succeeds.
        assertEquals(0, pager(home).getCurrentItem());

        // The user is signed in before the result is delivered, so the home screen sees a
        // logged-in user when it handles the result.
        signIn("13800000001");
        // The result is returned with the request code used here and null data; the home screen
        // then switches to page 1 and checks the task button.
        shadowOf(home).receiveResult(login, 8978, null);
        idle(Duration.ofMillis(100));
        assertEquals(1, pager(home).getCurrentItem());
        assertTrue(((RadioButton) home.findViewById(R.id.home_tast_rBtn)).isChecked());
        // The task tab's top bar is shown only once that tab is open.
        assertTrue(home.findViewById(R.id.id_task_top_line_rl).isShown());
    }

    @Test
    public void mallOpensTheMallPageTheServerNamed() throws Exception {
        HomeActivity home = home(new Intent());
        // The click uses the URL stored under mall_home_url, so the test waits for the reply that
        // stores it.
        assertTrue(waitFor(() -> PrefsCache.getInstance().getString("mall_home_url") != null, 100));
        home.findViewById(R.id.id_rl_mall).performClick();
        idle(Duration.ofMillis(100));
        // lastStarted drains every started intent and keeps the first WebViewActivity one,
        // skipping others started during load.
        Intent mall = lastStarted(home, WebViewActivity.class);
        assertEquals("商城", mall.getStringExtra("web_title"));
        assertEquals(PrefsCache.getInstance().getString("mall_home_url"), mall.getStringExtra("web_url"));
        // The URL must come from the server's reply, which names a path ending in /mall/home.
        assertTrue(mall.getStringExtra("web_url").endsWith("/mall/home"));
    }

    @Test
    public void backTwiceWithinTwoSecondsClosesTheApp() throws Exception {
        HomeActivity home = home(new Intent());
        // The first back press only shows the toast and leaves the activity running.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // 500 ms later is within the two-second window, so the second press closes the app.
        idle(Duration.ofMillis(500));
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
        // Closing clears AdPopManager's flag and sends the exit action as the last broadcast.
        assertFalse(AdPopManager.INSTANCE.isShowed);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.ralnero.cheers.EXIT_ACTION", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void taskIntentFromAPageOpensTheTaskTab() throws Exception {
        // A controller is kept so newIntent can deliver intents to the already running activity.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        HomeActivity home = controller.get();
        // A game-function intent with Type 2 leaves the pager on page 0; only callTaskFunction
        // switches it.
        controller.newIntent(new Intent().putExtra("IntentType", "callGameFunction").putExtra("Type", "2"));
        assertEquals(0, pager(home).getCurrentItem());
        controller.newIntent(new Intent().putExtra("IntentType", "callTaskFunction"));
        assertEquals(1, pager(home).getCurrentItem());
        assertTrue(((RadioButton) home.findViewById(R.id.home_tast_rBtn)).isChecked());
    }

    @Test
    public void buyerShowUploadsTheVideoToTheServerAndPostsItsUrl() throws Exception {
        // The upload runs as a signed-in user. The two calls cover a small file and one just over
        // 5 MB, each checked end to end by uploadBuyerShow.
        signIn("13800000004");
        HomeActivity home = home(new Intent());
        uploadBuyerShow(home, video(300 * 1024), true);               // form upload
        uploadBuyerShow(home, video(5 * 1024 * 1024 + 1000), false); // 512 KB chunks in two blocks
    }

    @Test
    public void buyerShowRefusesAVideoOver50MB() throws Exception {
        signIn("13800000005");
        HomeActivity home = home(new Intent());
        File file = new File(app.getCacheDir(), "big.mp4");
        // setLength makes a 51 MB file without writing its bytes, enough for the size check.
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(51 * 1024 * 1024);
        }
        // The size check happens after the picker returns, so permissions are answered and the
        // file is picked as usual.
        pickVideo(home, new TextView(home), file, true);
        idle(Duration.ofMillis(100));
        assertEquals("上传视频不能超过50M!", ShadowToast.getTextOfLatestToast());
        // The refusal comes before the upload token is asked for, so the server records no token
        // request.
        assertTrue(server.received(API + "fileupload/qiniuToken").isEmpty());
    }

    // ---- channel tabs ----

    @Test
    public void searchBoxOpensTheSearchScreen() throws Exception {
        HomeActivity home = home(new Intent());
        content(home).getView().findViewById(R.id.id_home_search_layout).performClick(); // the box around the text
        idle(Duration.ofMillis(100));
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recommendListRefreshesLoadsMoreAndOpensAVideo() throws Exception {
        HomeActivity home = home(new Intent());
        View page = channel(home, 0).getView();
        RecyclerView list = page.findViewById(R.id.recyclerView_test_base_recyclerView_adapter);
        // The first feed item's title is on screen once the first page has loaded.
        assertTrue(waitFor(() -> texts(home).contains("十分钟番茄炒蛋"), 250));
        // Baseline count, so the refresh is detected as exactly one more home request.
        int before = server.received(API + "home").size();

        // A positive dy drags down and triggers a refresh, which asks again for pageIndex 1.
        drag(page.findViewById(R.id.smoothRefreshLayout_test_base_recyclerView_adapter), 600);
        assertTrue(waitFor(() -> server.received(API + "home").size() == before + 1, 100));
        assertEquals("1", last(API + "home").get("pageIndex"));
        // Lets the refresh finish before the next gesture starts.
        idle(Duration.ofSeconds(1));

        // Scrolls to the last item so the upward drag below is taken as a load-more that asks for
        // pageIndex 2.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle(Duration.ofMillis(100));
        drag(page.findViewById(R.id.smoothRefreshLayout_test_base_recyclerView_adapter), -600);
        assertTrue(waitFor(() -> "2".equals(last(API + "home").get("pageIndex")), 100));
        idle(Duration.ofSeconds(1));

        list.scrollToPosition(0);
        idle(Duration.ofMillis(100));
        // Not every row has a video card, so children are searched until one with id_video_rl is
        // found.
        View card = null;
        for (int i = 0; i < list.getChildCount() && card == null; i++) {
            card = list.getChildAt(i).findViewById(R.id.id_video_rl);
        }
        assertNotNull(card);
        card.performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen is told where it was opened from.
        assertEquals("home_tab_tuijian", detail.getStringExtra("come_source"));
        assertNotNull(detail.getStringExtra("videoid"));

        // The activity banner among the first items shows at its height
        View banner = null;
        // Scrolls to positions 1 to 3 in turn until a row holding banner_parent is bound; a height
        // above zero shows it was laid out.
        for (int p = 1; p < 4 && banner == null; p++) {
            list.scrollToPosition(p);
            idle(Duration.ofMillis(100));
            for (int i = 0; i < list.getChildCount() && banner == null; i++) {
                banner = list.getChildAt(i).findViewById(R.id.banner_parent);
            }
        }
        assertTrue("the feed's banner shows", banner != null && banner.getHeight() > 0);
    }

    @Test
    public void smallVideoChannelListsTheServersSmallVideosAndOpensOne() throws Exception {
        HomeActivity home = home(new Intent());
        // switchSmallVideoPage moves the channel pager to the small-video page, index 2.
        content(home).switchSmallVideoPage();
        idle(Duration.ofMillis(500));
        RecyclerView list = channel(home, 2).getView().findViewById(R.id.recyclerView_test_base_recyclerView_adapter);
        assertTrue(waitFor(() -> list.getChildCount() > 0, 250));
        assertFalse(server.received(API + "home/smallVideo").isEmpty());
        // The first cell's click opens the vertical player with the video's id.
        View cell = list.getChildAt(0).findViewById(R.id.id_small_video_asp_rl);
        cell.performClick();
        Intent player = shadowOf(home).getNextStartedActivity();
        assertEquals(SmallVideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertNotNull(player.getStringExtra("vertical_id"));
    }

    @Test
    public void liveChannelShowsItsRowAndItsPreLivePagesOpenTheirScreens() throws Exception {
        signIn("13800000004");
        HomeActivity home = home(new Intent());
        // tab taps the title and lets the looper run 500 ms so the page loads.
        tab(home, "直播");
        RecyclerView list = channel(home, 4).getView().findViewById(R.id.recyclerView_test_base_recyclerView_adapter);
        // The live channel's list holds exactly one row that contains all of its sections.
        assertTrue(waitFor(() -> list.getChildCount() == 1, 250));
        View row = list.getChildAt(0);
        // The row must fill the list's full width.
        assertEquals(list.getWidth(), row.getWidth());
        assertEquals(1, ((ViewGroup) ((ViewGroup) row.findViewById(R.id.advert_banner)).getChildAt(0)).getChildCount());
        assertEquals("1", ((TextView) row.findViewById(R.id.id_live_advance_tv)).getText().toString());
        assertEquals("0", ((TextView) row.findViewById(R.id.id_live_coupon_tv)).getText().toString());
        assertTrue(row.findViewById(R.id.ad_pager).isShown());
        // The row's pager has four pre-live pages, one per product the server listed.
        assertEquals(4, ((ViewPager) row.findViewById(R.id.ad_pager)).getAdapter().getCount());
        // the schedule tab of the answer live, whose section is running
        assertEquals("正在直播", ((TextView) row.findViewById(R.id.id_one_prelive_noteview).findViewById(R.id.id_type_tv)).getText().toString());

        // The pre-live page of type 3 opens the replay player with the stream URL from the server.
        preLive(home, 3).findViewById(R.id.item_btn).performClick();
        Intent replay = shadowOf(home).getNextStartedActivity();
        assertEquals(VodPlayerActivity.class.getName(), replay.getComponent().getClassName());
        assertTrue(replay.getStringExtra("vodeplay_video_url").endsWith("/media/live501.m3u8"));
        idle(Duration.ofMillis(100));
        // The page of type 0 opens the reservation dialog and posts reserveGoods with its sub-live
        // id.
        preLive(home, 0).findViewById(R.id.item_btn).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AppointmentDialog, 100));
        assertEquals("5022", last(API + "reserveGoods").get("subLiveId"));
    }

    @Test
    public void purchaseChannelShowsItsHeaderPagesAndProductsAndOpensOne() throws Exception {
        signIn("13800000005");
        HomeActivity home = home(new Intent());
        tab(home, "限时购");
        RecyclerView list = channel(home, 1).getView().findViewById(R.id.recyclerView_test_base_recyclerView_adapter);
        assertTrue(waitFor(() -> list.getChildCount() > 1, 250));
        View header = list.getChildAt(0);
        // The header is 260 dp tall, converted with the screen density and allowed 1 px of
        // rounding; at density 1.5 that is 390 px.
        assertEquals(260 * home.getResources().getDisplayMetrics().density, header.getHeight(), 1);
        // The header pager's adapter has 11 pages.
        assertEquals(11, ((ViewPager) header.findViewById(R.id.purchase_pager)).getAdapter().getCount());
        assertEquals("答题拿曲奇折扣", ((TextView) list.getChildAt(1).findViewById(R.id.id_title_tv)).getText().toString());
        // At the list's end an upward drag loads more, taking the count from the first page's rows
        // to 12.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle(Duration.ofMillis(100));
        drag(channel(home, 1).getView().findViewById(R.id.smoothRefreshLayout_test_base_recyclerView_adapter), -600);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 12, 100));
        list.scrollToPosition(0);
        idle(Duration.ofMillis(100));
        // Child 0 is the header, so child 1 is the first product; its click opens the game player
        // with its video id.
        list.getChildAt(1).performClick();
        Intent player = shadowOf(home).getNextStartedActivity();
        assertEquals(VodGamePlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("301", player.getStringExtra("videoid"));
    }

    @Test
    public void aChannelLeftBeforeItsFirstReplyTakesItAndShowsItsRowsWhenShownAgain() throws Exception {
        HomeActivity home = home(new Intent());
        // tapTab sends the request without running the looper, so the reply has not arrived when
        // the page is left.
        tapTab(home, "娱乐");
        tapTab(home, "推荐"); // 娱乐 is more than two pages away: its page is removed before its reply
        // Exactly one request was made for the left channel.
        assertTrue(waitFor(() -> server.received(API + "getGameLivePage").size() == 1, 100));
        idle(Duration.ofMillis(500)); // the reply lands on the page that was left
        // On its return the channel shows rows without a new request being needed.
        tab(home, "娱乐");
        RecyclerView list = channel(home, 5).getView().findViewById(R.id.recyclerView_test_base_recyclerView_adapter);
        assertTrue(waitFor(() -> list.getChildCount() > 0, 250));
    }

    // ---- popup ads and newcomer gifts ----

    @Test
    public void adPopupShowsOnceAndItsTapOpensItsPage() throws Exception {
        HomeActivity home = home(new Intent());
        // The big popup is the window holding iv_ad; it appears once the ad reply arrives.
        assertTrue(waitFor(() -> bigAd(home) != null, 250));
        // The popup's data is asked for once.
        assertEquals(1, server.received(API + "welcomeAd2").size());
        bigAd(home).performClick();
        idle(Duration.ofMillis(100));
        Intent page = lastStarted(home, WebViewActivity.class);
        assertTrue(page.getStringExtra("web_url").endsWith("/h5/ad/2"));
        // Tapping the ad opens its page and closes the popup.
        assertEquals(null, bigAd(home));

        // A second home screen in the same test does not ask for the popup again: AdPopManager's
        // flag stays set until the app is closed.
        HomeActivity second = home(new Intent());
        idle(Duration.ofSeconds(1));
        assertEquals(1, server.received(API + "welcomeAd2").size());
    }

    @Test
    public void newUserBackFromLoginSeesTheGiftsAndTheGiftFloaterThatOpensIt() throws Exception {
        HomeActivity home = home(new Intent());
        // Logged out, so tapping the mine tab starts login for a result.
        home.findViewById(R.id.home_mine_rBtn).performClick();
        idle(Duration.ofMillis(100));
        Intent login = shadowOf(home).getNextStartedActivityForResult().intent;
        // Sign-in and the invitation code are done before the login result arrives, so the home
        // screen's follow-up requests see that state.
        signIn("13800000002");
        run(ParamsApi.submitInvitationCode("CHEERS2019"));
        // Baseline, so the gift request that follows the login result is detected.
        int asked = server.received(API + "newGiftData").size();
        shadowOf(home).receiveResult(login, 8978, null);
        assertTrue(waitFor(() -> server.received(API + "newGiftData").size() > asked, 100));
        idle(Duration.ofMillis(500));
        // the small ad's and the gift's floaters come with their replies
        waitFor(() -> windows(home).stream().filter(w -> w.findViewById(R.id.ibtn_ad) != null
                && w.findViewById(R.id.iv_ad) == null).count() >= 2, 250);
        // After login the pager has moved to page 3, the tab that was tapped.
        assertEquals(3, pager(home).getCurrentItem());
        assertTrue(texts(home).toString(), texts(home).contains("新人10元券"));
        // Floaters are windows with ibtn_ad but without iv_ad, which marks the big popup; each is
        // tapped and the one whose page ends in /mall/gift is kept.
        String opened = null;
        for (View window : windows(home)) {
            View button = window.findViewById(R.id.ibtn_ad);
            if (button != null && window.findViewById(R.id.iv_ad) == null) {
                button.performClick();
                // A floater may open nothing or another page, so a null intent or another URL is
                // skipped.
                Intent page = shadowOf(home).getNextStartedActivity();
                if (page != null && page.getStringExtra("web_url").endsWith("/mall/gift")) {
                    opened = page.getStringExtra("web_url");
                }
            }
        }
        assertNotNull("no gift floater", opened);
    }

    // ---- collection tab ----

    @Test
    public void collectionTabListsDeletesAndSharesTheUsersVideos() throws Exception {
        // Starts on the collection tab listing videos 103 and 101, in that order.
        HomeActivity home = collectionTabOfTwo("13800000003");
        assertEquals(2, pager(home).getCurrentItem());
        CollectionVideoFragment videos = fragment(collection(home).getChildFragmentManager().getFragments(), CollectionVideoFragment.class);
        RecyclerView list = videos.getView().findViewById(R.id.recyclerView_collection_recyclerView_adapter);
        // The collection list is asked for with videoType 1.
        assertEquals("1", last(API + "videoCollectPage").get("videoType"));

        // Sharing the first row opens the share dialog, which is dismissed before editing.
        list.getChildAt(0).findViewById(R.id.id_share_rl).performClick();
        idle(Duration.ofMillis(300));
        assertTrue(ShadowDialog.getLatestDialog() instanceof SharePortraitAtttentionDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // The delete button switches the tab to edit mode, where each row can be marked.
        collection(home).getView().findViewById(R.id.id_tv_delete).performClick();
        idle(Duration.ofMillis(300));
        // Marks row 0, video 103, then finds the confirm popup among the open windows.
        list.getChildAt(0).findViewById(R.id.id_delete_rl).performClick();
        View delete = null;
        for (View window : windows(home)) {
            if (window.findViewById(R.id.id_delete_collection_pop_rl) != null) {
                delete = window.findViewById(R.id.id_delete_collection_pop_rl);
            }
        }
        assertNotNull(delete);
        delete.performClick();
        // After confirming, the list shrinks to one row and the server got the id 103.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1, 100));
        assertEquals("103", last(API + "deleteVideoCollections").get("ids"));
    }

    @Test
    public void collectionChecksFollowTheirVideosWhenAnotherIsUncollectedAndARowWithoutAPublisherTakesTaps() throws Exception {
        HomeActivity home = collectionTabOfTwo("13800000004");
        CollectionVideoFragment videos = fragment(collection(home).getChildFragmentManager().getFragments(), CollectionVideoFragment.class);
        RecyclerView list = videos.getView().findViewById(R.id.recyclerView_collection_recyclerView_adapter);

        // 101, the second row, is checked; 103 above it is shared and uncollected from its share sheet,
        // which has the collection tab remove the shared row (the call is made here, as other tests' home
        // screens would take the sheet's app-wide event too)
        collection(home).getView().findViewById(R.id.id_tv_delete).performClick();
        idle(Duration.ofMillis(300));
        // Row 1, video 101, is marked before row 0 is shared.
        list.getChildAt(1).findViewById(R.id.id_delete_rl).performClick();
        list.getChildAt(0).findViewById(R.id.id_share_rl).performClick();
        videos.notifyData();
        idle(Duration.ofMillis(300));
        // With 103 removed, 101 moves to position 0 and keeps its check, so checks follow videos
        // and not positions.
        assertEquals("101", ((CollectionVideoRecyclerAdapter) list.getAdapter()).getList().get(0).getVideoId());
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.id_check_cb)).isChecked());

        // a collected video whose publisher is missing
        ((CollectionVideoRecyclerAdapter) list.getAdapter()).getList().set(0,
                new Gson().fromJson("{\"videoId\":\"101\",\"shareContent\":{}}", VideoCollectionResult.Data.ContentList.class));
        // Rebinds row 0 with the entry that has no publisher data.
        list.getAdapter().notifyItemChanged(0);
        idle(Duration.ofMillis(300));
        // Taps on the avatar and share of that row must not throw; the share dialog still opens.
        list.getChildAt(0).findViewById(R.id.id_head_im).performClick();
        list.getChildAt(0).findViewById(R.id.id_share_rl).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog().isShowing(), 100));
    }

    // ---- push notifications ----

    @Test
    public void pushShowsOneNotificationWhoseTapOpensItsVideoThroughTheSplash() throws Exception {
        // A push body with flag 1 and video id 102 in its custom part.
        String body = "{\"body\":{\"title\":\"新视频\",\"text\":\"红烧肉的秘诀\",\"ticker\":\"新视频\","
                + "\"custom\":{\"flag\":\"1\",\"videoId\":\"102\"}}}";
        // The same message is delivered twice through separate service starts.
        Robolectric.buildService(MyNotificationService.class, new Intent().putExtra("UmengMsg", body)).create().startCommand(0, 1);
        Robolectric.buildService(MyNotificationService.class, new Intent().putExtra("UmengMsg", body)).create().startCommand(0, 2);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Only one notification is shown for the two deliveries.
        assertEquals(1, shown.size());
        assertEquals("新视频", shadowOf(shown.get(0)).getContentTitle());
        assertEquals("红烧肉的秘诀", shadowOf(shown.get(0)).getContentText());

        // Firing the notification's content intent starts PushThirdActivity.
        shown.get(0).contentIntent.send();
        idle(Duration.ofMillis(100));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(PushThirdActivity.class.getName(), open.getComponent().getClassName());
        // The router passes the push on to the splash screen with a launch bundle naming the
        // detail screen and the video id.
        Activity router = Robolectric.buildActivity(PushThirdActivity.class, open).setup().get();
        Intent splash = shadowOf(router).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("VideoDetailActivity", splash.getBundleExtra(Constant.LAUNCHBUNDLE).getString("toActivity"));
        assertEquals("102", splash.getBundleExtra(Constant.LAUNCHBUNDLE).getString("videoid"));

        // A message with flag 9 sends the router straight to HomeActivity.
        Activity other = Robolectric.buildActivity(PushThirdActivity.class,
                new Intent().putExtra("body", "{\"body\":{\"custom\":{\"flag\":\"9\"}}}")).setup().get();
        assertEquals(HomeActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMeizuPushBroadcastReachesMyMeizuPushReceiver() throws Exception {
        // A push message broadcast addressed to this package, with the package as category, as the
        // receiver's filter requires.
        app.sendBroadcast(new Intent("com.meizu.flyme.push.intent.MESSAGE").setPackage(app.getPackageName())
                .addCategory(app.getPackageName()).putExtra("message", "{\"title\":\"新视频\"}"));
        idle(Duration.ofMillis(10));
        // The receiver logs each message under tag cheers, which is how delivery is seen.
        assertTrue(ShadowLog.getLogsForTag("cheers").stream()
                .anyMatch(log -> "MyMeizuPushReceiver-->onMessage {\"title\":\"新视频\"}".equals(log.msg)));
    }

    // ---- helpers ----

    /** The 直播 row's upload button: its event with the row's label, the storage permissions, the picked video. */
    private static void pickVideo(HomeActivity home, TextView label, File file, boolean askPermissions) {
        // Posting the upload event with the label as its data starts the home screen's upload
        // flow, which first asks for storage permissions.
        DataChangeNotification.getInstance().notifyDataChanged(IssueKey.KEY_UPLOAD_BUY_SHOW, label);
        // Permissions are answered only on a first upload; later uploads in the same test already
        // hold them.
        if (askPermissions) {
            answerPermissions(home, true);
        }
        // The video picker is started for a result with ACTION_PICK.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns the file's URI as the picked video.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Uploads the video as a user would and checks the label, the toast, the posted URL and the file behind it. */
    private void uploadBuyerShow(HomeActivity home, byte[] video, boolean askPermissions) throws Exception {
        // Named by length so the two uploads of one test write different files.
        File file = new File(app.getCacheDir(), "show" + video.length + ".mp4");
        Files.write(file.toPath(), video);
        TextView label = new TextView(home);
        label.setText("上传");
        // Records every text the label takes, from progress to result.
        List<String> shown = new ArrayList<>();
        label.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        // Baseline, so only the post from this upload is checked.
        int posted = server.received(API + "buyerShow").size();
        pickVideo(home, label, file, askPermissions);
        assertTrue(waitFor(() -> server.received(API + "buyerShow").size() > posted, 500));
        String url = last(API + "buyerShow").get("videoUrl");
        // The posted URL names the file the server stored under its CDN host.
        assertTrue(url, url.matches("http://cdn\\.example/buy_show_\\d+\\.mp4"));
        assertTrue(waitFor(() -> "上传成功!".equals(ShadowToast.getTextOfLatestToast()), 100));
        // The first text is the progress as a number with two decimals, such as 12.34.
        assertTrue(shown.toString(), shown.get(0).matches("\\d+\\.\\d\\d"));
        assertEquals("上传成功!", shown.get(shown.size() - 1));
        // After two seconds the label returns to its original text.
        idle(Duration.ofSeconds(2));
        assertEquals("上传", label.getText().toString());
        // Fetches the posted URL with the app's own client and checks the stored file matches the
        // uploaded bytes.
        try (Response served = HttpUtils.getClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertArrayEquals(video, served.body().bytes());
        }
    }

    private static byte[] video(int size) {
        // Seeding Random with the size makes each file's bytes repeatable and different for
        // different sizes.
        byte[] video = new byte[size];
        new Random(size).nextBytes(video);
        return video;
    }

    /** The home screen on its collection tab, once it lists the two videos the user collected (103, the later, first). */
    private HomeActivity collectionTabOfTwo(String phone) throws InterruptedException {
        // The two videos are collected before the screen loads, 103 after 101, so 103 is listed
        // first.
        signIn(phone);
        run(ParamsApi.requestCollectVideo(true, "101"));
        run(ParamsApi.requestCollectVideo(true, "103"));
        HomeActivity home = home(new Intent());
        // Opens the collection tab and waits until its list holds both videos.
        home.findViewById(R.id.home_collection_rBtn).performClick();
        idle(Duration.ofMillis(300));
        RecyclerView list = fragment(collection(home).getChildFragmentManager().getFragments(), CollectionVideoFragment.class)
                .getView().findViewById(R.id.recyclerView_collection_recyclerView_adapter);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 250));
        return home;
    }

    private HomeActivity home(Intent intent) throws InterruptedException {
        // setup takes the activity through create, start and resume; the idle then runs posted
        // work such as first requests.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        idle(Duration.ofMillis(100));
        return home;
    }

    /**
     * The big popup is the only window that holds iv_ad; null when none is open.
     */
    private static View bigAd(Activity home) {
        for (View window : windows(home)) {
            if (window.findViewById(R.id.iv_ad) != null) {
                return window.findViewById(R.id.iv_ad);
            }
        }
        return null;
    }

    /** Taps the channel's title in the tab strip over the channels. */
    private static void tab(FragmentActivity home, String title) {
        tapTab(home, title);
        idle(Duration.ofMillis(500));
    }

    /** Taps the channel's title without letting the main looper run. */
    private static void tapTab(FragmentActivity home, String title) {
        // The tab strip's first child holds one title view per channel; every view whose text
        // matches is clicked.
        ViewGroup strip = (ViewGroup) ((ViewGroup) content(home).getView().findViewById(R.id.id_tb_layout)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (title.equals(((TextView) strip.getChildAt(i)).getText().toString())) {
                strip.getChildAt(i).performClick();
            }
        }
    }

    /** The view of the live channel's pre-live page whose product has the type. */
    private static View preLive(FragmentActivity home, int type) {
        for (Fragment f : content(home).getChildFragmentManager().getFragments()) {
            // Each pre-live page carries its product as the serialized pre_live_data argument,
            // whose type is matched.
            if (f instanceof LivePreFragment && ((Products) f.getArguments().getSerializable("pre_live_data")).getType() == type) {
                return f.getView();
            }
        }
        throw new AssertionError("no pre-live page of type " + type);
    }

    private static ViewPager pager(HomeActivity home) {
        return home.findViewById(R.id.vp_content);
    }

    /**
     * Returns the first fragment of the class, or fails the test when there is none.
     */
    private static <T> T fragment(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static HomeContentFragment content(FragmentActivity home) {
        return fragment(home.getSupportFragmentManager().getFragments(), HomeContentFragment.class);
    }

    private static HomeCollectionFragment collection(FragmentActivity home) {
        return fragment(home.getSupportFragmentManager().getFragments(), HomeCollectionFragment.class);
    }

    /** The channel page at the index (0 推荐 ... 5 娱乐). */
    private static ChannelTabFragment channel(FragmentActivity home, int index) {
        for (Fragment f : content(home).getChildFragmentManager().getFragments()) {
            // channelCode is the index plus one as text: index 0 matches "1", index 5 matches "6".
            if (f instanceof ChannelTabFragment && String.valueOf(index + 1).equals(f.getArguments().getString("channelCode"))) {
                return (ChannelTabFragment) f;
            }
        }
        throw new AssertionError("no channel " + index);
    }

    /**
     * Parameters of the latest request to the path; with none recorded, get(-1) throws.
     */
    private Map<String, String> last(String path) {
        List<Map<String, String>> got = server.received(path);
        return got.get(got.size() - 1);
    }

    private static Intent lastStarted(Activity activity, Class<?> type) {
        Intent found = null;
        Intent next;
        // Drains every started intent so later getNextStartedActivity calls see only new starts,
        // keeping the first match; intents without a component are skipped.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (found == null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                found = next;
            }
        }
        assertNotNull("no " + type.getSimpleName() + " started", found);
        return found;
    }

    private static <T> T run(ApiRequest<T> request) throws InterruptedException {
        // Arrays let the callback write results that the caller reads after waiting.
        final Object[] out = new Object[1];
        final boolean[] done = new boolean[1];
        request.execute(new RequestCallback<T>() {
            @Override
            public void onRequestSuccess(T result, String response) {
                out[0] = result;
                done[0] = true;
            }

            @Override
            public void onRequestFailure(String error, String detail) {
                // A failure ends the wait but leaves the result null.
                done[0] = true;
            }
        });
        // Fails the test if neither callback runs in time.
        assertTrue(waitFor(() -> done[0], 250));
        @SuppressWarnings("unchecked") T result = (T) out[0];
        return result;
    }


    /** A finger put on the view, moved by dy pixels in steps and lifted. */
    private static void drag(View layout, int dy) {
        // Every event of the gesture shares this down time, so they form one gesture.
        long down = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // Starts half of dy above centre so the drag spans the middle: height 1000 and dy 600 go
        // from 200 to 800.
        float y = layout.getHeight() / 2f - dy / 2f;
        // 22 events: step 0 is DOWN, steps 1 to 20 move in equal parts, step 21 is UP.
        for (int step = 0; step <= 21; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 21 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x,
                    y + dy * Math.min(step, 20) / 20f, 0);
            layout.dispatchTouchEvent(event);
            // Returns the event to MotionEvent's pool once dispatched.
            event.recycle();
        }
        // Lets the layout react to the gesture before the caller checks.
        idle(Duration.ofMillis(100));
    }
}
