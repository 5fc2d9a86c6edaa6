package com.ralnero.cheers.entity;

/**
 * Prices are held as strings; no numeric parsing happens here.
 */
public class RecommendProduct {
    public String title; // 推荐产品名称
    public String url; // 推荐产品链接
    public String image; // 推荐产品图片
    public String price; // 推荐产品价格
    public String originalPrice; //推荐产品原价格
}
