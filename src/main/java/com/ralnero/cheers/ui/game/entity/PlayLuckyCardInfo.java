/*
 * Wraps one PlayLucyCardData in a BaseResult subclass; its fields are stored and returned
 * unchanged by plain accessors.
 */
package com.ralnero.cheers.ui.game.entity;

import com.cheers.okhttplibrary.model.BaseResult;

public class PlayLuckyCardInfo extends BaseResult {

    /**
     * Null until setData is called, so callers must check it before reading fields.
     */
    private PlayLucyCardData data;

    public PlayLucyCardData getData() {
        return data;
    }

    public void setData(PlayLucyCardData data) {
        this.data = data;
    }

    /**
     * Unlike the inner classes of LiveGameBean, this is static, so it can be created without a
     * PlayLuckyCardInfo and holds no reference to one.
     */
    public static class PlayLucyCardData {
        private String chatRoomId;
        /**
         * integral, liveId and whichGame read 0 when never set; the class attaches no meaning to 0
         * or to any other value of whichGame.
         */
        private int integral;
        private int liveId;
        private String playUrl;
        private String ruleText;
        private int whichGame;

        public String getChatRoomId() {
            return chatRoomId;
        }

        public void setChatRoomId(String chatRoomId) {
            this.chatRoomId = chatRoomId;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public int getLiveId() {
            return liveId;
        }

        public void setLiveId(int liveId) {
            this.liveId = liveId;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public String getRuleText() {
            return ruleText;
        }

        public void setRuleText(String ruleText) {
            this.ruleText = ruleText;
        }

        public int getWhichGame() {
            return whichGame;
        }

        public void setWhichGame(int whichGame) {
            this.whichGame = whichGame;
        }
    }
}
