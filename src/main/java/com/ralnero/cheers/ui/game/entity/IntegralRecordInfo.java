package com.ralnero.cheers.ui.game.entity;

import com.cheers.okhttplibrary.model.BaseResult;

import java.util.List;

/**
 * Answer of integralRecord and guessBallIntegralRecord: the points a user won or lost in each
 * round (whichGame) of a game live. moveType 0 is a loss, any other value a gain of moveNum.
 */
public class IntegralRecordInfo extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public static class ContentBean {
            private int whichGame;
            private int moveType;
            private int moveNum;

            public int getWhichGame() {
                return whichGame;
            }

            public void setWhichGame(int whichGame) {
                this.whichGame = whichGame;
            }

            public int getMoveType() {
                return moveType;
            }

            public void setMoveType(int moveType) {
                this.moveType = moveType;
            }

            public int getMoveNum() {
                return moveNum;
            }

            public void setMoveNum(int moveNum) {
                this.moveNum = moveNum;
            }
        }
    }
}
