package com.ralnero.cheers.ui.game.entity;

import com.cheers.okhttplibrary.model.BaseResult;

/**
 * Answer of a bet (betLuckyCard, betGuessBall). content is 1 when the bet was placed; status is
 * 1 placed, 0 too few points, 2 a system error.
 */
public class GuessResultInfo extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int content;
        private int status;

        public int getContent() {
            return content;
        }

        public void setContent(int content) {
            this.content = content;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
