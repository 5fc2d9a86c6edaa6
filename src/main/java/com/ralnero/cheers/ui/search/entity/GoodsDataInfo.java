/*
 * Holds the goodsSearch reply as nested beans: data wraps the match counts and one page of
 * products, and each product carries a title, price, cover and link. All three classes expose only
 * getters and are Serializable, so a filled reply can travel in an Intent or Bundle.
 */
package com.ralnero.cheers.ui.search.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of goodsSearch: one page of the products matching a search word.
 */
public class GoodsDataInfo implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int totalCount;
        private int totalPage;
        private List<ProductBean> list;

        public int getTotalCount() {
            return totalCount;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<ProductBean> getList() {
            return list;
        }

        public static class ProductBean implements Serializable {
            private String title;
            /**
             * Kept as the text the reply sends; nothing here parses it into a number.
             */
            private String price;
            private String cover;
            private String url;

            public String getTitle() {
                return title;
            }

            public String getPrice() {
                return price;
            }

            public String getCover() {
                return cover;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
