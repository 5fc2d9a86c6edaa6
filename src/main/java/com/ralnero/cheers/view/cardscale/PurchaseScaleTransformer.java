/*
 * Gives ViewPager pages a vertical shrink as they slide off-centre: the page at offset 0 keeps
 * full height and its neighbours shrink linearly toward MIN_SCALE at one page away. ViewPager
 * calls transformPage for each attached page on every scroll step with its offset. Alpha follows
 * the same formula, but because MIN_ALPHA is 1.0 it always comes out fully opaque.
 */
package com.ralnero.cheers.view.cardscale;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

public class PurchaseScaleTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.80f;
    private static final float MIN_ALPHA = 1.0f;

    @Override
    public void transformPage(@NonNull View view, float position) {

        // Pages more than one page width away rest at the minimum scale, so they already match
        // when they scroll in.
        if (position < -1 || position > 1) {
            view.setAlpha(MIN_ALPHA);
            view.setScaleY(MIN_SCALE);

        } else if (position < 0) {
            // Left-side page: for example, position -0.5 gives 0.2 * -0.5 + 1 = 0.9.
            float scaleFactor = (1 - MIN_SCALE) * position + 1;
            float alphaFactor = (1 - MIN_ALPHA) * position + 1;

            view.setScaleY(scaleFactor);
            view.setAlpha(alphaFactor);

        } else if (position == 0) {
            // At exactly 0, a page that the adapter does not report as the current item is set to
            // the resting size, while the current item keeps its scale.
            ViewPager viewPager = (ViewPager) view.getParent();
            PagerAdapter adapter = viewPager.getAdapter();
            int viewPosition = adapter.getItemPosition(view);
            if (viewPosition != viewPager.getCurrentItem()) {
                view.setAlpha(MIN_ALPHA);
                view.setScaleY(MIN_SCALE);
            }
        } else {

            // Right-side page: for example, position 0.25 gives 1 - 0.2 * 0.25 = 0.95.
            float scaleFactor = 1 - (1 - MIN_SCALE) * position;
            float alphaFactor = 1 - (1 - MIN_ALPHA) * position;

            view.setScaleY(scaleFactor);
            view.setAlpha(alphaFactor);
        }
    }
}
