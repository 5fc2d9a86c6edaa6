/*
 * Shows short toasts through one static Toast: each new message cancels the previous one, and the
 * View overloads fall back to the application context when the view is null.
 */
package com.ralnero.cheers.utils;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.ralnero.cheers.global.AppAplication;

/**
 * 全局Toast: 一个Toast实例反复使用，新的提示替换还在显示的旧提示。
 * 带View的重载用该View的Context显示。
 */
public class ToastUtils {

    private static Toast sToast;

    public static void showToast(String msg) {
        show(AppAplication.getContext(), msg);
    }

    public static void showToast(int resId) {
        Context context = AppAplication.getContext();
        if (context != null) {
            // A resource id is resolved to text with the chosen context before showing.
            show(context, context.getString(resId));
        }
    }

    public static void showToast(View view, String msg) {
        show(view != null ? view.getContext() : AppAplication.getContext(), msg);
    }

    public static void showToast(View view, int resId) {
        Context context = view != null ? view.getContext() : AppAplication.getContext();
        if (context != null) {
            show(context, context.getString(resId));
        }
    }

    private static void show(Context context, String msg) {
        if (context == null || msg == null) {
            return;
        }
        if (sToast != null) {
            // Cancelling first makes the new text appear at once instead of queueing behind the
            // old toast.
            sToast.cancel();
        }
        // Built on the application context, so no activity is held even when a View's context was
        // passed in.
        sToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
