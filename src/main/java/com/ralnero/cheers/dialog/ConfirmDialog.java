package com.ralnero.cheers.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Question dialog with a title, a message and up to two buttons. The message sits in its own
 * TextView so that its colour, size, style and padding can be set.
 */
public class ConfirmDialog extends AlertDialog {

    private final TextView messageView;
    private int type;

    public ConfirmDialog(Context context) {
        super(context);
        messageView = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                context.getResources().getDisplayMetrics());
        messageView.setPadding(padding, padding, padding, padding);
        messageView.setGravity(Gravity.CENTER);
        setView(messageView);
    }

    @Override
    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setMessage(int resId) {
        messageView.setText(resId);
    }

    /**
     * The message, by resource id.
     */
    public void setContent(int resId) {
        setMessage(resId);
    }

    public void setTitle(String title) {
        super.setTitle(title);
    }

    public void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        setButton(BUTTON_POSITIVE, getContext().getString(textId), listener);
    }

    public void setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        setButton(BUTTON_NEGATIVE, getContext().getString(textId), listener);
    }

    /**
     * Typeface style (Typeface.NORMAL, BOLD ...) of a part: 1 the title, 2 the message. Only the
     * message is drawn by this class, so part 1 is left to the platform.
     */
    public void setTextStyle(int part, int style) {
        if (part == 2) {
            messageView.setTypeface(Typeface.defaultFromStyle(style));
        }
    }

    public void setTextColor(int color) {
        messageView.setTextColor(color);
    }

    /**
     * Message text size in pixels and its line-spacing multiplier.
     */
    public void setMessageSize(float sizePx, float lineSpacingMultiplier) {
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
        messageView.setLineSpacing(0f, lineSpacingMultiplier);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        messageView.setPadding(left, top, right, bottom);
    }

    /**
     * The kind of question the caller marks the dialog with (e.g. 3 for an unbind question).
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
