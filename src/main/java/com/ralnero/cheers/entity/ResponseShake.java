/*
 * Type string plus a scene, a product and a list of videos.
 */
package com.ralnero.cheers.entity;

import java.util.ArrayList;

public class ResponseShake {
    public String type; // 类型
    public SceneDetail scene; // 活动详情
    public DetailProduct product; // 商品详情
    public ArrayList<VideoDetail> video; // 视频列表
}
