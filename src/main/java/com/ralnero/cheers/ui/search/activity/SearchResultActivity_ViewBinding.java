/*
 * Binds the search result screen's views into the activity's fields and sends clicks on the back
 * button and the three tab layouts to the activity's single onClick handler. The constructor looks
 * up each required view by resource id from a root view, casts it to the field's type, and keeps
 * the four clickable views in its own fields. unbind clears every field it set on the activity and
 * detaches the four listeners. It may run only once per binding, because a second call finds the
 * target already null and throws.
 */
package com.ralnero.cheers.ui.search.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;

public class SearchResultActivity_ViewBinding implements Unbinder {
    /**
     * The activity being filled in; unbind sets it to null, and that null is how a repeated unbind
     * is detected.
     */
    private SearchResultActivity target;

    /**
     * The clickable views are kept here as well as on the activity, so unbind can still remove
     * their listeners after it has cleared the activity's own references.
     */
    private View viewSearchBackLayout;

    private View viewSearchResultTab1Layout;

    private View viewSearchResultTab2Layout;

    private View viewSearchResultTab3Layout;

    @UiThread
    public SearchResultActivity_ViewBinding(SearchResultActivity target) {
        // Lookups start from the window's decor view, so the activity's content view must already
        // be set when this runs, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in the layout. The description string names the
        // field and method in that error message.
        view = Utils.findRequiredView(source, R.id.search_back_layout, "field 'mSearchBackLayout' and method 'onClick'");
        // castView throws if the found view is not a FrameLayout, so a layout change to this
        // view's type fails here rather than later.
        target.mSearchBackLayout = Utils.castView(view, R.id.search_back_layout, "field 'mSearchBackLayout'", FrameLayout.class);
        viewSearchBackLayout = view;
        // The debouncing listener ignores rapid repeat clicks. All four clickable views call the
        // same onClick, which has to tell them apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mSearchKeyContentEt = Utils.findRequiredViewAsType(source, R.id.search_key_content_et, "field 'mSearchKeyContentEt'", EditText.class);
        target.mSearchResultTab1Text = Utils.findRequiredViewAsType(source, R.id.search_result_tab1_text, "field 'mSearchResultTab1Text'", TextView.class);
        target.mSearchResultTab1Num = Utils.findRequiredViewAsType(source, R.id.search_result_tab1_num, "field 'mSearchResultTab1Num'", TextView.class);
        // Divider lines are bound as plain View with no cast, so any view type in the layout is
        // accepted.
        target.mSearchResultTab1Line = Utils.findRequiredView(source, R.id.search_result_tab1_line, "field 'mSearchResultTab1Line'");
        view = Utils.findRequiredView(source, R.id.search_result_tab1_layout, "field 'mSearchResultTab1Layout' and method 'onClick'");
        target.mSearchResultTab1Layout = Utils.castView(view, R.id.search_result_tab1_layout, "field 'mSearchResultTab1Layout'", RelativeLayout.class);
        viewSearchResultTab1Layout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mSearchResultTab2Text = Utils.findRequiredViewAsType(source, R.id.search_result_tab2_text, "field 'mSearchResultTab2Text'", TextView.class);
        target.mSearchResultTab2Num = Utils.findRequiredViewAsType(source, R.id.search_result_tab2_num, "field 'mSearchResultTab2Num'", TextView.class);
        target.mSearchResultTab2Line = Utils.findRequiredView(source, R.id.search_result_tab2_line, "field 'mSearchResultTab2Line'");
        view = Utils.findRequiredView(source, R.id.search_result_tab2_layout, "field 'mSearchResultTab2Layout' and method 'onClick'");
        target.mSearchResultTab2Layout = Utils.castView(view, R.id.search_result_tab2_layout, "field 'mSearchResultTab2Layout'", RelativeLayout.class);
        viewSearchResultTab2Layout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mSearchResultTab3Text = Utils.findRequiredViewAsType(source, R.id.search_result_tab3_text, "field 'mSearchResultTab3Text'", TextView.class);
        target.mSearchResultTab3Num = Utils.findRequiredViewAsType(source, R.id.search_result_tab3_num, "field 'mSearchResultTab3Num'", TextView.class);
        target.mSearchResultTab3Line = Utils.findRequiredView(source, R.id.search_result_tab3_line, "field 'mSearchResultTab3Line'");
        view = Utils.findRequiredView(source, R.id.search_result_tab3_layout, "field 'mSearchResultTab3Layout' and method 'onClick'");
        target.mSearchResultTab3Layout = Utils.castView(view, R.id.search_result_tab3_layout, "field 'mSearchResultTab3Layout'", RelativeLayout.class);
        viewSearchResultTab3Layout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The pager that holds the result pages and sits under the three tabs.
        target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", ViewPager.class);
        target.contentTopLine = Utils.findRequiredView(source, R.id.search_result_content_top_line, "field 'contentTopLine'");
        target.mSearchKeySumLayout = Utils.findRequiredViewAsType(source, R.id.search_key_sum_layout, "field 'mSearchKeySumLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchResultActivity target = this.target;
        // Guards against a second unbind: after the first call the target is null and this throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind fails the check above.
        this.target = null;

        target.mSearchBackLayout = null;
        target.mSearchKeyContentEt = null;
        target.mSearchResultTab1Text = null;
        target.mSearchResultTab1Num = null;
        target.mSearchResultTab1Line = null;
        target.mSearchResultTab1Layout = null;
        target.mSearchResultTab2Text = null;
        target.mSearchResultTab2Num = null;
        target.mSearchResultTab2Line = null;
        target.mSearchResultTab2Layout = null;
        target.mSearchResultTab3Text = null;
        target.mSearchResultTab3Num = null;
        target.mSearchResultTab3Line = null;
        target.mSearchResultTab3Layout = null;
        target.mContent = null;
        target.contentTopLine = null;
        target.mSearchKeySumLayout = null;

        // The anonymous listeners hold the final target, so removing them stops the views from
        // keeping the activity reachable after unbind.
        viewSearchBackLayout.setOnClickListener(null);
        viewSearchBackLayout = null;
        viewSearchResultTab1Layout.setOnClickListener(null);
        viewSearchResultTab1Layout = null;
        viewSearchResultTab2Layout.setOnClickListener(null);
        viewSearchResultTab2Layout = null;
        viewSearchResultTab3Layout.setOnClickListener(null);
        viewSearchResultTab3Layout = null;
    }
}
