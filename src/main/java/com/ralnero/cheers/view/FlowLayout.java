/*
 * Lays children out left to right and wraps to a new row when the next child, with its horizontal
 * margins, would pass the available width. onMeasure walks the children once, keeping the widest
 * row and the sum of row heights. onLayout walks them again, grouping them into rows with row
 * heights, then places each child. Children must carry MarginLayoutParams, which the four
 * layout-params overrides supply.
 */
package com.ralnero.cheers.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    // 用于记录每一行的view
    private List<List<View>> rows = new ArrayList<>();
    // 记录每一行的最大高度
    private List<Integer> rowHeights = new ArrayList<>();

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p){
        return new MarginLayoutParams(p);
    }
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(),attrs);
    }
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the parent in both directions by default.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // mesure完后，获得此viewgroup给我们的值
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // mesure完后，获得此viewgroup 的模式
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // 记录当前为止的宽高
        int width=0, height=0;
        int lineWidth=0, lineHeight=0;
        MarginLayoutParams lp;
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // mesure完后，获得每一个子view给我们的值
            measureChild(child,widthMeasureSpec,heightMeasureSpec);
            lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth()+lp.leftMargin+lp.rightMargin;
            int childHeight = child.getMeasuredHeight()+lp.topMargin+lp.bottomMargin;
            // Wraps when the child's full width with margins would pass the width given by the
            // spec; with UNSPECIFIED mode that size may be 0, which puts every child on its own
            // row.
            if (lineWidth+childWidth >widthSize){
                // The new child's width is included, so a single child wider than the layout still
                // sets the measured width.
                width = Math.max(width, Math.max(lineWidth,childWidth));
                height +=lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            }else{
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight,childHeight);
            }
            // The last row is never closed by a wrap, so it is added here. Example: width 300 and
            // children 120, 120 and 100 wide, all 40 tall. The third child wraps, the rows are 240
            // and 100 wide, and the result is width 240 and height 80.
            if (i ==cCount-1){
                width = Math.max(width,lineWidth);
                height+=lineHeight;
            }
        }
        // 所有子view的数值信息都确认后，当整体功能使用，必须给父view给状态
        setMeasuredDimension(
                widthMode==MeasureSpec.EXACTLY ? (widthSize) : width,
                heightMode==MeasureSpec.EXACTLY ? heightSize : height
        );
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows are rebuilt from scratch on every layout pass.
        rows.clear();
        rowHeights.clear();

        int width = getWidth();
        // 用于存放每一行的view
        List<View> lineViews = new ArrayList<>();

        int lineWidth = 0;
        int lineHeight = 0;
        int cCount = getChildCount();
        MarginLayoutParams lp;
        // 计算某行viewgroup中的所有子view
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // 因为在measure中已经调用了这个方法，所以一定有值
            lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // 如果已经需要换行
            if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > width) {
                // 记录这一行所有views高度
                rowHeights.add(lineHeight);
                // 记录这一行所有的views
                rows.add(lineViews);
                // 换行
                lineWidth = 0;
                // 重置行高（下一行的）
                lineHeight = 0;
                lineViews = new ArrayList<>();
            }
            lineWidth +=childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            lineViews.add(child);
        }
        // 添加最后一行行高
        rowHeights.add(lineHeight);
        // 添加最后一行view们
        rows.add(lineViews);

        // 设置各个子view的位置
        int left = 0;
        int top = 0;
        // 行数
        int rowCount = rows.size();
        for (int i = 0; i < rowCount; i++) {
            int currentRowHeight = rowHeights.get(i);
            lineViews = rows.get(i);
            int jCount = lineViews.size();
            left = 0;
            for (int j = 0; j < jCount; j++) {
                View child = lineViews.get(j);
                // Gone children are not placed and add nothing to left.
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                lp = (MarginLayoutParams) child.getLayoutParams();
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                child.layout(lc, tc, rc, bc);
                left += (child.getMeasuredWidth() + lp.rightMargin + lp.leftMargin);

            }

            // Rows stack by their tallest child's height, vertical margins included; no padding is
            // applied to left or top.
            top += currentRowHeight;
        }
    }
}
