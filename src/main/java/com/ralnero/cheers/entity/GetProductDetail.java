/*
 * Serializable product fields, including a video URL, with both a single flag string and a flags
 * array; only a no-argument constructor.
 */
package com.ralnero.cheers.entity;

import java.io.Serializable;

public class GetProductDetail implements Serializable {
    public String title;
    public String description;
    public String image;
    public String source;
    public String price;
    public String originalPrice;
    public String url;
    public String videoUrl;
    public String flag;
    public String[] flags;//  产品标签

    public GetProductDetail() {

    }

}
