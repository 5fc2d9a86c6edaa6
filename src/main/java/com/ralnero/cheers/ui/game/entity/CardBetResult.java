/*
 * Holds the reply to a card bet: a status, a rate kept as a string, and the list of CardInfo
 * entries, each with its own selection flag.
 */
package com.ralnero.cheers.ui.game.entity;

import com.cheers.okhttplibrary.model.BaseResult;

import java.util.List;

public class CardBetResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<CardInfo> cardList;
        /**
         * Stored as text, unlike the integer rate fields on the start objects, so a caller must
         * parse it before doing arithmetic.
         */
        private String dataRate;
        private int status;

        public List<CardInfo> getCardList() {
            return cardList;
        }

        public String getDataRate() {
            return dataRate;
        }

        public int getStatus() {
            return status;
        }

        public void setCardList(List<CardInfo> cardList) {
            this.cardList = cardList;
        }

        public void setDataRate(String dataRate) {
            this.dataRate = dataRate;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
