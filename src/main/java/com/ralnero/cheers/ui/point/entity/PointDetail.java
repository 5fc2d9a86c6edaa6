/*
 * Models the points-detail reply as a chain of plain beans: PointDetail wraps DataBean, which
 * holds a status and a ResultBean, whose list holds PointBean records. Nothing here validates
 * input, so any level can be null, and readers such as PointDetailFragment check each step before
 * going deeper.
 */
package com.ralnero.cheers.ui.point.entity;

import com.cheers.okhttplibrary.model.BaseResult;

import java.util.List;

/**
 * 描述：积分详情
 */

public class PointDetail extends BaseResult {

    private DataBean data;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }



    public static class DataBean {

        private ResultBean result;
        private int status;

        public ResultBean getResult() {
            return result;
        }

        public int getStatus() {
            return status;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public static class ResultBean {

            /**
             * maxpage is the page count the fragment compares with its current page to stop
             * loading more; it stays 0 when never set.
             */
            private int maxpage;
            private String url;
            /**
             * Holds one page of records, which the fragment appends to its accumulated list.
             */
            private List<PointBean> list;

            public int getMaxpage() {
                return maxpage;
            }

            public String getUrl() {
                return url;
            }

            public List<PointBean> getList() {
                return list;
            }

            public void setMaxpage(int maxpage) {
                this.maxpage = maxpage;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setList(List<PointBean> list) {
                this.list = list;
            }

            public static class PointBean {

                /**
                 * All three values are kept as strings and passed straight to TextView.setText, so
                 * they show as received with no formatting.
                 */
                private String num;
                private String type;
                private String time;

                public String getNum() {
                    return num;
                }

                public String getType() {
                    return type;
                }

                public String getTime() {
                    return time;
                }

                public void setNum(String num) {
                    this.num = num;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setTime(String time) {
                    this.time = time;
                }
            }
        }
    }
}
