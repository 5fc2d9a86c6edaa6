/*
 * Sets the status bar on Lollipop and later to one of three looks: a solid color with white icons,
 * a light color with dark icons, or content drawn under a transparent or translucent bar.
 * setStatusBarColor clears the layout and light-icon flags that the other two methods add.
 */
package com.ralnero.cheers.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色: 纯色、浅色背景深色图标、透明沉浸
 */
public class Eyes {

    /**
     * Black at partial alpha, used as the translucent bar color.
     */
    private static final int TRANSLUCENT_COLOR = 0x40000000;

    /**
     * 状态栏设为指定颜色，图标为白色
     */
    public static void setStatusBarColor(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The bar color is drawn only with the translucent flag cleared and system bar backgrounds
        // enabled.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Clearing these undoes translucentStatusBar's layout under the bar and any dark icons, so
        // content sits below a bar with white icons.
        flags &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * 浅色状态栏: 指定的浅色背景，图标为深色(6.0以下无深色图标，用半透明黑色代替)
     */
    public static void setStatusBarLightModeTwo(Activity activity, int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // Dark icons need Android 6.0, so below it the translucent black replaces the given color
        // to keep the white icons readable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setStatusBarColor(activity, TRANSLUCENT_COLOR);
            return;
        }
        setStatusBarColor(activity, color);
        // The light flag is added after setStatusBarColor because that call clears it.
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void translucentStatusBar(Activity activity) {
        translucentStatusBar(activity, false);
    }

    /**
     * 内容延伸到状态栏下面
     *
     * @param hideStatusBarBackground true为全透明，false为半透明
     */
    public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(hideStatusBarBackground ? Color.TRANSPARENT : TRANSLUCENT_COLOR);
            View decor = window.getDecorView();
            // LAYOUT_FULLSCREEN lays content out under the status bar, and LAYOUT_STABLE keeps the
            // reported insets steady.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            // Before Lollipop only the translucent flag exists, so the bar is semi-transparent and
            // the argument has no effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
