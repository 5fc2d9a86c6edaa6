package com.ralnero.cheers.ui.recharge.entity;

import java.io.Serializable;

/**
 * Store reply of creditshop.exchangeapi: status "1" on success, "0" with result.message on
 * refusal. result.rate is "points:gold", result.limit the least amount, and result.gold or
 * result.credit what an exchange brought.
 */
public class ExChangeResult implements Serializable {
    /**
     * Non-empty when the session has expired.
     */
    private String tokenFail;
    private String status;
    private Result result;

    public String getTokenFail() {
        return tokenFail;
    }

    public String getStatus() {
        return status;
    }

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {
        private String message;
        private String rate;
        private String limit;
        private String gold;
        private String credit;

        public String getMessage() {
            return message;
        }

        public String getRate() {
            return rate;
        }

        public String getLimit() {
            return limit;
        }

        public String getGold() {
            return gold;
        }

        public String getCredit() {
            return credit;
        }
    }
}
