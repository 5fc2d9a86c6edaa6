/*
 * ViewPager transformer that scales each page between 1 at the centre and 0.85 at one page away or
 * further.
 */
package com.ralnero.cheers.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * ViewPager翻页效果: 两边的页缩小，当前页正常大小
 */
public class ScaleTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        // Position 0.5 gives 1 minus 0.5 times 0.15, which is 0.925. Anything beyond plus or minus
        // 1 stays at 0.85.
        float scale = position < -1 || position > 1 ? MIN_SCALE
                : Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
