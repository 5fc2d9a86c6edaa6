/*
 * A subclass of GameVodJzvdStd that adds only the two standard View constructors, so it can be
 * made in code or inflated from XML.
 */
package com.ralnero.cheers.ui.vod.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.GameVodJzvdStd;

public class VodGamePlayerJvdStd extends GameVodJzvdStd {

    public VodGamePlayerJvdStd(Context context) {
        super(context);
    }

    public VodGamePlayerJvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
