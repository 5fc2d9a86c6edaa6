/*
 * Binary search by subId over a product list that must already be sorted ascending by subId.
 */
package com.ralnero.cheers.utils;

import com.ralnero.cheers.ui.live.bean.LiveInfoBean;

import java.util.List;

/**
 * 二分查找
 */
public class BinarySearchUtils {

    /**
     * 在按subId升序的商品列表中查找subId，找不到返回null
     */
    public static LiveInfoBean.Data.ProductBean binarySearchProductBean(List<LiveInfoBean.Data.ProductBean> list, int subId) {
        int low = 0;
        int high = list.size() - 1;
        while (low <= high) {
            // The unsigned shift keeps the midpoint right even if low + high overflows int.
            int mid = (low + high) >>> 1;
            LiveInfoBean.Data.ProductBean bean = list.get(mid);
            if (bean.getSubId() < subId) {
                low = mid + 1;
            } else if (bean.getSubId() > subId) {
                high = mid - 1;
            } else {
                return bean;
            }
        }
        // An empty list starts with high at -1 and returns null here at once.
        return null;
    }
}
