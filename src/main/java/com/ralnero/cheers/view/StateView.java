/*
 * Hidden, zero-size placeholder added to a container, usually a FrameLayout. It lazily inflates
 * loading, retry and empty layouts into that same parent, each full size and clickable, with a
 * white background when the layout sets none. show makes one state visible and brings it to the
 * front while hiding the others; showContent hides them all. The view must already have a parent,
 * normally through inject, before any show or empty setter runs. Loading and retry resources must
 * be set before their first show, while the empty state uses a fixed layout.
 */
package com.ralnero.cheers.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnero.cheers.R;

/**
 * 页面状态视图: 加载中、网络错误(可重试)、空数据。本身不可见、不占位置；显示某个状态时把对应布局
 * 铺满加到父容器(FrameLayout)的最上层，showContent隐藏全部状态布局。
 */
public class StateView extends View {

    /**
     * A value of 0 means unset. showLoading or showRetry then inflates nothing, and show(null)
     * only hides the other states.
     */
    private int mLoadingResource;
    private int mRetryResource;
    private View mLoadingView;
    private View mRetryView;
    private View mEmptyView;
    private TextView mEmptyTv;
    private View mEmptyBu;
    private TextView mEmptyBuTv;
    private OnRetryClickListener mRetryClickListener;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // GONE, together with the zero measure below, keeps this view from affecting layout or
        // drawing.
        setVisibility(GONE);
        setWillNotDraw(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    /**
     * 注入到Activity的内容区(android.R.id.content)
     */
    public static StateView inject(Activity activity) {
        return inject((ViewGroup) activity.findViewById(android.R.id.content));
    }

    /**
     * 注入到一个FrameLayout类的容器，状态布局盖在它的其它子View上
     */
    public static StateView inject(ViewGroup parent) {
        if (parent == null) {
            // Returns null when there is no container, for example when the content view is not
            // found, so callers need to check.
            return null;
        }
        StateView stateView = new StateView(parent.getContext());
        // Added as the parent's last child with default layout params; the state layouts are later
        // added beside it in the same parent.
        parent.addView(stateView);
        return stateView;
    }

    public void setLoadingResource(int loadingResource) {
        mLoadingResource = loadingResource;
    }

    public void setRetryResource(int retryResource) {
        mRetryResource = retryResource;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        mRetryClickListener = listener;
    }

    public void showContent() {
        hide(mLoadingView);
        hide(mRetryView);
        hide(mEmptyView);
    }

    public void showLoading() {
        // Inflated only once, so changing mLoadingResource after the first show has no effect.
        if (mLoadingView == null && mLoadingResource != 0) {
            mLoadingView = inflate(mLoadingResource);
        }
        show(mLoadingView);
    }

    public void showRetry() {
        if (mRetryView == null && mRetryResource != 0) {
            mRetryView = inflate(mRetryResource);
            // The listener is set once but reads mRetryClickListener at click time, so a listener
            // set later still receives clicks.
            mRetryView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mRetryClickListener != null) {
                        mRetryClickListener.onRetryClick();
                    }
                }
            });
        }
        show(mRetryView);
    }

    public void showEmpty() {
        show(getEmptyView());
    }

    /**
     * 空数据页的提示文字
     */
    public void setEmptyTv(String text) {
        // Inflates the hidden empty layout if needed, so the text can be set before showEmpty. The
        // other empty setters do the same.
        getEmptyView();
        mEmptyTv.setText(text);
    }

    /**
     * 空数据页的按钮(RelativeLayout)，默认可见
     */
    public View getEmptyBu() {
        getEmptyView();
        return mEmptyBu;
    }

    public void setEmptyBuVisible(int visibility) {
        getEmptyView();
        mEmptyBu.setVisibility(visibility);
    }

    public void setEmptyBu(String text) {
        getEmptyView();
        mEmptyBuTv.setText(text);
    }

    private View getEmptyView() {
        if (mEmptyView == null) {
            mEmptyView = inflate(R.layout.infra_state_empty);
            // The empty layout must contain these ids; a missing one leaves the field null, and
            // the matching setter throws.
            mEmptyTv = (TextView) mEmptyView.findViewById(R.id.infra_state_empty_tv);
            mEmptyBu = mEmptyView.findViewById(R.id.infra_state_empty_bu);
            mEmptyBuTv = (TextView) mEmptyView.findViewById(R.id.infra_state_empty_bu_tv);
        }
        return mEmptyView;
    }

    private View inflate(int layoutResource) {
        // getParent is null until this view is attached, and the addView below then throws.
        ViewGroup parent = (ViewGroup) getParent();
        // The parent is passed only for layout-param inflation (attachToRoot false). addView then
        // supplies MATCH_PARENT params in place of the inflated ones.
        View view = LayoutInflater.from(getContext()).inflate(layoutResource, parent, false);
        // A layout with no background of its own gets white, so the content beneath does not show
        // through.
        if (view.getBackground() == null) {
            // 盖住下面的内容
            view.setBackgroundColor(Color.WHITE);
        }
        // Clickable, so taps on the overlay are not passed to the content under it.
        view.setClickable(true);
        view.setVisibility(GONE);
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    private void show(View view) {
        // Hides every inflated state except the target, so at most one state is visible; passing
        // null hides them all.
        for (View v : new View[]{mLoadingView, mRetryView, mEmptyView}) {
            if (v != null && v != view) {
                v.setVisibility(GONE);
            }
        }
        if (view != null) {
            view.setVisibility(VISIBLE);
            // bringToFront lifts the state above children added to the parent after it was
            // inflated.
            view.bringToFront();
        }
    }

    private static void hide(View view) {
        if (view != null) {
            view.setVisibility(GONE);
        }
    }

    public interface OnRetryClickListener {
        void onRetryClick();
    }
}
