/*
 * A CardView whose height is forced to 0.85 times its measured width. After the normal measure
 * pass, onMeasure replaces the measured height. When the layout params height differs from the new
 * value, it writes the value back and broadcasts it under KEY_ASPECTRATIO_SIZE through
 * DataChangeNotification. For example, a width of 400 gives a height of 340.
 */
package com.ralnero.cheers.view.live;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.ralnero.cheers.utils.notify.DataChangeNotification;
import com.ralnero.cheers.utils.notify.IssueKey;

public class AspectRatioEmptyCardView extends CardView {

    /**
     * 宽高比
     */
    private float ratio = 0.85f;
    public AspectRatioEmptyCardView(Context context) {
        this(context, null);
    }

    public AspectRatioEmptyCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioEmptyCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratio > 0) {
            //按照宽度比例修改view的高度
            int rawHeight = (int) (getMeasuredWidth() * ratio);
            setMeasuredDimension(getMeasuredWidth(), rawHeight);
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // Only a real change triggers the notification and setLayoutParams. setLayoutParams
            // requests a new layout, so calling it with an unchanged height would keep
            // re-measuring and re-broadcasting.
            if (layoutParams.height != rawHeight) {
                layoutParams.height = rawHeight;
                DataChangeNotification.getInstance().notifyDataChanged(IssueKey.KEY_ASPECTRATIO_SIZE,rawHeight);
                setLayoutParams(layoutParams);
            }
        }
    }
}
