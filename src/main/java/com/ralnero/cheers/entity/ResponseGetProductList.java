/*
 * Serializable page of product details and shop shelves, with paging counters. Its only
 * constructor copies another instance field by field.
 */
package com.ralnero.cheers.entity;

import java.io.Serializable;
import java.util.List;

public class ResponseGetProductList implements Serializable {

    /**
     * Static nested, so a ShopShelf can be created and serialized without an enclosing list.
     */
    public static class ShopShelf implements Serializable {
        public long id;
        public String name;
    }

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
    public List<GetProductDetail> list;
    public List<ShopShelf> ShopShelfList;

    /**
     * Copies every field; the two lists are shared, not duplicated, and a null argument throws
     * NullPointerException.
     */
    public ResponseGetProductList(ResponseGetProductList getProduct) {
        totalCount = getProduct.totalCount;
        pageSize = getProduct.pageSize;
        pageIndex = getProduct.pageIndex;
        list = getProduct.list;
        firstResult = getProduct.firstResult;
        lastResult = getProduct.lastResult;
        firstPage = getProduct.firstPage;
        lastPage = getProduct.lastPage;
        totalPage = getProduct.totalPage;
        nextPage = getProduct.nextPage;
        prePage = getProduct.prePage;
        ShopShelfList = getProduct.ShopShelfList;
    }
}
