/*
 * Shows a confirmation that asks the user to pay a stake and shows only the guess rows whose
 * setters are given a usable value. Both the OK and Cancel buttons forward to
 * CardResultHintListener and then dismiss the dialog. The constructors bind the views, so the
 * setters can be called right after construction and before show().
 */
package com.ralnero.cheers.ui.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnero.cheers.R;

public class GuessHintDialog  extends Dialog {
	@BindView(R.id.card_result_pay_point_text)
	TextView cardResultPayPointText;
	@BindView(R.id.guess_num_text)
	TextView guessNumText;
	@BindView(R.id.guess_color_text)
	TextView guessColorText;
	@BindView(R.id.card_result_cancel_text)
	TextView cardResultCancelText;
	@BindView(R.id.card_result_ok_text)
	TextView cardResultOkText;
	@BindView(R.id.guess_and_text)
	TextView guessAndText;
	private CardResultHintListener cardResultHintListener;

	/**
	 * Every constructor runs init and then initView, so binding always follows setContentView.
	 */
	public GuessHintDialog(@NonNull Context context) {
		super(context, R.style.LiveDialogTheme);
		init();
		initView();
	}

	public GuessHintDialog(@NonNull Context context, int themeResId) {
		super(context, themeResId);
		init();
		initView();
	}

	protected GuessHintDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init();
		initView();
	}

	/**
	 * Back and outside touches do not close it; only the two buttons do.
	 */
	private void init() {
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}


	private void initView() {
		setContentView(R.layout.dialog_guess_hint_layout);

		ButterKnife.bind(this);
	}


	/**
	 * The listener runs before dismiss, so a handler that closes other dialogs does so while this
	 * one is still showing; an unknown id returns without dismissing.
	 */
	@OnClick({R.id.card_result_cancel_text, R.id.card_result_ok_text})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.card_result_cancel_text:
				if (cardResultHintListener != null) {
					cardResultHintListener.onCancelClick();
				}
				break;
			case R.id.card_result_ok_text:
				if (cardResultHintListener != null) {
					cardResultHintListener.onOkClick();
				}
				break;
			default:
				return;
		}

		dismiss();

	}


	public void setCardResultHintListener(CardResultHintListener cardResultHintListener) {
		this.cardResultHintListener = cardResultHintListener;
	}

	/**
	 * @param guessAndNum   猜组合第一个参数
	 * @param guessAndColor 猜组合第二个参数
	 */
	public void setGuessAndView(int guessAndNum, int guessAndColor) {
		if (guessAndText != null) {
			// Only -1 counts as unset here, so other values such as 0 still show the row.
			if((-1 != guessAndNum) && (-1 != guessAndColor)){
				int resId = R.drawable.dialog_guess_blue_circle_bg;
				// Color codes 1, 2 and 3 pick the blue, orange and purple backgrounds; any other
				// code keeps blue.
				switch (guessAndColor) {
					case 1:
						resId = R.drawable.dialog_guess_blue_circle_bg;
						break;
					case 2:
						resId = R.drawable.dialog_guess_orangle_bg;
						break;
					case 3:
						resId = R.drawable.dialog_guess_purple_circle_bg;
						break;
				}
				guessAndText.setBackgroundResource(resId);
				guessAndText.setText(String.valueOf(guessAndNum));
				guessAndText.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The color guess is shown only as a background shape, with no text; unknown strings fall back
	 * to blue.
	 */
	public void setGuessColorView(String guessColor) {
		if (guessColorText != null && !TextUtils.isEmpty(guessColor)) {
			int imageId = R.drawable.dialog_guess_blue_circle_bg;
			if (TextUtils.equals(guessColor, "1")) {
				imageId = R.drawable.dialog_guess_blue_circle_bg;
			} else if (TextUtils.equals(guessColor, "2")) {
				imageId = R.drawable.dialog_guess_orangle_bg;
			} else if (TextUtils.equals(guessColor, "3")) {
				imageId = R.drawable.dialog_guess_purple_circle_bg;
			}
			guessColorText.setVisibility(View.VISIBLE);
			guessColorText.setBackgroundResource(imageId);
		}
	}

	public void setGuessNumView(String guessNum) {
		if (guessNumText != null && !TextUtils.isEmpty(guessNum)) {
			guessNumText.setText(guessNum);
			guessNumText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Wraps the amount in an HTML font tag so Html.fromHtml shows it in a highlight color, e.g.
	 * "30" is shown as the question with "30积分" colored; an empty value leaves the layout's
	 * default text.
	 */
	public void setLivePointValue(String pointValue) {
		if (!TextUtils.isEmpty(pointValue) && cardResultPayPointText != null) {
			pointValue = "确定要支付<font color='#FF1E58'>" + pointValue + "积分</font>参与投注？";
			cardResultPayPointText.setText(Html.fromHtml(pointValue));
		}
	}


	/**
	 * Called from onViewClicked just before the dialog dismisses itself.
	 */
	public interface CardResultHintListener {
		void onOkClick();

		void onCancelClick();

	}
}
