/*
 * Holds one page of recharge records as parsed from the store: a text status beside a result whose
 * list gives a remark and a finish time for each recharge, both kept as text exactly as sent.
 */
package com.ralnero.cheers.ui.mine.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Store reply of recharge.recharecord: status "1" and one page of the user's recharges.
 */
public class RechargeRecordResult implements Serializable {
    /**
     * Text, so test it against "1" with equals, not as a number.
     */
    private String status;
    private Result result;

    public String getStatus() {
        return status;
    }

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {
        private List<Resultlist> list;

        public List<Resultlist> getList() {
            return list;
        }

        public static class Resultlist implements Serializable {
            private String remark;
            private String finishtime;

            public String getRemark() {
                return remark;
            }

            public String getFinishtime() {
                return finishtime;
            }
        }
    }
}
