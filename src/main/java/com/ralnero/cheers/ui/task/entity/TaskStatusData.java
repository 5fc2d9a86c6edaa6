/*
 * Holds a server response whose data reports task state for two entries, live and sign. Each entry
 * carries a task id, an integral and a times count, and sign also carries a duration. It extends
 * BaseResult, so the fields that class defines sit alongside data.
 */
package com.ralnero.cheers.ui.task.entity;

import com.cheers.okhttplibrary.model.BaseResult;

/**
 * des:  任务状态实体,包含直播和签到任务的状态
 */
public class TaskStatusData extends BaseResult {

    /**
     * Null until set; data, live and sign must each be null-checked before their fields are read.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private LiveBean live;
        private SignBean sign;

        public LiveBean getLive() {
            return live;
        }

        public SignBean getSign() {
            return sign;
        }

        public void setLive(LiveBean live) {
            this.live = live;
        }

        public void setSign(SignBean sign) {
            this.sign = sign;
        }

        /**
         * Its int fields default to 0 and taskId to null when they are never set.
         */
        public static class LiveBean {

            private int integral;
            private String taskId;
            private int times;

            public int getIntegral() {
                return integral;
            }

            public String getTaskId() {
                return taskId;
            }

            public int getTimes() {
                return times;
            }

            public void setIntegral(int integral) {
                this.integral = integral;
            }

            public void setTaskId(String taskId) {
                this.taskId = taskId;
            }

            public void setTimes(int times) {
                this.times = times;
            }
        }

        /**
         * Matches LiveBean apart from the extra duration field, which is also an int that defaults
         * to 0.
         */
        public static class SignBean {

            private int duration;
            private int integral;
            private String taskId;
            private int times;

            public int getDuration() {
                return duration;
            }

            public int getIntegral() {
                return integral;
            }

            public String getTaskId() {
                return taskId;
            }

            public int getTimes() {
                return times;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public void setIntegral(int integral) {
                this.integral = integral;
            }

            public void setTaskId(String taskId) {
                this.taskId = taskId;
            }

            public void setTimes(int times) {
                this.times = times;
            }
        }
    }
}
