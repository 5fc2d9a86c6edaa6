/*
 * Mutable, serializable bag of string and int attributes with a getter and setter for each field
 * and no other logic. Setters store whatever they are given, including null, and nothing is
 * checked or derived. Because every field is a String or an int, the object can go through
 * standard Java serialization as it is.
 */
package com.ralnero.cheers.ui.notify.entity;

import java.io.Serializable;

/**
 * Implements Serializable so the whole object can be written out or passed where a Serializable
 * value is required; no serialVersionUID is declared, so the JVM computes one from the class
 * shape.
 */
public class HxExpandBean implements Serializable {

    private String discount;
    private String huanxin_id;
    private String video_id;
    private String from_author_name;
    private String from_author_hy_id;
    private String from_author_head_url;
    private String uuid;
    private String url;
    private String name;
    private String promoCode;
    /**
     * Both int fields default to 0 when their setters are never called, so a 0 here cannot be told
     * apart from a value that was never set.
     */
    private int orgType;
    private int type;

    public String getDiscount() {
        return discount;
    }

    public String getHuanxin_id() {
        return huanxin_id;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getFrom_author_name() {
        return from_author_name;
    }

    public String getFrom_author_hy_id() {
        return from_author_hy_id;
    }

    public String getFrom_author_head_url() {
        return from_author_head_url;
    }

    public String getUuid() {
        return uuid;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public int getOrgType() {
        return orgType;
    }

    public int getType() {
        return type;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setHuanxin_id(String huanxin_id) {
        this.huanxin_id = huanxin_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public void setFrom_author_name(String from_author_name) {
        this.from_author_name = from_author_name;
    }

    public void setFrom_author_hy_id(String from_author_hy_id) {
        this.from_author_hy_id = from_author_hy_id;
    }

    public void setFrom_author_head_url(String from_author_head_url) {
        this.from_author_head_url = from_author_head_url;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public void setOrgType(int orgType) {
        this.orgType = orgType;
    }

    public void setType(int type) {
        this.type = type;
    }
}
