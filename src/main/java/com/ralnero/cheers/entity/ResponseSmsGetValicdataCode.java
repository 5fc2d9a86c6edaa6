/*
 * Result string and message text, the same shape as ResponseCommon.
 */
package com.ralnero.cheers.entity;

public class ResponseSmsGetValicdataCode {
    public String result;
    public String text;
}
