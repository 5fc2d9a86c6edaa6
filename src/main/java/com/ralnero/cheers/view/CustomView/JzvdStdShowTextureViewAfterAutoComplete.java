/*
 * Extends the JzvdStd player so that, once the base auto-completion handling has run, the
 * thumbnail image view is hidden.
 */
package com.ralnero.cheers.view.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JzvdStd;

public class JzvdStdShowTextureViewAfterAutoComplete extends JzvdStd {
    public JzvdStdShowTextureViewAfterAutoComplete(Context context) {
        super(context);
    }

    public JzvdStdShowTextureViewAfterAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	/**
	 * 视频播放完毕事件，当视频播放完毕的时候，隐藏  视频截屏
	 */
	@Override
    public void onAutoCompletion() {
		super.onAutoCompletion();
		// Placed after super so it wins over any thumbnail visibility set during that call.
		thumbImageView.setVisibility(View.GONE);
	}
	
}
