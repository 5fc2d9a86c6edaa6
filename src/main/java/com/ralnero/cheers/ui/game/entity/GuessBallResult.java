/*
 * Holds the outcome of a ball guessing round: one summary object with which game, how many were
 * right, two integral amounts, a repeat-visit marker, the current total and the list of individual
 * guesses. Each guess entry records the ball, colour and type guessed and a result code, all as
 * ints. Fields are plain holders with no checks, so a caller must test data and the list for null
 * before reading on.
 */
package com.ralnero.cheers.ui.game.entity;

import com.cheers.okhttplibrary.model.BaseResult;

import java.util.List;

public class GuessBallResult extends BaseResult {

    private GuessBallSumData data;

    public GuessBallSumData getData() {
        return data;
    }

    public void setData(GuessBallSumData data) {
        this.data = data;
    }

    public static class GuessBallSumData{
        private int isRepeatvisit;
        /**
         * Starts at -1 instead of 0, so a summary whose total was never set reports -1, which a
         * caller can tell apart from a real total of zero.
         */
        private int nowTotalIntegral = -1;
        private int realWinIntegral;
        private int allWinIntegral;
        /**
         * Returned as the stored list; it is null when never set, and its entries keep the order
         * given to the setter.
         */
        private List<GuessBallData> guessBallList;
        private int whichGame;
        private int rightNum;

        public int getAllWinIntegral() {
            return allWinIntegral;
        }

        public List<GuessBallData> getGuessBallList() {
            return guessBallList;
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

        public void setGuessBallList(List<GuessBallData> guessBallList) {
            this.guessBallList = guessBallList;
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

        public static class GuessBallData{
            private int guessBall;
            private int guessColor;
            private int guessType;
            /**
             * A bare int with no meaning attached here; it defaults to 0 when absent.
             */
            private int guessResult;

            public int getGuessBall() {
                return guessBall;
            }

            public int getGuessColor() {
                return guessColor;
            }

            public int getGuessResult() {
                return guessResult;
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

            public void setGuessResult(int guessResult) {
                this.guessResult = guessResult;
            }

            public void setGuessType(int guessType) {
                this.guessType = guessType;
            }
        }
    }
}
