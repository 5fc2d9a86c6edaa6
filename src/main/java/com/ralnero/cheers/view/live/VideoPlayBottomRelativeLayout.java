/*
 * A RelativeLayout that stores the Context it was built with and otherwise keeps all the
 * platform's layout behaviour.
 */
package com.ralnero.cheers.view.live;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class VideoPlayBottomRelativeLayout extends RelativeLayout {

    /**
     * Copied from each constructor so the layout keeps a reference to the Context it was created
     * with.
     */
    private Context context;

    public VideoPlayBottomRelativeLayout(Context context) {
        super(context);
        this.context = context;
    }

    public VideoPlayBottomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public VideoPlayBottomRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Only defers to RelativeLayout, so finishing inflation behaves exactly like the base class.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
