/*
 * Builds one TextView tab per page of the attached ViewPager's adapter inside a single horizontal
 * LinearLayout, and listens to the pager's page changes. onPageScrolled stores the left page and
 * the scroll fraction, scrolls the bar to centre that tab, and redraws. onDraw slides the
 * indicator between that tab and the next by the same fraction. setViewPager must be called before
 * notifyDataSetChanged, which reads the pager's adapter.
 */
package com.ralnero.cheers.view.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnero.cheers.view.tablayout.listener.OnTabSelectListener;

/**
 * 与ViewPager联动的标签栏: 标签文字取自Adapter的getPageTitle，选中标签下有一条随翻页滑动的指示线，
 * 点击标签切换页面并回调OnTabSelectListener。
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * setTextBold: 0不加粗，1选中时加粗，2都加粗
     */
    private static final int TEXT_BOLD_NONE = 0;
    /**
     * Any mTextBold value other than TEXT_BOLD_NONE and this one makes every tab bold.
     */
    private static final int TEXT_BOLD_WHEN_SELECT = 1;

    /**
     * The scroll view's only child; the child at index i is the tab for page i.
     */
    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private OnTabSelectListener mListener;
    /**
     * Both the tab the indicator starts from and the tab styled as selected; while paging it is
     * the left page of the two shown.
     */
    private int mCurrentTab;
    /**
     * Fraction of the way from mCurrentTab toward the next tab, from 0 up to just below 1.
     */
    private float mCurrentPositionOffset;
    private int mTextSelectColor = Color.WHITE;
    private int mTextUnselectColor = Color.parseColor("#AAFFFFFF");
    private int mTextBold = TEXT_BOLD_NONE;
    private boolean mTabSpaceEqual = false;
    private boolean mSnapOnTabClick = false;
    private final int mIndicatorHeight;
    private final int mTabPadding;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Lets the container stretch to the bar's width when the tabs are narrower, which the
        // equal-width mode needs for its weights.
        setFillViewport(true);
        // A view group skips onDraw unless this is cleared, so without it the indicator would
        // never appear.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        float density = getResources().getDisplayMetrics().density;
        // 2 dp at density 3 is 6.5, which truncates to 6 px.
        mIndicatorHeight = (int) (2 * density + 0.5f);
        mTabPadding = (int) (12 * density + 0.5f);
        mIndicatorPaint.setColor(Color.WHITE);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Removing first keeps repeated calls from registering this listener twice.
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        mCurrentTab = viewPager.getCurrentItem();
        notifyDataSetChanged();
    }

    /**
     * 按Adapter重建标签
     */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        // A missing adapter gives zero tabs, and a null page title becomes empty text.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            mTabsContainer.addView(tab, tabLayoutParams());
        }
        updateTabStyles();
    }

    private LinearLayout.LayoutParams tabLayoutParams() {
        // Width 0 with weight 1 shares the container's width equally; otherwise each tab is as
        // wide as its text plus padding.
        return mTabSpaceEqual
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    private void onTabClick(int position) {
        // Tapping another page moves the pager, with animation unless snap is set, then reports
        // onTabSelect. Tapping the current page only reports onTabReselect. The restyling arrives
        // later through onPageSelected.
        if (mViewPager.getCurrentItem() != position) {
            mViewPager.setCurrentItem(position, !mSnapOnTabClick);
            if (mListener != null) {
                mListener.onTabSelect(position);
            }
        } else if (mListener != null) {
            mListener.onTabReselect(position);
        }
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == mCurrentTab;
            tab.setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
            // Mode 1 bolds only the selected tab, mode 0 bolds none, and any other value bolds all
            // tabs.
            boolean bold = mTextBold == TEXT_BOLD_WHEN_SELECT ? selected : mTextBold != TEXT_BOLD_NONE;
            tab.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setIndicatorColor(int color) {
        mIndicatorPaint.setColor(color);
        invalidate();
    }

    public void setTextSelectColor(int color) {
        mTextSelectColor = color;
        updateTabStyles();
    }

    public void setTextUnselectColor(int color) {
        mTextUnselectColor = color;
        updateTabStyles();
    }

    public void setTextBold(int textBold) {
        mTextBold = textBold;
        updateTabStyles();
    }

    /**
     * true时标签平分宽度
     */
    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        mTabSpaceEqual = tabSpaceEqual;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            mTabsContainer.getChildAt(i).setLayoutParams(tabLayoutParams());
        }
    }

    /**
     * true时点击标签直接切换，没有翻页动画
     */
    public void setSnapOnTabClick(boolean snapOnTabClick) {
        mSnapOnTabClick = snapOnTabClick;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Swiping halfway from page 2 to page 3 gives position 2 and offset 0.5. The tabs are not
        // restyled until onPageSelected.
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        updateTabStyles();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void scrollToCurrentTab() {
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null) {
            return;
        }
        int offset = (int) (mCurrentPositionOffset * tab.getWidth());
        // Centres the tab, shifted by the scrolled fraction of its width, in the viewport. A 100
        // px tab at left 400 in a 360 px bar with offset 0 gives 400 - 130 = 270.
        int target = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        scrollTo(Math.max(target, 0), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        // With no tab at mCurrentTab, as with an empty adapter, nothing is drawn; the editor
        // preview is skipped too.
        if (tab == null || isInEditMode()) {
            return;
        }
        float left = indicatorLeft(tab);
        float right = indicatorRight(tab);
        View next = mTabsContainer.getChildAt(mCurrentTab + 1);
        // Each edge moves toward the next tab's edge by the offset: left 20, next left 140 and
        // offset 0.25 give 50. On the last tab there is no next, so the indicator stays on that
        // tab.
        if (next != null && mCurrentPositionOffset > 0) {
            left += (indicatorLeft(next) - left) * mCurrentPositionOffset;
            right += (indicatorRight(next) - right) * mCurrentPositionOffset;
        }
        int bottom = getHeight();
        canvas.drawRect(left, bottom - mIndicatorHeight, right, bottom, mIndicatorPaint);
    }

    /**
     * 指示线与标签文字同宽
     */
    private float indicatorLeft(View tab) {
        TextView textView = (TextView) tab;
        float textWidth = textView.getPaint().measureText(textView.getText().toString());
        // Centres the measured text width in the tab. A tab at left 100 that is 80 px wide with 40
        // px of text gives 120 here, and indicatorRight gives 160.
        return tab.getLeft() + (tab.getWidth() - textWidth) / 2;
    }

    private float indicatorRight(View tab) {
        TextView textView = (TextView) tab;
        float textWidth = textView.getPaint().measureText(textView.getText().toString());
        return tab.getLeft() + (tab.getWidth() + textWidth) / 2;
    }
}
