/*
 * Robolectric tests of the app's start: the splash screen after the permission answer, its welcome
 * ad and countdown, push launches through PushThirdActivity, and the home screen it opens. Each
 * test starts its own stub server, points the cheers.server property at it and sets a device id
 * through the StartApp helpers. splashAtTheAd grants the permissions, waits for Glide to load the
 * ad image, runs the clock until the entry button shows and presses it. The tests then move the
 * main looper's clock with idle and read the intents the splash started, in the order it started
 * them. pushTokenReachesTheServer checks a request that no test code sends itself.
 */
package com.ralnero.cheers.ui.splash;

import static com.ralnero.cheers.StartApp.answerPermissions;
import static com.ralnero.cheers.StartApp.idle;
import static com.ralnero.cheers.StartApp.launcher;
import static com.ralnero.cheers.StartApp.setDeviceId;
import static com.ralnero.cheers.StartApp.start;
import static com.ralnero.cheers.StartApp.texts;
import static com.ralnero.cheers.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.VideoView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.cheers.okhttplibrary.cache.store.PrefsCache;
import com.ralnero.cheers.R;
import com.ralnero.cheers.service.PushThirdActivity;
import com.ralnero.cheers.ui.home.activity.HomeActivity;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;
import com.ralnero.cheers.view.srl.extra.header.ClassicHeader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import stubserver.StubServer;

/**
 * The program's start: AppAplication, the launcher SplashActivity from the manifest, and
 * HomeActivity, on the server stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * A new server for each test, so received(...) lists only the requests of the current test.
     */
    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        System.setProperty("cheers.server", "http://127.0.0.1:" + server.port());
        app = RuntimeEnvironment.getApplication();
        // The device id is set before any launch; the granted launch expects device_uuid to be
        // stored as 860000000000001 once the permissions are granted.
        setDeviceId(app);
    }

    @After
    public void tearDown() {
        // Runs pending main-looper work before the server goes away.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** A push notification with the body tapped: it closes and hands on to the splash, shown up to the ad. */
    private Activity splashOfAPush(String body) throws Exception {
        // The push body is JSON text; its custom.flag picks what happens after the splash.
        Intent push = new Intent(app, PushThirdActivity.class).putExtra("body", body);
        Activity notification = Robolectric.buildActivity(PushThirdActivity.class, push).setup().get();
        // 10 ms lets the notification screen start the splash and finish itself.
        idle(Duration.ofMillis(10));
        Intent toSplash = shadowOf(notification).getNextStartedActivity();
        assertTrue(notification.isFinishing());
        return splashAtTheAd(toSplash);
    }

    /** Grants, launches and presses the entry button once the welcome ad's image has arrived. */
    private Activity splashAtTheAd(Intent intent) throws Exception {
        Activity splash = start(intent);
        answerPermissions(splash, true);
        final ImageView ad = splash.findViewById(R.id.splash_ad_iv);
        // The image comes over HTTP through Glide, so the test polls up to 250 rounds for a
        // GlideDrawable.
        assertTrue(waitFor(() -> ad.getDrawable() instanceof GlideDrawable, 250));
        // The entry button is checked only after 2 more seconds of clock.
        idle(Duration.ofSeconds(2));
        assertTrue(splash.findViewById(R.id.splash_entry_btn).isShown());
        splash.findViewById(R.id.splash_entry_btn).performClick();
        idle(Duration.ofMillis(100));
        return splash;
    }

    @Test
    public void grantedLaunchShowsTheAdCountdownThenHomeWithTheFeed() throws Exception {
        // After the entry press, 100 ms have already passed inside splashAtTheAd.
        Activity splash = splashAtTheAd(launcher(app));
        assertEquals("860000000000001", PrefsCache.getInstance().getString("device_uuid"));
        assertEquals(1, PrefsCache.getInstance().getInt("show_comment_status", -1));
        assertTrue(splash.findViewById(R.id.id_circle_tv_time_down).isShown());
        assertTrue(texts(splash).contains("跳过"));
        // Showing the ad is reported to the server as /adshow/1.
        assertTrue(waitFor(() -> !server.received("/adshow/1").isEmpty(), 100));
        // Nothing has started 100 + 2400 = 2500 ms after the press, and home has started by 3100
        // ms, so the countdown must end in between.
        idle(Duration.ofMillis(2400));
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(Duration.ofMillis(600));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        final Activity home = start(next);
        // The feed item comes from the server, so the test polls for its title before checking the
        // tab labels.
        assertTrue(waitFor(() -> texts(home).contains("十分钟番茄炒蛋"), 250));
        assertTrue(texts(home).containsAll(Arrays.asList("推荐", "任务", "收藏", "我的", "商城")));
        assertTrue(((RadioButton) home.findViewById(R.id.home_recommend_rBtn)).isChecked());
        // the refresh layout's header, from AppAplication's default creator
        assertTrue(find(home.getWindow().getDecorView(), ClassicHeader.class));
    }

    @Test
    public void deniedPermissionFinishesTheSplash() throws Exception {
        Activity splash = start(launcher(app));
        // After a refusal, 5 seconds of clock must pass without a start, and no device_uuid is
        // stored.
        answerPermissions(splash, false);
        idle(Duration.ofSeconds(5));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNull(PrefsCache.getInstance().getString("device_uuid"));
    }

    @Test
    public void skippingTheAdGoesHomeOnce() throws Exception {
        Activity splash = splashAtTheAd(launcher(app));
        idle(Duration.ofMillis(500));
        // Tapping the countdown skips it and starts home at once.
        splash.findViewById(R.id.id_circle_tv_time_down).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // After the skip, 5 seconds with no second start shows that the countdown does not also
        // open home.
        idle(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void tappingTheAdCountsTheClickAndOpensItsPageOverHome() throws Exception {
        Activity splash = splashAtTheAd(launcher(app));
        // The ad tap starts two screens; the intents are taken in the order they were started, the
        // ad page first and then home.
        splash.findViewById(R.id.splash_ad_iv).performClick();
        Intent page = shadowOf(splash).getNextStartedActivity();
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The ad page's address is built on the stub server's port.
        assertEquals("http://127.0.0.1:" + server.port() + "/h5/ad/1", page.getStringExtra("web_url"));
        assertTrue(splash.isFinishing());
        assertTrue(waitFor(() -> !server.received("/api/V3.6/welcomeAdCount").isEmpty(), 100));
        // The tap is counted on the server with adType clickNoticeUrl.
        assertEquals("clickNoticeUrl", server.received("/api/V3.6/welcomeAdCount").get(0).get("adType"));
        idle(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void pushLaunchBundleOpensItsPageOverHome() throws Exception {
        // Flag 2 with a title and URL makes the splash open that page after home once the
        // countdown ends.
        Activity splash = splashOfAPush("{\"body\":{\"custom\":{\"flag\":\"2\",\"title\":\"活动\",\"url\":\"http://127.0.0.1:" + server.port() + "/h5/push\"}}}");
        // 4 seconds is longer than the countdown.
        idle(Duration.ofSeconds(4));
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("活动", page.getStringExtra("web_title"));
        assertEquals("http://127.0.0.1:" + server.port() + "/h5/push", page.getStringExtra("web_url"));
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void skippingTheAdOfAPushLaunchOpensItsPageOverHomeAndClosesTheSplash() throws Exception {
        Activity splash = splashOfAPush("{\"body\":{\"custom\":{\"flag\":\"2\",\"title\":\"活动\",\"url\":\"http://127.0.0.1:" + server.port() + "/h5/push\"}}}");
        // Skipping sends a push launch on at once, with the page and home started in the same
        // order as when the countdown runs out.
        splash.findViewById(R.id.id_circle_tv_time_down).performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void pushForTheLiveOpensHomeOnTheLiveChannel() throws Exception {
        // Flag 3 carries no page; home opens on pager index 4.
        Activity splash = splashOfAPush("{\"body\":{\"custom\":{\"flag\":\"3\"}}}");
        idle(Duration.ofSeconds(4));
        Activity home = start(shadowOf(splash).getNextStartedActivity());
        // Gives home 2 seconds to switch the pager after it starts.
        idle(Duration.ofSeconds(2));
        assertEquals(4, ((ViewPager) home.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void noDisplayTickedOnAnEarlierLaunchSkipsTheVideo() throws Exception {
        Activity first = start(launcher(app));
        answerPermissions(first, true);
        idle(Duration.ofSeconds(2));
        // The splash video is set from a resource URI whose last segment is the resource id, which
        // is turned back into its name to check it.
        Uri video = Uri.parse(shadowOf((VideoView) first.findViewById(R.id.splash_video)).getVideoURIString());
        assertEquals(app.getPackageName() + ":raw/splash_video", app.getResources().getResourceName(Integer.parseInt(video.getLastPathSegment())));
        // Ticks the no-display box before entering, so the next launch skips the video and its
        // entry button.
        first.findViewById(R.id.id_check_no_display).performClick();
        first.findViewById(R.id.splash_entry_btn).performClick();
        idle(Duration.ofMillis(100));

        // The second launch goes straight to the ad without answering permissions again, and only
        // the countdown is shown.
        Activity splash = start(launcher(app));
        final ImageView ad = splash.findViewById(R.id.splash_ad_iv);
        assertTrue(waitFor(() -> ad.getDrawable() instanceof GlideDrawable, 250));
        idle(Duration.ofSeconds(2));
        assertFalse(splash.findViewById(R.id.splash_entry_btn).isShown());
        assertTrue(splash.findViewById(R.id.id_circle_tv_time_down).isShown());
    }

    @Test
    public void pushTokenReachesTheServer() throws Exception {
        // No activity is started in this test, so the token request comes from start-up outside
        // the tests' own code.
        assertTrue(waitFor(() -> !server.received("/api/V3.6/pushToken").isEmpty(), 100));
        Map<String, String> sent = server.received("/api/V3.6/pushToken").get(0);
        // The token must be 32 lowercase hexadecimal characters, and the client type must be
        // android.
        assertTrue(sent.get("pushToken").matches("[0-9a-f]{32}"));
        assertEquals("android", sent.get("clientType"));
    }

    /**
     * Depth-first search of the view tree that returns true as soon as any view is an instance of
     * the given type, including subclasses.
     */
    private static boolean find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (find(((ViewGroup) view).getChildAt(i), type)) {
                    return true;
                }
            }
        }
        return false;
    }
}
