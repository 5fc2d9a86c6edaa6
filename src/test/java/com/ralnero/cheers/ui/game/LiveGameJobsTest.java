/*
 * Robolectric tests that drive the live quiz screen, the quiz video player and the replay player
 * against a local StubServer, then check which dialogs are showing and which requests the server
 * recorded. Each test starts the server, points the app at it through the cheers.server property,
 * and signs in before building any screen; tearDown stops the server. Stream events are injected
 * by reading the activity's AliVcMediaPlayer through reflection and calling its SEI listener
 * directly. Replies come back on OkHttp threads, so run, waitUntil and started advance the main
 * looper in 20 ms steps with short real sleeps, up to fixed bounds. LiveGamesMoreJobsTest imports
 * field, run, started and waitUntil, so these helpers are package-visible.
 */
package com.ralnero.cheers.ui.game;

import static com.ralnero.cheers.net.NetTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.ralnero.cheers.R;
import com.cheers.okhttplibrary.cache.store.ObjectCache;
import com.ralnero.cheers.ui.game.activity.LiveGameActivity;
import com.ralnero.cheers.ui.game.dialog.ExitGameLiveDialog;
import com.ralnero.cheers.ui.game.dialog.LiveQuestionShowDialog;
import com.ralnero.cheers.ui.game.dialog.LiveRightShowDialog;
import com.ralnero.cheers.ui.home.activity.HomeActivity;
import com.ralnero.cheers.utils.Constant;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.ui.vod.activity.VodGamePlayerActivity;
import com.ralnero.cheers.ui.vod.activity.VodPlayerActivity;
import com.ralnero.cheers.ui.vod.dialog.VodQuestionShowDialog;
import com.ralnero.cheers.ui.vod.dialog.VodRightShowDialog;

import cn.jzvd.GameVodJzvdStd;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;
import cn.jzvd.VodJzvdStd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * The live game variants and the VOD players, driven as the app receives them: the user's taps,
 * the server stand-in's answers and the stream's SEI messages handed to the listener the player stand-in calls.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveGameJobsTest {

    /**
     * Prefix of every API path the stub server records; requests are looked up as V plus the
     * endpoint name.
     */
    private static final String V = "/api/V3.6/";

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Passes 0 and reads the actual port back through server.port() for every URL built below.
        server = StubServer.start(0);
        // Set before signIn and before any activity is built, so that all of their requests are
        // addressed to the local server.
        System.setProperty("cheers.server", "http://127.0.0.1:" + server.port());
        app = RuntimeEnvironment.getApplication();
        // A fixed device id on the shadow TelephonyManager, readable because READ_PHONE_STATE is
        // granted on the next line.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000002");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signIn("13800000042");
        // If sign-in did not take, every test fails here rather than at some later, less clear
        // step.
        assertTrue(Utils.isLogined(app));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The quiz live opens through its entry, SEI startAnswer shows the question, the answer is judged by the server. */
    @Test
    public void quizLiveShowsTheQuestionAndTheServerJudgesTheAnswer() throws Exception {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Game "401" with type 1; the intent it fires is checked to carry that type before the
        // activity is built from it.
        Utils.goToGameActivity(home, "401", 1, home.getWindow().getDecorView());
        // goToGameActivity only fires an intent, so the live screen is built by Robolectric from
        // the intent found here.
        Intent intent = started(home, LiveGameActivity.class);
        assertEquals(1, intent.getIntExtra("type", -1));
        LiveGameActivity live = Robolectric.buildActivity(LiveGameActivity.class, intent).setup().get();
        // SEI messages are sent only after the screen's first request has reached the server.
        waitUntil(() -> !server.received(V + "getLiveProofCount").isEmpty());

        sei(live, "{\"type\":\"startAnswer\",\"questionId\":\"4011\",\"nextQuestionId\":\"4012\"}");
        // 3.2 s of main-looper time (160 steps of 20 ms) passes before the question dialog is
        // looked for.
        run(Duration.ofMillis(3200));
        LiveQuestionShowDialog question = (LiveQuestionShowDialog) ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing());
        assertEquals("番茄炒蛋先放什么？", ((TextView) question.findViewById(R.id.live_question_text)).getText().toString());
        // Option A, which the server later records as optionType "1".
        question.findViewById(R.id.live_question_answer_a).performClick();
        run(Duration.ofMillis(100));

        sei(live, "{\"type\":\"showResult\",\"questionId\":\"4011\",\"nextQuestionId\":\"4012\"}");
        // The answer request is read only after the result dialog appears, by which point it has
        // been sent.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof LiveRightShowDialog);
        Map<String, String> answer = server.received(V + "sureAnswer").get(0);
        assertEquals("1", answer.get("optionType"));
        assertEquals("4011", answer.get("questionId"));
    }

    /** The quiz live's rules button shows the rules page over the stream. */
    @Test
    public void quizLiveRulesButtonOpensTheRulesPage() throws Exception {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Utils.goToGameActivity(home, "401", 0, home.getWindow().getDecorView());
        LiveGameActivity live = Robolectric.buildActivity(LiveGameActivity.class, started(home, LiveGameActivity.class)).setup().get();
        live.findViewById(R.id.live_play_intro_img).performClick();
        // Drains the posted tasks so the notice layout is visible and the WebView load has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, live.findViewById(R.id.id_rl_notice).getVisibility());
        assertEquals(Constant.GAME_NOTICE_URL, shadowOf((WebView) live.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** A quiz live entered without its game data (the data-exception toast) still offers the exit dialog on back. */
    @Test
    public void quizLiveWithoutItsDataStillOffersTheExitDialog() throws Exception {
        // Removing the cached game info makes the activity start without its data.
        ObjectCache.getInstance().remove(Constant.GAME_LIVE_INFO_CACHE);
        LiveGameActivity live = Robolectric.buildActivity(LiveGameActivity.class,
                new Intent(app, LiveGameActivity.class).putExtra("type", 1)).setup().get();
        live.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitGameLiveDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The quiz video asks its questions at their play times; all answered right, the coupon is won from the server. */
    @Test
    public void quizVideoAsksAtPlayTimeAndAllRightWinsTheCoupon() throws Exception {
        VodGamePlayerActivity vod = quizVideoPlaying();
        // jzvdStd is not public, so it is read through reflection.
        GameVodJzvdStd player = (GameVodJzvdStd) field(vod, "jzvdStd");
        // Questions are answered only after they have been fetched.
        waitUntil(() -> !server.received(V + "getDeadLineBuyInfo").isEmpty());
        run(Duration.ofMillis(100));

        answerAt(player, 5, R.id.live_question_answer_b, "视频里开了几件好物？");
        answerAt(player, 20, R.id.live_question_answer_a, "曲奇是什么口味？");
        waitUntil(() -> !server.received(V + "modifyDeanLineBuyAnswer").isEmpty());
        assertEquals("8", server.received(V + "modifyDeanLineBuyAnswer").get(0).get("location"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof VodRightShowDialog);
    }

    /** The start button fetches the questions again; each still counts once, so all answered right wins the coupon. */
    @Test
    public void quizVideoFetchedTwiceStillWinsWhenAllRight() throws Exception {
        VodGamePlayerActivity vod = quizVideoPlaying();
        GameVodJzvdStd player = (GameVodJzvdStd) field(vod, "jzvdStd");
        vod.findViewById(R.id.start_play).performClick();
        // The start button makes a second fetch, so two getDeadLineBuyInfo requests are expected.
        waitUntil(() -> server.received(V + "getDeadLineBuyInfo").size() == 2);
        run(Duration.ofMillis(100));

        answerAt(player, 5, R.id.live_question_answer_b, "视频里开了几件好物？");
        answerAt(player, 20, R.id.live_question_answer_a, "曲奇是什么口味？");
        waitUntil(() -> !server.received(V + "modifyDeanLineBuyAnswer").isEmpty());
        assertTrue(ShadowDialog.getLatestDialog() instanceof VodRightShowDialog);
    }

    /** The replay player plays the address it is given and its back button closes the screen. */
    @Test
    public void replayPlaysTheGivenVideoAndBackCloses() throws Exception {
        String url = "http://127.0.0.1:" + server.port() + "/media/v101.mp4";
        VodPlayerActivity vod = Robolectric.buildActivity(VodPlayerActivity.class,
                new Intent(app, VodPlayerActivity.class).putExtra("vodeplay_video_url", url).putExtra("type", "0")).setup().get();
        VodJzvdStd player = (VodJzvdStd) field(vod, "jzvdStd");
        // The URL from the intent reaches the player's data source unchanged.
        assertEquals(url, player.jzDataSource.getCurrentUrl().toString());
        player.findViewById(R.id.back).performClick();
        assertTrue(vod.isFinishing());
    }

    /** The quiz video's screen, its player playing. */
    private VodGamePlayerActivity quizVideoPlaying() throws Exception {
        String url = "http://127.0.0.1:" + server.port() + "/media/v105.mp4";
        Intent intent = new Intent(app, VodGamePlayerActivity.class).putExtra("videoid", "301").putExtra("vodeplay_video_url", url);
        VodGamePlayerActivity vod = Robolectric.buildActivity(VodGamePlayerActivity.class, intent).setup().get();
        GameVodJzvdStd player = (GameVodJzvdStd) field(vod, "jzvdStd");
        // no surface under Robolectric: the media system gets the player it would make once the surface is there
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        android.media.MediaPlayer media = new android.media.MediaPlayer();
        media.setDataSource(url);
        ((JZMediaSystem) JZMediaManager.instance().jzMediaInterface).mediaPlayer = media;
        player.onStatePlaying();
        return vod;
    }

    /** A question shown at its play second, answered with the option given, its 3 s close run out. */
    private static void answerAt(GameVodJzvdStd player, int second, int option, String question) throws Exception {
        // PLAYING is forced before each tick rather than relying on the state left by setup or by
        // the previous question.
        player.currentState = Jzvd.CURRENT_STATE_PLAYING;
        // Percent uses integer division: second 5 gives 5*100/60 = 8 at 5000 ms of 60000, and
        // second 20 gives 33 at 20000 ms.
        player.onProgress(second * 100 / 60, second * 1000L, 60000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VodQuestionShowDialog && dialog.isShowing());
        assertEquals(question, ((TextView) dialog.findViewById(R.id.live_question_text)).getText().toString());
        dialog.findViewById(option).performClick();
        // Allows up to 300 steps of 20 ms, which is 6 s of looper time for the dialog's 3 s close,
        // and stops as soon as it closes.
        for (int i = 0; i < 300 && dialog.isShowing(); i++) {
            run(Duration.ofMillis(20));
        }
        assertTrue(!dialog.isShowing());
    }

    /** Hands a stream message to the SEI listener the player stand-in calls. */
    private static void sei(Activity activity, String json) throws Exception {
        // Read from the activity itself; the other test class reaches its player through
        // mLiveShowView instead.
        AliVcMediaPlayer player = (AliVcMediaPlayer) field(activity, "aliVcMediaPlayer");
        assertNotNull("no player", player);
        ((MediaPlayer.MediaPlayerSEIDataListener) field(player, "seiDataListener")).onSeiUserUnregisteredData(json);
        // Runs what the listener posted, so dialogs it opens exist before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField sees only a class's own fields, so the loop climbs from the concrete
        // class up to Object.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // the superclass may hold it
            }
        }
        // Reached only when no class in the chain declares the name.
        throw new NoSuchFieldException(name);
    }

    static Intent started(Activity host, Class<? extends Activity> type) throws InterruptedException {
        // Up to 150 tries of 20 ms, which is 3 s of looper time; each call to
        // getNextStartedActivity removes that intent from the queue, so non-matching intents are
        // dropped.
        for (int i = 0; i < 150; i++) {
            Intent next = shadowOf(host).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(type.getName())) {
                return next;
            }
            run(Duration.ofMillis(20));
        }
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    /**
     * Lets waitUntil take a lambda without depending on a functional interface from a newer
     * library.
     */
    interface Condition {
        boolean holds();
    }

    static void waitUntil(Condition condition) throws InterruptedException {
        // Up to 250 steps of 20 ms, which is 5 s of looper time; a condition that already holds
        // costs no steps.
        for (int i = 0; i < 250 && !condition.holds(); i++) {
            run(Duration.ofMillis(20));
        }
        // Checked again after the loop, so a condition still false fails with "timed out".
        assertTrue("timed out", condition.holds());
    }

    /** Lets the clock run while the stand-in's replies (posted from OkHttp's threads) arrive. */
    static void run(Duration time) throws InterruptedException {
        // Runs whole 20 ms steps: 30 ms runs two steps (40 ms), and a zero duration runs none.
        for (long ms = 0; ms < time.toMillis(); ms += 20) {
            // The short real sleep gives OkHttp threads time to post their replies to the main
            // looper, which idleFor then runs.
            Thread.sleep(2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
