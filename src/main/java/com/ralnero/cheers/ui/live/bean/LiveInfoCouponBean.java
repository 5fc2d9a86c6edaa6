/*
 * Wraps a coupon-list response: the outer bean extends BaseResult and holds one Data, whose
 * productList carries CouponBean entries, each with a cover and an hyCouponInfo string.
 */
package com.ralnero.cheers.ui.live.bean;

import com.cheers.okhttplibrary.model.BaseResult;

import java.io.Serializable;
import java.util.List;

public class LiveInfoCouponBean extends BaseResult implements Serializable{

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data implements Serializable {
        /**
         * Named productList although it holds CouponBean entries; stored and returned by
         * reference, and null until set.
         */
        private List<CouponBean> productList;

        public List<CouponBean> getProductList() {
            return productList;
        }

        public void setProductList(List<CouponBean> productList) {
            this.productList = productList;
        }

        public class CouponBean implements Serializable {

            private String cover;
            private String hyCouponInfo;

            public String getCover() {
                return cover;
            }

            public String getHyCouponInfo() {
                return hyCouponInfo;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setHyCouponInfo(String hyCouponInfo) {
                this.hyCouponInfo = hyCouponInfo;
            }
        }
    }
}
