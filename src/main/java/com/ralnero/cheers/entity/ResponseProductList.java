/*
 * Pairs topics with a list of product shelf nodes.
 */
package com.ralnero.cheers.entity;

import java.util.List;

public class ResponseProductList {
    public List<ResponseTopicDetail> topics;
    public List<ResponseProductDetail> shelfs;
}
