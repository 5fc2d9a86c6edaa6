package com.ralnero.cheers.ui.home.entity;

import java.io.Serializable;

/**
 * Store reply of the commission calls (totalProfit, bindWechat): status 1 on success, result.total
 * the user's total profit, result.message the text to show otherwise.
 */
public class MineTotalFitResult implements Serializable {
    private int status;
    private Result result;

    public int getStatus() {
        return status;
    }

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {
        private String message;
        private String total;

        public String getMessage() {
            return message;
        }

        public String getTotal() {
            return total;
        }
    }
}
