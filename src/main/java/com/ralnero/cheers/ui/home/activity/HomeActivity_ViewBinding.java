/*
 * Attaches HomeActivity's views from a root view to the activity's fields, and detaches them again
 * through the Butter Knife Unbinder contract. The constructor looks up each view by id and assigns
 * it to the matching target field. It sends clicks on the four tab buttons and the mall container
 * to the target's checkTab method. It also keeps those five views in its own fields so that unbind
 * can later remove their listeners. Calling unbind clears every assigned field and listener, and a
 * second call fails.
 */
package com.ralnero.cheers.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;

public class HomeActivity_ViewBinding implements Unbinder {
	private HomeActivity target;
	/**
	 * These five fields are the views that got click listeners, kept only so that unbind can
	 * remove those listeners again.
	 */
	private View recommendTabView;
	private View taskTabView;
	private View collectionTabView;
	private View mineTabView;
	private View mallView;

	@UiThread
	public HomeActivity_ViewBinding(HomeActivity target) {
		// Uses the window's decor view as the search root, so every id below must be somewhere in
		// the activity's current content.
		this(target, target.getWindow()
				.getDecorView());
	}

	@UiThread
	public HomeActivity_ViewBinding(final HomeActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType throws when the id is missing or the view has another type, and
		// the quoted description goes into the error message.
		target.radioGroup = Utils.findRequiredViewAsType(source, R.id.home_radio_group, "field 'radioGroup'", RadioGroup.class);
		// The view is fetched untyped first because the same reference is cast into the field,
		// stored for unbind and given the listener.
		view = Utils.findRequiredView(source, R.id.home_recommend_rBtn, "field 'home_recommend_rBtn' and method 'checkTab'");
		target.home_recommend_rBtn = Utils.castView(view, R.id.home_recommend_rBtn, "field 'home_recommend_rBtn'", RadioButton.class);
		recommendTabView = view;
		// The debouncing listener drops rapid repeat clicks, and checkTab receives the clicked
		// view itself, so that method must tell the five sources apart by the view.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.checkTab(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.home_tast_rBtn, "field 'home_tast_rBtn' and method 'checkTab'");
		target.home_tast_rBtn = Utils.castView(view, R.id.home_tast_rBtn, "field 'home_tast_rBtn'", RadioButton.class);
		taskTabView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.checkTab(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.home_collection_rBtn, "field 'home_collection_rBtn' and method 'checkTab'");
		target.home_collection_rBtn = Utils.castView(view, R.id.home_collection_rBtn, "field 'home_collection_rBtn'", RadioButton.class);
		collectionTabView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.checkTab(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.home_mine_rBtn, "field 'home_mine_rBtn' and method 'checkTab'");
		target.home_mine_rBtn = Utils.castView(view, R.id.home_mine_rBtn, "field 'home_mine_rBtn'", RadioButton.class);
		mineTabView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.checkTab(v);
			}
		});
		target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
		// The mall container is a RelativeLayout, not a radio button, yet it goes to the same
		// checkTab handler as the tabs.
		view = Utils.findRequiredView(source, R.id.id_rl_mall, "field 'id_rl_mall' and method 'checkTab'");
		target.id_rl_mall = Utils.castView(view, R.id.id_rl_mall, "field 'id_rl_mall'", RelativeLayout.class);
		mallView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.checkTab(v);
			}
		});
		target.id_recommend_top_line_rl = Utils.findRequiredViewAsType(source, R.id.id_recommend_top_line_rl, "field 'id_recommend_top_line_rl'", RelativeLayout.class);
		target.id_task_top_line_rl = Utils.findRequiredViewAsType(source, R.id.id_task_top_line_rl, "field 'id_task_top_line_rl'", RelativeLayout.class);
		target.id_collection_top_line_rl = Utils.findRequiredViewAsType(source, R.id.id_collection_top_line_rl, "field 'id_collection_top_line_rl'", RelativeLayout.class);
		target.id_mine_top_line_rl = Utils.findRequiredViewAsType(source, R.id.id_mine_top_line_rl, "field 'id_mine_top_line_rl'", RelativeLayout.class);
		target.id_home_main_rl = Utils.findRequiredViewAsType(source, R.id.id_home_main_rl, "field 'id_home_main_rl'", RelativeLayout.class);
		target.id_tv_share_yaoqingma = Utils.findRequiredViewAsType(source, R.id.id_tv_share_yaoqingma, "field 'id_tv_share_yaoqingma'", TextView.class);
		target.id_rl_share = Utils.findRequiredViewAsType(source, R.id.id_rl_share, "field 'id_rl_share'", RelativeLayout.class);
		target.id_iv_share_bg = Utils.findRequiredViewAsType(source, R.id.id_iv_share_bg, "field 'id_iv_share_bg'", ImageView.class);
		// The red point is only required to exist, with no type check, so any View subclass
		// satisfies this lookup.
		target.id_mine_user_red_point = Utils.findRequiredView(source, R.id.id_mine_user_red_point, "field 'id_mine_user_red_point'");
	}

	@Override
	@CallSuper
	public void unbind() {
		HomeActivity target = this.target;
		// A null target means unbind has already run, so calling it twice throws instead of
		// silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The target reference is cleared before the fields, so the binding object no longer holds
		// the activity.
		this.target = null;

		target.radioGroup = null;
		target.home_recommend_rBtn = null;
		target.home_tast_rBtn = null;
		target.home_collection_rBtn = null;
		target.home_mine_rBtn = null;
		target.vp_content = null;
		target.id_rl_mall = null;
		target.id_recommend_top_line_rl = null;
		target.id_task_top_line_rl = null;
		target.id_collection_top_line_rl = null;
		target.id_mine_top_line_rl = null;
		target.id_home_main_rl = null;
		target.id_tv_share_yaoqingma = null;
		target.id_rl_share = null;
		target.id_iv_share_bg = null;
		target.id_mine_user_red_point = null;

		// Removing each listener drops the anonymous listener objects, which hold the activity
		// through the captured target.
		recommendTabView.setOnClickListener(null);
		recommendTabView = null;
		taskTabView.setOnClickListener(null);
		taskTabView = null;
		collectionTabView.setOnClickListener(null);
		collectionTabView = null;
		mineTabView.setOnClickListener(null);
		mineTabView = null;
		mallView.setOnClickListener(null);
		mallView = null;
	}
}
