/*
 * Holds the parsed profile reply as a read-only tree: a top-level session-expiry marker beside a
 * nested Data with the profile text, the balances and the VIP level. The fields have getters only,
 * so values arrive solely through deserialization, and any the reply leaves out stay null, or 0
 * for level. Data is Serializable too, which the outer class needs, since serializing it with a
 * non-serializable nested object would fail.
 */
package com.ralnero.cheers.ui.mine.entity;

import java.io.Serializable;

/**
 * Reply of userData, cached as "user_info_data": the signed-in user's profile and balances.
 */
public class AccountUserDataResult implements Serializable {
    /**
     * Non-empty when the session has expired.
     */
    private String tokenFail;
    private Data data;

    public String getTokenFail() {
        return tokenFail;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String nickname;
        private String avatar;
        /**
         * "1" male, "2" female.
         */
        private String gender;
        /**
         * The birth date arrives as three separate strings, year, month and day, and nothing here
         * checks or combines them.
         */
        private String birthyear;
        private String birthmonth;
        private String birthday;
        private String area;
        private String intro;
        /**
         * Points.
         */
        private String credit;
        /**
         * Gold coins.
         */
        private String gold;
        /**
         * VIP growth value.
         */
        private String vipnum;
        /**
         * VIP level, 0 to 6.
         */
        private int level;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getGender() {
            return gender;
        }

        public String getBirthyear() {
            return birthyear;
        }

        public String getBirthmonth() {
            return birthmonth;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getArea() {
            return area;
        }

        public String getIntro() {
            return intro;
        }

        /**
         * credit, gold and vipnum are text, not numbers, so parse them before any arithmetic or
         * comparison.
         */
        public String getCredit() {
            return credit;
        }

        public String getGold() {
            return gold;
        }

        public String getVipnum() {
            return vipnum;
        }

        public int getLevel() {
            return level;
        }
    }
}
