package com.ralnero.cheers.ui.live.bean;

import com.cheers.okhttplibrary.model.BaseResult;

/**
 * Answer of getLiveProofCount: the number of viewers of a live (clicks) and the range
 * (start..end) by which the shown count grows every two seconds. All three are numeric text.
 */
public class LiveProofBean extends BaseResult {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String clicks;
        private String start;
        private String end;

        public String getClicks() {
            return clicks;
        }

        public void setClicks(String clicks) {
            this.clicks = clicks;
        }

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }
    }
}
