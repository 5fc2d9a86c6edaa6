/*
 * Shared constants for the newcomer-gift popup's animations: durations in milliseconds, fade and
 * scale targets, and the offset and size of the shrunken popup.
 */
package com.ralnero.cheers.ui.newcomergifts.utils;

import com.ralnero.cheers.utils.DisplayUtils;

/**
 * 新手大礼弹窗常量
 *
 */
public class NewcomerGiftsPopConst {
    //各动画持续时间
    public static final long PopScaleAnimDuration = 2000;
    public static final long PopAlphaAnimDuration = 1000;
    public static final long PopTranslationAnimDuration = 1000;
    //各动画时的透明度缩放
    public static final float PopAnimAlphaToTranslate = 0;
    public static final float PopAnimScaleFromX = 0.9f;
    public static final float PopAnimScaleFromY = 0.9f;
    public static final float PopAnimScaleToX = 1.0f;
    public static final float PopAnimScaleToY = 1.0f;
    //偏移靠右
    public static final int PopOffsetX = 14;
    //被缩小时候距离底部距离
    public static final int PopOffsetY = DisplayUtils.dp2px(220);
    //小型弹窗宽高
    public static final int PopSmallW = DisplayUtils.dp2px(70);
    public static final int PopSmallH = DisplayUtils.dp2px(70);
}
