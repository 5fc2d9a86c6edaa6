/*
 * RelativeLayout that takes its height from its measured width times ratio. Subclasses overwrite
 * ratio in their constructors before the first measure.
 */
package com.ralnero.cheers.view.aspect;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 高度按宽度的固定比例(默认16:9)的RelativeLayout
 */
public class AspectRatioRelativeLayout extends RelativeLayout {

    /**
     * 高度 = 宽度 * ratio
     */
    protected float ratio = 9f / 16f;

    public AspectRatioRelativeLayout(Context context) {
        super(context);
    }

    public AspectRatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The parent's height spec is replaced only when the width is bounded and ratio is above
        // 0; otherwise it is kept as given. Example: width 320 at 9/16 forces a height of exactly
        // 180.
        if (ratio > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * ratio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
