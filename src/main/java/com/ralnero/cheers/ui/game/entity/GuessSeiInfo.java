/*
 * Describes a ball guessing start: an outer object with a game number, a show time, a type, a sub
 * id and a nested start block. The start block holds a countdown, three fail-percent values, three
 * max-rate values and a basic score. Unlike the card start block, it has no card list or card
 * limit. Every field is a plain holder, so zeros and a null block mean nothing was set.
 */
package com.ralnero.cheers.ui.game.entity;

public class GuessSeiInfo {

    private int whichGame;
    private int showTime;
    private String type;
    private String subId;
    private StartGuessBall startGuessBall;

    public int getShowTime() {
        return showTime;
    }

    public StartGuessBall getStartGuessBall() {
        return startGuessBall;
    }

    public String getSubId() {
        return subId;
    }

    public String getType() {
        return type;
    }

    public int getWhichGame() {
        return whichGame;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public void setStartGuessBall(StartGuessBall startGuessBall) {
        this.startGuessBall = startGuessBall;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWhichGame(int whichGame) {
        this.whichGame = whichGame;
    }

    public static class StartGuessBall {

        /**
         * A long like the card countdown; this class fixes no unit for it, and it is 0 when unset.
         */
        private long countDown;
        /**
         * The fail-percent and max-rate fields come in three parallel variants (plain, Two and
         * Three), with no relation or range enforced between them.
         */
        private int gameLiveFailPercent;
        private int gameLiveFailPercentThree;
        private int gameLiveFailPercentTwo;
        /**
         * An int here, whereas CardBetResult keeps its dataRate as a string, so the two need
         * conversion before they can be compared.
         */
        private int maxDataRate;
        private int maxDataRateThree;
        private int maxDataRateTwo;
        private int basicScore;

        public int getBasicScore() {
            return basicScore;
        }

        public long getCountDown() {
            return countDown;
        }

        public int getGameLiveFailPercent() {
            return gameLiveFailPercent;
        }

        public int getGameLiveFailPercentThree() {
            return gameLiveFailPercentThree;
        }

        public int getGameLiveFailPercentTwo() {
            return gameLiveFailPercentTwo;
        }

        public int getMaxDataRate() {
            return maxDataRate;
        }

        public int getMaxDataRateThree() {
            return maxDataRateThree;
        }

        public int getMaxDataRateTwo() {
            return maxDataRateTwo;
        }

        public void setBasicScore(int basicScore) {
            this.basicScore = basicScore;
        }

        public void setCountDown(long countDown) {
            this.countDown = countDown;
        }

        public void setGameLiveFailPercent(int gameLiveFailPercent) {
            this.gameLiveFailPercent = gameLiveFailPercent;
        }

        public void setGameLiveFailPercentThree(int gameLiveFailPercentThree) {
            this.gameLiveFailPercentThree = gameLiveFailPercentThree;
        }

        public void setGameLiveFailPercentTwo(int gameLiveFailPercentTwo) {
            this.gameLiveFailPercentTwo = gameLiveFailPercentTwo;
        }

        public void setMaxDataRate(int maxDataRate) {
            this.maxDataRate = maxDataRate;
        }

        public void setMaxDataRateThree(int maxDataRateThree) {
            this.maxDataRateThree = maxDataRateThree;
        }

        public void setMaxDataRateTwo(int maxDataRateTwo) {
            this.maxDataRateTwo = maxDataRateTwo;
        }

    }
}
