/*
 * Robolectric tests that boot the app against a local stub HTTP server. One test checks that the
 * manifest's launcher activity starts and stays open. The other signs in, builds the home screen,
 * then starts every activity the manifest declares with the extras its callers would put in.
 * Before each test the server starts, cheers.server is set to its address, and the device gets an
 * id and permissions; after each test the server stops. Replies come from other threads, so
 * waiting alternates real sleeps with advancing the main looper.
 */
package com.ralnero.cheers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.cheers.okhttplibrary.cache.store.ObjectCache;
import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.google.gson.Gson;
import com.ralnero.cheers.entity.ResponseVideoList;
import com.ralnero.cheers.entity.ResponseWelcome;
import com.ralnero.cheers.entity.VideoDetail;
import com.ralnero.cheers.entity.WelcomeData;
import com.ralnero.cheers.global.AppAplication;
import com.ralnero.cheers.net.RequestManager;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.home.activity.HomeActivity;
import com.ralnero.cheers.ui.login.entity.LoginResult;
import com.ralnero.cheers.ui.mine.entity.AccountUserDataResult;
import com.ralnero.cheers.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubserver.StubServer;

/**
 * The app installs (the Application and the launcher activity from the manifest) and every activity the
 * manifest declares starts, with the extras its callers pass, while the server stand-in answers.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensStartTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        // Set before any app screen is built in the test.
        System.setProperty("cheers.server", "http://127.0.0.1:" + server.port());
        app = RuntimeEnvironment.getApplication();
        // Robolectric's TelephonyManager has no device id of its own, so one is set here.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        // Granted up front, so code that checks these permissions finds them held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void appInstallsAndTheLauncherActivityStarts() throws Exception {
        assertTrue(app instanceof AppAplication);
        // The launch intent Android derives from the manifest's launcher activity; null would mean
        // none is declared.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        Activity launcher = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // One second of clock and replies; the launcher must not have finished itself in that
        // time.
        run(Duration.ofSeconds(1));
        assertFalse(launcher.isFinishing());
    }

    @Test
    public void everyDeclaredActivityStartsWithItsCallersExtras() throws Exception {
        // signIn asserts the logged-in state, so this test stops here if sign-in fails.
        signIn();
        // The host that the Utils helpers start screens from, in intentFor.
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Faults are collected rather than thrown, so one run lists every failing activity.
        // Catching Throwable also records errors such as missing classes.
        List<String> faults = new ArrayList<>();
        ActivityInfo[] declared = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : declared) {
            try {
                Intent intent = intentFor(Class.forName(info.name).asSubclass(Activity.class), home);
                if (intent == null) {
                    // The caller's start did not reach this activity within started's wait.
                    faults.add(info.name + ": its caller started nothing");
                    continue;
                }
                Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup();
                // Advancing the clock after setup lets errors raised while startup replies are
                // handled surface here, where they are recorded.
                run(Duration.ofSeconds(1));
            } catch (Throwable e) {
                faults.add(info.name + ": " + e);
            }
        }
        // Comparing with an empty list prints every fault in the failure message.
        assertEquals(new ArrayList<String>(), faults);
    }

    /** The intent each caller builds: extras as the callers put them, the live screens through their callers. */
    private Intent intentFor(Class<? extends Activity> type, final Activity host) throws Exception {
        String media = "http://127.0.0.1:" + server.port() + "/media/";
        Intent intent = new Intent(app, type);
        // Drains starts left by the home screen or by earlier callers, so started sees only what
        // the next caller starts.
        while (shadowOf(host).getNextStartedActivity() != null) {
            // what the home screen started before
        }
        // Keyed by simple class name; activities not listed get a bare intent with no extras.
        switch (type.getSimpleName()) {
            case "VideoDetailActivity":
                return intent.putExtra("videoid", "101");
            case "SmallVideoPlayerActivity":
                return intent.putExtra("vertical_id", "151");
            case "WebViewActivity":
                return intent.putExtra("web_title", "商城").putExtra("web_url", "http://127.0.0.1:" + server.port() + "/mall/goods/201");
            case "SearchResultActivity":
                return intent.putExtra("searchWord", "番茄");
            case "CheerTripActivity":
                return intent.putExtra("userId", "1");
            case "VodPlayerActivity":
                return intent.putExtra("vodeplay_video_url", media + "v101.mp4").putExtra("type", "");
            case "VodGamePlayerActivity":
                return intent.putExtra("videoid", "301").putExtra("vodeplay_video_url", media + "v105.mp4");
            case "PushThirdActivity":
                return intent.putExtra("body", "{\"body\":{\"custom\":{\"flag\":\"1\",\"videoId\":\"101\"}}}");
            case "LiveGameActivity":
                // These screens are opened through the same Utils helpers the app uses, and the
                // intent that helper started is returned.
                Utils.goToGameActivity(host, "401", 0, host.getWindow().getDecorView());
                return started(host, type);
            case "LiveActivity":
                Utils.goToLiveActivity(host, "501", null, false);
                return started(host, type);
            case "LiveDiscountActivity":
                Utils.goToBargainLiveActivity(host, "502", null, false);
                return started(host, type);
            case "PlayLuckyCardActivity":
                Utils.goToPlayLuckyCardActivity(host, "403", null);
                return started(host, type);
            case "LiveGuessActivity":
                Utils.goToGuessBallActivity(host, "404", null);
                return started(host, type);
            case "InterestChildActivity":
                // the older splash requests "welcome" and keeps it before it opens this screen
                HashMap<String, String> version = new HashMap<>();
                version.put("clientType", "android");
                version.put("version", "v3.6");
                // Fills the WelcomeData singleton from the parsed reply before this screen is
                // built.
                WelcomeData.getInstance().initWelcomeData(app, new Gson().fromJson(oldCall("welcome", version), ResponseWelcome.class));
                return intent;
            case "VideoPlayerActivity":
                // the older video list hands on the videos of its page and the one tapped
                HashMap<String, String> page = new HashMap<>();
                page.put("pageIndex", "1");
                page.put("pageSize", "20");
                ArrayList<VideoDetail> videos = new ArrayList<>();
                // Only items of type video are kept. If none are, videos.get(0) throws, and the
                // loop records that as a fault.
                for (VideoDetail video : new Gson().fromJson(oldCall("videoList", page), ResponseVideoList.class).list) {
                    if (video.type.equals("video")) {
                        videos.add(video);
                    }
                }
                return intent.putParcelableArrayListExtra("video_list", videos).putExtra("video_id", videos.get(0).id);
            default:
                return intent;
        }
    }

    /** A call of the older screens: RequestManager's raw answer. */
    private String oldCall(String name, HashMap<String, String> params) throws InterruptedException {
        // A one-slot array lets the anonymous listener hand the answer back.
        final String[] body = {null};
        RequestManager.getInstance(app).request(0, name, params, new RequestManager.RequestListener() {
            @Override
            public void onSuccess(int requestCode, String response) {
                body[0] = response;
            }

            @Override
            public void onFailure(int requestCode, String error) {
                // A failure fills the slot too, so the wait below ends either way.
                body[0] = "";
            }
        });
        // At most 250 rounds of 20 ms, about 5 seconds; null is returned if no answer arrives.
        for (int i = 0; i < 250 && body[0] == null; i++) {
            run(Duration.ofMillis(20));
        }
        return body[0];
    }

    private Intent started(Activity host, Class<? extends Activity> type) throws InterruptedException {
        // Polls up to 100 times at 20 ms, about 2 seconds. Starts of other classes are consumed
        // and skipped, and null means the expected one never appeared.
        for (int i = 0; i < 100; i++) {
            Intent next = shadowOf(host).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(type.getName())) {
                return next;
            }
            run(Duration.ofMillis(20));
        }
        return null;
    }

    /** Signs in as the login screen does: login with the test code, the login data stored, the user data cached. */
    private void signIn() throws InterruptedException {
        final boolean[] done = {false};
        // The user-data request runs only in the login success callback, after the login data is
        // stored.
        ParamsApi.requestLogin("13800000001", "123456", "").execute(new RequestCallback<LoginResult>() {
            @Override
            public void onRequestSuccess(LoginResult login, String response) {
                Utils.setLoginData(login);
                ParamsApi.requestUserData().execute(new RequestCallback<AccountUserDataResult>() {
                    @Override
                    public void onRequestSuccess(AccountUserDataResult user, String response) {
                        ObjectCache.getInstance().put("user_info_data", user);
                        // done is set on every path, failures included, so the wait ends; whether
                        // sign-in worked is judged by the isLogined check.
                        done[0] = true;
                    }

                    @Override
                    public void onRequestFailure(String error, String detail) {
                        done[0] = true;
                    }
                });
            }

            @Override
            public void onRequestFailure(String error, String detail) {
                done[0] = true;
            }
        });
        // At most 250 rounds of 20 ms.
        for (int i = 0; i < 250 && !done[0]; i++) {
            run(Duration.ofMillis(20));
        }
        assertTrue(Utils.isLogined(app));
    }

    /** Lets the clock run while the stand-in's replies (posted from OkHttp's threads) arrive. */
    private static void run(Duration time) throws InterruptedException {
        // Runs in 20 ms steps, rounded up: 30 ms gives two steps and one second gives 50. Each
        // step sleeps for real so network threads can reply, then moves the main looper's clock by
        // the same 20 ms and runs what was posted.
        for (long ms = 0; ms < time.toMillis(); ms += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
