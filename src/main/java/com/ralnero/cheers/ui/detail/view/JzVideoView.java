package com.ralnero.cheers.ui.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.AppJzvdStd;

/**
 * The list player of the video feeds (home, collection, search, author page): a standard player
 * that also tells a listener when its cover picture is tapped.
 */
public class JzVideoView extends AppJzvdStd {

    public interface OnViewThumbClickListener {
        void onClick();
    }

    private OnViewThumbClickListener onViewThumbClickListener;

    public JzVideoView(Context context) {
        super(context);
    }

    public JzVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnViewThumbClickListener(OnViewThumbClickListener listener) {
        this.onViewThumbClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == cn.jzvd.R.id.thumb && onViewThumbClickListener != null) {
            onViewThumbClickListener.onClick();
        }
        super.onClick(v);
    }
}
