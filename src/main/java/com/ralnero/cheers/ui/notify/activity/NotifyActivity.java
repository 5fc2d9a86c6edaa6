/*
 * Shows a NotifyCommentFragment as the whole screen. setView inflates the layout that holds the
 * content container, and initData puts the fragment into that container, so initData depends on
 * that layout already being set.
 */
package com.ralnero.cheers.ui.notify.activity;

import android.widget.FrameLayout;

import butterknife.BindView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseActivity;
import com.ralnero.cheers.ui.notify.fragment.NotifyCommentFragment;

public class NotifyActivity extends BaseActivity {

    @BindView(R.id.content)
    FrameLayout mContent;

    private NotifyCommentFragment mNotifyCommentFragment;

    @Override
    public void initData() {
        mNotifyCommentFragment = new NotifyCommentFragment();
        // replace() rather than add() means a repeated initData leaves one fragment in the
        // container, not a stack of them. The class's simple name is the tag for finding it again
        // later.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, mNotifyCommentFragment, NotifyCommentFragment.class.getSimpleName())
                .commit();
    }

    @Override
    public void initLabel() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void setView() {
        setContentView(R.layout.activity_fragment_conent_layout);
    }
}
