/*
 * Drives the detail, small video, search, follow, user page and notification screens through taps
 * and typed text. It checks what they show and which requests reached a StubServer started fresh
 * for each test. StartApp's helpers do the waiting and inspecting: texts gives the strings on
 * screen, windows lists the activity's windows so popups and dialogs are reachable, and waitFor
 * polls a condition. server.received(path) returns the parameters of each request sent to a path,
 * in order. Local helpers open the detail screen, settle pager scrolls, type into the last opened
 * comment dialog, and tap a view found by its visible text. The tall 360 by 2400 dp screen lets
 * long layouts lay out more of their rows.
 */
package com.ralnero.cheers.ui;

import static com.ralnero.cheers.net.NetTestSupport.failOnly;
import static com.ralnero.cheers.net.NetTestSupport.signIn;
import static com.ralnero.cheers.StartApp.idle;
import static com.ralnero.cheers.StartApp.setDeviceId;
import static com.ralnero.cheers.StartApp.texts;
import static com.ralnero.cheers.StartApp.waitFor;
import static com.ralnero.cheers.StartApp.windows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.detail.activity.VideoDetailActivity;
import com.ralnero.cheers.ui.detail.entity.AddCommentResult;
import com.ralnero.cheers.ui.detail.entity.VideoDetailResult;
import com.ralnero.cheers.ui.detail.view.VideoDetailAutorRelativeLayout;
import com.ralnero.cheers.ui.follow.activity.FollowActivity;
import com.ralnero.cheers.ui.notify.activity.NotifyActivity;
import com.ralnero.cheers.ui.search.activity.SearchActivity;
import com.ralnero.cheers.ui.search.activity.SearchResultActivity;
import com.ralnero.cheers.ui.smallvideo.activity.SmallVideoPlayerActivity;
import com.ralnero.cheers.ui.trip.activity.CheerTripActivity;
import com.ralnero.cheers.utils.Utils;
import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import stubserver.StubServer;

/**
 * The jobs of the video detail, small video, search, follow / user page and
 * notification / comment screens, driven as a user would, on the server stand-in.
 * Player screens are created and resumed but never paused (the player crashes on pause without a surface).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class ContentJobsTest {

    /**
     * Started per test, so server.received never carries requests over from an earlier test.
     */
    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        System.setProperty("cheers.server", "http://127.0.0.1:" + server.port());
        // Every screen in this class is started from this application context.
        app = RuntimeEnvironment.getApplication();
        setDeviceId(app);
    }

    @After
    public void tearDown() {
        // Drains callbacks the test left posted before the server they talk to stops.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    // ---- video detail ----

    @Test
    public void detailShowsTheVideoItsAuthorAndItsComments() throws Exception {
        Activity detail = detail("101");
        // The comment text arrives with its own request, after the video title, so the wait is on
        // it. On failure, the message lists everything on screen.
        boolean shown = waitFor(() -> texts(detail).contains("看起来好好吃"), 250);
        assertTrue(texts(detail).toString(), shown);
        assertTrue(texts(detail).contains("十分钟番茄炒蛋"));
        // The first detail request must carry the id passed to the screen.
        assertEquals("101", server.received("/api/V3.6/videoDetailPage").get(0).get("id"));
    }

    @Test
    public void aFailedFirstCommentPageEndsItsLoadingRowWithAMessage() throws Exception {
        // Only the comments path fails, with a 500. Every other request still reaches the stub
        // server through the front server set up by failOnly.
        failOnly(server, "/api/V3.6/getComments");
        Activity detail = detail("101");
        // The comment layout may not be inflated yet, so it is checked for null before its loading
        // row is read.
        assertTrue(waitFor(() -> detail.findViewById(R.id.id_comment_layout) != null
                && detail.findViewById(R.id.id_comment_layout).findViewById(R.id.id_rl_loading).getVisibility() == View.GONE, 250));
        // showedToast accepts the message if it was shown at any point, not only if it was the
        // latest toast.
        assertTrue(ShadowToast.showedToast("网络异常!"));
    }

    @Test
    public void aCommentPostedIsListedAndARepliedCommentGoesUnderItsParent() throws Exception {
        // Commenting needs a signed-in user with a session the server knows.
        signIn("13800000031");
        Activity detail = detail("101");
        assertTrue(waitFor(() -> texts(detail).contains("看起来好好吃"), 250));
        // Opens the comment input dialog, which send then fills and submits.
        detail.findViewById(R.id.id_comment_rl).performClick();
        send("我也来做一次");
        assertTrue(waitFor(() -> texts(detail).contains("我也来做一次"), 250));
        assertEquals("101", server.received("/api/V3.6/addComment").get(0).get("videoId"));

        // reply: the comment's row opens its replies, the header's reply opens the input for it
        click(detail, "看起来好好吃");
        // The tapped comment's replies open in a separate window, so the wait is for a second
        // window.
        assertTrue(waitFor(() -> windows(detail).size() > 1, 100));
        // The newest window is the replies popup.
        View pop = windows(detail).get(windows(detail).size() - 1);
        // The popup's bottom bar opens the input for a reply to that comment.
        pop.findViewById(R.id.id_ll_parent_bottom).performClick();
        send("谢谢");
        // The reply is the second addComment request. Its non-empty parentId is what files it
        // under its parent.
        assertTrue(waitFor(() -> server.received("/api/V3.6/addComment").size() == 2, 250));
        Map<String, String> reply = server.received("/api/V3.6/addComment").get(1);
        assertTrue(!reply.get("parentId").isEmpty());
        assertTrue(waitFor(() -> texts(detail).contains("谢谢"), 250));
    }

    @Test
    public void collectTogglesAndFollowTheAuthorTurnsTheButton() throws Exception {
        signIn("13800000032");
        Activity detail = detail("101");
        assertTrue(waitFor(() -> texts(detail).contains("十分钟番茄炒蛋"), 250));
        detail.findViewById(R.id.id_collection_ll).performClick();
        assertTrue(waitFor(() -> "收藏成功!".equals(ShadowToast.getTextOfLatestToast()), 250));
        // Draining between the two taps lets the posted click guard reset. Otherwise the second
        // tap could be dropped.
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.id_collection_ll).performClick();
        assertTrue(waitFor(() -> "取消收藏成功!".equals(ShadowToast.getTextOfLatestToast()), 250));
        // Both taps must reach the server, the first to collect and the second to uncollect.
        assertEquals(2, server.received("/api/V3.6/collectVideo").size());

        // The follow button is taken from inside the author bar. Its text before the tap is
        // compared with its text after the success toast.
        TextView follow = detail.findViewById(R.id.id_video_detail_ll).findViewById(R.id.id_bu_guanz);
        String before = follow.getText().toString();
        follow.performClick();
        assertTrue(waitFor(() -> "关注成功!".equals(ShadowToast.getTextOfLatestToast()), 250));
        assertTrue(!before.equals(follow.getText().toString()));
        assertEquals(1, server.received("/api/V3.6/attentionUser").size());
    }

    @Test
    public void theAuthorBarOfAVideoWithNoPublisherTakesTapsWithoutACrash() throws Exception {
        signIn("13800000034");
        Activity detail = detail("101");
        assertTrue(waitFor(() -> texts(detail).contains("十分钟番茄炒蛋"), 250));
        VideoDetailAutorRelativeLayout author = detail.findViewById(R.id.id_video_detail_ll);
        // Replaces the author bar's data with a detail that carries only attentionPublish 0 and no
        // publisher object.
        author.setData(new Gson().fromJson("{\"data\":{\"attentionPublish\":0}}", VideoDetailResult.class), "101");
        // Tapping the avatar and then follow must neither crash nor send a follow request.
        author.findViewById(R.id.id_author_im).performClick();
        author.findViewById(R.id.id_bu_guanz).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.received("/api/V3.6/attentionUser").isEmpty());
    }

    @Test
    public void aRelatedVideoTappedOpensInPlace() throws Exception {
        Activity detail = detail("101");
        assertTrue(waitFor(() -> texts(detail).contains("红烧肉的秘诀"), 250));
        // Finds the related video's title inside the horizontal list, then climbs to the first
        // clickable ancestor, which takes the tap.
        View related = find(detail.findViewById(R.id.id_video_horizon_ll), "红烧肉的秘诀");
        while (!related.isClickable()) {
            related = (View) related.getParent();
        }
        related.performClick();
        // The same activity reloads in place. Its title changes, and a detail request with id 102
        // is sent.
        TextView title = detail.findViewById(R.id.id_title_tv);
        assertTrue(waitFor(() -> "红烧肉的秘诀".equals(title.getText().toString()), 250));
        assertTrue(server.received("/api/V3.6/videoDetailPage").stream().anyMatch(sent -> "102".equals(sent.get("id"))));
    }

    // ---- small video ----

    @Test
    public void smallVideoSwipesLikesFollowsAndTakesAComment() throws Exception {
        signIn("13800000033");
        // The extra lists, comma-separated, the video ids the player pages through.
        Intent intent = new Intent(app, SmallVideoPlayerActivity.class).putExtra("vertical_id", "151,152");
        Activity small = Robolectric.buildActivity(SmallVideoPlayerActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> texts(small).contains("一口一个的小饼干"), 250));
        RecyclerView list = small.findViewById(R.id.small_video_player_rv);
        // Scrolls to the second video. Its title shows once that row is bound.
        list.smoothScrollToPosition(1);
        assertTrue(waitFor(() -> texts(small).contains("海边的日落"), 250));

        // The row at position 1 holds the like, follow and comment controls for video 152.
        View row = list.getLayoutManager().findViewByPosition(1);
        row.findViewById(R.id.id_like_ll).performClick();
        assertTrue(waitFor(() -> "已喜欢".equals(ShadowToast.getTextOfLatestToast()), 250));
        // The like request must name the video of the row that was tapped.
        assertEquals("152", server.received("/api/V3.6/likeVideo").get(0).get("videoId"));
        // Lets the click guard reset before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
        row.findViewById(R.id.id_attention_bu).performClick();
        assertTrue(waitFor(() -> "关注成功!".equals(ShadowToast.getTextOfLatestToast()), 250));
        shadowOf(Looper.getMainLooper()).idle();

        // Comments open in a popup window. Its bottom bar opens the input dialog.
        row.findViewById(R.id.id_small_video_comment_ll).performClick();
        assertTrue(waitFor(() -> windows(small).size() > 1, 100));
        windows(small).get(windows(small).size() - 1).findViewById(R.id.id_ll_parent_bottom).performClick();
        send("好美");
        // The comment must be filed under video 152, the row it was opened from.
        assertEquals("152", server.received("/api/V3.6/addComment").get(0).get("videoId"));
        assertTrue(waitFor(() -> texts(small).contains("好美"), 250));
    }

    // ---- search ----

    @Test
    public void searchShowsHotWordsAndSearchesTheSuggestedWord() throws Exception {
        Activity search = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)).setup().get();
        // The hot words come from the server, so the wait is for three of them to be shown.
        assertTrue(waitFor(() -> texts(search).containsAll(Arrays.asList("番茄炒蛋", "西湖", "开箱")), 250));
        EditText key = search.findViewById(R.id.search_main_key_et);
        // The suggested word arrives as the search field's hint.
        assertTrue(waitFor(() -> key.getHint() != null && key.getHint().length() > 0, 250));
        // Searching with the field empty uses the hint as the search word, which is passed on as
        // the searchWord extra.
        search.findViewById(R.id.search_main_search_tv).performClick();
        Intent result = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(key.getHint().toString(), result.getStringExtra("searchWord"));
    }

    @Test
    public void searchResultsCountEachTabAndListVideosProductsAndAccounts() throws Exception {
        signIn("13800000034");
        Intent intent = new Intent(app, SearchResultActivity.class).putExtra("searchWord", "收纳");
        ActivityController<SearchResultActivity> controller = Robolectric.buildActivity(SearchResultActivity.class, intent).setup();
        Activity result = controller.get();
        boolean shown = waitFor(() -> texts(result).contains("桌面收纳小技巧"), 250);
        assertTrue(texts(result).toString(), shown);
        TextView videos = result.findViewById(R.id.search_result_tab1_num);
        TextView products = result.findViewById(R.id.search_result_tab2_num);
        // Waited on without asserting, then asserted as one string, so a failure shows both
        // counts.
        waitFor(() -> "1".equals(videos.getText().toString()) && "1".equals(products.getText().toString()), 250);
        assertEquals("1 1", videos.getText() + " " + products.getText());
        // Switching tab moves a pager. settle runs that scroll, so the product page is laid out
        // before it is searched.
        result.findViewById(R.id.search_result_tab2_layout).performClick();
        settle(result);
        assertTrue(waitFor(() -> texts(result).contains("旅行收纳包"), 250));
        shadowOf(Looper.getMainLooper()).idle();

        // newIntent gives the same screen a second search word before its accounts tab is opened.
        controller.newIntent(new Intent(app, SearchResultActivity.class).putExtra("searchWord", "美食"));
        result.findViewById(R.id.search_result_tab3_layout).performClick();
        settle(result);
        shown = waitFor(() -> texts(result).contains("美食小悦"), 250);
        assertTrue(texts(result).toString(), shown);
        click(result, "美食小悦");
        Intent trip = shadowOf(result).getNextStartedActivity();
        assertEquals(CheerTripActivity.class.getName(), trip.getComponent().getClassName());
        // The account row opens its user page with the account's userId.
        assertEquals("1", trip.getStringExtra("userId"));
    }

    // ---- follow / fans / user page ----

    @Test
    public void followListShowsWhomIFollowAndUnfollowsFromTheRow() throws Exception {
        signIn("13800000035");
        Activity trip = Robolectric.buildActivity(CheerTripActivity.class,
                new Intent(app, CheerTripActivity.class).putExtra("userId", "2")).setup().get();
        assertTrue(waitFor(() -> texts(trip).contains("旅行阿杰") && texts(trip).contains("三天玩转西湖"), 250));
        // The follow button on the user page sends exactly one attentionUser request.
        trip.findViewById(R.id.cheer_trip_follow_img_layout).performClick();
        assertTrue(waitFor(() -> server.received("/api/V3.6/attentionUser").size() == 1, 250));
        RecyclerView videos = trip.findViewById(R.id.cheer_trip_content_rv);
        // The comment entry of the first video row opens the detail screen for video 103.
        videos.getChildAt(0).findViewById(R.id.cheer_trip_comment_tv).performClick();
        Intent video = shadowOf(trip).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("103", video.getStringExtra("videoid"));

        Activity follow = Robolectric.buildActivity(FollowActivity.class, new Intent(app, FollowActivity.class)).setup().get();
        assertTrue(waitFor(() -> texts(follow).contains("旅行阿杰"), 250));
        // The first row's follow button on the follow list unfollows, which is the second
        // attentionUser request of the test.
        follow.findViewById(R.id.follow_img_layout).performClick();
        assertTrue(waitFor(() -> server.received("/api/V3.6/attentionUser").size() == 2, 250));
        // Lets the click guard reset before the row is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        click(follow, "旅行阿杰");
        Intent user = shadowOf(follow).getNextStartedActivity();
        assertEquals(CheerTripActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("2", user.getStringExtra("userId"));
    }

    // ---- notifications / comments ----

    @Test
    public void myCommentsAreListedAndTakeAReply() throws Exception {
        signIn("13800000036");
        // A one-element array lets the anonymous callback set a flag that the lambda below reads.
        final boolean[] posted = {false};
        // Posts a comment directly through ParamsApi, so the comment tab has an entry by this user
        // to show.
        ParamsApi.addComments("想学这道菜", "", "", "101").execute(new RequestCallback<AddCommentResult>() {
            @Override
            public void onRequestSuccess(AddCommentResult result, String response) {
                posted[0] = true;
            }

            @Override
            public void onRequestFailure(String error, String detail) {
            }
        });
        assertTrue(waitFor(() -> posted[0], 250));
        Activity notify = Robolectric.buildActivity(NotifyActivity.class, new Intent(app, NotifyActivity.class)).setup().get();
        // Both tab titles are on screen right after creation, with no wait.
        assertTrue(texts(notify).containsAll(Arrays.asList("通知", "评论")));
        // Switches to the comment tab. settle lets the pager finish its scroll.
        notify.findViewById(R.id.comment_title_layout).performClick();
        settle(notify);
        boolean shown = waitFor(() -> texts(notify).contains("回复：想学这道菜"), 250);
        assertTrue(texts(notify).toString(), shown);
        assertTrue(texts(notify).contains("十分钟番茄炒蛋"));
        // Tapping the reply text opens the input dialog for a reply to this comment.
        click(notify, "回复");
        send("已经做好了");
        // send returns once the dialog has closed, and by then the second addComment must have
        // reached the server.
        assertEquals(2, server.received("/api/V3.6/addComment").size());
        // Tapping the video title opens the detail screen with the commented video's id.
        click(notify, "十分钟番茄炒蛋");
        Intent video = shadowOf(notify).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("101", video.getStringExtra("videoid"));
    }

    // ---- helpers ----

    private Activity detail(String id) {
        Intent intent = new Intent(app, VideoDetailActivity.class).putExtra("videoid", id).putExtra("come_source", "search");
        return Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
    }

    /** Lets a page change run to its end: the clock runs and the screen is drawn (a pager scrolls as it draws). */
    private static void settle(Activity activity) {
        // The clock is advanced on both sides of a draw, so animations started by the draw also
        // run to their end.
        idle(Duration.ofSeconds(1));
        // A 1 by 1 bitmap is enough, because only the draw pass is needed, not its pixels.
        activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        idle(Duration.ofSeconds(1));
    }

    /** Types into the comment input that was opened last and presses send. */
    private void send(String text) throws InterruptedException {
        // Drains the looper first, so a dialog opened by the last tap is showing.
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is taken as the comment input, so a dialog opened after it would be
        // picked instead.
        Dialog input = ShadowDialog.getLatestDialog();
        assertNotNull(input);
        assertTrue(input.isShowing());
        ((EditText) input.findViewById(R.id.input_edit_msg)).setText(text);
        input.findViewById(R.id.id_bu_send).performClick();
        // The dialog closes when sending is done, so its dismissal marks the end of the send.
        assertTrue(waitFor(() -> !input.isShowing(), 250));
    }

    /** Clicks the shown view (or its nearest clickable parent) whose text is the given one. */
    private static void click(Activity activity, String text) {
        // Windows are searched in the order windows returns them, and only the first match is
        // tapped.
        for (View window : windows(activity)) {
            View found = find(window, text);
            if (found != null) {
                // Climbs to the nearest clickable ancestor, stopping at the root, whose parent is
                // not a View.
                while (!found.isClickable() && found.getParent() instanceof View) {
                    found = (View) found.getParent();
                }
                found.performClick();
                // Drains the looper, so whatever the tap posted has run before the caller checks.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("not shown: " + text);
    }

    /**
     * Depth-first search for the first shown TextView whose trimmed text equals the given text. A
     * view that is not shown ends the search of its whole subtree, since none of its children can
     * be shown either.
     */
    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        // Trimming lets labels with leading or trailing spaces match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Signs in as the login screen does: login with the test code, the login data stored. */
}
