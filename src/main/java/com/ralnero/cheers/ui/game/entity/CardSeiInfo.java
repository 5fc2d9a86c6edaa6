/*
 * Describes a card game start: an outer object with a game number, a show time, a type, a sub id
 * and a nested start block. The start block holds a countdown, card and rate limits, three
 * fail-percent values and a basic score. It also nests a sub-live object with its own id, a
 * per-card value kept as a string, and a CardInfo list of the same card type the bet and result
 * replies use. No field is checked, so null nested objects and zero numbers mean nothing was set.
 */
package com.ralnero.cheers.ui.game.entity;

import java.util.List;

public class CardSeiInfo {

    private int whichGame;
    private int showTime;
    private String type;
    private String subId;
    private StartLuckyCard startLuckyCard;

    public int getShowTime() {
        return showTime;
    }

    public StartLuckyCard getStartLuckyCard() {
        return startLuckyCard;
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

    public void setStartLuckyCard(StartLuckyCard startLuckyCard) {
        this.startLuckyCard = startLuckyCard;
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

    public static class StartLuckyCard {

        /**
         * A long, unlike the other numbers here; this class fixes no unit for it, and it stays 0
         * if never set.
         */
        private long countDown;
        /**
         * Not enforced against cardList: nothing here stops the list from holding more cards than
         * this value.
         */
        private int maxCardNum;
        private SubLive subLive;
        /**
         * Three separate fail-percent fields with no ordering kept between them and no range
         * check, so values above 100 or below 0 are kept as given.
         */
        private int gameLiveFailPercent;
        private int gameLiveFailPercentTwo;
        private int gameLiveFailPercentThree;
        private int maxDataRate;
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

        public int getMaxCardNum() {
            return maxCardNum;
        }

        public int getMaxDataRate() {
            return maxDataRate;
        }

        public SubLive getSubLive() {
            return subLive;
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

        public void setMaxCardNum(int maxCardNum) {
            this.maxCardNum = maxCardNum;
        }

        public void setMaxDataRate(int maxDataRate) {
            this.maxDataRate = maxDataRate;
        }

        public void setSubLive(SubLive subLive) {
            this.subLive = subLive;
        }

        public static class SubLive {

            private int subLiveId;
            /**
             * Kept as a string while the limits above are ints, so parse it before comparing.
             */
            private String singleCardPer;
            /**
             * Returned as the stored list, so selection flags set on its CardInfo entries stay on
             * these same objects.
             */
            private List<CardInfo> cardList;

            public List<CardInfo> getCardList() {
                return cardList;
            }

            public String getSingleCardPer() {
                return singleCardPer;
            }

            public int getSubLiveId() {
                return subLiveId;
            }

            public void setCardList(List<CardInfo> cardList) {
                this.cardList = cardList;
            }

            public void setSingleCardPer(String singleCardPer) {
                this.singleCardPer = singleCardPer;
            }

            public void setSubLiveId(int subLiveId) {
                this.subLiveId = subLiveId;
            }
        }

    }
}
