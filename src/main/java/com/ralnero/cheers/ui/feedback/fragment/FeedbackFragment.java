/*
 * Lets the user type feedback of up to 200 characters, with a live counter under the text box. The
 * back button hides the keyboard and finishes the host activity. Commit strips newlines and
 * whitespace, rejects text shorter than 5 characters, and sends the rest through ParamsApi. The
 * page closes only when the server's result is "1"; any other reply shows a retry toast.
 */
package com.ralnero.cheers.ui.feedback.fragment;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseFragment;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.feedback.entity.FeedResult;
import com.ralnero.cheers.utils.InputMethodUtils;
import com.ralnero.cheers.utils.ToastUtils;

/**
 * 意见反馈 Fragment
 */

public class FeedbackFragment extends BaseFragment {

    @BindView(R.id.feedback_content_et)
    EditText mFeedbackContentEt;//反馈内容
    @BindView(R.id.feedback_test_cnt_tv)
    TextView mFeedbackTestCntTv;//文本计数 TV
    /**
     * Number of characters typed, newlines not counted; MyWatcher updates it on every edit.
     */
    private int mCount;

    @Override
    public void initBefore() {

    }

    @Override
    public int setContentView() {
        return R.layout.fragment_feedback_layout;
    }

    @Override
    public void initdata() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void initView() {
        // The 200 cap matches the counter's "/200" text and its red colour at 200, but this filter
        // counts newlines and the counter does not, so the counter can read below 200 when typing
        // is already blocked.
        InputFilter[] filters = {new InputFilter.LengthFilter(200)};
        mFeedbackContentEt.setFilters(filters);

        mFeedbackContentEt.addTextChangedListener(new MyWatcher());
    }

    @Override
    protected void initListener() {

    }

    /**
     * add_pic_img is bound to this method as well, but its id has no case here, so it reaches
     * default and does nothing.
     */
    @OnClick({R.id.feedback_back_layout, R.id.feedback_commit_layout, R.id.add_pic_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.feedback_back_layout:
                //退出
                InputMethodUtils.hideSoftInput(mFeedbackContentEt);
                // mActivity may be null once the fragment is detached; the keyboard is hidden
                // through every handle available before the activity finishes.
                if (mActivity != null) {
                    InputMethodUtils.hideSoftInput(mActivity.getWindow().getDecorView());
                    InputMethodUtils.hideSoftInput(mActivity);
                    InputMethodUtils.hideSoftInput(mActivity.getCurrentFocus());
                    mActivity.finish();
                }
                break;
            case R.id.feedback_commit_layout:
                //提交反馈
                commitFeedback();
                break;
            default:
                break;
        }
    }

    /**
     * Example: "  ab\ncd  " loses its newline to become "  abcd  " and is trimmed to "abcd",
     * length 4, so it is rejected with a toast and never sent.
     */
    private void commitFeedback() {
        if (mFeedbackContentEt != null) {
            String commitFeedbackStr = mFeedbackContentEt.getText().toString();
            //过滤
            commitFeedbackStr = commitFeedbackStr.replaceAll("\n", "");
            commitFeedbackStr = commitFeedbackStr.trim();
            if (TextUtils.isEmpty(commitFeedbackStr) || commitFeedbackStr.length() < 5) {
                ToastUtils.showToast(mFeedbackContentEt, "您的意见很宝贵，请描述详细一些");
                return;
            }
            // The request runs asynchronously; only the cleaned string is sent, not the raw text
            // in the field.
            ParamsApi.requestFeedbackContent(commitFeedbackStr).execute(new RequestCallback<FeedResult>() {
                @Override
                public void onRequestSuccess(FeedResult requestResult, String msg) {
                    if (requestResult != null) {
                        FeedResult.DataBean data = requestResult.getData();
                        // Success requires data.result to equal "1"; null data or any other value
                        // shows a failure toast and returns early, so the page stays open and the
                        // text is kept for a retry.
                        if (data != null && TextUtils.equals(data.getResult(), "1")) {
                            ToastUtils.showToast("提交成功");
                        } else {
                            ToastUtils.showToast("提交失败，请您重试");
                            return;
                        }
                        //隐藏输入法 退出页面
                        InputMethodUtils.hideSoftInput(mFeedbackContentEt);
                        if (mActivity != null) {
                            InputMethodUtils.hideSoftInput(mActivity.getWindow().getDecorView());
                            InputMethodUtils.hideSoftInput(mActivity);
                            InputMethodUtils.hideSoftInput(mActivity.getCurrentFocus());
                            mActivity.finish();
                        }
                    } else {
                        ToastUtils.showToast("提交失败，请您重试");
                    }
                }

                @Override
                public void onRequestFailure(String resultCode, String msg) {
                    ToastUtils.showToast("提交失败，请您重试");
                }
            });
        }
    }

    private void showCommitFail() {
        showToast("提交失败");
    }

    /**
     * Shows a success toast, then closes the page the same way the success branch of
     * commitFeedback does.
     */
    private void showCommitSuccess() {
        showToast("提交成功");
        //隐藏输入法 退出页面
        InputMethodUtils.hideSoftInput(mFeedbackContentEt);
        if (mActivity != null) {
            InputMethodUtils.hideSoftInput(mActivity.getWindow().getDecorView());
            InputMethodUtils.hideSoftInput(mActivity);
            InputMethodUtils.hideSoftInput(mActivity.getCurrentFocus());
            mActivity.finish();
        }
    }

    /**
     * Recomputes the counter after each edit, e.g. "hello\nworld" counts 10 and shows "10/200".
     */
    public class MyWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String dscStr = s.toString();
            dscStr = dscStr.replaceAll("\n", "");
            mCount = dscStr.length();
            mFeedbackTestCntTv.removeTextChangedListener(this);
            if (mCount == 0) {
                // An empty field shows a string resource instead of "0/200".
                mFeedbackTestCntTv.setText(R.string.feedback_count_zero);
            } else {
                mFeedbackTestCntTv.setText(mCount + "/200");
            }
            // Red marks exactly 200 counted characters; any other count switches back to golden.
            if (mCount == 200) {
                mFeedbackTestCntTv.setTextColor(getResources().getColor(R.color.red_color));
            } else {
                mFeedbackTestCntTv.setTextColor(getResources().getColor(R.color.golden_color));
            }
        }
    }
}
