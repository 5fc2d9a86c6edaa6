/*
 * Builds the home screen header: a swipeable banner with one page and one indicator dot per topic,
 * and below it a row of five category icons. setData copies the topic and category lists, then
 * rebuilds the banner pages, the dots and the category row. While the view is attached to a
 * window, a Timer asks HeaderHandler every 5 seconds to move the banner on unless the user is
 * dragging. BannerPageChangeListener maps each page back to a topic index to move the dot. Banner
 * taps go to a TopicItemClickListener, and category taps open CategoryDetailActivity.
 */
package com.ralnero.cheers.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralnero.cheers.R;
import com.ralnero.cheers.activity.CategoryDetailActivity;
import com.ralnero.cheers.adapter.BannerPagerAdapter;
import com.ralnero.cheers.entity.ResponseHomeData;
import com.ralnero.cheers.net.RequestManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeContentHeader extends RelativeLayout {

    /**
     * The package-visible fields are read by the static nested listeners, task and handler.
     */
    ViewPager viewPager;
    private LinearLayout dotsContainer;
    private LinearLayout categoryContainer;

    private BannerPagerAdapter adapter;
    private Timer timer;
    private TimerTask autoScrollTask;
    private RequestManager imageLoader;

    List<View> dotViews;
    private int dotSize;
    private int dotMargin;
    private int categoryItemSize;
    private int categoryItemMargin;

    List<ResponseHomeData.HomeTopic> topics;
    List<ResponseHomeData.HomeCategory> categories;
    private List<ImageView> topicImageViews;
    private List<HomeContentHeaderItem> categoryItems;
    /**
     * Set on the UI thread by the page listener and read on the Timer thread by AutoScrollTask.
     */
    boolean dragging = false;
    /**
     * Topic index of the selected page, that is, the page position modulo the topic count.
     */
    int currentIndex = 0;
    Context context;
    TopicItemClickListener topicItemClickListener;
    HeaderHandler headerHandler = new HeaderHandler(this);

    public HomeContentHeader(Context context) {
        this(context, null);
    }

    public HomeContentHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeContentHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        imageLoader = RequestManager.getInstance(context);
        inflate(context, R.layout.view_home_content_header, this);
        viewPager = (ViewPager) findViewById(R.id.header_viewpager);
        dotsContainer = (LinearLayout) findViewById(R.id.header_dots);
        categoryContainer = (LinearLayout) findViewById(R.id.header_category_container);
        dotSize = this.context.getResources().getDimensionPixelSize(R.dimen.home_header_dot);
        dotMargin = this.context.getResources().getDimensionPixelSize(R.dimen.home_header_dot_margin);

        categoryItemSize = this.context.getResources().getDimensionPixelSize(R.dimen.home_header_icon_size);
        categoryItemMargin = this.context.getResources().getDimensionPixelSize(R.dimen.home_header_icon_margin_right);
    }

    public void setData(List<ResponseHomeData.HomeTopic> topicList, List<ResponseHomeData.HomeCategory> catList) {
        // If either list is null, the old content stays as it was; empty lists are accepted.
        if (topicList == null || catList == null) {
            return;
        }

        // Copies into lists owned by this view, so later changes to the caller's lists do not
        // reach the banner or the category row.
        if (this.topics == null) {
            topics = new ArrayList<>();
        } else {
            topics.clear();
        }

        topics.addAll(topicList);
        if (categories == null) {
            categories = new ArrayList<>();
        } else {
            categories.clear();
        }

        categories.addAll(catList);
        populateTopics();
        populateCategories();
    }

    private void populateTopics() {
        if (topicImageViews == null) {
            topicImageViews = new ArrayList<>();
        } else {
            topicImageViews.clear();
        }

        if (dotViews == null) {
            dotViews = new ArrayList<>();
        } else {
            dotViews.clear();
        }
        // Dots are rebuilt from scratch, and each call creates new page ImageViews and hands them
        // to a new adapter.
        dotsContainer.removeAllViews();

        int len = topics.size();
        for (int i = 0; i < len; i++) {
            ResponseHomeData.HomeTopic t = topics.get(i);
            ImageView imageView = new ImageView(context);
            imageView.setTag(t);
            imageView.setBackgroundResource(R.drawable.default_image);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            topicImageViews.add(imageView);

            View red = new View(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotSize, dotSize);
            lp.leftMargin = dotMargin;
            lp.rightMargin = dotMargin;
            // The first dot starts as current because the start page below is a multiple of the
            // topic count: with 4 topics the banner starts at page 200, which is index 200 % 4 =
            // 0.
            if (i == 0) {
                red.setBackgroundResource(R.drawable.digit_bg);
            } else {
                red.setBackgroundResource(R.drawable.digit_bg_selected);
            }

            dotsContainer.addView(red, lp);
            dotViews.add(red);
        }

        adapter = new BannerPagerAdapter(context, topics, topicImageViews);
        adapter.setClickListener(new BannerClickListener(this));
        viewPager.setAdapter(adapter);
        // start in the middle so the banner can be swiped either way
        viewPager.setCurrentItem(topics.size() * 50);
        viewPager.setOnPageChangeListener(new BannerPageChangeListener(this));
    }

    private void populateCategories() {
        // Needs at least five categories; with fewer, the existing category row is left unchanged.
        // Only the first five are shown.
        if (categories == null || categories.size() < 5)
            return;

        if (categoryItems == null) {
            categoryItems = new ArrayList<>();
        } else {
            // Only the items added here are removed, so any other children of the container stay.
            for (HomeContentHeaderItem item : categoryItems) {
                categoryContainer.removeView(item);
            }
            categoryItems.clear();
        }

        for (int i = 0; i < 5; i++) {
            ResponseHomeData.HomeCategory c = categories.get(i);
            HomeContentHeaderItem view = new HomeContentHeaderItem(context);
            view.setTag(c);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    categoryItemSize, categoryItemSize);
            // The fifth item gets no right margin and, in place of its category name, the "more"
            // string.
            if (i != 4) {
                lp.rightMargin = categoryItemMargin;
            }
            view.setOnClickListener(new CategoryClickListener(this));
            // A category with no image gets neither an image nor a label, but still takes a slot
            // and a click listener.
            if (c != null && !TextUtils.isEmpty(c.image)) {
                imageLoader.loadImage(c.image, view.getImageView());
                if (i != 4) {
                    view.setText(c.name);
                } else {
                    view.setText(getResources().getText(R.string.more).toString());
                }
            }
            categoryContainer.addView(view, lp);
            categoryItems.add(view);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Auto scroll runs only while the view is attached; detaching cancels both the timer and
        // the task.
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoScroll();
    }

    private void startAutoScroll() {
        // A cancelled Timer or TimerTask cannot be scheduled again, so stopAutoScroll sets both to
        // null and new ones are built here.
        if (timer == null) {
            timer = new Timer();
        }

        if (autoScrollTask == null) {
            autoScrollTask = new AutoScrollTask(this);
        }

        // First advance after 5 seconds, then every 5 seconds.
        timer.schedule(autoScrollTask, 5000, 5000);
    }

    private void stopAutoScroll() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (autoScrollTask != null) {
            autoScrollTask.cancel();
            autoScrollTask = null;
        }
    }

    public void setOnTopicItemClickListener(TopicItemClickListener listener) {
        this.topicItemClickListener = listener;
    }

    /**
     * Runs on the Timer's thread; the page itself is moved on the UI thread by HeaderHandler.
     */
    static class AutoScrollTask extends TimerTask {
        private final HomeContentHeader header;

        AutoScrollTask(HomeContentHeader header) {
            this.header = header;
        }

        @Override
        public void run() {
            // While the user drags, ticks are dropped rather than queued.
            if (!header.dragging) {
                header.headerHandler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Message 1 moves the banner one page on.
     */
    static class HeaderHandler extends Handler {
        private final HomeContentHeader header;

        HeaderHandler(HomeContentHeader header) {
            // Bound to the main looper, so the ViewPager is only touched on the UI thread even
            // though the messages come from the Timer thread.
            super(Looper.getMainLooper());
            this.header = header;
        }

        @Override
        public void handleMessage(Message msg) {
            // Skips the tick until an adapter with pages is set, since attaching can start the
            // timer before setData runs.
            if (msg.what == 1 && header.viewPager.getAdapter() != null
                    && header.viewPager.getAdapter().getCount() > 0) {
                // Moves one page on with animation; the page listener then moves the dot.
                header.viewPager.setCurrentItem(header.viewPager.getCurrentItem() + 1, true);
            }
        }
    }

    static class BannerClickListener implements BannerPagerAdapter.OnBannerClickListener {
        private final HomeContentHeader header;

        BannerClickListener(HomeContentHeader header) {
            this.header = header;
        }

        @Override
        public void onBannerClick(ResponseHomeData.HomeTopic topic) {
            if (header.topicItemClickListener != null) {
                header.topicItemClickListener.onTopicItemClick(topic);
            }
        }
    }

    /**
     * Moves the dot with the page and stops the auto scroll while the user drags.
     */
    static class BannerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        private final HomeContentHeader header;

        BannerPageChangeListener(HomeContentHeader header) {
            this.header = header;
        }

        @Override
        public void onPageSelected(int position) {
            if (header.topics == null || header.topics.isEmpty()) {
                return;
            }
            // Example: with 4 topics, page 203 is topic 203 % 4 = 3.
            header.currentIndex = position % header.topics.size();
            for (int i = 0; i < header.dotViews.size(); i++) {
                // Same drawables as populateTopics: digit_bg marks the current page.
                header.dotViews.get(i).setBackgroundResource(i == header.currentIndex
                        ? R.drawable.digit_bg : R.drawable.digit_bg_selected);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Only the DRAGGING state pauses auto scroll; SETTLING and IDLE both clear the flag.
            header.dragging = state == ViewPager.SCROLL_STATE_DRAGGING;
        }
    }

    /**
     * Opens the tapped category's video and product lists.
     */
    static class CategoryClickListener implements OnClickListener {
        private final HomeContentHeader header;

        CategoryClickListener(HomeContentHeader header) {
            this.header = header;
        }

        @Override
        public void onClick(View v) {
            // This is the tag set in populateCategories; an item built from a null category
            // carries a null tag, and tapping it does nothing.
            ResponseHomeData.HomeCategory category = (ResponseHomeData.HomeCategory) v.getTag();
            if (category == null) {
                return;
            }
            Intent intent = new Intent(header.context, CategoryDetailActivity.class);
            intent.putExtra("category_id", category.id);
            // shelfId is sent as a String, while category_id is sent with its field's own type.
            intent.putExtra("shelf_id", String.valueOf(category.shelfId));
            header.context.startActivity(intent);
        }
    }
}
