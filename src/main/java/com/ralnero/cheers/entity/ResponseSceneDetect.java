/*
 * Single string field, kept as text rather than a number.
 */
package com.ralnero.cheers.entity;

public class ResponseSceneDetect {
    public String hasNewScene; // 便利贴数量
}
