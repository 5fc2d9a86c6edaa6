/*
 * Hosts the two collection tabs, video and small video, in a ViewPager tied to a SlidingTabLayout,
 * and runs the edit mode they share. The delete TextView is handed to each tab fragment. Tapping
 * it opens a bottom pop and a top pop, anchored on the home main view, which the current tab edits
 * through setEditAdapter. Page changes, cancel in the top pop and a
 * KEY_RELEASE_COLLECTION_DELETE_POP notification all close the pops through PopReleaseDismiss.
 * Drag offsets let a finished swipe be reported as a left or right slide, apart from tab taps.
 */
package com.ralnero.cheers.ui.home.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseFragment;
import com.ralnero.cheers.ui.home.adapter.HomeCollectionPagerAdapter;
import com.ralnero.cheers.ui.home.pop.CollectionDeleteBottomPop;
import com.ralnero.cheers.ui.home.pop.CollectionDeleteBottomPopTop;
import com.ralnero.cheers.utils.Eyes;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.utils.notify.DataChangeNotification;
import com.ralnero.cheers.utils.notify.IssueKey;
import com.ralnero.cheers.utils.notify.ObserverGroup;
import com.ralnero.cheers.utils.notify.OnDataChangeObserver;
import com.ralnero.cheers.view.tablayout.SlidingTabLayout;
import com.ralnero.cheers.view.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   :首页我的收藏
 */
public class HomeCollectionFragment extends BaseFragment implements  OnTabSelectListener, OnDataChangeObserver{
    @BindView(R.id.id_collection_tb_layout)
    SlidingTabLayout mTb_layout;
    @BindView(R.id.view_pager)
    ViewPager mView_pager;
    @BindView(R.id.id_tv_delete)
    TextView id_tv_delete;//收藏删除
    /**
     * Anchor for both delete pops. It is set only through setHomeMainView, so that must run before
     * the delete text is tapped.
     */
    private RelativeLayout mainView;//首页mainview

    private HomeCollectionPagerAdapter mViewPagerAdapter;//Fragment适配器
    /**
     * Title order must match the order of fragments. Index 0 is the video tab and index 1 the
     * small video tab, which onPageSelected, showCheckPoP and setHomeMainView rely on.
     */
    private final String[] mTitles = {
            "视频", "小视频"
    };
    private List<Fragment> fragments = new ArrayList<>();//Tab填充数据

    private CollectionVideoFragment collectionVideoFragment;//收藏页视频碎片
    private CollectionSmallVideoFragment collectionSmallVideoFragment;//收藏页小视频碎片

    private CollectionGameFragment fragment_collection_game;//游戏


    private CollectionDeleteBottomPop collectionDeleteBottomPop;//删除收藏pop
    private CollectionDeleteBottomPopTop collectionDeleteBottomPop_top;//收藏编辑删除Pop


    /**
     * Index of the selected page, updated only in onPageSelected. The delete click and
     * setHomeMainView use it to pick a tab fragment.
     */
    private int tab_positon = 0;
    //记录偏移量变化
    List<Integer> positionOffsetPixelslist = new ArrayList<>();


    @Override
    public int setContentView() {
        return R.layout.fragment_collection_content;
    }

    @Override
    public void initBefore() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * 初始化Fragment
     */
    private void initFramgment() {
        // Both tab fragments share the one delete TextView of this layout. They are added to
        // fragments in the same order as mTitles.
        collectionVideoFragment = new CollectionVideoFragment();
        //把视频删除text传递给视频Fragment
        collectionVideoFragment.setDeleteTv(id_tv_delete);

        collectionSmallVideoFragment = new CollectionSmallVideoFragment();
        //把视频删除text传递给小视频Fragment
        collectionSmallVideoFragment.setDeleteTv(id_tv_delete);


        fragments.add(collectionVideoFragment);
        fragments.add(collectionSmallVideoFragment);
    }

    /**
     * 适配器监听
     */
    private void initAdapterListener() {
        // When the adapter reports a fragment instance, that instance replaces the stored
        // reference and is given the delete TextView again. Later setDeleteTvVisiable and
        // setEditAdapter calls then reach the instance the adapter handed back.
        mViewPagerAdapter.setOnNotifyFragment(new HomeCollectionPagerAdapter.OnNotifyFragment() {
            @Override
            public void onClick(Fragment fragment) {
                if (fragment instanceof CollectionVideoFragment) {
                    collectionVideoFragment = (CollectionVideoFragment) fragment;
                    collectionVideoFragment.setDeleteTv(id_tv_delete);
                } else if (fragment instanceof CollectionSmallVideoFragment) {
                    collectionSmallVideoFragment = (CollectionSmallVideoFragment) fragment;
                    collectionSmallVideoFragment.setDeleteTv(id_tv_delete);
                }
            }
        });
    }

    @Override
    public void initView() {

    }

    @Override
    public void initdata() {
        DataChangeNotification.getInstance().addObserver(IssueKey.KEY_RELEASE_COLLECTION_DELETE_POP, this, ObserverGroup.getHomeActivityGroup());
        DataChangeNotification.getInstance().addObserver(IssueKey.KEY_REFRESH_COLLECTION_DATA, this, ObserverGroup.getHomeActivityGroup());
        mViewPagerAdapter = new HomeCollectionPagerAdapter(fragments, mTitles, getChildFragmentManager());
        /**
         * 适配器监听
         */
        initAdapterListener();
        mView_pager.setAdapter(mViewPagerAdapter);
        // Pages within two positions of the current one are kept attached, which covers both tabs.
        mView_pager.setOffscreenPageLimit(2);

        mTb_layout.setViewPager(mView_pager);
        mTb_layout.setOnTabSelectListener(this);

        mTb_layout.setSnapOnTabClick(true);
        /**
         * 设置滑动指示器颜色
         */
        mTb_layout.setIndicatorColor(Color.parseColor("#6a90f1"));
        //设置选择文字颜色
        mTb_layout.setTextSelectColor(Color.parseColor("#6a90f1"));
        //字体颜色
        mTb_layout.setTextUnselectColor(Color.parseColor("#627583"));
        //设置充满屏幕
        mTb_layout.setTabSpaceEqual(true);
        mView_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Only nonzero offsets are kept, at most three, so the list holds the first
                // samples of the current drag, for example 120, 260 and 410 pixels.
                if (v != 0 && i1 != 0) {
                    if (positionOffsetPixelslist != null && positionOffsetPixelslist.size() < 3) {
                        positionOffsetPixelslist.add(i1);
                    }
                }
            }

            @Override
            public void onPageSelected(int i) {
                //计算滑动的偏移像素判断left或者rightSlide
                if (positionOffsetPixelslist != null && positionOffsetPixelslist.size() >= 2) {
                    // Last sample minus first: 410 minus 120 is 290, which is positive and reports
                    // collection_view_rightslide. A falling sequence reports
                    // collection_view_Leftslide, and an equal pair reports nothing. With fewer
                    // than two samples, as after a tab tap cleared the list, no slide is reported.
                    int moveDistance = positionOffsetPixelslist.get(positionOffsetPixelslist.size() - 1) - positionOffsetPixelslist.get(0);
                    if (moveDistance > 0) {
                        Utils.reqesutReportAgent(getActivity(), "collection_view_rightslide", "");
                    } else if (moveDistance < 0) {
                        Utils.reqesutReportAgent(getActivity(), "collection_view_Leftslide", "");
                    }
                    positionOffsetPixelslist.clear();
                }
                // Playing video is released and open pops are closed, with the status bar
                // restored, before the new tab shows its delete text.
                Jzvd.releaseAllVideos();
                tab_positon = i;
                PopReleaseDismiss(false);
                if (i == 0) {
                    // With no stored fragment reference, the adapter is told to refresh instead.
                    if (collectionVideoFragment != null) {
                        collectionVideoFragment.setDeleteTvVisiable();
                    } else if (mViewPagerAdapter != null) {
                        mViewPagerAdapter.notifyDataSetChanged();
                    }
                } else if (i == 1) {
                    if (collectionSmallVideoFragment != null) {
                        collectionSmallVideoFragment.setDeleteTvVisiable();
                    } else if (mViewPagerAdapter != null) {
                        mViewPagerAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // A new finger drag starts a fresh record, so samples from an earlier scroll are
                // never compared.
                if (i == ViewPager.SCROLL_STATE_DRAGGING && positionOffsetPixelslist != null) {
                    positionOffsetPixelslist.clear();
                }
            }
        });

    }

    @Override
    protected void loadData() {

    }

    @OnClick(R.id.id_tv_delete)
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.id_tv_delete) {
            showCheckPoP(tab_positon);
            Utils.reqesutReportAgent(getActivity(), "collection_editclick", "");
        }
    }


    @Override
    public void onTabSelect(int position) {
        //清空偏移量记录
        if (positionOffsetPixelslist != null && positionOffsetPixelslist.size() > 0) {
            positionOffsetPixelslist.clear();
        }

        if (position == 0) {
            Utils.reqesutReportAgent(getActivity(), "collection_videotabclick", "");
        } else {
            Utils.reqesutReportAgent(getActivity(), "collection_shortVideo_tabclick", "");
        }
    }

    @Override
    public void onTabReselect(int position) {
    }

    @Override
    public void onDataChanged(IssueKey key, Object data) {
        if (key.equals(IssueKey.KEY_RELEASE_COLLECTION_DELETE_POP)) {
            // Dismissal runs 500 ms later on the thread that creates this Handler. It passes true,
            // so the status bar color is left as it is.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PopReleaseDismiss(true);
                }
            }, 500);
        } else if (key.equals(IssueKey.KEY_REFRESH_COLLECTION_DATA)) {
            // Only the video fragment is refreshed for KEY_REFRESH_COLLECTION_DATA.
            if (collectionVideoFragment != null) {
                collectionVideoFragment.notifyData();
            }
        }
    }

    /**
     * @brief 展示删除弹窗
     */
    private void showCheckPoP(int position) {

        // Pops still showing are dismissed before a new pair replaces them, so at most one bottom
        // and one top pop from here stay open.
        Eyes.setStatusBarColor(mActivity, getResources().getColor(R.color.color_638ff8));
        if (collectionDeleteBottomPop != null && collectionDeleteBottomPop.isShowing()) {
            collectionDeleteBottomPop.dismiss();
        }
        if (collectionDeleteBottomPop_top != null && collectionDeleteBottomPop_top.isShowing()) {
            collectionDeleteBottomPop_top.dismiss();
        }

        collectionDeleteBottomPop = new CollectionDeleteBottomPop(mActivity);
        collectionDeleteBottomPop.showAtLocation(mainView, Gravity.BOTTOM, 0, 0);

        collectionDeleteBottomPop_top = new CollectionDeleteBottomPopTop(mActivity);
        collectionDeleteBottomPop_top.showAtLocation(mainView, Gravity.TOP, 0, 0);

        // Cancel in the top pop ends edit mode the same way a page change does, restoring the
        // status bar.
        collectionDeleteBottomPop_top.setOnCancalClickListener(new CollectionDeleteBottomPopTop.OnCancalClickListener() {
            @Override
            public void OnCancel() {
                //还原
                PopReleaseDismiss(false);
            }
        });

        // The current tab's fragment gets both pops with 1, while PopReleaseDismiss later passes
        // them with 0 to both fragments. A position other than 0 or 1 hands them to neither.
        if (position == 0) {
            collectionVideoFragment.setEditAdapter(collectionDeleteBottomPop, collectionDeleteBottomPop_top, 1);
        } else if (position == 1) {
            collectionSmallVideoFragment.setEditAdapter(collectionDeleteBottomPop, collectionDeleteBottomPop_top, 1);
        }

    }

    /**
     * 释放pop
     *
     * @param isAnim 为true时不还原状态栏颜色
     */
    private void PopReleaseDismiss(boolean isAnim) {
        // Nothing happens until showCheckPoP has created both pops. The pops are kept after
        // dismissal, so each later call dismisses them again and sends 0 to both fragments again.
        if (collectionDeleteBottomPop != null && collectionDeleteBottomPop_top != null) {
            if (!isAnim) {
                Eyes.setStatusBarLightModeTwo(mActivity, getResources().getColor(R.color.white_color));
            }
            collectionDeleteBottomPop.dismiss();
            collectionDeleteBottomPop_top.dismiss();
            collectionVideoFragment.setEditAdapter(collectionDeleteBottomPop, collectionDeleteBottomPop_top, 0);
            collectionSmallVideoFragment.setEditAdapter(collectionDeleteBottomPop, collectionDeleteBottomPop_top, 0);
        }
    }

    /**
     * @brief 设置首页mainview
     */
    public void setHomeMainView(RelativeLayout mainView) {
        this.mainView = mainView;
        // Only the current tab is refreshed. With tab_positon 0 and no video fragment stored,
        // nothing is refreshed, because the small video branch applies only when tab_positon is
        // not 0.
        if (tab_positon == 0) {
            if (collectionVideoFragment != null) {
                collectionVideoFragment.onDataRefresh();
            }
        } else if (collectionSmallVideoFragment != null) {
            collectionSmallVideoFragment.onDataRefresh();
        }
        if (mView_pager != null) {
            mView_pager.setCurrentItem(tab_positon);
        }
    }


}
