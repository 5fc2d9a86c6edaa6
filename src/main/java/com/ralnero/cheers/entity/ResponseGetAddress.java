/*
 * List of address entries, each with an id, name, parentId and sort order.
 */
package com.ralnero.cheers.entity;

import java.util.List;

public class ResponseGetAddress {
    public List<Address> addressList;

    public class Address {
        public int id;
        public String name;
        public int parentId;
        public int sort;
    }
}
