package com.ralnero.cheers.ui.mine.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Store reply of recharge.redrecord: status "1" and one page of the user's exchanges.
 */
public class ExchangeRecordResult implements Serializable {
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
            private String createtime;
            /**
             * Which way the exchange went, compared as text by the list.
             */
            private String operator;

            public String getRemark() {
                return remark;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getOperator() {
                return operator;
            }
        }
    }
}
