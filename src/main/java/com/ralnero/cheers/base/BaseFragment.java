/*
 * Base for fragments. onCreateView runs the subclass hooks in a fixed order around a FrameLayout
 * that holds the subclass layout and a StateView. Visibility can arrive before or after the view
 * exists, so onActivityCreated and setUserVisibleHint both pass it to onVisible. That path is
 * gated by mUnbinder, which marks a bound view, and by isDataLoaded, which marks that the view has
 * loaded its data.
 */
package com.ralnero.cheers.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnero.cheers.R;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.view.StateView;

/**
 * (Fragment基类) 与BaseActivity同一个模板: 创建视图时依次 initBefore、加载setContentView的布局并绑定
 * ButterKnife、initView、initdata、initListener；第一次对用户可见时loadData(懒加载，视图重建后再加载一次)，
 * 可见性变化时回调onFragmentVisibleChange。
 */
public abstract class BaseFragment extends Fragment implements ActivityFragmentInter {

    /**
     * This is the simple name of the runtime subclass, so each subclass logs under its own name.
     */
    protected final String TAG = getClass().getSimpleName();
    protected Activity mActivity;
    /**
     * setContentView的布局
     */
    protected View rootView;
    protected StateView mStateView;

    private Unbinder mUnbinder;
    private boolean isDataLoaded = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity, or this cast throws.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initBefore();
        // 布局放在一个FrameLayout里，状态视图盖在它上面
        FrameLayout frameLayout = new FrameLayout(inflater.getContext());
        // The layout is inflated with the FrameLayout as its parent but not attached, so its root
        // gets that parent's layout params. It is then added by hand.
        rootView = inflater.inflate(setContentView(), frameLayout, false);
        frameLayout.addView(rootView);
        mUnbinder = ButterKnife.bind(this, rootView);
        initSate(frameLayout);
        initView();
        initdata();
        initListener();
        return frameLayout;
    }

    /**
     * 初始化状态图
     */
    private void initSate(ViewGroup parent) {
        mStateView = StateView.inject(parent);
        mStateView.setLoadingResource(R.layout.page_loading);
        mStateView.setRetryResource(R.layout.page_net_error);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a hint that was already true before the view existed, because setUserVisibleHint
        // ignored it then.
        if (getUserVisibleHint()) {
            onVisible(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can change before onCreateView or after onDestroyView. This check keeps
        // onVisible and loadData from running until a bound view exists.
        if (rootView != null && mUnbinder != null) {
            onVisible(isVisibleToUser);
        }
    }

    private void onVisible(boolean isVisible) {
        // isDataLoaded limits loadData to the first visible call for each view; later calls only
        // report the visibility change.
        if (isVisible && !isDataLoaded) {
            isDataLoaded = true;
            loadData();
        }
        onFragmentVisibleChange(isVisible);
    }

    /**
     * 设置控件事件
     */
    protected abstract void initListener();

    /**
     * 第一次对用户可见时加载数据
     */
    protected abstract void loadData();

    /**
     * 对用户的可见性改变时回调
     */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    protected void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 与BaseActivity一样不解绑: 离开的页面保留绑定的控件，迟到的请求回调照常落在上面；置空只表示视图需重建
        mUnbinder = null;
        isDataLoaded = false;
    }
}
