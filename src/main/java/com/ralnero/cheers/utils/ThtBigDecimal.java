/*
 * BigDecimal helpers working from strings or doubles: division, multiplication, half-up rounding,
 * trimming trailing zeros, two-decimal formatting and comparison.
 */
package com.ralnero.cheers.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 精确的十进制运算: 除法、乘法、四舍五入、比较、格式化
 */
public class ThtBigDecimal {

    /**
     * 默认除法精度
     */
    private static final int DEF_DIV_SCALE = 10;

    /**
     * v1 / v2，保留10位小数，四舍五入
     */
    public static String div(String v1, String v2) {
        // toPlainString avoids exponent form; e.g. div("1", "3") gives "0.3333333333".
        return div(v1, v2, DEF_DIV_SCALE).toPlainString();
    }

    public static BigDecimal div(String v1, String v2, int scale) {
        // A zero divisor throws ArithmeticException and non-numeric strings throw
        // NumberFormatException.
        return new BigDecimal(v1).divide(new BigDecimal(v2), scale, BigDecimal.ROUND_HALF_UP);
    }

    public static BigDecimal div(double v1, double v2, int scale) {
        // Double.toString keeps 0.1 as "0.1" instead of the long binary expansion that new
        // BigDecimal(0.1) holds.
        return div(Double.toString(v1), Double.toString(v2), scale);
    }

    public static String mul(double v1, double v2) {
        // The result scale is the sum of both scales, so 1.5 times 2.0 gives "3.00".
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).toString();
    }

    /**
     * 保留两位小数，四舍五入
     */
    public static String round(String v) {
        return round(v, 2);
    }

    public static String roundOnePoint(String v) {
        return round(v, 1);
    }

    public static String round(String v, int scale) {
        // E.g. "2.345" gives "2.35" and "2.344" gives "2.34".
        return new BigDecimal(v).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 去掉小数末尾的0，如 "12.3400" 为 "12.34"，"5.000" 为 "5"
     */
    public static String formatString(String v) {
        BigDecimal value = new BigDecimal(v);
        // Any zero such as "0.000" returns "0" directly, since stripTrailingZeros on a zero does
        // not give "0" on every Java version.
        if (value.signum() == 0) {
            return "0";
        }
        return value.stripTrailingZeros().toPlainString();
    }

    /**
     * 两位小数的字符串，如 37.5 为 "37.50"
     */
    public static String format(BigDecimal v) {
        // DecimalFormat rounds half-even by default, so 0.125 gives "0.12".
        return new DecimalFormat("0.00").format(v);
    }

    public static String format(double v) {
        return new DecimalFormat("0.00").format(v);
    }

    public static boolean bigThan(String v1, String v2) {
        // compareTo ignores scale, so "2.0" and "2.00" count as equal.
        return new BigDecimal(v1).compareTo(new BigDecimal(v2)) > 0;
    }

    public static boolean bigOrequal(String v1, String v2) {
        return new BigDecimal(v1).compareTo(new BigDecimal(v2)) >= 0;
    }

    public static boolean smallThan(String v1, String v2) {
        return new BigDecimal(v1).compareTo(new BigDecimal(v2)) < 0;
    }
}
