/*
 * Lists the download tasks held by DownloadTaskManager and lets the user select some and delete
 * them. initdata gets the manager and sets up a CacheMediaAdapter, which reports its task list
 * back through cacheDataChange; the fragment keeps that list in cacheDatas and switches between
 * the list and the empty-hint views. The edit button turns an edit mode on and off, and only in
 * that mode do checkCacheItem and the select-all button fill deleteLists, with updateSelectCnt
 * showing its size on the delete label. Confirming the delete dialog removes the chosen tasks and
 * returns to normal mode.
 */
package com.ralnero.cheers.ui.cache.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cheers.okhttplibrary.core.net.download.model.DownloadTag;
import com.cheers.okhttplibrary.core.net.download.server.task.DownloadTask;
import com.cheers.okhttplibrary.core.net.download.server.task.DownloadListener;
import com.cheers.okhttplibrary.core.net.download.server.DownloadTaskManager;
import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseFragment;
import com.ralnero.cheers.ui.cache.adapter.CacheMediaAdapter;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.view.RecyclerViewDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class CacheMediaFragment extends BaseFragment implements CacheMediaAdapter.CacheClickListener, DownloadListener.AllTaskEndListener, CacheMediaAdapter.CacheDataChangeListener {
    private final String TAG = CacheMediaFragment.class.getSimpleName();
    /**
     * True while selection is allowed; checkCacheItem and select-all ignore input while it is
     * false.
     */
    private boolean isEditState = false;
    /**
     * Set by select-all and cleared when any item is unchecked or edit mode ends, so select-all
     * acts once and then waits for one of those resets.
     */
    private boolean isHasAllSelected = false;

    @BindView(R.id.cache_content_rv)
    RecyclerView mCacheContentRv;//缓存显示内容
    @BindView(R.id.cache_edit_layout)
    LinearLayout mCacheEditLayout;//编辑布局
    @BindView(R.id.cache_media_sum_layout)
    LinearLayout mCacheMediaSumLayout;//缓存总布局
    @BindView(R.id.cache_title_edit_tv)
    TextView mCacheMediaTitleEditTv;//编辑按钮
    @BindView(R.id.cache_del_menu_tv)
    TextView mCacheMediaDelCntTv;//删除数量
    @BindView(R.id.cache_bottom_del_menu_layout)
    LinearLayout mCacheBottomDelMenuLayout;//底部删除菜单布局

    private CacheMediaAdapter cacheMediaAdapter;
    private DownloadTaskManager okDownload;
    /**
     * Holds the list the adapter last reported through cacheDataChange; initBefore starts it empty
     * so that showEmptyLayout and the click handlers do not meet null before the first report.
     */
    private List<DownloadTask> cacheDatas;
    /**
     * Result code given to setResult when the add-video button closes the activity.
     */
    public static int ADD_VIDEO_RESULT_CODE = 418325;
    //要删除的缓存项目
    private List<DownloadTask> deleteLists;


    @Override
    public void initBefore() {
        // Creates each list only when it is absent, so calling this again keeps any existing
        // selection.
        if (cacheDatas == null) {
            cacheDatas = new ArrayList<DownloadTask>();
        }
        if (deleteLists == null) {
            deleteLists = new ArrayList<DownloadTask>();
        }
    }

    @Override
    protected void initListener() {
        // Reads okDownload, which initdata assigns, so this must run after initdata or it throws
        // NullPointerException.
        okDownload.addListener(this);
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_cache_layout;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initdata() {
        okDownload = DownloadTaskManager.getInstance();
        cacheMediaAdapter = new CacheMediaAdapter(mActivity);
        cacheMediaAdapter.setCacheDataChangeListener(this);
        // Passes deleteLists to the adapter; afterwards the fragment only clears and refills this
        // same list object and never replaces it.
        cacheMediaAdapter.setSelectLists(deleteLists);
        //刷新所有下载项目
        cacheMediaAdapter.updateData(0, null);
        cacheMediaAdapter.setCacheClickListener(this);
        mCacheContentRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mCacheContentRv.addItemDecoration(new RecyclerViewDividerDecoration(mActivity, LinearLayoutManager.VERTICAL));
        mCacheContentRv.setAdapter(cacheMediaAdapter);

        // Decides visibility from cacheDatas, which is still the list initBefore created unless
        // the adapter has already reported one.
        showEmptyLayout();
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onAllTaskEnd() {

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this fragment from the shared manager's listeners; the null check covers
        // destruction before initdata ran.
        if (okDownload != null) {
            okDownload.removeListener(this);
        }
        if (cacheMediaAdapter != null) {
            //取消注册缓存改变
            cacheMediaAdapter.unRegister();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void cacheDataChange(List<DownloadTask> cacheDatas) {
        // Adopts the adapter's list as its own, so select-all and checkCacheItem index into the
        // same list the adapter reported.
        this.cacheDatas = cacheDatas;
        showEmptyLayout();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @OnClick({R.id.cache_del_menu_tv, R.id.cache_title_back_layout, R.id.cache_edit_layout, R.id.cache_add_video_img, R.id.cache_select_all_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            //删除缓存数据
            case R.id.cache_del_menu_tv:
                showDeleteDialog();
                break;
            //返回上一级
            case R.id.cache_title_back_layout:
                if (mActivity != null) {
                    mActivity.finish();
                    Utils.reqesutReportAgent(getActivity(), "download_back_click", "");
                }
                break;
            //编辑,取消编辑
            case R.id.cache_edit_layout:
                // Toggles edit mode: entering it relabels the button and shows the bottom delete
                // menu, and leaving it goes through restoreNoEditState, which also drops the
                // selection.
                if (!isEditState) {
                    //编辑状态
                    if (cacheMediaAdapter != null) {
                        cacheMediaAdapter.setEditState(true);
                    }
                    if (mCacheMediaTitleEditTv != null) {
                        mCacheMediaTitleEditTv.setText("取消");
                    }
                    isEditState = true;

                    mCacheBottomDelMenuLayout.setVisibility(View.VISIBLE);
                    printDeleteLog();
                } else {
                    //非编辑状态
                    restoreNoEditState();

                }

                break;
            case R.id.cache_add_video_img:
                if (mActivity != null) {
                    // The calling activity receives ADD_VIDEO_RESULT_CODE as its result, and this
                    // activity closes right after.
                    mActivity.setResult(ADD_VIDEO_RESULT_CODE);
                    mActivity.finish();
                }
                break;
            case R.id.cache_select_all_tv:
                // Select-all works only in edit mode and only while isHasAllSelected is false. It
                // replaces the selection with every task, so with three tasks the label becomes
                // 删除(3). An empty list leaves everything unchanged.
                if (isEditState && !isHasAllSelected) {
                    if (cacheDatas != null && cacheDatas.size() > 0) {
                        if (deleteLists != null) {
                            deleteLists.clear();
                            deleteLists.addAll(cacheDatas);
                        }
                        isHasAllSelected = true;
                        if (cacheMediaAdapter != null)
                            cacheMediaAdapter.setAllSelect(isHasAllSelected);
                        updateSelectCnt();
                    }
                }
                break;
        }
    }

    //显示没有下载提示
    private void showEmptyLayout() {
        // A non-empty list shows the edit button and the list and hides the summary layout. An
        // empty or null list does the opposite, so edit mode cannot be entered with nothing to
        // edit.
        if (cacheDatas != null && cacheDatas.size() > 0) {
            mCacheEditLayout.setVisibility(View.VISIBLE);
            mCacheContentRv.setVisibility(View.VISIBLE);
            mCacheMediaSumLayout.setVisibility(View.INVISIBLE);
        } else {
            mCacheEditLayout.setVisibility(View.INVISIBLE);
            mCacheContentRv.setVisibility(View.INVISIBLE);
            mCacheMediaSumLayout.setVisibility(View.VISIBLE);
        }
    }

    //恢复非编辑模式
    private void restoreNoEditState() {
        // Resets the adapter, the label, the bottom menu, the all-selected flag and the selection
        // in one place, so every exit from edit mode leaves deleteLists empty and the delete label
        // in its zero state.
        if (cacheMediaAdapter != null) {
            cacheMediaAdapter.setEditState(false);
        }
        if (mCacheMediaTitleEditTv != null) {
            mCacheMediaTitleEditTv.setText("编辑");
        }
        isEditState = false;

        mCacheBottomDelMenuLayout.setVisibility(View.GONE);
        //并且清空要删除的缓存项目
        isHasAllSelected = false;
        if (cacheMediaAdapter != null) {
            cacheMediaAdapter.setAllSelect(isHasAllSelected);
        }
        if (deleteLists != null) {
            deleteLists.clear();
        }
        updateSelectCnt();
    }

    @Override
    public void deleteCacheItem(int position) {

    }

    @Override
    public void checkCacheItem(int position, boolean isCheck) {
        // Checks outside edit mode are ignored. A position at or beyond cacheDatas.size() is
        // dropped, so a stale position after the list shrinks cannot throw.
        if (!isEditState) {
            return;
        }
        if (position < cacheDatas.size()) {
            DownloadTask task = cacheDatas.get(position);
            if (isCheck) {
                // These guards keep deleteLists free of duplicates, so its size equals the number
                // of distinct checked tasks.
                if (deleteLists.contains(task)) {
                    return;
                }
                deleteLists.add(task);
            } else {
                if (!deleteLists.contains(task)) {
                    return;
                }
                deleteLists.remove(task);
                // After any uncheck not everything is selected, so the flag and the adapter's
                // all-select state are cleared, which lets select-all run again.
                isHasAllSelected = false;
                if (cacheMediaAdapter != null) {
                    cacheMediaAdapter.setAllSelect(false);
                }
            }
            updateSelectCnt();
        }
    }

    //删除选择的缓存项目
    private void deleteSelectCacheItem() {
        if (deleteLists != null && deleteLists.size() > 0) {
            // Builds a comma-terminated id string for the report; for example, tasks with ids 7
            // and 9 give "7,9,".
            String ids = "";
            for (DownloadTask task : deleteLists) {
                // Each task is dropped from cacheDatas as well as removed through remove(true), so
                // showEmptyLayout below sees the shorter list even before the adapter reports a
                // new one.
                cacheDatas.remove(task);
                ids += task.progress.taskId + ",";
                task.remove(true);
            }
            Utils.reqesutReportAgent(getActivity(), "download_delete_click", ids);
            // Refreshes the adapter, and then restoreNoEditState empties deleteLists; that must
            // come after the loop because the loop reads deleteLists.
            if (cacheMediaAdapter != null)
                cacheMediaAdapter.updateData(0, null);
            //最终要处理好显示的ui以及删选的项目恢复成常态
            restoreNoEditState();
            showEmptyLayout();
        }
    }

    //显示确定是否要删除对话框
    private void showDeleteDialog() {
        // With nothing selected no dialog appears. Only the positive button deletes, and only
        // after the user confirms.
        if (deleteLists == null || deleteLists.size() <= 0) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("确认删除").
                setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //删除数据
                        deleteSelectCacheItem();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (dialogInterface != null) {
                            dialogInterface.dismiss();
                        }
                    }
                });
        builder.create().show();
    }

    private void updateSelectCnt() {
        // The label shows the count when at least one task is selected (two selected gives 删除(2))
        // and uses a different text color than in the zero case.
        if (mCacheMediaDelCntTv != null && deleteLists != null) {
            int selectCnt = deleteLists.size();
            if (selectCnt > 0) {
                mCacheMediaDelCntTv.setTextColor(Color.parseColor("#638ff8"));
                mCacheMediaDelCntTv.setText("删除(" + selectCnt + ")");
            } else {
                mCacheMediaDelCntTv.setText("删除");
                mCacheMediaDelCntTv.setTextColor(Color.parseColor("#444444"));
            }
        }

        printDeleteLog();
    }

    private void printDeleteLog() {
        if (deleteLists != null && deleteLists.size() > 0) {
            for (DownloadTask task : deleteLists) {
                // Assumes every selected task's progress tag is a DownloadTag; any other tag type
                // throws ClassCastException here.
                DownloadTag deleteTask = (DownloadTag) task.progress.tag;
                Log.i(TAG, "现在选中需要删除项目：" + deleteTask.name);
            }
        } else {
            Log.i(TAG, "没有要删除的缓存项目");
        }
    }


}
