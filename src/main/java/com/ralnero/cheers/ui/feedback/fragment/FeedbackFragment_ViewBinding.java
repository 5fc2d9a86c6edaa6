/*
 * Connects FeedbackFragment to its inflated view. It fills the text-box and counter fields and
 * sends clicks on the back, commit and add-picture views to onClick through debouncing listeners.
 * Each lookup fails if its view is missing or of the wrong type. unbind later clears the fields
 * and takes the listeners off again.
 */
package com.ralnero.cheers.ui.feedback.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
    private FeedbackFragment target;

    /**
     * These fields keep the clickable views so unbind can remove their listeners; each field is
     * named after the id number of its view.
     */
    private View view2131230775;
    private View view2131231080;
    private View view2131231081;

    @UiThread
    public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
        this.target = target;

        View view;
        target.mFeedbackContentEt = Utils.findRequiredViewAsType(source, R.id.feedback_content_et, "field 'mFeedbackContentEt'", EditText.class);
        target.mFeedbackTestCntTv = Utils.findRequiredViewAsType(source, R.id.feedback_test_cnt_tv, "field 'mFeedbackTestCntTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.feedback_back_layout, "method 'onClick'");
        view2131231080 = view;
        // DebouncingOnClickListener drops a repeat click that arrives before the one already being
        // handled has finished, so a quick double tap on commit does not send twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.feedback_commit_layout, "method 'onClick'");
        view2131231081 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_pic_img, "method 'onClick'");
        view2131230775 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackFragment target = this.target;
        // unbind may run only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFeedbackContentEt = null;
        target.mFeedbackTestCntTv = null;

        // Removing the listeners releases the anonymous classes that hold the fragment, so the
        // views no longer keep it in memory.
        view2131231080.setOnClickListener(null);
        view2131231080 = null;
        view2131231081.setOnClickListener(null);
        view2131231081 = null;
        view2131230775.setOnClickListener(null);
        view2131230775 = null;
    }
}
