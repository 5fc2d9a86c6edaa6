/*
 * Drives a task screen made of a sign-in streak strip, an expandable task list and an ad banner,
 * all fed by network requests through ParamsApi. Loading starts from updateTaskListShow, which
 * retry clicks, tab selection and a successful login all call: a logged-in user gets a sign-in
 * request and an ad fetch, anyone else is sent to the login page for a result. A successful
 * sign-in shows a reward dialog and then refreshes the task list, which redraws the streak strip
 * and refills taskInfos, the list the adapter was built over. Row clicks are routed by task id to
 * home tabs, web pages, recharge or the account page. taskInfos must be created in initBefore
 * before initdata hands it to the adapter.
 */
package com.ralnero.cheers.ui.home.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;

import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.cheers.okhttplibrary.cache.store.PrefsCache;
import com.cheers.okhttplibrary.util.LogUtils;
import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseFragment;
import com.ralnero.cheers.global.AppAplication;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.detail.activity.VideoDetailActivity;
import com.ralnero.cheers.ui.home.activity.HomeActivity;
import com.ralnero.cheers.ui.login.activity.LoginActivity;
import com.ralnero.cheers.ui.mine.activity.AccountActivity;
import com.ralnero.cheers.ui.newcomergifts.pop.NewcomerGiftsPopManager;
import com.ralnero.cheers.ui.recharge.activity.RechargeActivity;
import com.ralnero.cheers.ui.task.adapter.TaskListAdapter;
import com.ralnero.cheers.ui.task.dialog.TaskHintDialog;
import com.ralnero.cheers.ui.task.entity.TaskAdData;
import com.ralnero.cheers.ui.task.entity.TaskListInfo;
import com.ralnero.cheers.ui.task.entity.TaskResultData;
import com.ralnero.cheers.ui.task.utils.FinishTaskUtil;
import com.ralnero.cheers.ui.task.view.SignInLayout;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;
import com.ralnero.cheers.utils.NetUtils;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.utils.notify.DataChangeNotification;
import com.ralnero.cheers.utils.notify.IssueKey;
import com.ralnero.cheers.view.RecyclerViewBannerNormal;
import com.ralnero.cheers.view.StateView;
import com.ralnero.cheers.view.banner.RecyclerViewBannerBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Handles row clicks from TaskListAdapter and retry clicks from the base fragment's StateView.
 */
public class HomeTaskFragment extends BaseFragment implements TaskListAdapter.TaskClickListener, StateView.OnRetryClickListener {

    /**
     * Bound by ButterKnife; it gets images only after an ad fetch returns at least one item.
     */
    @BindView(R.id.task_advert_banner)
    RecyclerViewBannerNormal task_advert_banner;

    //任务
    private ExpandableListView taskExpandableListView;
    /**
     * This one list object is shared with the adapter, so later updates change its contents in
     * place rather than replace it. onTaskClick also indexes it by group position.
     */
    private List<TaskListInfo.TaskInfo> taskInfos;
    private TaskListAdapter taskListAdapter;
    /**
     * Request codes for the login and account pages; the account code is one above the login code
     * so onActivityResult can tell the two results apart.
     */
    private final int TASK_TO_LOGIN_REQ_CODE = 0X8871;
    private final int TASK_TO_ACCOUNT_REQ_CODE = TASK_TO_LOGIN_REQ_CODE + 1;
    private final String TAG = HomeTaskFragment.class.getSimpleName();
    private SignInLayout taskSiginLayout;
    private TextView signNextPointTv;
    /**
     * Holds the last non-empty ad response so the banner click listener can look up the item at
     * the clicked position.
     */
    private TaskAdData taskAdData;
    private Button test;

    @Override
    public int setContentView() {
        return R.layout.fragment_task_content;
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void initView() {
        // Views not bound by ButterKnife are looked up from rootView here, so initView must run
        // before the request callbacks that use them.
        taskExpandableListView = rootView.findViewById(R.id.task_list_view_elv);
        taskSiginLayout = rootView.findViewById(R.id.task_sign_layout);//签到
        signNextPointTv = rootView.findViewById(R.id.task_sign_next_point_tv);
    }

    @Override
    public void initdata() {
        // The adapter starts over the still-empty shared list, and the loading state stays up
        // until a sign-in request succeeds or fails.
        taskListAdapter = new TaskListAdapter(mActivity, taskInfos);
        taskListAdapter.setTaskClickListener(this);
        taskExpandableListView.setAdapter(taskListAdapter);

        mStateView.showLoading();
    }

    @Override
    protected void loadData() {
        // Only registers the retry listener; no request starts here, so the first data comes from
        // onRetryClick, taskTabMenuSelected or a login result.
        mStateView.setOnRetryClickListener(this);
    }

    private int signDayCnt = 1;
    private int refrehsCnt = 0;

    /**
     * 请求签到，成功后显示签到弹框并刷新任务列表
     */
    private void goToDoSignTask() {
        // Posts the "sign" task. Both outcomes replace the loading state: failure shows the retry
        // view, success shows content and, in most cases, refreshes the task list.
        ParamsApi.goToDoTaskRequest("sign")
                .execute(new RequestCallback<TaskResultData>() {
                    @Override
                    public void onRequestFailure(String errorCode, String msg) {

                        Log.i(TAG, "请求签到数据 失败：" + msg);

                        if (!NetUtils.isNetworkConnected()) {
                            // The callback can arrive with no state view, so it returns without
                            // doing anything else in that case.
                            if (mStateView == null) return;
                            mStateView.showRetry();
                        } else {
                            if (mStateView == null) return;
                            mStateView.showRetry();
                        }
                    }

                    @Override
                    public void onRequestSuccess(TaskResultData taskResultData, String msg) {
                        Log.i(TAG, "收到签到状态数据：" + msg);
                        // Content is shown before the response is checked; a null response then
                        // switches to the retry view and the task list is not requested.
                        mStateView.showContent();
                        if (null != taskResultData) {
                            // Two paths. With a newcomer-gift URL set, the dialog appears whenever
                            // data is present and gets that URL. Without it, the dialog appears
                            // only when content is above zero.
                            if (NewcomerGiftsPopManager.INSTANCE.newcomerGiftsToTaskUrl != null){
                                //新手任务
                                if (taskResultData != null
                                        && taskResultData.getData() != null) {

                                    LogUtils.info("签到成功");

                                    int getData = taskResultData.getData().getContent();
                                    if (getData <= 0) {
                                        // In the newcomer path a zero or negative content is shown
                                        // as 80. For example, content 0 sets the adapter's sign
                                        // points and the dialog text to "80", while content 35
                                        // shows "35".
                                        getData = 80;
                                    }

                                    if (taskListAdapter != null) {
                                        taskListAdapter.setSignPointStr(String.valueOf(getData));
                                    }

                                    //中签，显示签到成功弹框
                                    TaskHintDialog hintDialog = new TaskHintDialog(mActivity);
                                    hintDialog.setToTaskUrl(NewcomerGiftsPopManager.INSTANCE.newcomerGiftsToTaskUrl);
                                    hintDialog.showTaskHintDialog(String.valueOf(getData));

                                } else {
                                    // Returning here skips the task-list refresh below, so a
                                    // newcomer-path response without data leaves the list as it
                                    // was.
                                    return;
                                }
                            }else if (taskResultData != null
                                    && taskResultData.getData() != null
                                    && taskResultData.getData().getContent() > 0) {

                                LogUtils.info("签到成功");

                                if (taskListAdapter != null) {
                                    taskListAdapter.setSignPointStr(String.valueOf(taskResultData.getData().getContent()));
                                }

                                //中签，显示签到成功弹框
                                TaskHintDialog hintDialog = new TaskHintDialog(mActivity);
                                int getData = taskResultData.getData().getContent();
                                hintDialog.showTaskHintDialog(String.valueOf(getData));

                            }

                            //刷新任务列表
                            requestTaskListData();

                        } else {
                            mStateView.showRetry();
                        }
                    }
                });
    }

    /**
     * Shows the sign-in dialog with a fixed value of 100, built on the application context instead
     * of the host activity.
     */
    public void test() {
        TaskHintDialog hintDialog = new TaskHintDialog(AppAplication.getContext());
        hintDialog.showTaskHintDialog(String.valueOf(100));
    }

    //请求数据-任务列表
    private void requestTaskListData() {

        // Failure only logs, so the list keeps whatever it showed before.
        ParamsApi.getTaskListData()
                .execute(new RequestCallback<TaskListInfo>() {
                    @Override
                    public void onRequestFailure(String errorCode, String msg) {
                        Log.i(TAG, "请求任务列表数据 失败：" + msg);
                    }

                    @Override
                    public void onRequestSuccess(TaskListInfo taskListInfo, String msg) {
                        Log.i(TAG, "收到任务列表数据：" + msg);

                        List<TaskListInfo.TaskInfo> taskInfoList = null;
                        if (null != taskListInfo) {
                            taskInfoList = taskListInfo.getData();
                        }

                        // A missing or empty task list returns early, so an empty response never
                        // clears the tasks already shown.
                        if (null != taskInfoList && taskInfoList.size() > 0) {

                        } else {
                            return;
                        }

                        if (null != taskInfoList && taskInfoList.size() > 0) {
                            //签到任务
                            for (TaskListInfo.TaskInfo info : taskInfoList) {
                                // Only the first task whose id is "sign" drives the streak strip.
                                // Later matches are ignored.
                                if (info != null && TextUtils.equals("sign", info.getId())) {
                                    updateSignLayoutShow(info);
                                    break;
                                }
                            }

                            // Clearing and refilling the same list keeps the adapter's reference
                            // valid; the notify call below then redraws the rows.
                            taskInfos.clear();
                            taskInfos.addAll(taskInfoList);

                            //刷新列表显示
                            if (taskListAdapter != null) {
                                taskListAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    //请求数据-状态
    private void requestTaskStatusData() {

        // Logs both outcomes and changes no state; the response body is not read.
        ParamsApi.getTaskStatusData()
                .execute(new RequestCallback<TaskListInfo>() {
                    @Override
                    public void onRequestFailure(String errorCode, String msg) {
                        Log.i(TAG, "请求任务状态数据 失败：" + msg);
                    }

                    @Override
                    public void onRequestSuccess(TaskListInfo taskListInfo, String msg) {
                        Log.i(TAG, "收到任务状态数据：" + msg);

                    }
                });
    }

    /**
     * 根据任务id 跳转任务详情
     *
     * @param taskId
     */
    private void taskJumpById(String taskId, TaskListInfo.TaskInfo taskinfo) {

        // Routes a task id to a screen by exact string match, and an empty or null id does
        // nothing. Most branches also pass a fixed event key and label to Utils.mobclickAgent.
        // taskinfo must be non-null for the branches that read it.
        if (!TextUtils.isEmpty(taskId)) {

            //观看视频
            if (TextUtils.equals("watchvideo", taskId)
                    //收藏视频
                    || TextUtils.equals("collectvideo", taskId)
                    //查看视频
                    || TextUtils.equals("firstwv", taskId)
                    //task_share
                    || TextUtils.equals("share", taskId)) {

                // Watch, collect, first-view and share tasks all switch to the home video page
                // when the host is HomeActivity, and then send an event for the specific id.
                if (mActivity != null) {
                    if (mActivity instanceof HomeActivity) {
                        ((HomeActivity) mActivity).switchHomeVedioPage();
                    }
                }

                if (TextUtils.equals("watchvideo", taskId)) {//观看视频
                    //task_watch_video
                    Utils.mobclickAgent(mActivity, "task_watch_video", "任务_观看视频", "028");

                } else if (TextUtils.equals("collectvideo", taskId)) {//收藏视频
                    //task_collect_video
                    Utils.mobclickAgent(mActivity, "task_collect_video", "任务_收藏视频", "028");

                } else if (TextUtils.equals("firstwv", taskId)) {//查看视频
                    //task_look_video
                    Utils.mobclickAgent(mActivity, "task_look_video", "任务_查看视频", "028");

                } else if (TextUtils.equals("share", taskId)) {//APP分享
                    //task_share
                    Utils.mobclickAgent(mActivity, "task_share", "任务_分享任务", "028");
                }

                //购买商品
            } else if (TextUtils.equals("shopping", taskId)
                    //查看商城
                    || TextUtils.equals("firstwmall", taskId)) {

                // Both mall task ids open the same mall web page; only the event key differs.
                goToShopping();

                if (TextUtils.equals("shopping", taskId)) {//购买商品
                    //task_buy_goods
                    Utils.mobclickAgent(mActivity, "task_buy_goods", "任务_购买商品", "028");

                } else if (TextUtils.equals("firstwmall", taskId)) {//查看商城
                    //task_look_shopping
                    Utils.mobclickAgent(mActivity, "task_look_shopping", "任务_查看商城", "028");

                }

                //完善资料
            } else if (TextUtils.equals("profile", taskId)) {

                // A logged-in user opens the account page for a result, so onActivityResult can
                // mark the profile task finished after a save. Otherwise the login page opens and
                // no event is sent.
                if (Utils.isLogined(mActivity)) {
                    Utils.mobclickAgent(mActivity, "task_profile", "任务_完善资料", "028");
                    Intent accountIntent = new Intent(mActivity, AccountActivity.class);
                    startActivityForResult(accountIntent, TASK_TO_ACCOUNT_REQ_CODE);
                } else {
                    //未登录，跳转登录页面
                    goToLogin();
                }
                return;

                //观看直播 查看直播
            } else if (TextUtils.equals("live", taskId)
                    || TextUtils.equals("firstwl", taskId)) {

                // Live tasks switch to the live page when the host is HomeActivity, with an event
                // for each id.
                if (mActivity != null) {
                    if (mActivity instanceof HomeActivity) {
                        ((HomeActivity) mActivity).switchHomeLivePage();
                    }
                }

                if (TextUtils.equals("live", taskId)) {//观看直播
                    Utils.mobclickAgent(mActivity, "task_watch_live", "任务_观看直播", "028");

                } else if (TextUtils.equals("firstwl", taskId)) {//查看直播
                    //task_look_live
                    Utils.mobclickAgent(mActivity, "task_look_live", "任务_查看直播", "028");

                }
            } else if (TextUtils.equals("firstwsv", taskId)) {  //查看小视频
                // The first small-video task switches tabs without sending any event.
                if (mActivity != null) {
                    if (mActivity instanceof HomeActivity) {
                        ((HomeActivity) mActivity).switchHomeSmallVideoPage();
                    }
                }
            } else if (TextUtils.equals("firstwp", taskId)) {  //查看我的
                if (mActivity != null) {
                    if (mActivity instanceof HomeActivity) {
                        ((HomeActivity) mActivity).switchMineTabMenu();
                    }
                }

                //task_look_mine
                Utils.mobclickAgent(mActivity, "task_look_mine", "任务_查看我的", "028");

            } else if (TextUtils.equals("firstwgame", taskId)
                    || TextUtils.equals("firstwg", taskId)) {  //查看游戏

                // Both first-game ids switch to the game page without sending an event.
                if (mActivity != null) {
                    if (mActivity instanceof HomeActivity) {
                        ((HomeActivity) mActivity).switchHomeGamePage();
                    }
                }

            } else if (TextUtils.equals("mainanswer", taskId) //游戏直播
                    || TextUtils.equals("luckyplate", taskId) //游戏-幸运大转盘
                    || TextUtils.equals("kingfly", taskId)) { //游戏-王者飞刀

                // These game ids switch to the game page and each sends its own event.
                if (mActivity != null) {
                    if (mActivity instanceof HomeActivity) {
                        ((HomeActivity) mActivity).switchHomeGamePage();
                    }
                }

                if (TextUtils.equals("mainanswer", taskId)) { //游戏直播
                    Utils.mobclickAgent(mActivity, "task_game_live", "任务_游戏直播", "028");

                } else if (TextUtils.equals("luckyplate", taskId)) {//游戏-幸运大转盘
                    //task_lucky_plate
                    Utils.mobclickAgent(mActivity, "task_lucky_plate", "任务_幸运大转盘", "028");
                } else if (TextUtils.equals("kingfly", taskId)) {//游戏-王者飞刀
                    //task_king_fly
                    Utils.mobclickAgent(mActivity, "task_king_fly", "任务_王者飞刀", "028");
                }

            } else if(TextUtils.equals("cheapzone",taskId)){
                // Opens the same mall page as the shopping tasks, without an event.
                goToShopping();

            }else if(TextUtils.equals("inviteanddownload",taskId)){
                //task_inviteanddownload_click
                Utils.mobclickAgent(mActivity, "task_inviteanddownload_click", "任务_成功邀请好友下载app", "028");

                // Opens a web page titled "商城" at the URL the task itself carries, so taskinfo
                // must be non-null here.
                Intent intent = new Intent(mActivity,WebViewActivity.class);
                intent.putExtra("web_title","商城");
                intent.putExtra("web_url",taskinfo.getUrl());
                startActivity(intent);
            }
            else if(TextUtils.equals("firstrecharge",taskId)){
                Utils.mobclickAgent(mActivity, "task_firstrecharge_click", "任务_首次充值", "028");

                // Opens the recharge screen without a result request, so nothing here marks this
                // task finished.
                Intent intent = new Intent(mActivity,RechargeActivity.class);
                startActivity(intent);
            }
            else if(TextUtils.equals("watchsvideo",taskId)){
                // Sends the event and then switches to the small-video page through a HomeActivity
                // cast, without the instanceof check the other branches use.
                Utils.mobclickAgent(mActivity, "task_watchsvideo_click", "任务_观看小视频", "028");

                ((HomeActivity) mActivity).switchHomeSmallVideoPage();
            } else {
                //游戏
                if (taskinfo.getGame() == 1) {
                    if (mActivity != null) {
                        if (mActivity instanceof HomeActivity) {
                            ((HomeActivity) mActivity).switchHomeGamePage();
                        }
                    }
                    Utils.mobclickAgent(mActivity, "task_" + taskinfo.getId(), "任务_" + taskinfo.getName(), "028");
                }
            }
        }
    }

    /**
     * Builds the streak strip from the task's comma-separated per-day points and its
     * consecutive-day count. This local signDayCnt is separate from the field of the same name.
     */
    private void updateSignLayoutShow(TaskListInfo.TaskInfo taskinfo) {
        int signDayCnt = 0;
        if (null != taskinfo) {
            String pointCntStr = taskinfo.getDurationIntegrals();
            signDayCnt = taskinfo.getDurationTimes();
            // The points are applied only when the string contains a comma, so a single value or
            // an empty string leaves the strip's point list unchanged.
            if (!TextUtils.isEmpty(pointCntStr) && pointCntStr.contains(",")) {
                String[] signPointArr = pointCntStr.split(",");
                // Arrays.asList gives a fixed-size list backed by the split array, so the strip
                // receives a list it cannot grow.
                List<String> signPointLists = Arrays.asList(signPointArr);
                taskSiginLayout.setShowPonitLists(signPointLists);
                // 刷新显示
                taskSiginLayout.refreshSignShowLayout();

                // The next-day value defaults to the first entry. When signDayCnt < size, it
                // is the entry at index signDayCnt instead. With 7 values and 3 days, index 3 (the
                // fourth value) is shown; with 7 days, 7 is not < 7, so the first value is shown.
                if (signDayCnt > 0 && null != signPointLists && signPointLists.size() > 0) {
                    String nextPointStr = signPointLists.get(0);
                    if (signDayCnt < signPointLists.size()) {
                        nextPointStr = signPointLists.get(signDayCnt);
                        signNextPointTv.setText(nextPointStr);
                    }
                    signNextPointTv.setText(nextPointStr);

                    // The adapter gets the points for the day already signed, at index signDayCnt
                    // - 1. For "10,20,30" with 2 days it gets "20"; with 4 days, 4 is not <= 3, so
                    // the adapter is not updated.
                    if (null != taskListAdapter && signDayCnt <= signPointLists.size()) {
                        String scanPoinStr = signPointLists.get(signDayCnt - 1);
                        taskListAdapter.setSignPointStr(scanPoinStr);
                    }
                }
            }
        }
        // Only negative counts become 1; a count of 0 stays 0 and the loop below does nothing.
        if (signDayCnt < 0) {
            signDayCnt = 1;
        }
        LogUtils.debug("开始显示连续签到：" + signDayCnt);

        //滚动显示到最新签到天数
        if (signDayCnt >= 2) {
            for (int i = 2; i <= signDayCnt; i++) {
                taskSiginLayout.signInSuccess(i);
            }
        }
    }

    //获取相关任务广告
    private void getTaskAdInfo() {
        // Stores the response and redraws the banner only when it holds at least one item, so a
        // failure or an empty result keeps the previous banner.
        ParamsApi.getTaskSlideShowAdData().execute(new RequestCallback<TaskAdData>() {
            @Override
            public void onRequestFailure(String errorCode, String msg) {

                LogUtils.debug("获取任务广告数据失败：" + msg);
            }

            @Override
            public void onRequestSuccess(TaskAdData response, String msg) {

                LogUtils.debug("获取任务广告数据：" + msg);

                if (response != null) {
                    if (response.getData() != null) {
                        if (response.getData().getContent() != null &&
                                response.getData().getContent().size() > 0) {

                            taskAdData = response;
                            updateTaskAdShow();
                        }
                    }
                }

            }
        });
    }

    //轮播图
    private void updateTaskAdShow() {

        // Image URLs are collected in the same order as the ad items, so a banner position maps to
        // the same index in taskAdData when clicked.
        final List<String> content = new ArrayList<>();
        for (int i = 0; i < taskAdData.getData().getContent().size(); i++) {
            content.add(taskAdData.getData().getContent().get(i).getImg());
        }

        if (content.size() > 0) {

            // Each click reads the ad at that position from taskAdData and sends its title through
            // Utils.reqesutReportAgent. "video" opens the video detail page with the content as
            // the "videoid" extra. "url" opens a web page at the content URL with the ad title.
            // "game" and "live" switch HomeActivity tabs, and any other type does nothing.
            task_advert_banner.initBannerImageView(content,
                    new RecyclerViewBannerBase.OnBannerItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            if (TextUtils.equals(taskAdData.getData().getContent().get(position).getTargetUrlType(), "video")) {
                                Utils.reqesutReportAgent(getActivity(), "home_task_top_Banner_video_click",taskAdData.getData().getContent().get(position).getTitle());
                                Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                                intent.putExtra("videoid", taskAdData.getData().getContent().get(position).getContent());
                                getActivity().startActivity(intent);
                            } else if (TextUtils.equals(taskAdData.getData().getContent().get(position).getTargetUrlType(), "url")) {
                                Utils.reqesutReportAgent(getActivity(), "home_task_top_Banner_url_click",taskAdData.getData().getContent().get(position).getTitle());
                                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                intent.putExtra("web_title", taskAdData.getData().getContent().get(position).getTitle());
                                intent.putExtra("web_url", taskAdData.getData().getContent().get(position).getContent());
                                getActivity().startActivity(intent);
                            } else if (TextUtils.equals(taskAdData.getData().getContent().get(position).getTargetUrlType(), "game")) {
                                Utils.reqesutReportAgent(getActivity(), "home_task_top_Banner_game_click",taskAdData.getData().getContent().get(position).getTitle());
                                ((HomeActivity) getActivity()).switchHomeGamePage();
                            }else if (TextUtils.equals(taskAdData.getData().getContent().get(position).getTargetUrlType(), "live")) {
                                Utils.reqesutReportAgent(getActivity(), "home_task_top_Banner_live_click",taskAdData.getData().getContent().get(position).getTitle());
                                ((HomeActivity) getActivity()).switchHomeLivePage();
                            }
                        }
                    });
        }
    }

    /**
     * 任务点击回调
     *
     * @param groupPosition
     */
    @Override
    public void onTaskClick(int groupPosition) {
        // The adapter was built over this same list, so its group positions line up with the
        // indices here. A null entry is skipped without a jump.
        if (null != taskInfos) {
            TaskListInfo.TaskInfo taskinfo = taskInfos.get(groupPosition);
            if (null != taskinfo) {
                String taskId = taskinfo.getId();
                Log.i(TAG, "点击跳转" + taskId + "  " + taskinfo.getName());
                taskJumpById(taskId, taskinfo);
            }
        }
    }

    /**
     * 请求签到状态
     */
    private void updateTaskListShow() {
        //是否登陆
        if (Utils.isLogined(mActivity)) {
            //请求
            goToDoSignTask();

            //广告
            getTaskAdInfo();
        } else {
            //弹出登陆界面
            goToLogin();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRetryClick() {
        updateTaskListShow();
    }

    /**
     * 处理登录页面、资料页面的返回结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other pair of request and result codes, such as an account result other than
        // SAVE_INFO_SUCCESS, is ignored.
        super.onActivityResult(requestCode, resultCode, data);
        // LOGIN_SUCC_RESULT from the login page means login succeeded, so the sign-in request and
        // ad fetch run.
        if (requestCode == TASK_TO_LOGIN_REQ_CODE && resultCode == LoginActivity.LOGIN_SUCC_RESULT) {
            //登录成功  请求签到 去签到
            updateTaskListShow();

        } else if (requestCode == TASK_TO_LOGIN_REQ_CODE && resultCode == LoginActivity.LOGIN_BACK_RESULT) {
            //取消登陆，仍未登录则再次拉起登录
            if (!Utils.isLogined(mActivity)) {
                // Because the login page is opened for a result again, it keeps reopening each
                // time it is left without logging in.
                goToLogin();
            }

        } else if (requestCode == TASK_TO_ACCOUNT_REQ_CODE
                && resultCode == AccountActivity.SAVE_INFO_SUCCESS) {
//            跳转任务，完善资料任务完成
            if (Utils.isLogined(mActivity)) {
                // The profile task is reported finished only for SAVE_INFO_SUCCESS from the
                // account page, and only while logged in.
                FinishTaskUtil.finishTaskById("profile", mActivity);
            }
        }
    }

    /**
     * 商城
     */
    private void goToShopping() {
        // A non-empty "mall_home_url" in PrefsCache is used first, read a second time for the
        // extra. Otherwise Utils.getMallHomeUrl() supplies the address. Both paths open the same
        // web page titled "商城".
        Intent shoppingIntent;
        String mallHomeUrl = null;
        if (!TextUtils.isEmpty(PrefsCache.getInstance().getString("mall_home_url"))) {
            shoppingIntent = new Intent(mActivity, WebViewActivity.class);
            shoppingIntent.putExtra("web_title", "商城");
            mallHomeUrl = PrefsCache.getInstance().getString("mall_home_url");
        } else {
            shoppingIntent = new Intent(mActivity, WebViewActivity.class);
            shoppingIntent.putExtra("web_title", "商城");
            mallHomeUrl = Utils.getMallHomeUrl();
        }
        shoppingIntent.putExtra("web_url", mallHomeUrl);
        startActivity(shoppingIntent);
    }

    /**
     * 跳转登陆
     */
    private void goToLogin() {
        // Opened for a result with the login request code, so onActivityResult can continue the
        // flow once login succeeds.
        Intent loginIntent = new Intent(mActivity, LoginActivity.class);
        startActivityForResult(loginIntent, TASK_TO_LOGIN_REQ_CODE);
    }

    /**
     * Public entry point. With an attached activity it runs the login check and data load. Without
     * one it only posts VIEW_PAGER_NOTIFY through DataChangeNotification and loads nothing.
     */
    public void taskTabMenuSelected() {
        if (mActivity != null) {
            Log.i(TAG, "通过下面tab切换到任务菜单项，更新界面或弹出登录");
            updateTaskListShow();
        } else {
            DataChangeNotification.getInstance().notifyDataChanged(IssueKey.VIEW_PAGER_NOTIFY);
        }
    }

    @Override
    public void initBefore() {
        // Creates the list shared with the adapter; it has to exist before initdata builds the
        // adapter and before any task-list response fills it.
        taskInfos = new ArrayList<>();
    }

}
