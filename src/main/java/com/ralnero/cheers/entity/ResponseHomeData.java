/*
 * Home page payload: paging counters plus lists of topics, categories and items.
 * HomeData.initHomeData builds it with Gson from a cached string and copies each field into its
 * shared instance, so a field added here stays unused there until it is copied too.
 */
package com.ralnero.cheers.entity;

import java.util.ArrayList;
import java.util.List;

public class ResponseHomeData {
    public int prePage;

    public boolean lastPage;

    public int nextPage;

    public int totalCount;

    public int firstResult;

    public int lastResult;

    public boolean firstPage;

    public int pageIndex;

    public int totalPage;

    public int pageSize;

    /**
     * Null unless filled, so readers must allow for a missing list.
     */
    public List<HomeTopic> topicList = null;
    public List<HomeCategory> categoryList = null;
    public List<HomeItem> list = null;

    public static class HomeTopic {
        public String title; // 话题名称
        public String image; // 话题图片
        public String imageThumb; // 话题图片
        public String url; // 话题链接
        public long clicks; // 点击量
        public String color; // 颜色
        public String tag; // 角标
        public String viewNoticeUrl; // 显示监控链接
        public String clickNoticeUrl; // 点击监控链接
    }

    public static class HomeCategory {
        public long id; // 产品品类ID
        public String name; // 产品品类名
        public String englishName; // 产品品类英文名
        public String image; // 产品品类图片
        /**
         * Unlike ResponseCategoryDetail, which holds shelfId as a String, this holds it as a long.
         */
        public long shelfId; // 产品品类ID
        public int sort; // 产品品类排序
    }

    /**
     * One home entry bundling its video, cover images, linked Parcelable products and ads,
     * recommendations and topic data.
     */
    public static class HomeItem {
        public ArrayList<DetailProduct> product; // 首页视频隶属商品数据列表
        public ArrayList<RecommendProduct> productList; // 产品推荐
        public ArrayList<DetailAd> ad; // 首页视频广告数据列表
        public ArrayList<DetailContent> content; // 首页视频内容数据列表
        public String videoUrl; // 视频链接，用于播放，格式视频文件
        public String videoLength; // 视频时长(用于ui展示)
        public String cover; // 视频封面，展现在播放时候的封面
        public String coverThumb; // 视频封面小图，展示在列表
        public String title; // 广告标题，展示在播放时候的封面
        public String type; // 话题类型
        public int id; // 视频唯一标识
        public String description; // 视频描述，视频的简短介绍
        public long topicPublishDate;// 话题置顶时间
        public long clicks; // 点击量
        public String url; // 链接
        public int categoryId; // 视频所属话题ID
        public String categoryName; // 视频所属话题title
    }
}
