/*
 * Formats play counts for display, renders a view into a white-backed bitmap, and saves a bitmap
 * as a JPEG file.
 */
package com.ralnero.cheers.utils.live;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;

/**
 * 直播和分享用到的工具: 播放次数显示、把View截成图片并保存
 */
public class Utils {

    /**
     * 播放次数: 一万以下原样显示，一万及以上显示为一位小数的"万"，如 "12345" 为 "1.2万"
     */
    public static String getPlayTimes(String times) {
        if (TextUtils.isEmpty(times)) {
            // Null or empty input shows "0".
            return "0";
        }
        try {
            BigDecimal value = new BigDecimal(times.trim());
            if (value.compareTo(new BigDecimal(10000)) < 0) {
                // The original string is returned, untrimmed.
                return times;
            }
            // 12345 / 10000 = 1.2345, rounded half up to one place gives "1.2万"; 99999 gives
            // "10.0万".
            return value.divide(new BigDecimal(10000), 1, BigDecimal.ROUND_HALF_UP).toPlainString() + "万";
        } catch (NumberFormatException e) {
            // Non-numeric text is shown as given.
            return times;
        }
    }

    /**
     * 把View按给定的宽高画到一张图片上(白色底)
     */
    public static Bitmap loadBitmapFromView(View view, int width, int height) {
        // Sizes below 1 are raised to 1, because createBitmap rejects zero or negative sizes.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // Lays the view out at the given size so it draws at that size even if never measured;
        // this changes the view's bounds.
        view.layout(view.getLeft(), view.getTop(), view.getLeft() + width, view.getTop() + height);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 把图片以JPEG保存到path，已有的文件被覆盖
     */
    public static void saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        FileOutputStream out = null;
        try {
            // Missing parent folders are created; if that fails, opening the stream throws and the
            // error is only printed.
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(file);
            // Quality 90 of 100; JPEG keeps no alpha, hence the white background when drawing.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
