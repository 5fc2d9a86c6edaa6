/*
 * Drives a SmoothRefreshLayout from a real layout resource with made-up drag gestures and counts
 * the listener's callbacks. After each step it idles the main looper so that posted work and
 * animations can run. Each test expects that a second pull before refreshComplete adds no call,
 * that a pull after it does, and that the other callback never fires.
 */
package com.ralnero.cheers.view.srl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnero.cheers.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The pull-to-refresh layout of the app's lists (here the points list's layout, with the header and footer
 * the Application sets up): pulling the list down at its top refreshes, pulling it up at its end loads
 * more, each once until refreshComplete, after which the next pull calls again.
 */
@RunWith(RobolectricTestRunner.class)
public class SmoothRefreshLayoutTest {

    private SmoothRefreshLayout layout;
    private RecyclerView list;
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.fragment_point_detail);
        layout = activity.findViewById(R.id.smooth_refresh_layout);
        list = activity.findViewById(R.id.point_detail_content_rv);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Forty rows of 100 px give 4000 px of content, far taller than the screen Robolectric
        // lays out. So the list is full and can scroll, which the load-more test needs because
        // load-more is disabled while the content does not fill the view.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return 40;
            }
        });
        // as the app's lists set it up
        layout.setDisableLoadMoreWhenContentNotFull(true);
        layout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshing() {
                refreshes++;
            }

            @Override
            public void onLoadingMore() {
                loads++;
            }
        });
        // Lets the first layout pass and any posted setup finish before a test starts dragging.
        idle(Duration.ofMillis(100));
    }

    @Test
    public void pullDownAtTheTopRefreshesOnceUntilComplete() {
        drag(600);
        assertEquals(1, refreshes);
        drag(600);
        assertEquals(1, refreshes);

        layout.refreshComplete();
        idle(Duration.ofSeconds(1));
        // A top of 0 means the header has gone back and the list is at its rest position again, so
        // the next pull starts from the same place as the first.
        assertEquals(0, list.getTop());
        drag(600);
        assertEquals(2, refreshes);
        assertEquals(0, loads);
    }

    @Test
    public void pullUpAtTheEndLoadsMoreOnceUntilComplete() {
        drag(-600);
        assertEquals(0, loads); // the list can still scroll down: it scrolls, nothing loads

        list.scrollToPosition(39);
        // scrollToPosition only asks for a layout; idling runs it, so the list is really at its
        // end before the check.
        idle(Duration.ofMillis(100));
        assertFalse(list.canScrollVertically(1));
        drag(-600);
        assertEquals(1, loads);
        drag(-600);
        assertEquals(1, loads);

        layout.refreshComplete();
        idle(Duration.ofSeconds(1));
        drag(-600);
        assertEquals(2, loads);
        assertEquals(0, refreshes);
    }

    /** A finger put on the list, moved by dy pixels in steps and lifted. */
    private void drag(int dy) {
        long down = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // Starting half the distance above the centre keeps the path centred on the layout. For dy
        // 600 on a layout H tall, the finger goes from H/2 - 300 down to H/2 + 300, 30 px per
        // move; a negative dy runs the same path upward.
        float y = layout.getHeight() / 2f - dy / 2f;
        dispatch(down, MotionEvent.ACTION_DOWN, x, y);
        // Twenty separate moves give the layout a gradual drag instead of one jump.
        for (int step = 1; step <= 20; step++) {
            dispatch(down, MotionEvent.ACTION_MOVE, x, y + dy * step / 20f);
        }
        dispatch(down, MotionEvent.ACTION_UP, x, y + dy);
        idle(Duration.ofMillis(100));
    }

    private void dispatch(long down, int action, float x, float y) {
        // All events of one gesture share the same down time, which is how they read as one
        // gesture.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        layout.dispatchTouchEvent(event);
        // Once dispatch has returned, the event is given back to MotionEvent's pool.
        event.recycle();
    }

    private static void idle(Duration time) {
        // idleFor moves the looper's clock forward by the given time and runs the main-thread
        // tasks due within it, which is how animations and posted callbacks finish in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }
}
