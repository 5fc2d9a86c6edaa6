/*
 * Checks under Robolectric that a BaseFragment subclass placed in a ViewPager runs loadData once,
 * when its page is first shown, and not again when the user returns to it. A counting subclass
 * records each loadData call. A FragmentPagerAdapter serves two such pages from a fixed array. The
 * test moves the pager between them and drains the main looper after each move, so fragment
 * transactions and lifecycle callbacks have run before the counts are read.
 */
package com.ralnero.cheers.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralnero.cheers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The lazy loading the app's tabs rest on: a page of a ViewPager loads its data when it is shown, once.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /**
     * A minimal BaseFragment whose only behaviour is counting loadData calls. Every other hook is
     * empty, and setContentView supplies an existing layout resource.
     */
    public static class Page extends BaseFragment {
        /**
         * The number of times the base class has called loadData on this instance.
         */
        int loads;

        @Override
        protected void initListener() {
        }

        @Override
        protected void loadData() {
            loads++;
        }

        @Override
        public void initView() {
        }

        @Override
        public void initdata() {
        }

        @Override
        public void initBefore() {
        }

        @Override
        public int setContentView() {
            return R.layout.page_loading;
        }
    }

    @Test
    public void aPageLoadsWhenItIsShownAndOnlyOnce() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final Page[] pages = {new Page(), new Page()};
        ViewPager pager = new ViewPager(activity);
        // FragmentPagerAdapter adds its fragments into the container by the container's id, so the
        // pager needs an id before the adapter is set.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        pager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the same instances on every call, so the test can read their counters
                // afterwards.
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        // Runs the pending fragment transactions. Page 0 is shown, and page 1 is attached as its
        // neighbour but must not load yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pages[0].loads);
        assertEquals(0, pages[1].loads); // created beside the shown page, not loaded

        // Showing page 1 triggers its first load. Going back to page 0 must not load it again, so
        // both counts end at 1.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pages[1].loads);
        assertEquals(1, pages[0].loads);
    }
}
