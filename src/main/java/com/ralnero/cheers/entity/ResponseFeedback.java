/*
 * Carries just a result string, with no message text unlike ResponseCommon.
 */
package com.ralnero.cheers.entity;

public class ResponseFeedback {
    public String result;// 结果
}
