/*
 * Displays a number as two-decimal text and animates each changed character with a vertical flip:
 * the old character slides up out of the centre line while the new one slides down into it.
 * setFlipNumber keeps the previous value, rebuilds both per-character lists through updateNum, and
 * re-sizes the view when the character count changes. It then starts two 400 ms animators whose
 * offsets onDraw reads on every frame. onMeasure uses the width and height fields only for
 * WRAP_CONTENT dimensions.
 */
package com.ralnero.cheers.view.number;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class NumberFlipView extends View {
    private final String TAG = NumberFlipView.class.getSimpleName();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private float mFlipNumber = 0;
    /**
     * Holds the value shown before the latest setFlipNumber call; its characters are the ones
     * flipped out.
     */
    private float mOutterFlipNumber = mFlipNumber;
    private Rect textRect = new Rect();
    private float mCurrentMoveHeight;
    private float mOutterMoveHeight;
    /**
     * Gap in pixels between character slots, used both for sizing and for drawing.
     */
    private int numBetweenPadding = 10;
    private float mCurrentAlphaValue;

    private List<String> flipNumbers = new ArrayList<>();
    private List<String> flipOutterNumbers = new ArrayList<>();

    /**
     * Distance both animations travel, 60dp converted to pixels once in the constructor.
     */
    private final float mMaxMoveHeight;

    public NumberFlipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 25, context.getResources().getDisplayMetrics());
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.STROKE);

        mMaxMoveHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, context.getResources().getDisplayMetrics());
    }

    /**
     * Rebuilds both lists from scratch, one single-character string per formatted character, so
     * index i in each list refers to the same slot.
     */
    private void updateNum() {
        flipNumbers.clear();
        flipOutterNumbers.clear();
        // Always keeps two decimals, so 3.5 becomes "3.50" (four slots) and 12 becomes "12.00"
        // (five slots).
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0

        String numString = df.format(mFlipNumber);

        for (int i = 0; i < numString.length(); i++) {
            flipNumbers.add(String.valueOf(numString.charAt(i)));
        }


        String outterNumString = df.format(mOutterFlipNumber);


        for (int i = 0; i < outterNumString.length(); i++) {
            flipOutterNumbers.add(String.valueOf(outterNumString.charAt(i)));
        }


    }

    /**
     * 更新宽高
     */
    private void updateWidthAndHeight() {
        paint.getTextBounds("8", 0, 1, textRect);
        int textWidth = textRect.width() * flipNumbers.size();
        Log.i(TAG, "新 textWidth = " + textWidth);
        // Every slot is sized as an "8", plus one padding gap between slots; for four slots with
        // an "8" 30 px wide, width = 120 + 30 + 1 = 151.
        width = textRect.width() * flipNumbers.size() + (flipNumbers.size() - 1) * numBetweenPadding + 1;
        // Twice the glyph height gives room above and below the centre line for the sliding
        // characters.
        height = textRect.height() * 2 + 1;
        Log.i(TAG, "新宽=" + width + ", 新高=" + height);
        // Makes onMeasure run again so it picks up the new width and height fields.
        requestLayout();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.getTextBounds("8", 0, 1, textRect);
        int textWidth = textRect.width() * flipNumbers.size();
        Log.i(TAG, "textWidth = " + textWidth);
        // Centres the row; with a width of 200, four 30 px slots and a 10 px gap, startX = (200 -
        // 120 - 30) / 2 + 8 = 33.
        float startX = (getWidth() - textWidth - (flipNumbers.size() - 1) * numBetweenPadding) / 2 + 8;

        for (int i = 0; i < flipNumbers.size(); i++) {
            // Digits are measured as "8" so every digit slot advances by the same width, while the
            // dot advances only by its own narrower bounds.
            if (!flipNumbers.get(i).equals(".")) {
                paint.getTextBounds("8", 0, 1, textRect);
            } else {
                paint.getTextBounds(flipNumbers.get(i), 0, flipNumbers.get(i).length(), textRect);
            }

            int numWidth = textRect.width();
            Log.i(TAG, "numWidth = " + numWidth);
            String outterNum = "";
            // When the old string has fewer characters than the new one, the extra slots compare
            // against "" and are therefore animated.
            if (i < flipOutterNumbers.size()) {
                outterNum = flipOutterNumbers.get(i);
            }
            // A character that is the same before and after is drawn still at full opacity.
            if (flipNumbers.get(i).equals(outterNum)) {
                paint.setAlpha(255);
                if (flipNumbers.get(i).equals(".")) {
                    // The dot's baseline uses the dot's own bounds height, so it stays at a fixed
                    // spot instead of flipping.
                    canvas.drawText(outterNum, startX, getHeight() / 2 + textRect.height() * 3, paint);
                } else {
                    canvas.drawText(outterNum, startX, getHeight() / 2 + textRect.height() / 2, paint);
                }
            } else {
                // 动画
                if (mOutterMoveHeight <= -mMaxMoveHeight) {
                    canvas.drawText(" ", startX, getHeight() / 2 + mOutterMoveHeight + textRect.height() / 2, paint);
                } else {
                    canvas.drawText(outterNum, startX, getHeight() / 2 + mOutterMoveHeight + textRect.height() / 2, paint);
                }

                //当前的字

                //处理"."
                if (flipNumbers.get(i).equals(".")) {
                    canvas.drawText(flipNumbers.get(i), startX, getHeight() / 2 + textRect.height() * 3, paint);
                } else {
                    // mCurrentMoveHeight runs from mMaxMoveHeight to 0, so the new digit slides
                    // down to the centre baseline.
                    canvas.drawText(flipNumbers.get(i), startX, getHeight() / 2 + mCurrentMoveHeight + textRect.height() / 2, paint);
                }
            }
            // Moves to the next slot using this slot's measured width.
            startX = startX + numWidth + numBetweenPadding;
        }

    }

    /**
     * Width used for WRAP_CONTENT; it stays 100 until updateWidthAndHeight first runs.
     */
    int width = 100;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // If only one dimension is WRAP_CONTENT, the other keeps the size from its measure spec.
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            width = this.width;
            height = this.height;
        } else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            width = this.width;
        } else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            height = this.height;
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(width, height);
    }

    int height = 80;

    public void setFlipNumber(float num) {
        // 赋值给outterFlipNumber
        mOutterFlipNumber = mFlipNumber;
        this.mFlipNumber = num;

        //更新flipnumbers数据
        updateNum();


        // 判断当前显示的文本和即将显示的文本长度
        boolean needFrushLayout = false;
        // A change in character count means a different slot count, so the stored size is out of
        // date.
        if (flipNumbers.size() != flipOutterNumbers.size()) {
            needFrushLayout = true;
        }

        // 重新布局
        if (needFrushLayout || !hasInit) {
            updateWidthAndHeight();
            Log.i(TAG, "重新布局");
            hasInit = true;
        }

        // Drives the incoming characters from below into place; each frame redraws the view.
        ValueAnimator animator = ValueAnimator.ofFloat(mMaxMoveHeight, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mCurrentMoveHeight = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.setDuration(400);
        animator.start();

        // Runs in parallel with the first animator, moving outgoing characters from the centre up
        // by mMaxMoveHeight.
        ValueAnimator animator1 = ValueAnimator.ofFloat(0, -mMaxMoveHeight);
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOutterMoveHeight = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        animator1.setDuration(400);

        animator1.start();

    }

    /**
     * Set after the first size update so later calls re-size only when the character count
     * changes.
     */
    private boolean hasInit = false;

}
