/*
 * Collects a feedback text of at most 200 characters and submits it from the title bar's
 * right-hand button. A FeedbackTextWatcher on the input is given this activity, and onEditClick
 * sends the text only when canSubmit is non-zero. Submitting shows the progress bar, which both
 * network callbacks hide. A reply with result "1" closes the screen; any other reply, or an error,
 * leaves it open with a failure toast.
 */
package com.ralnero.cheers.activity;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralnero.cheers.R;
import com.ralnero.cheers.e.RequestManager;
import com.ralnero.cheers.entity.ResponseFeedback;
import com.ralnero.cheers.f.ToastUtil;
import com.ralnero.cheers.view.ActionBarListener;
import com.ralnero.cheers.view.CheersActionBar;
import com.ralnero.cheers.view.CheersProgressBar;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class FeedbackActivity extends BaseActivity implements ActionBarListener {
    private static final String TAG = FeedbackActivity.class.getSimpleName();

    private CheersActionBar actionBar;
    private EditText contentInput;
    TextView counterText;
    private CheersProgressBar progressBar;
    TextView submitView;

    /**
     * Read by onEditClick, where zero blocks submission; it starts at 0.
     */
    int canSubmit;

    private RequestManager requestManager;

    @Override
    public void setLayout() {
        setContentView(R.layout.act_feedback);
    }

    @Override
    public void findViews() {
        actionBar = (CheersActionBar) findViewById(R.id.act_feedback_titlebar);
        submitView = (TextView) actionBar.findViewById(R.id.titlebar_submit);
        contentInput = (EditText) findViewById(R.id.act_feedback_content_et);
        counterText = (TextView) findViewById(R.id.act_feedback_counter_tv);
        progressBar = (CheersProgressBar) findViewById(R.id.act_feedback_pb);
    }

    @Override
    public void initTitle() {
        this.title = getString(R.string.feedback);
    }

    @Override
    public void initData() {
        // The title bar's edit slot is reused as the submit button, and it starts gray.
        submitView.setText(R.string.submit);
        submitView.setTextColor(getResources().getColor(R.color.gray));

        final int MAX_CHARS = 200;

        // The limit applies only to the typed text; the prefix added in submitFeedback can make
        // the content sent longer than 200 characters.
        InputFilter lengthFilter = new InputFilter.LengthFilter(MAX_CHARS);
        InputFilter[] filters = { lengthFilter };
        contentInput.setFilters(filters);
        contentInput.addTextChangedListener(new FeedbackTextWatcher(this));
    }

    @Override
    public void setListeners() {
        actionBar.setCheersActionBarListener(this);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onEditClick() {
        if (canSubmit != 0) {
            progressBar.setVisibility(View.VISIBLE);
            // Only "\n" is stripped, so "a\nb" is sent as "ab"; other whitespace stays.
            submitFeedback(contentInput.getText().toString().replaceAll("\n", ""));
        }
    }

    private void submitFeedback(String content) {
        if (requestManager == null) {
            requestManager = RequestManager.getInstance(this);
        }
        HashMap<String, String> params = new HashMap<String, String>();
        content = getString(R.string.feedback_content_prefix) + content;
        try {
            // Every Java platform must support UTF-8, so the catch is not expected to run; if it
            // did, the request would carry no content parameter.
            params.put("content", URLEncoder.encode(content, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestManager.request(1006, "feedback", params, this);
    }

    @Override
    public void onSuccess(int requestType, String result) {
        super.onSuccess(requestType, result);
        // The bar is hidden for every reply, before the request type is checked.
        progressBar.setVisibility(View.GONE);
        Gson gson = new Gson();
        switch (requestType) {
            case 1006:
                ResponseFeedback feedbackResp = gson.fromJson(result, ResponseFeedback.class);
                // A null reply, which Gson gives for an empty body, counts as a failure, the same
                // as any result other than "1".
                if (feedbackResp != null && feedbackResp.result.equals("1")) {
                    ToastUtil.showToast(getApplicationContext(), R.string.feedback_success);
                    finish();
                } else {
                    ToastUtil.showToast(getApplicationContext(), R.string.feedback_failed);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int requestType, String error) {
        super.onError(requestType, error);
        progressBar.setVisibility(View.GONE);
        switch (requestType) {
            case 1006:
                ToastUtil.showToast(getApplicationContext(), R.string.feedback_failed);
                break;
            default:
                break;
        }
    }
}
