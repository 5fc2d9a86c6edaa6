/*
 * Full video record: playback URL, covers, titles, click count and topic fields, with attached
 * ads, content, products, recommended products, product recommendations and related content. The
 * product recommendation entries add a recommend flag and reason text to the usual product fields.
 */
package com.ralnero.cheers.entity;

import java.util.ArrayList;
import java.util.List;

public class ResponseVideo1 {
    public ArrayList<DetailAd> ad; // 首页视频广告数据列表
    public ArrayList<DetailContent> content; // 首页视频内容数据列表
    public ArrayList<DetailProduct> product; // 首页视频隶属商品数据列表
    public String videoUrl; // 视频链接，用于播放，格式视频文件
    public String videoLength; // 视频时长(用于ui展示)
    public String cover; // 视频封面，展现在播放时候的封面
    public String coverThumb; // 视频封面小图，展示在列表
    public String title; // 广告标题，展示在播放时候的封面
    public String type; // 话题类型
    public int id; // 视频唯一标识
    public String description; // 视频描述，视频的简短介绍
    public long clicks; // 点击量
    public String url; // 链接
    public int categoryId; // 视频所属话题ID
    public String categoryName; // 视频所属话题title
    public ArrayList<RecommendProduct> productList;
    /**
     * Separate from productList: entries here use the ProductRecommend shape, with flags and a
     * creation date.
     */
    public List<ProductRecommend> product_recommend; // 推荐信息列表
    public long topicPublishDate;// 话题置顶时间
    public ArrayList<ContentRecommend> content_recommend; // 相关推荐

    public static class ProductRecommend {
        /**
         * An int flag rather than a boolean.
         */
        public int explosion; // 是否推荐
        public String explosionText; // 推荐理由
        public String title;
        public String description;
        public String image;
        public String source;
        public String originalPrice;
        public String price;
        public String url;
        public String createDate; // 产品创建时间
        public String[] flags;//  产品标签
    }

    /**
     * Related-content entry: only an id, title and cover are kept.
     */
    public static class ContentRecommend {
        public String id;

        public String title; // 视频标题
        public String cover; // 视频封面
    }
}
