/*
 * Holds the outcome of a card round, nested three deep as data, then content, then the counters
 * and the card list. The content carries which game it was, how many were right, two integral
 * amounts, a repeat-visit marker and the current total. All fields are plain holders without
 * checks, so a caller must test each nested level for null before reading on.
 */
package com.ralnero.cheers.ui.game.entity;

import com.cheers.okhttplibrary.model.BaseResult;

import java.util.List;

public class CardResultInfo extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private ContentBean content;

        public ContentBean getContent() {
            return content;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        public static class ContentBean {

            private int whichGame;
            private int rightNum;
            private int allWinIntegral;
            private int realWinIntegral;
            private List<CardInfo> cardList;
            /**
             * An int, not a boolean: any value set is returned unchanged, and no meaning is
             * attached to it here.
             */
            private int isRepeatvisit;
            /**
             * Starts at -1 rather than 0, so when no value was ever set the getter returns -1, and
             * a caller can tell that apart from a real total of zero.
             */
            private int nowTotalIntegral = -1;

            public int getAllWinIntegral() {
                return allWinIntegral;
            }

            public List<CardInfo> getCardList() {
                return cardList;
            }

            public int getIsRepeatvisit() {
                return isRepeatvisit;
            }

            public int getNowTotalIntegral() {
                return nowTotalIntegral;
            }

            public int getRealWinIntegral() {
                return realWinIntegral;
            }

            public int getRightNum() {
                return rightNum;
            }

            public int getWhichGame() {
                return whichGame;
            }

            public void setAllWinIntegral(int allWinIntegral) {
                this.allWinIntegral = allWinIntegral;
            }

            public void setCardList(List<CardInfo> cardList) {
                this.cardList = cardList;
            }

            public void setIsRepeatvisit(int isRepeatvisit) {
                this.isRepeatvisit = isRepeatvisit;
            }

            public void setNowTotalIntegral(int nowTotalIntegral) {
                this.nowTotalIntegral = nowTotalIntegral;
            }

            public void setRealWinIntegral(int realWinIntegral) {
                this.realWinIntegral = realWinIntegral;
            }

            public void setRightNum(int rightNum) {
                this.rightNum = rightNum;
            }

            public void setWhichGame(int whichGame) {
                this.whichGame = whichGame;
            }
        }
    }
}
