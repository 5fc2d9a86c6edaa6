package com.ralnero.cheers.ui.live.bean;

import com.cheers.okhttplibrary.model.BaseResult;

/**
 * Answer of getShareInfo: the user's invite code, printed on the share card. The live screens
 * also build one by hand (liveInfoShareBean.new Data()) from the game share info.
 */
public class LiveInfoShareBean extends BaseResult {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
