/*
 * A dialog that shows a given layout in a title-less window with a transparent background and a
 * move animation. The constructor arguments set its size and gravity, and it closes on back or on
 * a touch outside. The shorter constructors chain to the full one and default to wrap-content size
 * and centered gravity. The theme passed to super comes from getTheme, which reads the dialogStyle
 * attribute of the context's theme and falls back to Dialog_Standard.
 */
package com.ralnero.cheers.base;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ralnero.cheers.R;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int layoutResId) {
        this(context, layoutResId, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public BaseDialog(Context context, int layoutResId, int width, int height) {
        this(context, layoutResId, width, height, Gravity.CENTER);
    }

    public BaseDialog(Context context, int layoutResId, int width, int height, int gravity) {
        super(context, getTheme(context));
        // Window features must be requested before content is set; Android throws if this follows
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResId);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setWindowAnimations(R.style.DialogMoveAnimation);
        // A transparent background lets the layout's own shape and margins show instead of the
        // default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        params.width = width;
        params.height = height;
        params.gravity = gravity;
        // The width, height and gravity take effect only when the params are written back.
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * 从当前主题读取对话框样式，读取不到时使用默认样式
     *
     * @param context
     * @return
     */
    private static int getTheme(Context context) {
        // When the context has no theme, the method skips the lookup and returns the default
        // style.
        Resources.Theme theme = context.getTheme();
        if (theme != null) {
            TypedArray attrArray = theme.obtainStyledAttributes(R.attr.dialogStyle, R.styleable.AppTheme_style);
            if (attrArray != null) {
                // Index 0 is the only attribute in AppTheme_style; the default style comes back when
                // it holds no resource.
                int styleId = attrArray.getResourceId(0, R.style.Dialog_Standard);
                attrArray.recycle();
                return styleId;
            }
        }
        return R.style.Dialog_Standard;
    }
}
