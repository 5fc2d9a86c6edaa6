/*
 * General-purpose popup built on a fixed layout with a title, message, progress bar, extra content
 * container and two buttons; the title and message are made visible by their setters. A caller
 * constructs it, configures the pieces through setters, then calls show. Each button setter makes
 * the button area visible, stores the listener and installs a click handler that calls the
 * listener and then dismisses the dialog. An arbitrary tag object can be attached and read back.
 */
package com.ralnero.cheers.ui.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnero.cheers.R;

public class PopupDialog extends Dialog {

    private Context mParentContext = null;
    /**
     * Holds the dialog itself so the anonymous button handlers can pass it to listeners and
     * dismiss it.
     */
    private PopupDialog mContext = null;

    private TextView mTitle = null;
    private ProgressBar mProBar = null;
    private TextView mMessage = null;
    private LinearLayout mContainer = null;
    private Button mPositiveButton = null;
    private Button mNegativeButton = null;

    private DialogInterface.OnClickListener mPositiveListener = null;
    private DialogInterface.OnClickListener mNegativeListener = null;
    private LinearLayout mProgressMessage = null;
    private LinearLayout mButtonArea;

    private Object mTag = null;


    public PopupDialog(Context context) {
        super(context, R.style.AppDialogTheme);
        this.mParentContext = context;
        mContext = this;

        setContentView(R.layout.popup_dialog);
        mTitle = findViewById(R.id.title);
        mMessage = findViewById(R.id.message);
        // Lets long messages scroll inside the text view.
        mMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
        mProBar = findViewById(R.id.proBar);
        mContainer = findViewById(R.id.container);
        mPositiveButton = findViewById(R.id.positive_button);
        mNegativeButton = findViewById(R.id.negative_button);
        mProgressMessage = findViewById(R.id.popup_progress_message);
        mButtonArea=findViewById(R.id.button_area);

    }

    public Object getTag() {
        return mTag;
    }

    public void setMessageGravity(int gravity) {
        mMessage.setGravity(gravity);
    }

    public void setMessageHeight(int pixels) {
        mMessage.setHeight(pixels);
    }

    public void setMessageLineSpacing(float add, float mult) {
        mMessage.setLineSpacing(add, mult);
    }

    /**
     * Takes a string resource id; both overloads make the message visible before setting the text.
     */
    public void setMessageText(int Message) {
        mMessage.setVisibility(View.VISIBLE);
        mMessage.setText(Message);
    }

    public void setMessageText(String Message) {
        mMessage.setVisibility(View.VISIBLE);
        mMessage.setText(Message);
    }

    public void setMessageTextColor(int color) {

        mMessage.setTextColor(color);
    }

    public void setMessageTextSize(int unit, float size) {
        mMessage.setTextSize(unit, size);
    }

    /**
     * 设置Negative按钮
     */
    public void setNegativeButton(int buttonText,
                                  DialogInterface.OnClickListener listener) {
        mButtonArea.setVisibility(View.VISIBLE);

        mNegativeButton.setVisibility(View.VISIBLE);
        mNegativeButton.setText(buttonText);
        this.mNegativeListener = listener;

        mNegativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNegativeListener != null) {
                    // The negative listener receives null as the dialog and 0 as the button
                    // argument, while the positive one receives this dialog. The dialog is
                    // dismissed after the listener returns, and also when no listener is set.
                    mNegativeListener.onClick(null, 0);
                }
                mContext.dismiss();
            }
        });
    }

    /**
     * 设置Positive按钮
     */
    public void setPositiveButton(int buttonText,
                                  DialogInterface.OnClickListener listener) {
        mButtonArea.setVisibility(View.VISIBLE);
        mPositiveButton.setVisibility(View.VISIBLE);
        mPositiveButton.setText(buttonText);
        this.mPositiveListener = listener;
        mPositiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mPositiveListener != null) {
                    // Passes this dialog and 0 as the which argument, then dismisses whether or
                    // not a listener is set.
                    mPositiveListener.onClick(mContext, 0);
                }
                mContext.dismiss();
            }
        });
    }

    public void setPositiveButtonEnable(boolean flag) {
        mPositiveButton.setEnabled(flag);
    }

    /**
     * 设置ProgressBar在Dialog中的显示
     */
    public void setProgressBar(boolean flag) {
        // false uses GONE, so the bar gives up its layout space.
        if (flag) {
            mProBar.setVisibility(View.VISIBLE);
        } else {
            mProBar.setVisibility(View.GONE);
        }
    }

    /**
     * 设置进度信息区域的边距
     */
    public void setProgressMargin(int left, int top, int right, int bottom) {

        // Replaces the area's layout params entirely: wrap content in both directions with weight
        // 1, plus the given margins in pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        params.setMargins(left, top, right, bottom);
        mProgressMessage.setLayoutParams(params);
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    @Override
    public void setTitle(int title) {
        // Resolves the resource through the parent context and delegates to the String overload,
        // which also makes the title visible.
        setTitle(mParentContext.getResources().getString(title));
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(title);
    }

    /**
     * 设置将要显示的布局
     */
    public void setView(View v) {
        // Adds to the container without clearing it, so repeated calls stack views in it.
        mContainer.setVisibility(View.VISIBLE);
        mContainer.addView(v);
    }

    @Override
    public void show() {
        super.show();
    }


}
