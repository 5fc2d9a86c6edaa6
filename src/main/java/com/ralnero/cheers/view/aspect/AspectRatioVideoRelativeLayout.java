/*
 * Aspect-ratio layout set to 9/16. Example: a 640 px wide container measures 360 px tall.
 */
package com.ralnero.cheers.view.aspect;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 放视频的容器，16:9
 */
public class AspectRatioVideoRelativeLayout extends AspectRatioRelativeLayout {

    public AspectRatioVideoRelativeLayout(Context context) {
        this(context, null);
    }

    public AspectRatioVideoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ratio = 9f / 16f;
    }
}
