package com.ralnero.cheers.ui.game;

import static com.ralnero.cheers.net.NetTestSupport.signIn;
import static com.ralnero.cheers.ui.game.LiveGameJobsTest.field;
import static com.ralnero.cheers.ui.game.LiveGameJobsTest.run;
import static com.ralnero.cheers.ui.game.LiveGameJobsTest.started;
import static com.ralnero.cheers.ui.game.LiveGameJobsTest.waitUntil;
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
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.cheers.okhttplibrary.cache.store.ObjectCache;
import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.game.activity.LiveDiscountActivity;
import com.ralnero.cheers.ui.game.activity.LiveGuessActivity;
import com.ralnero.cheers.ui.game.dialog.CardResultHintDialog;
import com.ralnero.cheers.ui.game.dialog.ClickGameDialog;
import com.ralnero.cheers.ui.game.dialog.DiscountGameStyleSelectDialog;
import com.ralnero.cheers.ui.game.dialog.GameCommentDialog;
import com.ralnero.cheers.ui.game.dialog.GuessHintDialog;
import com.ralnero.cheers.ui.game.dialog.GameCouponShowDialog;
import com.ralnero.cheers.ui.game.activity.PlayLuckyCardActivity;
import com.ralnero.cheers.ui.game.dialog.GuessBallShowDialog;
import com.ralnero.cheers.ui.game.dialog.GuessResultDialog;
import com.ralnero.cheers.ui.game.dialog.GuessShowDialogFragment;
import com.ralnero.cheers.ui.game.fragment.GuessAndFragment;
import com.ralnero.cheers.ui.game.dialog.PlayLuckyCardResultDialog;
import com.ralnero.cheers.ui.game.dialog.PlayLuckyCardShowDialog;
import com.ralnero.cheers.ui.home.activity.HomeActivity;
import com.ralnero.cheers.ui.live.activity.LiveActivity;
import com.ralnero.cheers.ui.live.dialog.LiveAnswerCouponDialog;
import com.ralnero.cheers.ui.live.dialog.LiveAnswerDialog;
import com.ralnero.cheers.ui.live.dialog.LiveInfoCouponDialog;
import com.ralnero.cheers.ui.live.dialog.LiveShareDialog;
import com.ralnero.cheers.ui.live.dialog.LiveUseResurrectionDialog;
import com.ralnero.cheers.utils.Constant;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.view.live.LiveProductDialog;
import com.ralnero.cheers.view.live.PullToRefreshRecyclerView;
import com.ralnero.cheers.view.live.SecurityCodeView;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * The live game variants not covered by LiveGameJobsTest: the points bets (lucky cards, guess ball),
 * the bargain live, the chat room, the resurrection card and the answer live. Each screen is entered the way the
 * home lists enter it (Utils.goTo...), and the stream's SEI messages are handed to the player stand-in's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveGamesMoreJobsTest {

    private static final String V = "/api/V3.6/";

    private StubServer server;
    private Application app;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty("cheers.server", "http://127.0.0.1:" + server.port());
        app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000003");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signIn("13800000043");
        assertTrue(Utils.isLogined(app));
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        tap(new View(app));
    }

    /** A lucky-card round: two cards bet from the points, the server judges them, the total moves by the result. */
    @Test
    public void luckyCardBetIsJudgedAndThePointsMove() throws Exception {
        Utils.goToPlayLuckyCardActivity(home, "403", null);
        PlayLuckyCardActivity live = Robolectric.buildActivity(PlayLuckyCardActivity.class, started(home, PlayLuckyCardActivity.class)).setup().get();
        TextView sum = live.findViewById(R.id.play_lucky_card_sum_point_text);
        assertEquals("100", sum.getText().toString());

        sei(live, "{\"type\":\"startAnswer\",\"subId\":\"4031\",\"startLuckyCard\":{\"basicScore\":10,\"maxDataRate\":5,"
                + "\"gameLiveFailPercent\":200,\"gameLiveFailPercentTwo\":150,\"gameLiveFailPercentThree\":100,\"maxCardNum\":3,"
                + "\"countDown\":60,\"subLive\":{\"subLiveId\":4031,\"singleCardPer\":\"0.33\",\"cardList\":["
                + "{\"cardId\":5,\"cardNum\":3},{\"cardId\":6,\"cardNum\":1},{\"cardId\":7,\"cardNum\":2},{\"cardId\":8,\"cardNum\":4}]}}}");
        run(Duration.ofMillis(3200));
        tap(live.findViewById(R.id.play_lucky_card_start_img));
        Dialog cards = shown(PlayLuckyCardShowDialog.class);
        RecyclerView list = cards.findViewById(R.id.dialog_card_recycler_view);
        tap(row(list, 1));
        tap(row(list, 3));
        // two cards: 10 staked, 150% of it to win
        assertEquals("10", ((TextView) cards.findViewById(R.id.dialog_lucky_guess_value_text)).getText().toString());
        assertEquals("15", ((TextView) cards.findViewById(R.id.dialog_guess_right_point_text)).getText().toString());
        tap(cards.findViewById(R.id.dialog_lucky_guess_layout));
        tap(shown(CardResultHintDialog.class).findViewById(R.id.card_result_ok_text));
        waitUntil(() -> "下注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("6,8", server.received(V + "betLuckyCard").get(0).get("cardIds"));

        sei(live, "{\"type\":\"showResult\",\"subId\":\"4031\"}");
        waitUntil(() -> showing(PlayLuckyCardResultDialog.class) != null);
        // one of the two cards is lucky: the 10 staked are paid the 15 shown
        assertEquals("105", sum.getText().toString());
    }

    /** A lucky-card room left at once takes the replies that come after it without a crash. */
    @Test
    public void luckyCardRoomLeftAtOnceTakesItsLateReplies() throws Exception {
        Utils.goToPlayLuckyCardActivity(home, "403", null);
        Robolectric.buildActivity(PlayLuckyCardActivity.class, started(home, PlayLuckyCardActivity.class)).create().destroy();
        waitUntil(() -> !server.received(V + "getShartInfo").isEmpty());
        run(Duration.ofMillis(500));
    }

    /** A chat line written in the comment dialog goes to the chat room and shows in the live's chat list. */
    @Test
    public void chatLineSentFromTheCommentDialogShowsInTheChatList() throws Exception {
        // the chat name comes from the profile the 我的 tab loads
        tap(home.findViewById(R.id.home_mine_rBtn));
        waitUntil(() -> ObjectCache.getInstance().get("user_info_data") != null);
        Utils.goToPlayLuckyCardActivity(home, "403", null);
        PlayLuckyCardActivity live = Robolectric.buildActivity(PlayLuckyCardActivity.class, started(home, PlayLuckyCardActivity.class)).setup().get();
        tap(live.findViewById(R.id.live_comment_menu_img));
        Dialog comment = shown(GameCommentDialog.class);
        ((TextView) comment.findViewById(R.id.comment_input_edit_msg)).setText("番茄先放");
        tap(comment.findViewById(R.id.comment_send_layout));
        RecyclerView chat = live.findViewById(R.id.live_comment_recycler_view);
        waitUntil(() -> chat.getAdapter().getItemCount() > 0);
        assertTrue(!comment.isShowing());
        assertEquals(1, chat.getAdapter().getItemCount());
        assertTrue(texts(row(chat, 0)).contains("番茄先放"));
    }

    /** Guess-ball rounds: a colour bet from the points, judged by the server at the result, the total moves; the next round too. */
    @Test
    public void guessBallBetIsJudgedAndThePointsMove() throws Exception {
        Utils.goToGuessBallActivity(home, "404", null);
        LiveGuessActivity live = Robolectric.buildActivity(LiveGuessActivity.class, started(home, LiveGuessActivity.class)).setup().get();
        TextView sum = live.findViewById(R.id.play_lucky_card_sum_point_text);
        assertEquals("100", sum.getText().toString());
        guessOrange(live, "4041");
        // 20 charged, 60 paid; the game's first round
        assertEquals("140", sum.getText().toString());
        assertEquals("第1局", ((TextView) showing(GuessResultDialog.class).findViewById(R.id.card_result_sub_text)).getText().toString());

        // the stream starts the next round
        sei(live, "{\"type\":\"startNext\",\"subId\":\"4042\",\"whichGame\":2}");
        guessOrange(live, "4042");
        assertEquals("180", sum.getText().toString());
        assertEquals("第2局", ((TextView) showing(GuessResultDialog.class).findViewById(R.id.card_result_sub_text)).getText().toString());
    }

    /** A guess-ball round the stream opens and closes: orange (the ball drawn) at twice the rate, bet and confirmed. */
    private void guessOrange(LiveGuessActivity live, String round) throws Exception {
        ShadowToast.reset();
        sei(live, "{\"type\":\"startAnswer\",\"subId\":\"" + round + "\",\"startGuessBall\":{\"basicScore\":10,\"countDown\":60,"
                + "\"maxDataRate\":5,\"maxDataRateTwo\":5,\"maxDataRateThree\":5,\"gameLiveFailPercent\":800,"
                + "\"gameLiveFailPercentTwo\":300,\"gameLiveFailPercentThree\":2000}}");
        run(Duration.ofMillis(3200));
        tap(live.findViewById(R.id.play_lucky_card_start_img));
        Dialog guess = shown(GuessBallShowDialog.class);
        ExpandableListView list = guess.findViewById(R.id.guess_ball_list_elv);
        // the colour group's rows, as the open list shows them; the ball drawn is orange (2), at twice the rate
        tap(list.getExpandableListAdapter().getChildView(0, 0, true, null, list).findViewById(R.id.guess_color_orangle_text));
        tap(list.getExpandableListAdapter().getGroupView(0, true, null, list).findViewById(R.id.guess_add_rate_iv));
        assertEquals("20", ((TextView) guess.findViewById(R.id.dialog_lucky_guess_value_text)).getText().toString());
        assertEquals("60", ((TextView) guess.findViewById(R.id.dialog_guess_right_point_text)).getText().toString());
        tap(guess.findViewById(R.id.dialog_lucky_guess_layout));
        Dialog confirm = shown(GuessHintDialog.class);
        assertTrue(texts(confirm.findViewById(R.id.card_result_pay_point_text)).contains("支付20积分"));
        tap(confirm.findViewById(R.id.card_result_ok_text));
        waitUntil(() -> "下注成功".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, String>> bets = server.received(V + "betGuessBall");
        assertEquals("2", bets.get(bets.size() - 1).get("color"));
        assertEquals(round, bets.get(bets.size() - 1).get("subLiveId"));

        sei(live, "{\"type\":\"showResult\",\"subId\":\"" + round + "\"}");
        waitUntil(() -> showing(GuessResultDialog.class) != null);
    }

    /** A game room's rules button shows the game's rules page. */
    @Test
    public void gameRoomRulesButtonOpensTheRulesPage() throws Exception {
        Utils.goToPlayLuckyCardActivity(home, "403", null);
        PlayLuckyCardActivity live = Robolectric.buildActivity(PlayLuckyCardActivity.class, started(home, PlayLuckyCardActivity.class)).setup().get();
        tap(live.findViewById(R.id.live_play_intro_img));
        assertEquals(View.VISIBLE, live.findViewById(R.id.id_rl_notice).getVisibility());
        assertEquals(Constant.PLAY_CARD_NOTICE_URL, shadowOf((WebView) live.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** The guess dialog with its number, colour and combined pages opens in the guess room. */
    @Test
    public void guessShowDialogFragmentOpensWithItsPages() throws Exception {
        Utils.goToGuessBallActivity(home, "404", null);
        LiveGuessActivity live = Robolectric.buildActivity(LiveGuessActivity.class, started(home, LiveGuessActivity.class)).setup().get();
        GuessShowDialogFragment guess = new GuessShowDialogFragment();
        guess.show(live.getSupportFragmentManager(), "guess");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(guess.getDialog().isShowing());
        View page = null;
        for (android.support.v4.app.Fragment f : guess.getChildFragmentManager().getFragments()) {
            page = f instanceof GuessAndFragment ? f.getView() : page;
        }
        assertNotNull("combined page not shown", page);
    }

    /** The bargain live: the tapping game cuts the price, the cut is sent, the coupon it won is shown. */
    @Test
    public void bargainTapGameSendsTheCutAndShowsTheCoupon() throws Exception {
        Utils.goToBargainLiveActivity(home, "502", null, false);
        LiveDiscountActivity live = Robolectric.buildActivity(LiveDiscountActivity.class, started(home, LiveDiscountActivity.class)).setup().get();

        sei(live, "{\"type\":\"bargain\",\"subId\":\"5021\",\"liveId\":502,\"showTime\":10,\"bargainText\":{\"duration\":\"2\","
                + "\"lastLocationClick\":\"0.2\",\"requiredTimesClick\":\"10\"}}");
        run(Duration.ofMillis(3200));
        tap(shown(DiscountGameStyleSelectDialog.class).findViewById(R.id.discount_game_click_tv));
        Dialog game = shown(ClickGameDialog.class);
        tap(game.findViewById(R.id.game_click_img));
        assertEquals("1", ((TextView) game.findViewById(R.id.game_click_speed_text)).getText().toString());
        run(Duration.ofMillis(2200));
        waitUntil(() -> !server.received(V + "modifyLiveBargainAnswer").isEmpty());
        Map<String, String> cut = server.received(V + "modifyLiveBargainAnswer").get(0);
        // 1 of the 10 taps that reach 1 - 0.2 of the bar
        assertEquals("0.08", cut.get("location"));
        assertEquals("1", cut.get("bargainType"));

        sei(live, "{\"type\":\"coupon\",\"subId\":\"5021\",\"liveId\":502}");
        waitUntil(() -> showing(GameCouponShowDialog.class) != null);
    }

    /**
     * The answer live: the stream's question is shown, the right option chosen, the cleared section sent; the
     * coupon won shows in the room's coupon list with its code, title and expiry.
     */
    @Test
    public void answerLiveShowsTheQuestionAndSendsTheClearedSection() throws Exception {
        LiveActivity live = openAnswerLive();
        Dialog question = ask(live);
        tap(question.findViewById(R.id.answer_indcator_two));
        reveal(live);
        waitUntil(() -> !server.received(V + "modifyLiveQuestionAnswer").isEmpty());
        assertEquals("5011", server.received(V + "modifyLiveQuestionAnswer").get(0).get("liveSub"));
        assertTrue(server.received(V + "modifyResurrectCardCount").isEmpty());
        run(Duration.ofMillis(200));

        // the section's coupon, won by the answers sent
        sei(live, "{\"type\":\"coupon\",\"subId\":\"5011\"}");
        waitUntil(() -> showing(LiveAnswerCouponDialog.class) != null);
        assertEquals("8.5折", ((TextView) showing(LiveAnswerCouponDialog.class).findViewById(R.id.id_tv_zhegou)).getText().toString());
        tap(live.findViewById(R.id.live_coupon_flipper));
        PullToRefreshRecyclerView list = shown(LiveInfoCouponDialog.class).findViewById(R.id.product_list);
        waitUntil(() -> list.getRefreshableView().getAdapter().getItemCount() == 1);
        String coupon = texts(row(list.getRefreshableView(), 0));
        assertTrue(coupon, coupon.matches("不粘炒锅 8.5折\\|coup on50 11\\|\\d\\d月\\d\\d日\\|\\d\\d:\\d\\d过期\\|.*"));
    }

    /** A revive code entered from the bottom bar (here an unknown one) leaves the room asking its questions. */
    @Test
    public void answerLiveAsksTheNextQuestionAfterAReviveCode() throws Exception {
        LiveActivity live = openAnswerLive();
        waitUntil(() -> !server.received(V + "getShartInfo").isEmpty());
        run(Duration.ofMillis(200));
        tap(live.findViewById(R.id.id_im_live_receive_counp));
        Dialog code = shown(LiveShareDialog.class);
        ((SecurityCodeView) code.findViewById(R.id.edit_security_code)).getEdit().setText("ABCDEF");
        tap(code.findViewById(R.id.id_bu_confirm));
        waitUntil(() -> !code.isShowing());
        assertEquals("http://127.0.0.1:" + server.port() + "/h5/live/501", server.received(V + "getLiveInfo").get(1).get("liveId"));
        ask(live);
    }

    /** The answer room shows the online count the server gives and opens the live's product list. */
    @Test
    public void answerLiveShowsTheOnlineCountAndOpensTheProductList() throws Exception {
        LiveActivity live = openAnswerLive();
        TextView count = live.findViewById(R.id.live_in_line_count_tv);
        waitUntil(() -> "1人".equals(count.getText().toString()));
        tap(live.findViewById(R.id.id_rl_product));
        PullToRefreshRecyclerView products = shown(LiveProductDialog.class).findViewById(R.id.product_list);
        assertEquals(2, products.getRefreshableView().getAdapter().getItemCount());
    }

    /** A wrong answer offers the resurrection card; using it spends one on the server and clears the section. */
    @Test
    public void resurrectionCardAfterAWrongAnswerIsSpentAndClearsTheSection() throws Exception {
        LiveActivity live = openAnswerLive();
        Dialog question = ask(live);
        tap(question.findViewById(R.id.answer_indcator_one));
        reveal(live);
        Dialog offer = shown(LiveUseResurrectionDialog.class);
        tap(offer.findViewById(R.id.dialog_use_kown));
        waitUntil(() -> !server.received(V + "modifyLiveQuestionAnswer").isEmpty()
                && !server.received(V + "modifyResurrectCardCount").isEmpty());
        assertEquals("1", server.received(V + "modifyResurrectCardCount").get(0).get("type"));
        assertTrue(server.received(V + "modifyLiveQuestionErrorAnswer").isEmpty());
    }

    private LiveActivity openAnswerLive() throws Exception {
        Utils.goToLiveActivity(home, "501", null, false);
        return Robolectric.buildActivity(LiveActivity.class, started(home, LiveActivity.class)).setup().get();
    }

    /** The stream asks the section's only question. */
    private static Dialog ask(LiveActivity live) throws Exception {
        sei(live, "{\"type\":\"startAnswer\",\"subId\":\"5011\",\"questionId\":\"50111\",\"first\":\"first\",\"showTime\":10}");
        Dialog question = shown(LiveAnswerDialog.class);
        assertEquals("收纳包有几个隔层？", ((TextView) question.findViewById(R.id.id_tv_question_title)).getText().toString());
        return question;
    }

    /** The stream reveals the answer of the section's last question; the result shows for a moment. */
    private static void reveal(LiveActivity live) throws Exception {
        run(Duration.ofMillis(1600));
        sei(live, "{\"type\":\"showResult\",\"subId\":\"5011\",\"questionId\":\"50111\",\"last\":\"last\",\"showTime\":2}");
        run(Duration.ofMillis(1200));
    }

    /**
     * A tap. Butterknife's click listeners take one tap per frame: the flag they clear is set back by a runnable
     * posted to the tapped view, which a dialog's view not attached under Robolectric never runs; the next frame
     * is modelled by setting it back here.
     */
    private static void tap(View view) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** The latest dialog of the type that is showing, or null. */
    private static Dialog showing(Class<? extends Dialog> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private static Dialog shown(Class<? extends Dialog> type) {
        Dialog dialog = showing(type);
        StringBuilder seen = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            seen.append(d.getClass().getSimpleName()).append(d.isShowing() ? "+ " : "- ");
        }
        assertNotNull(type.getSimpleName() + " not shown; " + seen + "; toast " + ShadowToast.getTextOfLatestToast(), dialog);
        return dialog;
    }

    /** The row a list shows at a position, made and bound by the list's own adapter (no layout pass under Robolectric). */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Every text shown under a view. */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.append(texts(group.getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** Hands a stream message to the SEI listener the player stand-in calls. */
    private static void sei(Activity activity, String json) throws Exception {
        AliVcMediaPlayer player = (AliVcMediaPlayer) field(field(activity, "mLiveShowView"), "aliVcMediaPlayer");
        assertNotNull("no player", player);
        ((MediaPlayer.MediaPlayerSEIDataListener) field(player, "seiDataListener")).onSeiUserUnregisteredData(json);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
