/*
 * Drives an expandable list in which each TaskInfo in the supplied list is one group, and each
 * group has exactly one child row showing that task's description. The group row shows a finish
 * icon, the name, a "+points" label and an expand icon. An unfinished task also gets an action
 * label whose click sends a report and passes the group position to the registered
 * TaskClickListener. Expanding a group sends an expand report plus a per-task analytics event
 * chosen by the task id. The "sign" task shows signPointStr, changeable through setSignPointStr,
 * instead of its own integral.
 */
package com.ralnero.cheers.ui.task.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.task.entity.TaskListInfo;
import com.ralnero.cheers.utils.Utils;

import java.util.List;

public class TaskListAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Kept as the reference passed in, not copied; group count and every row are read straight
     * from it, so a null list fails on the first getGroupCount.
     */
    private List<TaskListInfo.TaskInfo> taskInfos;
    /**
     * May stay null; the click handler checks it before calling.
     */
    private TaskClickListener taskClickListener;
    /**
     * Shown for the "sign" task until setSignPointStr replaces it, giving "+80" by default.
     */
    private String signPointStr = "80";

    public TaskListAdapter(Context context, List<TaskListInfo.TaskInfo> taskInfos) {
        this.context = context;
        this.taskInfos = taskInfos;
    }

    @Override
    public TaskListInfo.TaskInfo getChild(int groupPosition, int childPosition) {
        // Ignores childPosition and returns the group's own task, because the single child row
        // displays that same task.
        return taskInfos.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Always 0 in practice, since every group has exactly one child.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final TaskListInfo.TaskInfo taskInfo = getGroup(groupPosition);

        ChildHolder childHolder;

        // Reuses the recycled row when one is given; the holder kept in the view tag spares
        // repeated findViewById lookups.
        if (convertView == null) {
            childHolder = new ChildHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.task_item_child_layout, parent, false);
            childHolder.taskDetailTv = (TextView) convertView.findViewById(R.id.task_detail_tv);
            childHolder.taskDetailActionTv = (TextView) convertView.findViewById(R.id.task_detail_action_tv);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }

        // A null task leaves a recycled row showing whatever text it last held.
        if (taskInfo != null) {
            //设置任务描述信息
            childHolder.taskDetailTv.setText(taskInfo.getDescription());
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public TaskListInfo.TaskInfo getGroup(int groupPosition) {
        return taskInfos.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return taskInfos.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, which hasStableIds reports as stable; reordering taskInfos changes
        // which task an id refers to.
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        final TaskListInfo.TaskInfo taskInfo = getGroup(groupPosition);

        GroupHolder groupHolder;

        if (convertView == null) {
            groupHolder = new GroupHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.task_item_layout, parent, false);
            groupHolder.taskFinishStateImg = (ImageView) convertView.findViewById(R.id.task_item_finish_state_img);
            groupHolder.taskNameTv = (TextView) convertView.findViewById(R.id.task_item_name_tv);
            groupHolder.taskPointTv = (TextView) convertView.findViewById(R.id.task_item_point_tv);
            groupHolder.taskActionTv = (TextView) convertView.findViewById(R.id.task_item_action_tv);
            groupHolder.taskExpandImg = (ImageView) convertView.findViewById(R.id.task_item_expand_state_img);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }

        if (taskInfo != null) {
            //设置任务完成状态图标及对应的操作
            if (1 == taskInfo.getFinished()) {
                groupHolder.taskFinishStateImg.setImageResource(R.drawable.task_item_finish_state);
                groupHolder.taskActionTv.setVisibility(View.GONE);
            } else {
                groupHolder.taskFinishStateImg.setImageResource(R.drawable.task_item_unfinish_state);

                groupHolder.taskActionTv.setVisibility(View.VISIBLE);
                groupHolder.taskActionTv.setText("去完成");
                // A new listener is attached on every bind because rows are recycled; it captures
                // this bind's groupPosition, so a reused row never reports a stale position.
                // Finished rows hide the label, so an old listener there cannot be clicked.
                groupHolder.taskActionTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Utils.reqesutReportAgent(context, "Go_to_finish_Button_click", "");
                        Log.i("点击", "组控件点击");
                        if (taskClickListener != null) {
                            taskClickListener.onTaskClick(groupPosition);
                        }

                    }
                });
            }

            //设置任务名称
            groupHolder.taskNameTv.setText(taskInfo.getName());

            // TextUtils.equals tolerates a null id. A "sign" task shows the adapter-wide points,
            // for example "+80", while another task with integral 5 shows "+5".
            if (TextUtils.equals("sign", taskInfo.getId())) {
                groupHolder.taskPointTv.setText(String.valueOf("+" + signPointStr));
            } else {
                groupHolder.taskPointTv.setText(String.valueOf("+" + taskInfo.getIntegral()));
            }

            //设置任务展开状态图标
            if (isExpanded) {
                groupHolder.taskExpandImg.setImageResource(R.drawable.task_item_expand);
            } else {
                groupHolder.taskExpandImg.setImageResource(R.drawable.task_item_no_expand);
            }
        }
        return convertView;
    }

    /**
     * 点击展开列表项时事件统计
     */
    private void mobClickEvent(TaskListInfo.TaskInfo taskInfo) {

        String targetType = taskInfo.getId();
        Utils.reqesutReportAgent(context, "Task_details_expanded_Button_click", "");

        if (TextUtils.equals("watchvideo", targetType)) {
            Utils.mobclickAgent(context, "task_watch_video", "任务_观看视频", "029");
        } else if (TextUtils.equals("collectvideo", targetType)) {
            Utils.mobclickAgent(context, "task_collect_video", "任务_收藏视频", "029");
        } else if (TextUtils.equals("firstwv", targetType)) {
            Utils.mobclickAgent(context, "task_look_video", "任务_查看视频", "029");
        } else if (TextUtils.equals("share", targetType)) {
            Utils.mobclickAgent(context, "task_share", "任务_分享任务", "029");
        } else if (TextUtils.equals("shopping", targetType)) {
            Utils.mobclickAgent(context, "task_buy_goods", "任务_购买商品", "029");
        } else if (TextUtils.equals("firstwmall", targetType)) {
            Utils.mobclickAgent(context, "task_look_shopping", "任务_查看商城", "029");
        } else if (TextUtils.equals("profile", targetType)) {
            Utils.mobclickAgent(context, "task_profile", "任务_完善资料", "029");
        } else if (TextUtils.equals("live", targetType)) {
            Utils.mobclickAgent(context, "task_watch_live", "任务_观看直播", "029");
        } else if (TextUtils.equals("firstwl", targetType)) {
            Utils.mobclickAgent(context, "task_look_live", "任务_查看直播", "029");
        } else if (TextUtils.equals("firstwp", targetType)) {
            Utils.mobclickAgent(context, "task_look_mine", "任务_查看我的", "029");
        } else if (TextUtils.equals("sign", targetType)) {
            Utils.mobclickAgent(context, "task_sign_in", "任务_查看签到", "029");
        } else if (TextUtils.equals("mainanswer", targetType)) {
            Utils.mobclickAgent(context, "task_game_live", "任务_查看游戏直播", "029");
        } else if (TextUtils.equals("luckyplate", targetType)) {
            Utils.mobclickAgent(context, "task_lucky_plate", "任务_查看幸运大转盘", "029");
        } else if (TextUtils.equals("kingfly", targetType)) {
            Utils.mobclickAgent(context, "task_king_fly", "任务_查看王者飞刀", "029");
        } else {
            // Ids not in the chain are reported only when getGame() is 1, with a key built from
            // the id; id "abc" gives "task_abc" and a label of "任务_" plus the task name.
            if (taskInfo.getGame() == 1) {
                Utils.mobclickAgent(context, "task_" + taskInfo.getId(), "任务_" + taskInfo.getName(), "029");
            }
        }
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        // The base class runs before the analytics call, and the event fires again on every
        // expansion, not only the first.
        super.onGroupExpanded(groupPosition);
        TaskListInfo.TaskInfo taskInfo = getGroup(groupPosition);
        // mobClickEvent dereferences the task without checking, so this guard keeps a null entry
        // from throwing.
        if (taskInfo != null) {
            mobClickEvent(taskInfo);
        }
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive click and selection events from the list.
        return true;
    }


    /**
     * 父布局view容器
     */
    private static class GroupHolder {
        private ImageView taskFinishStateImg;//任务完成状态
        private TextView taskNameTv;//任务名称
        private TextView taskPointTv;//积分数
        private ImageView taskExpandImg;//任务展开状态
        private TextView taskActionTv;//去完成操作
    }

    /**
     * 子布局view容器
     */
    private static class ChildHolder {
        private TextView taskDetailTv;
        private TextView taskDetailActionTv;
    }

    public interface TaskClickListener {
        /**
         * Receives the group position of the tapped task; the adapter does nothing else after the
         * click.
         */
        void onTaskClick(int groupPos);
    }

    public void setTaskClickListener(TaskClickListener taskClickListener) {
        this.taskClickListener = taskClickListener;
    }

    /**
     * 设置签到积分
     */
    public void setSignPointStr(String signPointStr) {
        // Affects only rows bound after the call; nothing here refreshes rows already on screen.
        this.signPointStr = signPointStr;
    }
}
