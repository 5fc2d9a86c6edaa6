/*
 * Aspect-ratio layout whose height is three quarters of its width. Example: a 400 px wide
 * container measures 300 px tall.
 */
package com.ralnero.cheers.view.aspect;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 限时购列表底部的视频容器，4:3
 */
public class AspectRatioPurchaseBottomRelativeLayout extends AspectRatioRelativeLayout {

    public AspectRatioPurchaseBottomRelativeLayout(Context context) {
        this(context, null);
    }

    public AspectRatioPurchaseBottomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ratio = 3f / 4f;
    }
}
