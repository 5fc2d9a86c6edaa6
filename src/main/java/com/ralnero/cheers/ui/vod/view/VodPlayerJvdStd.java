/*
 * A subclass of VodJzvdStd that keeps just the code and XML-inflation constructors; all behaviour
 * comes from the parent class.
 */
package com.ralnero.cheers.ui.vod.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.VodJzvdStd;

public class VodPlayerJvdStd extends VodJzvdStd {

    public VodPlayerJvdStd(Context context) {
        super(context);
    }

    public VodPlayerJvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
