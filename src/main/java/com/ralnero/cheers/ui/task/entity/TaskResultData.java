/*
 * Nests the earned amount under data, so it is read as getData().getContent(); data stays null
 * until set.
 */
package com.ralnero.cheers.ui.task.entity;

import com.cheers.okhttplibrary.model.BaseResult;

/**
 * des:  完成任务(recordTask)的结果实体, content为本次获得的积分, 0表示未获得
 */
public class TaskResultData extends BaseResult {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * Defaults to 0, the same value that means nothing was earned.
         */
        private int content;

        public int getContent() {
            return content;
        }

        public void setContent(int content) {
            this.content = content;
        }
    }
}
