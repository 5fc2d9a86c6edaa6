/*
 * Plain holder that pairs a task's action with its detail text, both strings that stay null until
 * set.
 */
package com.ralnero.cheers.ui.task.entity;

/**
 * des:  任务详情类
 */
public class TaskDetail {

    private String taskAction;//任务类型
    private String taskDetail;//任务详情

    public String getTaskAction() {
        return taskAction;
    }

    public String getTaskDetail() {
        return taskDetail;
    }

    public void setTaskAction(String taskAction) {
        this.taskAction = taskAction;
    }

    public void setTaskDetail(String taskDetail) {
        this.taskDetail = taskDetail;
    }
}
