/*
 * Hosts two tabs in a ViewPager: page 0 shows FollowFragment (followed users) and page 1 shows
 * FollowerFragment (fans). Clicking a title header switches pages. The page-change listener moves
 * the underline and the larger text size to the selected title, so clicks and swipes keep the
 * header in step alike. The back header closes the host activity, and initView sets the starting
 * header look to match page 0.
 */
package com.ralnero.cheers.ui.follow.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseFragment;
import com.ralnero.cheers.ui.follow.adapter.FollowSumAdapter;

import java.util.ArrayList;
import java.util.List;

public class FollowSumFragment extends BaseFragment {
    private final String TAG = FollowSumFragment.class.getSimpleName();
    /**
     * Filled in by FollowSumFragment_ViewBinding, which assigns these package-private fields
     * directly instead of using findViewById.
     */
    @BindView(R.id.follow_sum_follow_tv)
    TextView followTitleTv;
    @BindView(R.id.follow_sum_follower_tv)
    TextView followerTitleTv;
    private View followLineView;
    private View followerLineView;
    private ViewPager followSumViewPager;
    private FollowSumAdapter mFollowSumAdapter;
    /**
     * Index 0 must be FollowFragment and index 1 FollowerFragment, because onPageSelected and
     * onClick address the pages by those positions.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public int setContentView() {
        return R.layout.fragment_follow_sum_layout;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void initBefore() {
        fragments.add(new FollowFragment());
        fragments.add(new FollowerFragment());
    }

    @Override
    protected void initListener() {
        // Uses followSumViewPager from initView, so initView must run before initListener.
        followSumViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 is treated as the fans page; with two fragments that
                // can only be position 1.
                if (position == 0) {
                    followLineView.setVisibility(View.VISIBLE);
                    followerLineView.setVisibility(View.INVISIBLE);
                    // The selected title gets 15sp and the other 14sp; selecting page 1, for
                    // example, shrinks the follow title from 15 to 14 and grows the fans title to
                    // 15.
                    followerTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    followTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                } else {
                    followLineView.setVisibility(View.INVISIBLE);
                    followerLineView.setVisibility(View.VISIBLE);
                    followerTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    followTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void initView() {
        followLineView = rootView.findViewById(R.id.follow_bottom_line_view);
        followerLineView = rootView.findViewById(R.id.follower_bottom_line_view);
        // Mirrors the position-0 branch of onPageSelected, since ViewPager does not report the
        // initial page through that listener.
        followerLineView.setVisibility(View.INVISIBLE);
        followerTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        followSumViewPager = (ViewPager) rootView.findViewById(R.id.follow_sum_content_vp);
    }

    @Override
    public void initdata() {
        // Uses the child fragment manager so the page fragments are owned by this fragment rather
        // than by the activity.
        mFollowSumAdapter = new FollowSumAdapter(getChildFragmentManager(), fragments);
        followSumViewPager.setAdapter(mFollowSumAdapter);
    }

    @OnClick({R.id.follow_sum_back_layout, R.id.follow_title_layout, R.id.follower_title_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.follow_sum_back_layout:

                if (mActivity != null) {
                    mActivity.finish();
                }
                break;
            case R.id.follow_title_layout:
                if (followSumViewPager != null) {
                    // Smooth-scrolls to the page; the resulting onPageSelected restyles the
                    // header, so this branch does not touch it.
                    followSumViewPager.setCurrentItem(0, true);
                }
                break;
            case R.id.follower_title_layout:
                if (followSumViewPager != null) {
                    followSumViewPager.setCurrentItem(1, true);
                }
                break;
            default:
                break;

        }
    }
}
