/*
 * Marks a task done on the server by sending ParamsApi.goToDoTaskRequest for a task id. A response
 * counts as a success only when the result, its data and a positive content value are all present.
 * The three overloads send the same request and differ only in what they do with the outcome: log
 * it, also show a TaskHintDialog with content as the point value, or pass a boolean to a
 * TaskResultListener. A failed request is only logged in every overload, and the listener overload
 * also reports false.
 */
package com.ralnero.cheers.ui.task.utils;

import android.app.Activity;
import android.content.Context;

import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.cheers.okhttplibrary.util.LogUtils;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.task.dialog.TaskHintDialog;
import com.ralnero.cheers.ui.task.entity.TaskResultData;

/**
 * des:  这是一个通过触发任务id,直接完成任务的工具类  eg.  watchvideo
 */
public class FinishTaskUtil {

    /**
     * Logs the outcome and nothing more; use it when the caller needs no reaction.
     */
    public static final void finishTaskById(final String taskId){
        ParamsApi.goToDoTaskRequest(taskId).execute(new RequestCallback<TaskResultData>() {
            @Override
            public void onRequestFailure(String arg0, String arg1) {
                LogUtils.debug("任务：" + taskId + " 完成失败");
            }

            @Override
            public void onRequestSuccess(TaskResultData result, String arg1) {
                LogUtils.debug("任务：" + taskId + " 返回结果：" + arg1);
                // A null result, null data or content of zero or less is not a success and is
                // passed over without any message.
                if (result != null) {
                    TaskResultData.Data data = result.getData();
                    if (data != null) {
                        int content = data.getContent();
                        if (content > 0) {
                            LogUtils.debug("任务：" + taskId + " 完成成功");
                        }
                    }
                }
            }
        });
    }


    /**
     * des: 完成任务,context为Activity时显示完成提示框
     * @param taskId  任务id
     * @param context 上下文
     */
    public static final void finishTaskById(final String taskId, final Context context){
        ParamsApi.goToDoTaskRequest(taskId).execute(new RequestCallback<TaskResultData>() {
            @Override
            public void onRequestFailure(String arg0, String arg1) {
                LogUtils.debug("任务：" + taskId + " 完成失败");
            }

            @Override
            public void onRequestSuccess(TaskResultData result, String arg1) {
                LogUtils.debug("任务：" + taskId + " 返回结果：" + arg1);
                if (result != null) {
                    TaskResultData.Data data = result.getData();
                    if (data != null) {
                        int content = data.getContent();
                        if (content > 0) {
                            LogUtils.debug("任务：" + taskId + " 完成成功");
                            // A dialog needs an Activity window, so any other Context, or null,
                            // fails this check and the task still completes without a dialog.
                            if (context instanceof Activity) {
                                // The content value is shown as the points, for example content 5
                                // is displayed as "5".
                                new TaskHintDialog(context).showTaskHintDialog(String.valueOf(content));
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * des: 完成任务,并通过监听回调结果
     * @param taskId  任务id
     * @param taskResultListener  任务完成的结果回调监听.true完成成功,false完成失败
     */
    public static final void finishTaskById(final String taskId, final TaskResultListener taskResultListener){
        ParamsApi.goToDoTaskRequest(taskId).execute(new RequestCallback<TaskResultData>() {
            @Override
            public void onRequestFailure(String arg0, String arg1) {
                LogUtils.debug("任务：" + taskId + " 完成失败");
                if(taskResultListener != null){
                    taskResultListener.finishTaskResult(false);
                }
            }

            @Override
            public void onRequestSuccess(TaskResultData result, String arg1) {
                LogUtils.debug("任务：" + taskId + " 返回结果：" + arg1);
                // Starts false, so a null result, null data or content of zero or less all report
                // false.
                boolean isSuccess = false;
                if (result != null) {
                    TaskResultData.Data data = result.getData();
                    if (data != null) {
                        int content = data.getContent();
                        if (content > 0) {
                            isSuccess = true;
                            LogUtils.debug("任务：" + taskId + " 完成成功");
                        }
                    }
                }
                // A null listener is allowed; when one is given it is called exactly once in
                // either callback.
                if(taskResultListener != null){
                    taskResultListener.finishTaskResult(isSuccess);
                }
            }
        });
    }


    /**
     * Receives true only when the server's content value is positive, and false on any request
     * failure or empty response.
     */
    public interface TaskResultListener {
        /**
         * 任务完成的结果回调监听
         * @param isSuccess true完成成功,false完成失败
         */
        public void finishTaskResult(boolean isSuccess);
    }

}
