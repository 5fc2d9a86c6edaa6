/*
 * Wraps the Data of a version check in a BaseResult: Data holds a session id, two int flags,
 * several mall URL strings and a list of server hosts, all with plain accessors and no logic.
 */
package com.ralnero.cheers.ui.detail.entity;

import com.cheers.okhttplibrary.model.BaseResult;

import java.io.Serializable;
import java.util.List;

public class VersionResult extends BaseResult  {

    /**
     * Null until setData is called; getData does not create one.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so it is built as result.new Data() and keeps a reference to its
     * VersionResult.
     */
    public class Data implements Serializable {

        private String globalSessionId;
        /**
         * hasNewVersion and mustUpdate are ints, not booleans, and default to 0; the two are
         * independent here, so any combination, such as hasNewVersion 0 with mustUpdate 1, can be
         * stored.
         */
        private int hasNewVersion;
        private int mustUpdate;
        private String mallCouponListUrl;
        private String mallAddressListUrl;
        private String goldMallUrl;
        private String mallHomeUrl;
        private String mallOrderListUrl;
        /**
         * getServerHostList returns the stored list itself, so adding or removing hosts through it
         * changes this Data; it is null until set.
         */
        private List<String> serverHostList;

        public String getGlobalSessionId() {
            return globalSessionId;
        }

        public String getGoldMallUrl() {
            return goldMallUrl;
        }

        public int getHasNewVersion() {
            return hasNewVersion;
        }

        public String getMallAddressListUrl() {
            return mallAddressListUrl;
        }

        public String getMallCouponListUrl() {
            return mallCouponListUrl;
        }

        public String getMallHomeUrl() {
            return mallHomeUrl;
        }

        public String getMallOrderListUrl() {
            return mallOrderListUrl;
        }

        public int getMustUpdate() {
            return mustUpdate;
        }

        public List<String> getServerHostList() {
            return serverHostList;
        }

        public void setGlobalSessionId(String globalSessionId) {
            this.globalSessionId = globalSessionId;
        }

        public void setGoldMallUrl(String goldMallUrl) {
            this.goldMallUrl = goldMallUrl;
        }

        public void setHasNewVersion(int hasNewVersion) {
            this.hasNewVersion = hasNewVersion;
        }

        public void setMallAddressListUrl(String mallAddressListUrl) {
            this.mallAddressListUrl = mallAddressListUrl;
        }

        public void setMallCouponListUrl(String mallCouponListUrl) {
            this.mallCouponListUrl = mallCouponListUrl;
        }

        public void setMallHomeUrl(String mallHomeUrl) {
            this.mallHomeUrl = mallHomeUrl;
        }

        public void setMallOrderListUrl(String mallOrderListUrl) {
            this.mallOrderListUrl = mallOrderListUrl;
        }

        public void setMustUpdate(int mustUpdate) {
            this.mustUpdate = mustUpdate;
        }

        public void setServerHostList(List<String> serverHostList) {
            this.serverHostList = serverHostList;
        }
    }
}
