/*
 * Home content screen with six channel tabs, each a ChannelTabFragment built from its title and a
 * channel code, paged in a ViewPager tied to a SlidingTabLayout. Tab taps and finger swipes are
 * reported as separate events. onTabSelect reports taps, while onPageSelected reports a swipe only
 * when the scroll listener recorded at least two drag offsets. Swiping to the limited-time
 * purchase page schedules a delayed message whose handler posts HomeContentPurchaseRx on RxBus.
 * Every page change and every pause cancels that message and releases playing videos. The switch
 * methods jump to a tab by fixed index.
 */
package com.ralnero.cheers.ui.home.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.cheers.okhttplibrary.util.LogUtils;
import com.cheers.okhttplibrary.util.RxBus;
import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseFragment;
import com.ralnero.cheers.ui.ad.pop.AdPopManager;
import com.ralnero.cheers.ui.home.adapter.HomeContentPagerAdapter;
import com.ralnero.cheers.ui.home.entity.HomeContentPurchaseRx;
import com.ralnero.cheers.ui.search.activity.SearchActivity;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.view.tablayout.SlidingTabLayout;
import com.ralnero.cheers.view.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页内容页
 */
public class HomeContentFragment extends BaseFragment implements OnTabSelectListener {

    @BindView(R.id.view_pager)
    ViewPager channelviewPager;
    @BindView(R.id.id_tb_layout)
    SlidingTabLayout id_tb_layout;

    /**
     * Delay in milliseconds before the auto-play event is posted after a swipe to page 1.
     */
    protected int autoPlayDuration = 2000;
    private int WHAT_VIEWPAGER_AUTO_VIDEO_PLAY = 90013;//首页VIewPaer自动播放视频

    private HomeContentPagerAdapter channelPagerAdapter;//Fragment适配器
    private final String[] mTitles = {
            "推荐", "限时购", "小视频", "视频", "直播", "娱乐"
    };

    private ChannelTabFragment channelTabFragment;

    private List<Fragment> mChannelFragments = new ArrayList<>();
    //记录偏移量变化
    List<Integer> positionOffsetPixelslist = new ArrayList<>();

    /**
     * Only the auto-play message acts here. Returning false lets the Handler's own handleMessage
     * run after this callback.
     */
    protected Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == WHAT_VIEWPAGER_AUTO_VIDEO_PLAY) {
                RxBus.getInstance().post(new HomeContentPurchaseRx());//首页 自动开始播放item中视频
            }
            return false;
        }
    });

    @Override
    public int setContentView() {
        return R.layout.fragment_home_content;
    }

    @Override
    public void initBefore() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.id_tv_collection_search)
    public void onClick() {
        // Opens SearchActivity from the host activity, then reports the search click.
        Intent intent = new Intent(mActivity, SearchActivity.class);
        startActivity(intent);
        Utils.reqesutReportAgent(getActivity(), "search_inser_click", "");
    }

    @Override
    public void initView() {

    }

    /**
     * 初始化fragment
     */
    private void iniChannelFragment() {
        // Channel codes are 1-based strings of the title index: 推荐 gets "1" and 娱乐 gets "6".
        // channelTabFragment ends up holding the last one created.
        for (int i = 0; i < mTitles.length; i++) {
            channelTabFragment = new ChannelTabFragment();
            Bundle bundle_taskfragment = new Bundle();
            bundle_taskfragment.putString("channelCode", (i + 1) + "");
            bundle_taskfragment.putString("channel_title", mTitles[i]);
            channelTabFragment.setArguments(bundle_taskfragment);
            mChannelFragments.add(channelTabFragment);
        }
    }

    @Override
    public void initdata() {
        channelPagerAdapter = new HomeContentPagerAdapter(mChannelFragments, mTitles, getChildFragmentManager());

        channelviewPager.setAdapter(channelPagerAdapter);
        // Pages up to two positions on each side of the current one are kept rather than
        // destroyed.
        channelviewPager.setOffscreenPageLimit(2);

        id_tb_layout.setViewPager(channelviewPager);
        id_tb_layout.setOnTabSelectListener(this);

        id_tb_layout.setSnapOnTabClick(true);
        id_tb_layout.setIndicatorColor(Color.parseColor("#6a90f1"));
        id_tb_layout.setTextSelectColor(Color.parseColor("#6a90f1"));
        id_tb_layout.setTextBold(1);
        id_tb_layout.setTextUnselectColor(Color.parseColor("#627583"));
        id_tb_layout.setTabSpaceEqual(true);
        channelviewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Nonzero offsets are recorded, at most three per drag. The list is cleared when a
                // new drag begins.
                if (v != 0 && i1 != 0) {
                    if (positionOffsetPixelslist != null && positionOffsetPixelslist.size() < 3) {
                        positionOffsetPixelslist.add(i1);
                    }
                }
            }

            @Override
            public void onPageSelected(int i) {
                // Any pending auto-play from an earlier selection is cancelled and videos are
                // released first, so the message cannot fire after page 1 is left.
                mHandler.removeMessages(WHAT_VIEWPAGER_AUTO_VIDEO_PLAY);
                Jzvd.releaseAllVideos();
                //滑动切换时上报
                if (positionOffsetPixelslist != null && positionOffsetPixelslist.size() >= 2) {
                    positionOffsetPixelslist.clear();
                    if (i == 0) {
                        Utils.reqesutReportAgent(mActivity, "home_tab_Swipe_to_recommend", "");
                        Utils.mobclickAgent(mActivity, "home_recommend", "首页-推荐", "023");
                    } else if (i == 1) {
                        Utils.reqesutReportAgent(mActivity, "home_tab_Swipe_to_Limited_time_purchase", "");
                        Utils.mobclickAgent(mActivity, "home_video", "首页-限时购", "023");
                        mHandler.sendEmptyMessageDelayed(WHAT_VIEWPAGER_AUTO_VIDEO_PLAY, autoPlayDuration);
                    } else if (i == 2) {
                        Utils.reqesutReportAgent(mActivity, "home_tab_Swipe_to_Small_video", "");
                        Utils.mobclickAgent(mActivity, "home_video", "首页-小视频", "023");
                    } else if (i == 3) {
                        Utils.reqesutReportAgent(mActivity, "home_tab_Swipe_to_video", "");
                        Utils.mobclickAgent(mActivity, "home_live", "首页-视频", "023");
                    }else if(i==4){
                        Utils.reqesutReportAgent(mActivity, "home_tab_Swipe_to_live", "");
                        Utils.mobclickAgent(mActivity, "home_game", "首页-直播", "023");
                    }else if(i==5){
                        Utils.reqesutReportAgent(mActivity, "home_tab_Swipe_to_entertainment", "");
                        Utils.mobclickAgent(mActivity, "home_game", "首页-娱乐", "023");
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                if (i == ViewPager.SCROLL_STATE_DRAGGING && positionOffsetPixelslist != null) {
                    positionOffsetPixelslist.clear();
                }
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // The ad check runs again each time the fragment becomes visible; hiding it does nothing
        // extra.
        if (isVisible) {
            checkNewcomerGiftsAndAd();
        }
    }

    /**
     * 检查广告弹窗
     */
    private void checkNewcomerGiftsAndAd() {
        AdPopManager.INSTANCE.checkAd(mActivity);
    }

    @Override
    public void onTabSelect(int position) {
        // Videos are released on every tab tap before the tap is reported under a per-position
        // event name. Positions above 5 are only logged.
        Jzvd.releaseAllVideos();
        LogUtils.log("onTabSelect" + position);
        if (position == 0) {
            Utils.reqesutReportAgent(getActivity(), "main_TabBar_recommend_click", "");
        } else if (position == 1) {
            Utils.reqesutReportAgent(getActivity(), "main_TabBar_Limited_time_purchaseclick_click", "");
        } else if (position == 2) {
            Utils.reqesutReportAgent(getActivity(), "main_TabBar_samll_video_click", "");
        } else if (position == 3) {
            Utils.reqesutReportAgent(getActivity(), "main_TabBar_video_click", "");
        } else if (position == 4) {
            Utils.reqesutReportAgent(getActivity(), "main_TabBar_live_click", "");
        } else if (position == 5) {
            Utils.reqesutReportAgent(getActivity(), "main_TabBar_entertainment_click", "");
        }
    }

    @Override
    public void onTabReselect(int position) {
    }

    /**
     * 切换到视频页
     */
    public void switchVedioPage() {
        channelviewPager.setCurrentItem(3);
    }

    public void switchLivePage() {
        channelviewPager.setCurrentItem(4);

    }

    public void switchGamePage() {
        // Index 5 is the 娱乐 tab in mTitles.
        channelviewPager.setCurrentItem(5);
    }

    /**
     * 切换到小视频页
     */
    public void switchSmallVideoPage() {
        channelviewPager.setCurrentItem(2);

    }

    /**
     * 切换到限时购页
     */
    public void switchPurchasePage() {
        channelviewPager.setCurrentItem(1);
    }

    @Override
    public void onPause() {
        // Cancelling here keeps HomeContentPurchaseRx from being posted while the fragment is
        // paused.
        super.onPause();
        Jzvd.releaseAllVideos();
        if (mHandler != null) {
            mHandler.removeMessages(WHAT_VIEWPAGER_AUTO_VIDEO_PLAY);
        }
    }
}
