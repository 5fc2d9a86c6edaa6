/*
 * Converts dp to pixels with a density stored once at init; the density is 1 until then.
 */
package com.ralnero.cheers.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸换算，Application启动时init一次
 */
public class DisplayUtils {

    private static float sDensity = 1f;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        sDensity = metrics.density;
    }

    public static int dp2px(int dp) {
        // Adding 0.5 before truncating rounds to nearest: 3 dp at density 1.5 is 4.5 + 0.5, so 5
        // px.
        return (int) (dp * sDensity + 0.5f);
    }
}
