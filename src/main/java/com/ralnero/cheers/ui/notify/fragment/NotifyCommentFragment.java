/*
 * Two-page screen that puts a notification list and a comment list side by side in a ViewPager fed
 * by NotifyCommentAdapter and linked to a SlidingTabLayout. Its own title headers mirror the
 * selected page: the active one gets a visible underline and 15sp text, the other a hidden
 * underline and 14sp. Tapping a header switches the page, and the page change listener then
 * restyles the headers. The fragment list, the titles array and the header indices all use the
 * same order: 0 for notifications, 1 for comments. initView assigns the pager that initListener
 * and initdata later use.
 */
package com.ralnero.cheers.ui.notify.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseFragment;
import com.ralnero.cheers.ui.notify.adapter.NotifyCommentAdapter;
import com.ralnero.cheers.view.tablayout.SlidingTabLayout;
import com.ralnero.cheers.view.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知
 */
public class NotifyCommentFragment extends BaseFragment implements OnTabSelectListener{
    private final String TAG = NotifyCommentFragment.class.getSimpleName();
    @BindView(R.id.notify_title_tv)
    TextView mNotifyTitleTv;
    @BindView(R.id.comment_title_tv)
    TextView mCommentTitleTv;
    @BindView(R.id.notify_comment_tb_layout)
    SlidingTabLayout mNotifyCommentTbLayout;
    private ViewPager notifyCommentsViewPager;
    private View notifyLineView,commentLineView;
    /**
     * Filled in initBefore. Its order sets the page indices that onPageSelected and onClick rely
     * on: index 0 is the notification list and index 1 is the comment list.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private NotifyCommentAdapter notifyCommentAdapter;
    //Tab名称
    private final String[] mTitles = {"通知", "评论"};

    @Override
    public int setContentView() {
        return R.layout.fragment_notify_comment_layout;
    }


    /**
     * Adding to the list here means a repeated call would append two more pages, so this is
     * expected to run once per fragment instance.
     */
    @Override
    public void initBefore() {
        //消息通知详情
        fragments.add(new NotifyListFragment());
        //评论
        fragments.add(new CommentFragment());
    }

    /**
     * Registers the header-sync listener on notifyCommentsViewPager, which is null until initView
     * has run.
     */
    @Override
    protected void initListener() {
        //ViewPager监听
        notifyCommentsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Page 0 highlights the notification header and any other position highlights the
                // comment header. For example, swiping to page 1 shows the comment underline and
                // sets the sizes to 14sp and 15sp.
                if (position == 0) {
                    notifyLineView.setVisibility(View.VISIBLE);
                    commentLineView.setVisibility(View.INVISIBLE);
                    mNotifyTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                    mCommentTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                } else {
                    notifyLineView.setVisibility(View.INVISIBLE);
                    commentLineView.setVisibility(View.VISIBLE);
                    mNotifyTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                    mCommentTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                }
            }
        });
    }

    @Override
    public void initView() {
        // These views are looked up directly rather than through the binder. The initial styling
        // below matches page 0 being selected, because onPageSelected is not called for the first
        // page.
        notifyLineView = rootView.findViewById(R.id.notify_bottom_line_view);
        commentLineView = rootView.findViewById(R.id.comment_bottom_line_view);
        commentLineView.setVisibility(View.INVISIBLE);
        mCommentTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        /**
         * 消息通知列表的内容
         */
        notifyCommentsViewPager = (ViewPager) rootView.findViewById(R.id.notify_comment_content_vp);
    }

    @Override
    public void initdata() {

        // The child fragment manager is used because the pages are nested inside this fragment.
        notifyCommentAdapter =new NotifyCommentAdapter(getChildFragmentManager(), fragments, mTitles);
        notifyCommentsViewPager.setAdapter(notifyCommentAdapter);
        // With a limit equal to the page count (2), both pages stay alive, so switching tabs does
        // not rebuild either list or re-run its first load.
        notifyCommentsViewPager.setOffscreenPageLimit(fragments.size());//设置viewpager的缓存界面数
        //将ViewPager和TabLayout绑定在一起
        mNotifyCommentTbLayout.setViewPager(notifyCommentsViewPager);
        mNotifyCommentTbLayout.setOnTabSelectListener(this);
        mNotifyCommentTbLayout.setSnapOnTabClick(true);
        //设置下面横线的颜色
        mNotifyCommentTbLayout.setIndicatorColor(Color.parseColor("#ffffff"));
        //设置选中字体的颜色
        mNotifyCommentTbLayout.setTextSelectColor(Color.parseColor("#ffffff"));
    }

    @Override
    protected void loadData() {

    }

    /**
     * Tab选中时的回调
     * @param position
     */
    @Override
    public void onTabSelect(int position) {

    }
    /**
     * Tab重复选中时的回调
     * @param position
     */
    @Override
    public void onTabReselect(int position) {

    }
    /**
     * The back layout finishes the hosting activity when there is one. The two header layouts move
     * the pager with a smooth scroll, which then fires onPageSelected to restyle the headers.
     */
    @OnClick({R.id.notify_comment_back_layout, R.id.notify_title_layout, R.id.comment_title_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.notify_comment_back_layout:
                // The local copy shadows the field and is checked for null, because the fragment
                // may no longer be attached when the click arrives.
                Activity mActivity = this.mActivity;
                if (mActivity != null) {

                    mActivity.finish();
                }
                break;
            case R.id.notify_title_layout://通知
                if (notifyCommentsViewPager != null) {
                    notifyCommentsViewPager.setCurrentItem(0, true);

                }
                break;
            case R.id.comment_title_layout://评论
                if (notifyCommentsViewPager != null) {
                    notifyCommentsViewPager.setCurrentItem(1, true);

                }
                break;
        }
    }
}
