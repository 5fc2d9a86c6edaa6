/*
 * Same result-and-text shape as ResponseCommon, but declared separately.
 */
package com.ralnero.cheers.entity;

public class ResponseRegister {
    public String result; // 结果
    public String text; //  提示信息
}
