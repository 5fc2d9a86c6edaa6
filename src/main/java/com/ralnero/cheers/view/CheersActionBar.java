/*
 * Compound title bar that inflates its own layout and looks up five children: back image, title,
 * edit text, close text and detail text. One onClick compares the clicked view with the four
 * clickable children. It forwards back and edit to CheersActionBarListener, and close and detail
 * to RightCheersActionBarListener. A listener that is not set turns that click into a no-op. The
 * remaining methods only change a child's text, colour, image or visibility.
 */
package com.ralnero.cheers.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnero.cheers.R;

/**
 * 页面顶部的标题栏: 左边返回，中间标题，右边可有"编辑"文字、"关闭"和"明细"。
 * 点击交给CheersActionBarListener(返回、编辑)和RightCheersActionBarListener(关闭、明细)。
 */
public class CheersActionBar extends RelativeLayout implements View.OnClickListener {

    private final ImageView mBackIv;
    private final TextView mTitleTv;
    private final TextView mEditTv;
    private final TextView mRightFinishTv;
    private final TextView mRightDetialTv;
    /**
     * Either listener may be null at any time; setting one again replaces the previous listener.
     */
    private CheersActionBarListener mListener;
    private RightCheersActionBarListener mRightListener;

    public CheersActionBar(Context context) {
        this(context, null);
    }

    public CheersActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheersActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // inflate attaches the layout to this view, so the findViewById calls below search its
        // children. A layout missing one of these ids yields null, and the next call on that field
        // throws.
        inflate(context, R.layout.infra_cheers_action_bar, this);
        mBackIv = (ImageView) findViewById(R.id.infra_action_bar_back);
        mTitleTv = (TextView) findViewById(R.id.infra_action_bar_title);
        mEditTv = (TextView) findViewById(R.id.titlebar_submit);
        mRightFinishTv = (TextView) findViewById(R.id.infra_action_bar_finish);
        mRightDetialTv = (TextView) findViewById(R.id.infra_action_bar_detail);
        // The back icon is set in code, overriding whatever the layout declares.
        mBackIv.setImageResource(R.drawable.back_icon);
        mBackIv.setOnClickListener(this);
        mEditTv.setOnClickListener(this);
        mRightFinishTv.setOnClickListener(this);
        mRightDetialTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity with the four clickable children. The title has no click
        // listener here.
        if (v == mBackIv) {
            if (mListener != null) {
                mListener.onClickBackIv();
            }
        } else if (v == mEditTv) {
            if (mListener != null) {
                mListener.onClickEditTv();
            }
        } else if (v == mRightFinishTv) {
            if (mRightListener != null) {
                // The close text calls onRightClickBackIv, not onClickBackIv, so it reaches the
                // right-side listener even when no back listener is set.
                mRightListener.onRightClickBackIv();
            }
        } else if (v == mRightDetialTv) {
            if (mRightListener != null) {
                mRightListener.onRightDetialIv();
            }
        }
    }

    public void setCheersActionBarListener(CheersActionBarListener listener) {
        mListener = listener;
    }

    public void setRightCheersActionBarListener(RightCheersActionBarListener listener) {
        mRightListener = listener;
    }

    public void setTitle(String title) {
        mTitleTv.setText(title);
    }

    public void setTitle(int resId) {
        mTitleTv.setText(resId);
    }

    public void setTitleTvColor(int color) {
        mTitleTv.setTextColor(color);
    }

    public void setBackImage(int resId) {
        mBackIv.setImageResource(resId);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE, as do the other visibility setters.
     */
    public void setBackIvVisibility(int visibility) {
        mBackIv.setVisibility(visibility);
    }

    /**
     * 是否显示右边的编辑文字
     */
    public void setNeedEdit(boolean needEdit) {
        // Uses GONE rather than INVISIBLE, so hidden edit text takes no room in the bar.
        mEditTv.setVisibility(needEdit ? VISIBLE : GONE);
    }

    public void setEditText(String text) {
        mEditTv.setText(text);
    }

    public void setRightFinishVisibility(int visibility) {
        mRightFinishTv.setVisibility(visibility);
    }

    public void setRightDetialTvVisibility(int visibility) {
        mRightDetialTv.setVisibility(visibility);
    }

    public interface CheersActionBarListener {
        /**
         * 点击返回
         */
        void onClickBackIv();

        /**
         * 点击编辑
         */
        void onClickEditTv();
    }

    public interface RightCheersActionBarListener {
        /**
         * 点击关闭
         */
        void onRightClickBackIv();

        /**
         * 点击明细
         */
        void onRightDetialIv();
    }
}
