package com.ralnero.cheers.ui.recharge.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Store reply of recharge.vipRechargeList: the recharge tiers and the first-recharge hint.
 */
public class RechargeInfo implements Serializable {
    /**
     * Non-empty when the session has expired.
     */
    private String tokenFail;
    private Data result;

    public String getTokenFail() {
        return tokenFail;
    }

    public Data getResult() {
        return result;
    }

    public static class Data implements Serializable {
        private String firstvip;
        private List<DataList> list;

        public String getFirstvip() {
            return firstvip;
        }

        public List<DataList> getList() {
            return list;
        }

        /**
         * One tier: vip is the number of VIP units bought, credit the points given with it,
         * recharge the price.
         */
        public static class DataList implements Serializable {
            private String id;
            private String vip;
            private String credit;
            private String recharge;

            public String getId() {
                return id;
            }

            public String getVip() {
                return vip;
            }

            public String getCredit() {
                return credit;
            }

            public String getRecharge() {
                return recharge;
            }
        }
    }
}
