/*
 * Wraps an Android Dialog around the popup_dialog layout, binding its title, message, progress
 * bar, container and button views once in the constructor. Its setters fill those views, and the
 * title, message, custom-view and button setters also switch their part to VISIBLE, so a part is
 * shown once a caller configures it. A button click first passes this dialog and 0 as the which
 * value to the caller's listener, then dismisses the dialog. Setters work at any time after
 * construction, before or after show().
 */
package com.ralnero.cheers.ui.detail.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnero.cheers.R;

/**
 * 新样式对话框
 */
public class PopupDialog extends Dialog
{
	private Context mParentContext = null;
	/**
	 * Holds this dialog so the anonymous button listeners can pass it to the caller's listener and
	 * dismiss it.
	 */
	private PopupDialog mContext = null;
	private TextView mTitle = null;
	private ProgressBar mProBar = null;
	private TextView mMessage = null;
	private LinearLayout mContainer = null;
	private Button mPositiveButton = null;
	private Button mNegativeButton = null;
	private OnClickListener mPositiveListener = null;
	private OnClickListener mNegativeListener = null;
	private LinearLayout mProgressMessage = null;
	/**
	 * Opaque caller value kept only for getTag; the dialog itself never reads it.
	 */
	private Object mTag = null;

	private LinearLayout mButtonArea;

	public PopupDialog(Context context)
	{
		super(context, R.style.AppDialogTheme);
		mParentContext = context;
		mContext = this;

		// Must run before the findViewById calls, since they search this content view; without it
		// every field stays null and the setters throw NullPointerException.
		setContentView(R.layout.popup_dialog);
		mTitle = (TextView) findViewById(R.id.title);
		mMessage = (TextView) findViewById(R.id.message);

		// Lets long message text scroll inside the TextView, e.g. when its height is fixed through
		// setMessageHeight.
		mMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
		mProBar = (ProgressBar) findViewById(R.id.proBar);
		mContainer = (LinearLayout) findViewById(R.id.container);
		mPositiveButton = (Button) findViewById(R.id.positive_button);
		mNegativeButton = (Button) findViewById(R.id.negative_button);

		mProgressMessage = (LinearLayout) findViewById(R.id.popup_progress_message);
		mButtonArea = (LinearLayout) findViewById(R.id.button_area);

	}

	public Object getTag()
	{
		return mTag;
	}

	public void setMessageGravity(int gravity)
	{
		mMessage.setGravity(gravity);
	}

	public void setMessageHeight(int height)
	{
		mMessage.setHeight(height);
	}

	public void setMessageLineSpacing(float addVal, float mutVal)
	{
		mMessage.setLineSpacing(addVal, mutVal);
	}

	public void setMessageText(int resid)
	{
		mMessage.setVisibility(View.VISIBLE);
		mMessage.setText(resid);
	}

	public void setMessageText(String text)
	{
		mMessage.setVisibility(View.VISIBLE);
		mMessage.setText(text);
	}

	public void setMessageTextColor(int color)
	{
		mMessage.setTextColor(color);
	}

	public void setMessageTextSize(int unit, float size)
	{
		mMessage.setTextSize(unit, size);
	}

	public void setNegativeButton(int resid, OnClickListener listener)
	{
		// The shared button area is made visible whenever either button is set and is never hidden
		// again by this class.
		mButtonArea.setVisibility(View.VISIBLE);
		mNegativeButton.setVisibility(View.VISIBLE);
		mNegativeButton.setText(resid);
		mNegativeListener = listener;
		// Each call replaces the button's click handler; a null listener means a click only
		// dismisses the dialog.
		mNegativeButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View paramView)
			{
				if(mNegativeListener!=null)
					mNegativeListener.onClick(mContext, 0);
				mContext.dismiss();
			}
		});
	}

	public void setPositiveButton(int resid, OnClickListener listener)
	{
		mButtonArea.setVisibility(View.VISIBLE);
		mPositiveButton.setVisibility(View.VISIBLE);
		mPositiveButton.setText(resid);
		mPositiveListener = listener;
		mPositiveButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View paramView)
			{
				if(mPositiveListener!=null)
					mPositiveListener.onClick(mContext, 0);
				mContext.dismiss();
			}
		});
	}

	public void setPositiveButtonEnable(boolean b)
	{
		mPositiveButton.setEnabled(b);
	}

	public void setProgressBar(boolean v)
	{
		mProBar.setVisibility(v ? View.VISIBLE : View.GONE);
	}

	/**
	 * Replaces the progress/message row's layout params entirely: wrap_content in both directions
	 * with weight 1.0, so any params from the XML layout are discarded, not merged.
	 */
	public void setProgressMargin(int left, int top, int right, int bottom)
	{
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				1.0f
		);

		params.setMargins(left, top, right, bottom);
		mProgressMessage.setLayoutParams(params);
	}

	public void setTag(Object tag)
	{
		mTag = tag;
	}

	@Override
	public void setTitle(int resid)
	{
		// Resolves the string through the constructing context, then delegates to the String
		// overload so the title is also made visible.
		String msg = mParentContext.getResources().getString(resid);
		setTitle(msg);
	}

	public void setTitle(String text)
	{
		mTitle.setVisibility(View.VISIBLE);
		mTitle.setText(text);
	}
	public void setView(View view)
	{
		mContainer.setVisibility(View.VISIBLE);
		// addView appends, so repeated calls stack several views in the container.
		mContainer.addView(view);
	}

	@Override
	public void show()
	{
		super.show();
	}
}
