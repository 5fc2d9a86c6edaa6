/*
 * Code entry box: a row of six equal-width bordered cells with a transparent, cursorless EditText
 * of the same size laid over them. The EditText, capped at six characters, holds the real text.
 * After each change, onCodeChanged copies each character into its cell, clears the remaining cells
 * and reports to the listener. Callers read the code with getEditContent or reach the EditText
 * through getEdit.
 */
package com.ralnero.cheers.view.live;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 验证码(复活码)输入框: 一排方格逐个显示输入的字符，输入在一个透明的EditText里。
 * 填满时回调inputComplete，删除字符时回调deleteContent。
 */
public class SecurityCodeView extends FrameLayout {

    /**
     * Sets both the number of cells and the maximum input length, through the LengthFilter.
     */
    private static final int CODE_LENGTH = 6;

    private final EditText mEditText;
    private final TextView[] mCodeViews = new TextView[CODE_LENGTH];
    private InputCompleteListener mListener;
    /**
     * Length after the previous change, used to tell deletions from insertions.
     */
    private int mLastLength = 0;

    public SecurityCodeView(Context context) {
        this(context, null);
    }

    public SecurityCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecurityCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(18);
            cell.setTextColor(Color.parseColor("#333333"));
            GradientDrawable border = new GradientDrawable();
            border.setStroke((int) density, Color.parseColor("#CCCCCC"));
            border.setCornerRadius(4 * density);
            cell.setBackground(border);
            // Width 0 with weight 1 splits the row evenly among the cells.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = params.rightMargin = (int) (3 * density);
            row.addView(cell, params);
            mCodeViews[i] = cell;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mEditText = new EditText(context);
        mEditText.setBackground(null);
        mEditText.setCursorVisible(false);
        // The typed characters stay invisible in the EditText and appear only in the cells.
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onCodeChanged(s.toString());
            }
        });
        // Added after the row, so it lies on top and receives the taps and focus.
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void onCodeChanged(String code) {
        for (int i = 0; i < CODE_LENGTH; i++) {
            mCodeViews[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
        if (mListener != null) {
            // A string shorter than last time counts as a delete and is always reported with true.
            // Otherwise inputComplete fires only when the length reaches six. Example: typing the
            // sixth character calls inputComplete; deleting one calls deleteContent; retyping it
            // calls inputComplete again.
            if (code.length() < mLastLength) {
                mListener.deleteContent(true);
            } else if (code.length() == CODE_LENGTH) {
                mListener.inputComplete();
            }
        }
        // Updated even when no listener is set, so the comparison stays correct once one is added.
        mLastLength = code.length();
    }

    public EditText getEdit() {
        return mEditText;
    }

    public String getEditContent() {
        return mEditText.getText().toString();
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        mListener = listener;
    }

    public interface InputCompleteListener {
        /**
         * 所有格子都填满了
         */
        void inputComplete();

        /**
         * 删除了字符
         */
        void deleteContent(boolean isDelete);
    }
}
