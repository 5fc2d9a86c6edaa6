package com.ralnero.cheers.ui.home.entity;

import java.io.Serializable;

/**
 * Store reply of recharge.firstRate: status "1" on success, result.firstvip the first-recharge
 * hint, result.rate today's exchange rate.
 */
public class RechargeFistRateResult implements Serializable {
    private String status;
    private Result result;

    public String getStatus() {
        return status;
    }

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {
        private String firstvip;
        private String rate;

        public String getFirstvip() {
            return firstvip;
        }

        public String getRate() {
            return rate;
        }
    }
}
