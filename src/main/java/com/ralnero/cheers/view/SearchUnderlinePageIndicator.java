package com.ralnero.cheers.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The search bar's underline: half as wide as a tab, centred under it.
 */
public class SearchUnderlinePageIndicator extends UnderlinePageIndicator {

    public SearchUnderlinePageIndicator(Context context) {
        this(context, null);
    }

    public SearchUnderlinePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchUnderlinePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected float lineWidthRatio() {
        return 0.5f;
    }
}
