/*
 * Describes one bargaining event, identified by a sub id, a live id and a question id, with a
 * type, a show time and a nested text block. The text block keeps every value as a string, grouped
 * as last locations and required times for click, shake and two sound actions, plus a duration and
 * a result. Nothing is parsed or checked, so a caller reading counts or durations must convert the
 * strings itself and treat null as unset.
 */
package com.ralnero.cheers.ui.game.entity;

public class DiscountSeiInfo {

    private String subId;
    /**
     * liveId is an int while subId and questionId are strings, so matching them against ids held
     * elsewhere may need conversion.
     */
    private int liveId;
    private String questionId;
    private String type;
    /**
     * Defaults to 0 when never set.
     */
    private int showTime;
    private TextBean bargainText;

    public TextBean getBargainText() {
        return bargainText;
    }

    public int getLiveId() {
        return liveId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public int getShowTime() {
        return showTime;
    }

    public String getSubId() {
        return subId;
    }

    public String getType() {
        return type;
    }

    public void setBargainText(TextBean bargainText) {
        this.bargainText = bargainText;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Fields pair up per action: lastLocationClick with requiredTimesClick, lastLocationShake with
     * requiredTimesShake, and the two sound variants likewise.
     */
    public static class TextBean {

        private String lastLocationSound2;
        private String lastLocationSound1;
        private String lastLocationClick;
        private String requiredTimesShake;
        private String lastLocationShake;
        /**
         * Kept as text with no unit stated here; a null or non-numeric value reaches the caller
         * unchanged.
         */
        private String duration;
        private String requiredTimesClick;
        private String requiredTimesSound1;
        private String requiredTimesSound2;
        /**
         * A free string; this class attaches no fixed set of values to it.
         */
        private String result;

        public String getDuration() {
            return duration;
        }

        public String getLastLocationClick() {
            return lastLocationClick;
        }

        public String getLastLocationShake() {
            return lastLocationShake;
        }

        public String getLastLocationSound1() {
            return lastLocationSound1;
        }

        public String getLastLocationSound2() {
            return lastLocationSound2;
        }

        public String getRequiredTimesClick() {
            return requiredTimesClick;
        }

        public String getRequiredTimesShake() {
            return requiredTimesShake;
        }

        public String getRequiredTimesSound1() {
            return requiredTimesSound1;
        }

        public String getRequiredTimesSound2() {
            return requiredTimesSound2;
        }

        public String getResult() {
            return result;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setLastLocationClick(String lastLocationClick) {
            this.lastLocationClick = lastLocationClick;
        }

        public void setLastLocationShake(String lastLocationShake) {
            this.lastLocationShake = lastLocationShake;
        }

        public void setLastLocationSound1(String lastLocationSound1) {
            this.lastLocationSound1 = lastLocationSound1;
        }

        public void setLastLocationSound2(String lastLocationSound2) {
            this.lastLocationSound2 = lastLocationSound2;
        }

        public void setRequiredTimesClick(String requiredTimesClick) {
            this.requiredTimesClick = requiredTimesClick;
        }

        public void setRequiredTimesShake(String requiredTimesShake) {
            this.requiredTimesShake = requiredTimesShake;
        }

        public void setRequiredTimesSound1(String requiredTimesSound1) {
            this.requiredTimesSound1 = requiredTimesSound1;
        }

        public void setRequiredTimesSound2(String requiredTimesSound2) {
            this.requiredTimesSound2 = requiredTimesSound2;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
