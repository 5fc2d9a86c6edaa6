package com.ralnero.cheers.entity;

public class ResponseCategoryDetail {
    public long id; // 产品品类ID
    public String name; // 产品品类名
    public String englishName; // 产品品类英文名
    public String image; // 产品品类图片
    /**
     * shelfId is a String here but a long in ResponseHomeData.HomeCategory.
     */
    public String shelfId; // 产品品类叶子节点ID
    public int sort; // 产品品类排序
}
