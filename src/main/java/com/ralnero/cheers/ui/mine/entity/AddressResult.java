/*
 * Holds one level of the region list: each Content pairs an id and a name with the parentId of the
 * level above it, so a province's id from one reply is what its cities carry as parentId in the
 * next.
 */
package com.ralnero.cheers.ui.mine.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of getAddress: the provinces (parentId 0) or the cities of one province.
 */
public class AddressResult implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        /**
         * Stays null when the reply carries no content, so check it before iterating.
         */
        private List<Content> content;

        public List<Content> getContent() {
            return content;
        }

        public static class Content implements Serializable {
            private int id;
            private int parentId;
            private String name;

            public int getId() {
                return id;
            }

            public int getParentId() {
                return parentId;
            }

            public String getName() {
                return name;
            }
        }
    }
}
