/*
 * One shelf node: id, name, description, image, and whether it has children.
 */
package com.ralnero.cheers.entity;

public class ResponseProductDetail {
    public long id; // 产品叶子节点ID
    public String name; // 产品叶子节点名
    public String description; // 产品叶子节点描述
    public String image; // 产品叶子节点图片
    public boolean hasChilds; // 产品叶子节点是否有子节点。true是有，false没有
}
