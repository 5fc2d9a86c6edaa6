// Stand-in for zhy AutoLayout's AutoUtils (com.zhy:autolayout, not served). The real one rescales a view's
// size, padding, margins and text from a design-size config; the app's sizes are plain px/dp here, so
// these leave the view as it is.
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {
    private AutoUtils() {
    }

    /** Size, padding, margins and text size of the view: nothing to scale here. */
    public static void auto(View view) {
        autoSize(view);
    }

    /** Width and height of the view: nothing to scale here. */
    public static void autoSize(View view) {
    }
}
