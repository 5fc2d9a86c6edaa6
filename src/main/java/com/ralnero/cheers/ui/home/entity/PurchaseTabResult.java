/*
 * Nests the reply as data with two lists: commendList, the header entries, and list, the page rows
 * as DataList. A row carries the same five video fields as a header entry, plus the product it
 * sells and the scan flag. There are no setters, so nothing here changes after the object is
 * built.
 */
package com.ralnero.cheers.ui.home.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of home/getDeadLineBuyList: the limited-time-buy tab, its recommended header entries and
 * one page of its list.
 */
public class PurchaseTabResult implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private List<CommendList> commendList;
        private List<DataList> list;

        public List<CommendList> getCommendList() {
            return commendList;
        }

        public List<DataList> getList() {
            return list;
        }

        /**
         * Its first five fields mirror CommendList; the three product fields and isScan follow
         * them.
         */
        public static class DataList implements Serializable {
            private String id;
            private String title;
            private String cover;
            private String videoUrl;
            private List<String> tags;
            private String productTitle;
            /**
             * The price is kept as text, exactly as received, and is not parsed into a number.
             */
            private String productPrice;
            private String productCover;
            /**
             * "0" hides the scan mark of the row.
             */
            private String isScan;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCover() {
                return cover;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public List<String> getTags() {
                return tags;
            }

            public String getProductTitle() {
                return productTitle;
            }

            public String getProductPrice() {
                return productPrice;
            }

            public String getProductCover() {
                return productCover;
            }

            public String getIsScan() {
                return isScan;
            }
        }
    }
}
