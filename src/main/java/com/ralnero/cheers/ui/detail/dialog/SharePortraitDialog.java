/*
 * Shows a full-width bottom sheet with share targets and a copy-link row. It logs an analytics
 * event for each share tap and passes every action to the caller's listener, with no follow or
 * favorite rows and no network calls of its own.
 */
package com.ralnero.cheers.ui.detail.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.ralnero.cheers.R;
import com.ralnero.cheers.utils.Utils;

public class SharePortraitDialog extends Dialog implements View.OnClickListener {

	private LinearLayout mPyqLl, mWechatLl,mWeiboLl,mQzoneLl,mQqLl,cope_ll;
	private LinearLayout mCancelBtn;

	private Context mParentContext;
	private OnClickListener listener;
	
	/**
	 * The content view is set before initViews so its rows can be found. onClick calls the
	 * listener without a null check, so it must be non-null.
	 */
	public SharePortraitDialog(Context context,OnClickListener listener) {
		super(context, R.style.AppDialogTheme);
		mParentContext = context;
		setContentView(R.layout.dialog_share_portrait);

		Window window = getWindow();
		window.setWindowAnimations(R.style.dialogPortraitWindowAnim);

		WindowManager.LayoutParams lp = window.getAttributes();
		// Display width plus bottom gravity turns the window into a full-width sheet on the lower
		// edge.
		lp.width = window.getWindowManager().getDefaultDisplay().getWidth();   
		lp.gravity = Gravity.BOTTOM;
		window.setAttributes(lp);

		this.listener = listener;
		initViews();
	}

	private void initViews() {
		mPyqLl = (LinearLayout) findViewById(R.id.pyq_ll);
		mPyqLl.setOnClickListener(this);
		
		mWechatLl = (LinearLayout) findViewById(R.id.wechat_ll);
		mWechatLl.setOnClickListener(this);
		
		mWeiboLl = (LinearLayout) findViewById(R.id.weibo_ll);
		mWeiboLl.setOnClickListener(this);
		
		mQzoneLl = (LinearLayout) findViewById(R.id.qzone_ll);
		mQzoneLl.setOnClickListener(this);
		
		mQqLl = (LinearLayout) findViewById(R.id.qq_ll);
		mQqLl.setOnClickListener(this);
		
		mCancelBtn = (LinearLayout) findViewById(R.id.id_ll_cancel);
		mCancelBtn.setOnClickListener(this);
		
		cope_ll = (LinearLayout) findViewById(R.id.cope_ll);//复制链接
		cope_ll.setOnClickListener(this);
	}
	
	
	
	/**
	 * Host callbacks, one for each share target plus copy-link. The dialog stays open after each
	 * one unless the host closes it.
	 */
	public interface OnClickListener {
		void OnFriendCicleClick();
		void OnWeChatClick();
		void OnWeiSina();
		void OnQQZone();
		void OnQQFriend();
		void OnCope();
	}

	/**
	 * Each share row logs its own event name before delegating; cancel and copy-link skip
	 * analytics.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pyq_ll:
			Utils.reqesutReportAgent(mParentContext, "videowindow_share_wechatfriend_click", "");
			listener.OnFriendCicleClick();
			break;
			case R.id.wechat_ll:
				Utils.reqesutReportAgent(mParentContext, "videowindow_share_wechat_click", "");
			listener.OnWeChatClick();
				break;
			case R.id.weibo_ll:
				Utils.reqesutReportAgent(mParentContext, "videowindow_share_weibo_click", "");
			listener.OnWeiSina();
				break;
			case R.id.qzone_ll:
				Utils.reqesutReportAgent(mParentContext, "videowindow_share_Qqzone_click", "");
			listener.OnQQZone();
				break;
			case R.id.qq_ll:
				Utils.reqesutReportAgent(mParentContext, "videowindow_share_QQ_click", "");
			listener.OnQQFriend();
				break;
				
		// cancel() also runs any cancel listener the host has set before the dialog is dismissed.
		case R.id.id_ll_cancel:
			cancel();
			break;
			
		// Copy link logs no analytics event, unlike the share targets.
		case R.id.cope_ll://复制链接
			listener.OnCope();
			break;
		}
	}

}
