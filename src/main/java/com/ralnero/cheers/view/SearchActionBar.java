/*
 * Provides an action bar for search with two text tabs and an underline page indicator tied to a
 * two-page ViewPager. A tab tap is passed on to the CategoryActionBarListener as showFirstPage or
 * showSecondPage. Tab colours change only through the page listener set in bindViewPager, so a tap
 * recolours the tabs only once the pager actually changes page. The bar starts with the first tab
 * highlighted.
 */
package com.ralnero.cheers.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnero.cheers.R;

public class SearchActionBar extends RelativeLayout {

    private SearchUnderlinePageIndicator indicator;
    private TextView tab1Text;
    private TextView tab2Text;
    private Context context;
    CategoryActionBarListener categoryClickListener;

    public SearchActionBar(Context context) {
        this(context, null);
    }

    public SearchActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflate(this.context, R.layout.actionbar_search_view, this);
        tab1Text = (TextView) findViewById(R.id.tab_one);
        tab2Text = (TextView) findViewById(R.id.tab_two);
        indicator = (SearchUnderlinePageIndicator) findViewById(R.id.search_indicator);
        tab1Text.setOnClickListener(new TabOneClickListener(this));
        tab2Text.setOnClickListener(new TabTwoClickListener(this));
        // bindViewPager does not repeat this, so colours follow the pager only from its next page
        // change.
        selectFirstTab();
    }

    public void selectFirstTab() {
        // The selected tab uses actionbar_title and the other uses search_tab_normal;
        // selectSecondTab swaps them.
        tab1Text.setTextColor(getResources().getColor(R.color.actionbar_title));
        tab2Text.setTextColor(getResources().getColor(R.color.search_tab_normal));
    }

    public void selectSecondTab() {
        tab1Text.setTextColor(getResources().getColor(R.color.search_tab_normal));
        tab2Text.setTextColor(getResources().getColor(R.color.actionbar_title));
    }

    public void setCategotyActionBarListener(CategoryActionBarListener categoryClickListener) {
        this.categoryClickListener = categoryClickListener;
    }

    public void bindViewPager(ViewPager pager) {
        // The indicator must have its pager before the page listener below is attached.
        indicator.setViewPager(pager);
        indicator.setFades(false);
        indicator.setSelectedColor(getResources().getColor(R.color.actionbar_title));
        indicator.setOnPageChangeListener(new IndicatorPageListener(this));
    }

    static class TabOneClickListener implements OnClickListener {
        private final SearchActionBar bar;

        TabOneClickListener(SearchActionBar bar) {
            this.bar = bar;
        }

        @Override
        public void onClick(View v) {
            // Taps made before a listener is set do nothing.
            if (bar.categoryClickListener != null) {
                bar.categoryClickListener.showFirstPage();
            }
        }
    }

    static class TabTwoClickListener implements OnClickListener {
        private final SearchActionBar bar;

        TabTwoClickListener(SearchActionBar bar) {
            this.bar = bar;
        }

        @Override
        public void onClick(View v) {
            if (bar.categoryClickListener != null) {
                bar.categoryClickListener.showSecondPage();
            }
        }
    }

    /**
     * Keeps the selected tab colour in step with the page.
     */
    static class IndicatorPageListener extends ViewPager.SimpleOnPageChangeListener {
        private final SearchActionBar bar;

        IndicatorPageListener(SearchActionBar bar) {
            this.bar = bar;
        }

        @Override
        public void onPageSelected(int position) {
            // Any position other than 0 highlights the second tab.
            if (position == 0) {
                bar.selectFirstTab();
            } else {
                bar.selectSecondTab();
            }
        }
    }
}
