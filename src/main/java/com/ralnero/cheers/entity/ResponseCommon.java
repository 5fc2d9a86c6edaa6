/*
 * Result-and-message pair; ResponseModifyAssociatorPhoto extends it.
 */
package com.ralnero.cheers.entity;

public class ResponseCommon {
    public String result;// 结果
    public String text;// 提示信息
}
