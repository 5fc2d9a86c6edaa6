/*
 * Plain holder for one coupon's display values, all kept as strings and filled through setters. No
 * value is checked, so any getter returns null until its setter has been called. Price holds text
 * that is already formatted, such as a currency amount or a discount, and the adapter shows it as
 * is.
 */
package com.ralnero.cheers.ui.coupon.entity;

/**
 * Has only the implicit no-argument constructor, so callers create it empty and set fields one by
 * one, as CouponFragment does.
 */
public class CouponInfo {
    private String couponType;
    private String couponName;
    private String couponPrice;
    private String couponRule;
    private String couponDate;
    private String couponPic;
    private String couponUse;


    public String getCouponDate() {
        return couponDate;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getCouponPic() {
        return couponPic;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public String getCouponRule() {
        return couponRule;
    }

    public String getCouponType() {
        return couponType;
    }

    public String getCouponUse() {
        return couponUse;
    }

    public void setCouponDate(String couponDate) {
        this.couponDate = couponDate;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCouponPic(String couponPic) {
        this.couponPic = couponPic;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public void setCouponRule(String couponRule) {
        this.couponRule = couponRule;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public void setCouponUse(String couponUse) {
        this.couponUse = couponUse;
    }
}
