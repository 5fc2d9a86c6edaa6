/*
 * Holds one page of account search results together with the totals over all pages. Each
 * AccountInfo is read-only apart from attentionPublish, whose setter lets the follow state of a
 * listed account change in place.
 */
package com.ralnero.cheers.ui.search.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of userSearch: one page of the accounts matching a search word.
 */
public class AccountDataInfo implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Matches across all pages, while totalPage is the number of pages.
         */
        private int totalCount;
        private int totalPage;
        private List<AccountInfo> list;

        public int getTotalCount() {
            return totalCount;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<AccountInfo> getList() {
            return list;
        }

        public static class AccountInfo implements Serializable {
            private int id;
            private String name;
            private String photoUrl;
            /**
             * The follower count as sent; nothing here updates it when the follow state changes.
             */
            private int fanCount;
            /**
             * Above 0 when the user follows this account.
             */
            private int attentionPublish;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public int getFanCount() {
                return fanCount;
            }

            public int getAttentionPublish() {
                return attentionPublish;
            }

            /**
             * Changes only this local copy; nothing here tells the server.
             */
            public void setAttentionPublish(int attentionPublish) {
                this.attentionPublish = attentionPublish;
            }
        }
    }
}
