/*
 * Pairs a list of topics with a list of product categories.
 */
package com.ralnero.cheers.entity;

import java.util.List;

public class ResponseCategoryList {
    public List<ResponseTopicDetail> topics;
    public List<ResponseCategoryDetail> categorys;
}
