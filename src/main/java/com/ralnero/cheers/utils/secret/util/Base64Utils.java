/*
 * Converts bytes to Base64 text, and decodes Base64 straight to UTF-8 text.
 */
package com.ralnero.cheers.utils.secret.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64编码和解码
 */
public class Base64Utils {

    /**
     * 二进制数据编码为Base64字符串(不换行)
     */
    public static String encode(byte[] data) {
        // NO_WRAP keeps the output on one line with no line breaks.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Base64字符串解码为UTF-8文本，不是合法的Base64时返回null
     */
    public static String getFromBASE64(String s) {
        if (s == null) {
            return null;
        }
        try {
            // Bytes that are not valid UTF-8 become replacement characters rather than an error.
            return new String(Base64.decode(s, Base64.DEFAULT), "UTF-8");
        } catch (IllegalArgumentException e) {
            return null;
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
