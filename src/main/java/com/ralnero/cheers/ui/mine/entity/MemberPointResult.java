/*
 * Deserialized member-points reply, three levels deep: getData().getResult().getCredit() reaches
 * the points, kept as text, and any level the reply leaves unset stays null.
 */
package com.ralnero.cheers.ui.mine.entity;

import java.io.Serializable;

/**
 * Reply of the member points: data.result.credit the user's points.
 */
public class MemberPointResult implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public static class ResultBean implements Serializable {
            private String credit;

            public String getCredit() {
                return credit;
            }
        }
    }
}
