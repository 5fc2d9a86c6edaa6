/*
 * Drives one download through its whole life: a local HttpServer serves a random 256 KB body,
 * DownloadTaskManager fetches it into app storage, and the cache screen's list row pauses, resumes
 * and deletes it. The first response stalls after sending just over half the bytes and is held
 * open on a latch, so the pause lands mid-transfer. The resumed request carries a Range header and
 * receives the remainder as a 206. Every wait on background work polls through
 * NetTestSupport.waitFor, which also drains the main looper so posted UI updates and toasts
 * appear.
 */
package com.ralnero.cheers.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cheers.okhttplibrary.core.net.download.data.db.DownloadManager;
import com.cheers.okhttplibrary.core.net.download.data.model.Progress;
import com.cheers.okhttplibrary.core.net.download.model.CacheVideoInfo;
import com.cheers.okhttplibrary.core.net.download.server.DownloadTaskManager;
import com.cheers.okhttplibrary.core.net.download.server.task.DownloadTask;
import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.cache.activity.CacheActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The offline cache: a video added as the detail screen adds it downloads over HTTP into the app's
 * storage, shows its progress on the cache screen, is paused and resumed there by tapping its row and
 * removed with its delete button.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheDownloadTest {

    /**
     * The title the row lookup matches. It must equal the title put on the CacheVideoInfo.
     */
    private static final String TITLE = "缓存测试视频";

    /**
     * The body the server sends. It is filled from a fixed seed, so the saved file can be compared
     * byte for byte.
     */
    private final byte[] video = new byte[256 * 1024];
    /**
     * The Range header of each request in arrival order, or the text "null" when there is none.
     * Server threads append to it while the test thread reads it, hence the thread-safe list.
     */
    private final List<String> ranges = new CopyOnWriteArrayList<String>();
    /**
     * Holds the first response open after its partial write until the test has paused the task, or
     * until teardown releases it.
     */
    private final CountDownLatch firstRequestMayEnd = new CountDownLatch(1);
    private HttpServer http;
    private ExecutorService executor;

    /**
     * Serves the video: the first request sends a little over half and then stalls (so it can be
     * paused mid-way); a request with a Range header gets the rest (206).
     */
    private void startVideoServer() throws Exception {
        new Random(7).nextBytes(video);
        // Port 0 lets the system choose a free port, which is read back below for the
        // cheers.server property.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/media/", ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            try (OutputStream out = ex.getResponseBody()) {
                if (range == null) {
                    // For the 262144-byte body, half is 131072. The response sends that, waits,
                    // then sends 1024 more, so 132096 of the declared 262144 bytes go out on this
                    // connection.
                    int half = video.length / 2;
                    ex.sendResponseHeaders(200, video.length);
                    out.write(video, 0, half);
                    out.flush();
                    Thread.sleep(400); // the task reports progress every 300 ms
                    out.write(video, half, 1024);
                    out.flush();
                    // The wait is bounded at 10 seconds, so a latch that is never counted down
                    // does not hold the server thread forever.
                    firstRequestMayEnd.await(10, TimeUnit.SECONDS);
                } else {
                    // Reads N from a header of the form bytes=N-. For example, bytes=132096- gives
                    // from 132096, a Content-Range of 132096-262143, and 130048 bytes sent with
                    // status 206.
                    int from = Integer.parseInt(range.substring("bytes=".length(), range.indexOf('-')));
                    ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (video.length - 1) + "/" + video.length);
                    ex.sendResponseHeaders(206, video.length - from);
                    out.write(video, from, video.length - from);
                }
            } catch (Exception e) {
                // the paused download hung up
            } finally {
                // Closing in finally ends the exchange even when a write failed because the client
                // hung up.
                ex.close();
            }
        });
        http.start();
        // The download's URL names another host, yet its /media/ path arrives at this server, so
        // the app builds its addresses from this property. The property must be set before the
        // task is requested.
        System.setProperty("cheers.server", "http://127.0.0.1:" + http.getAddress().getPort());
    }

    @After
    public void stopVideoServer() {
        // Releases a first response still waiting on the latch, then drains the looper before the
        // server and its threads stop.
        firstRequestMayEnd.countDown();
        shadowOf(Looper.getMainLooper()).idle();
        if (http != null) {
            http.stop(0);
            // shutdownNow interrupts any handler still running.
            executor.shutdownNow();
        }
    }

    @Test
    public void aCachedVideoDownloadsWithProgressPausesResumesAndIsRemoved() throws Exception {
        startVideoServer();
        // the host's free space (the cache screen checks for 100 MB before resuming)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 90000, 90000);

        // added as VideoDetailActivity.downloadVideo adds it
        CacheVideoInfo info = new CacheVideoInfo();
        info.videoId = "9101";
        info.title = TITLE;
        // Adds the task the way the detail screen does. The id 9101 keys the task map, the stored
        // progress and the row checks made at the end.
        DownloadTask task = DownloadTaskManager.request("9101", "https://www.service.example/media/v9101.mp4", info);
        task.start();

        Activity cache = Robolectric.buildActivity(CacheActivity.class).setup().get();
        // the row is looked up on each try: a refresh of the list may bind it to another view
        assertTrue(NetTestSupport.waitFor(() -> !((TextView) row(cache).findViewById(R.id.cache_download_text))
                .getText().toString().startsWith("0")));
        // The path the task recorded must lie in the app's download directory.
        assertTrue(task.progress.filePath.contains("/files/download/"));

        row(cache).performClick(); // pause
        assertEquals("下载暂停", ShadowToast.getTextOfLatestToast());
        // The pause must be applied by the time the click returns, not later on a background
        // thread.
        assertEquals(Progress.PAUSE, task.progress.status);
        // The first response may end only now that the task is paused. Its connection closes short
        // of the declared length.
        firstRequestMayEnd.countDown();
        shadowOf(Looper.getMainLooper()).idle();

        row(cache).performClick(); // resume
        assertEquals("下载继续", ShadowToast.getTextOfLatestToast());
        // The resumed transfer runs on background threads, so the test polls until the status
        // reaches FINISH.
        assertTrue(NetTestSupport.waitFor(() -> task.progress.status == Progress.FINISH));
        File file = new File(task.progress.filePath);
        // Whole-file equality shows the resumed bytes were appended at the offset where the first
        // transfer stopped.
        assertArrayEquals(video, Files.readAllBytes(file.toPath()));
        // Exactly two requests must arrive: the stalled first one and the resume. The second must
        // not restart from zero.
        assertEquals(2, ranges.size());
        assertNotEquals("bytes=0-", ranges.get(1));
        // The finished task is listed once among the finished downloads.
        assertEquals(1, DownloadManager.getInstance().getFinished().stream().filter(p -> p.taskId.equals("9101")).count());
        // A finished row hides its progress layout.
        assertEquals(View.GONE, row(cache).findViewById(R.id.cache_download_layout).getVisibility());

        row(cache).findViewById(R.id.cache_media_del_img).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the work posted by the dialog's positive button before the file, the stored
        // progress and the task map are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(file.exists());
        assertEquals(0, DownloadManager.getInstance().getAll().stream().filter(p -> p.taskId.equals("9101")).count());
        assertFalse(DownloadTaskManager.getInstance().getTaskMap().containsKey("9101"));
    }

    /** The cache screen's row of the test video. */
    private static View row(Activity cache) {
        // Drains the looper and lays out the window at 720 by 1280 on every call, because the
        // RecyclerView only has child views after a layout pass.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = cache.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        RecyclerView list = (RecyclerView) cache.findViewById(R.id.cache_content_rv);
        // Only child views currently attached are searched. With a single cached video, its row is
        // among them.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (TITLE.equals(((TextView) child.findViewById(R.id.cache_media_title_tv)).getText().toString())) {
                return child;
            }
        }
        // Fails the test when no attached row carries the title.
        throw new AssertionError("no row for " + TITLE);
    }
}
