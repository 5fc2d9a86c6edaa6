package com.ralnero.cheers.ui.home;

import java.io.Serializable;

/**
 * Reply of judgeUserInfo, the check before a game live is joined: data.status "0" too few coins,
 * "1" may join (data.result the fee text), "2"/"3" may not (data.result the reason).
 */
public class JudgeUserResult implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String status;
        private String result;

        public String getStatus() {
            return status;
        }

        public String getResult() {
            return result;
        }
    }
}
