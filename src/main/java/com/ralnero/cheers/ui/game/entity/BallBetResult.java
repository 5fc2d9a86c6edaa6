/*
 * Holds the reply to a ball bet: a data object with an integer status and a list of guess entries,
 * each giving four integers for the guessed ball, colour, rate and type. Fields are plain holders
 * with no checks; the ints default to 0 and the list to null until set.
 */
package com.ralnero.cheers.ui.game.entity;

import com.cheers.okhttplibrary.model.BaseResult;

import java.util.List;

public class BallBetResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The getter returns this list itself, so entries added or removed through it change this
         * object.
         */
        private List<GuessBallListBean> guessBallList;
        private int status;

        public List<GuessBallListBean> getGuessBallList() {
            return guessBallList;
        }

        public int getStatus() {
            return status;
        }

        public void setGuessBallList(List<GuessBallListBean> guessBallList) {
            this.guessBallList = guessBallList;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * No field is bounded, so a negative or out-of-range rate or ball number is stored and
         * returned exactly as given.
         */
        public static class GuessBallListBean {
            private int guessBall;
            private int guessColor;
            private int guessRate;
            private int guessType;

            public int getGuessBall() {
                return guessBall;
            }

            public int getGuessColor() {
                return guessColor;
            }

            public int getGuessRate() {
                return guessRate;
            }

            public int getGuessType() {
                return guessType;
            }

            public void setGuessBall(int guessBall) {
                this.guessBall = guessBall;
            }

            public void setGuessColor(int guessColor) {
                this.guessColor = guessColor;
            }

            public void setGuessRate(int guessRate) {
                this.guessRate = guessRate;
            }

            public void setGuessType(int guessType) {
                this.guessType = guessType;
            }
        }
    }
}
