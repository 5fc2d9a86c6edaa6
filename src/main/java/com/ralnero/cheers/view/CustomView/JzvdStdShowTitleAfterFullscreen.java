/*
 * Extends the JzvdStd player so that, after the base setUp, the title text is shown only when
 * currentScreen equals 2 and made invisible otherwise.
 */
package com.ralnero.cheers.view.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JZDataSource;
import cn.jzvd.JzvdStd;

public class JzvdStdShowTitleAfterFullscreen extends JzvdStd {

    public JzvdStdShowTitleAfterFullscreen(Context context) {
        super(context);
    }

    public JzvdStdShowTitleAfterFullscreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void setUp(JZDataSource jzDataSource, int screen) {
        super.setUp(jzDataSource, screen);
        //当在全屏播放时，显示标题，在非全屏的时候，标题是隐藏的
        if (currentScreen == 2) {
            titleTextView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the title's space in the layout.
            titleTextView.setVisibility(View.INVISIBLE);
        }

    }

}
