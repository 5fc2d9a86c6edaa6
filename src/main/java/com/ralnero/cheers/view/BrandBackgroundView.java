/*
 * Paints a horizontal divider background made of a band above, a line one density unit tall across
 * the vertical middle, and a band below. Colors come from the BrandBgView styled attributes when
 * the view is built from XML. onMeasure caches the measured size, and onDraw splits that size into
 * the three rectangles.
 */
package com.ralnero.cheers.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ralnero.cheers.R;
import com.ralnero.cheers.util.AccountUtils;

public class BrandBackgroundView extends View {

    /**
     * Reused for every rectangle in onDraw; only its color changes between the three draws.
     */
    private Paint paint = new Paint();
    private RectF rect = new RectF();
    private int topColor;
    private int bottomColor;
    private int middleColor;
    private float density;

    private int measuredWidth;
    private int measuredHeight;

    public BrandBackgroundView(Context context) {
        this(context, null);
    }

    public BrandBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrandBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = AccountUtils.getDensity(context);
        if (attrs != null) {
            // Colors are read by index 0, 1 and 2 of the BrandBgView styleable as top, bottom and
            // middle; with null attrs all three stay 0, which is not Color.WHITE, so every band is
            // drawn with that value.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BrandBgView);
            topColor = typedArray.getColor(0, Color.WHITE);
            bottomColor = typedArray.getColor(1, Color.WHITE);
            middleColor = typedArray.getColor(2, getResources().getColor(R.color.color_banner_hr));
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line is one density unit tall and centered: for a height of 101 px and density 2 it
        // is 2 px tall, and top is (101 - 2) / 2 = 49.5.
        float middleLineHeight = 1 * density;
        float top = (measuredHeight - middleLineHeight) / 2.0f;

        // top area
        if (topColor != Color.WHITE) {
            // Reached only for a non-white top color; a white band is not painted at all, so
            // whatever is behind the view shows through.
            paint.setColor(topColor);
            rect.set(0, 0, measuredWidth, top);
            canvas.drawRect(rect, paint);
        }

        paint.setColor(middleColor);
        rect.set(0, top, measuredWidth, top + middleLineHeight);
        canvas.drawRect(rect, paint);

        // The bottom band runs from the line's lower edge to the full height and, like the top
        // band, is skipped when its color is white.
        if (bottomColor != Color.WHITE) {
            paint.setColor(bottomColor);
            rect.set(0, top + middleLineHeight, measuredWidth, measuredHeight);
            canvas.drawRect(rect, paint);
        }
    }
}
