/*
 * Holds a server response whose data is a list of tasks, each described by name, description,
 * reward, counters, url and a finished flag. It extends BaseResult, so the fields that class
 * defines sit alongside the list. The nested TaskInfo is Serializable, so single tasks can be
 * passed through a Bundle or Intent extras.
 */
package com.ralnero.cheers.ui.task.entity;

import com.cheers.okhttplibrary.model.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * des:  任务列表信息
 */
public class TaskListInfo extends BaseResult{

    /**
     * Null until set; an empty list and a missing list are different cases to callers.
     */
    private List<TaskInfo>data;

    public TaskListInfo() {
    }

    public List<TaskInfo> getData() {
        return data;
    }

    public void setData(List<TaskInfo> data) {
        this.data = data;
    }

    /**
     * Implementing Serializable means every field must stay serializable; all of them are
     * currently primitives or Strings.
     */
    public static class TaskInfo implements Serializable {
        /**
         * Named values for the finished field; no other values are given names here.
         */
        public static final int TASK_FINISHED   = 1;    //1 任务完成
        public static final int TASK_NO_FINISH  = 0;   //0 未完成

        private String cycle;
        private String description;
        private int duration;
        /**
         * Stored as a String, unlike the int integral field, so callers must parse it themselves
         * before doing any arithmetic.
         */
        private String durationIntegrals;
        private int durationTimes;
        /**
         * An int that defaults to 0 when it is never set, which equals TASK_NO_FINISH, so a task
         * with no value reads as not finished.
         */
        private int finished;
        private int finishedTimes;
        private int game;
        private String id;
        private int integral;
        private String name;
        private int times;
        private String url;

        public String getCycle() {
            return cycle;
        }

        public String getDescription() {
            return description;
        }

        public int getDuration() {
            return duration;
        }

        public String getDurationIntegrals() {
            return durationIntegrals;
        }

        public int getDurationTimes() {
            return durationTimes;
        }

        public int getFinished() {
            return finished;
        }

        public int getFinishedTimes() {
            return finishedTimes;
        }

        public int getGame() {
            return game;
        }

        public String getId() {
            return id;
        }

        public int getIntegral() {
            return integral;
        }

        public String getName() {
            return name;
        }

        public int getTimes() {
            return times;
        }

        public String getUrl() {
            return url;
        }

        public void setCycle(String cycle) {
            this.cycle = cycle;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setDurationIntegrals(String durationIntegrals) {
            this.durationIntegrals = durationIntegrals;
        }

        public void setDurationTimes(int durationTimes) {
            this.durationTimes = durationTimes;
        }

        public void setFinished(int finished) {
            this.finished = finished;
        }

        public void setFinishedTimes(int finishedTimes) {
            this.finishedTimes = finishedTimes;
        }

        public void setGame(int game) {
            this.game = game;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
