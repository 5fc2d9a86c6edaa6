/*
 * An ImageView whose height is forced to 0.85 times its measured width, for example 300 wide
 * becomes 255 tall. Each measure pass overrides the measured height and stores it in the layout
 * params. It also broadcasts the height under KEY_ASPECTRATIO_SIZE, and requests a new layout only
 * when the stored height actually changed.
 */
package com.ralnero.cheers.view.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralnero.cheers.utils.notify.DataChangeNotification;
import com.ralnero.cheers.utils.notify.IssueKey;

public class AspectRatioImageView extends ImageView {

    private float ratio = 0.85f;
    private Context context;

    public AspectRatioImageView(Context context) {
        this(context, null);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratio > 0) {
            //按照宽度比例修改view的高度
            int rawHeight = (int) (getMeasuredWidth() * ratio);
            setMeasuredDimension(getMeasuredWidth(), rawHeight);
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // Compared before the next line overwrites the height; afterwards the comparison would
            // always be equal.
            boolean heightChanged = layoutParams.height != rawHeight;
            layoutParams.height = rawHeight;
            // The broadcast runs on every measure pass, changed or not, so observers may receive
            // the same height repeatedly.
            DataChangeNotification.getInstance().notifyDataChanged(IssueKey.KEY_ASPECTRATIO_SIZE,rawHeight);
            // Calling setLayoutParams requests a layout, so it is limited to real changes to avoid
            // a measure loop.
            if (heightChanged) {
                setLayoutParams(layoutParams);
            }
        }

    }

}
