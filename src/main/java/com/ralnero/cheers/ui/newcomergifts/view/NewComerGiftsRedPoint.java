/*
 * Enum singleton that keeps one flag, whether the top-right red point shows, in memory and in the
 * private "NewComerGifts" preferences file. The first getIsShow call loads the stored flag; later
 * calls return the cached field, which setIsShow keeps current.
 */
package com.ralnero.cheers.ui.newcomergifts.view;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 新人大礼 右上角红点闪烁效果
 */
public enum NewComerGiftsRedPoint {
    INSTANCE;

    private final String KEY_IS_SHOW_RED_POINT = "KEY_IS_SHOW_RED_POINT";
    private SharedPreferences sp;
    //记住上下文
    private Context context;
    private boolean isShowRedPoint = false;

    /**
     * Requires context to be set first; both public methods assign it before reaching here.
     */
    private SharedPreferences getSharedPreferences(){
        if (this.sp == null) {
            sp = context.getSharedPreferences("NewComerGifts", Context.MODE_PRIVATE);
        }

        return sp;
    }

    private void saveData() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(KEY_IS_SHOW_RED_POINT, this.isShowRedPoint);

        // commit writes synchronously, so the value is stored when setIsShow returns.
        editor.commit();
    }

    public boolean getIsShow(Context context) {
        if (context == null) {
            return false;
        }

        if (sp != null) {
            return this.isShowRedPoint;
        }

        // Keeping the application context means the singleton holds no activity reference.
        this.context = context.getApplicationContext();
        this.isShowRedPoint = getSharedPreferences().getBoolean(KEY_IS_SHOW_RED_POINT, false);

        return this.isShowRedPoint;
    }

    public void setIsShow(Context context, boolean isShow) {
        if (context == null) {
            return;
        }

        this.context = context.getApplicationContext();
        this.isShowRedPoint = isShow;
        saveData();
    }
}
