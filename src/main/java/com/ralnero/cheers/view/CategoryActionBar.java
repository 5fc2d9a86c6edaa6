/*
 * Builds a two-tab header with a back button and an underline indicator, inflated from
 * view_category_action_bar. Taps on the back icon and on both tabs go to one
 * CategoryActionBarListener. bindViewPager hooks the indicator to a ViewPager, so page changes,
 * including swipes, recolor the tabs. The first tab starts highlighted, and highlightFirstTab and
 * highlightSecondTab swap the two text colors.
 */
package com.ralnero.cheers.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnero.cheers.R;

public class CategoryActionBar extends RelativeLayout {

    private Context context;
    private ImageView backImageView;
    private TextView firstTabView;
    private TextView secondTabView;
    private UnderlinePageIndicator pageIndicator;
    /**
     * Package-visible so the static click listeners can read it; it is null until
     * setCategotyActionBarListener is called, and taps are ignored while it is null.
     */
    CategoryActionBarListener categoryActionBarListener;

    public CategoryActionBar(Context context) {
        this(context, null);
    }

    public CategoryActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoryActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // The layout must be inflated before the findViewById calls below, or they return null and
        // the setOnClickListener calls fail.
        inflate(this.context, R.layout.view_category_action_bar, this);
        backImageView = (ImageView)findViewById(R.id.back);
        firstTabView = (TextView)findViewById(R.id.tab_first_tv);
        secondTabView = (TextView)findViewById(R.id.tab_second_tv);
        pageIndicator = (UnderlinePageIndicator) findViewById(R.id.page_indicator);
        backImageView.setOnClickListener(new BackClickListener(this));
        firstTabView.setOnClickListener(new FirstTabClickListener(this));
        secondTabView.setOnClickListener(new SecondTabClickListener(this));
        highlightFirstTab();
    }

    public void setBackIvVisibility(int visibility) {
        backImageView.setVisibility(visibility);
    }

    /**
     * The selected tab gets color_et_hint, the same color bindViewPager gives the indicator line,
     * and the other tab gets color_banner_title.
     */
    public void highlightFirstTab() {
        firstTabView.setTextColor(getResources().getColor(R.color.color_et_hint));
        secondTabView.setTextColor(getResources().getColor(R.color.color_banner_title));
    }

    public void highlightSecondTab() {
        firstTabView.setTextColor(getResources().getColor(R.color.color_banner_title));
        secondTabView.setTextColor(getResources().getColor(R.color.color_et_hint));
    }

    public void setCategotyActionBarListener(CategoryActionBarListener listener) {
        this.categoryActionBarListener = listener;
    }

    /**
     * Until this is called the underline does not follow any pager, and tabs change color only
     * through direct highlight calls.
     */
    public void bindViewPager(ViewPager viewPager) {
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setFades(false);
        pageIndicator.setSelectedColor(getResources().getColor(R.color.color_et_hint));
        pageIndicator.setOnPageChangeListener(new TabPageChangeListener(this));
    }

    /**
     * Each listener holds the bar and reads its listener field at tap time, so a listener set
     * after construction still takes effect.
     */
    static class BackClickListener implements OnClickListener {
        private final CategoryActionBar bar;

        BackClickListener(CategoryActionBar bar) {
            this.bar = bar;
        }

        @Override
        public void onClick(View v) {
            if (bar.categoryActionBarListener != null) {
                bar.categoryActionBarListener.onBackClick();
            }
        }
    }

    static class FirstTabClickListener implements OnClickListener {
        private final CategoryActionBar bar;

        FirstTabClickListener(CategoryActionBar bar) {
            this.bar = bar;
        }

        @Override
        public void onClick(View v) {
            // A tab tap only asks the listener to change page; the highlight changes later,
            // through TabPageChangeListener, once the bound pager reports the new page.
            if (bar.categoryActionBarListener != null) {
                bar.categoryActionBarListener.showFirstPage();
            }
        }
    }

    static class SecondTabClickListener implements OnClickListener {
        private final CategoryActionBar bar;

        SecondTabClickListener(CategoryActionBar bar) {
            this.bar = bar;
        }

        @Override
        public void onClick(View v) {
            if (bar.categoryActionBarListener != null) {
                bar.categoryActionBarListener.showSecondPage();
            }
        }
    }

    /**
     * Keeps the highlighted tab in step with the page, also when swiping.
     */
    static class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        private final CategoryActionBar bar;

        TabPageChangeListener(CategoryActionBar bar) {
            this.bar = bar;
        }

        @Override
        public void onPageSelected(int position) {
            // Every position other than 0 highlights the second tab, so a pager with more pages
            // keeps the second tab lit on all of them.
            if (position == 0) {
                bar.highlightFirstTab();
            } else {
                bar.highlightSecondTab();
            }
        }
    }
}
