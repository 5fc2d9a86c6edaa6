/*
 * Shows a bottom-anchored dialog where the user builds up to three guesses (number, color and
 * number-plus-color), each held in a GuessBallBean that is shared with the GuessBallAdapter behind
 * the ExpandableListView. The adapter calls back through UpdatePointListener, and the dialog
 * prices each guess as basicScore times the bean's rate, checks it against the balance and
 * refreshes the stake and payout totals. Callers are expected to supply the round's parameters
 * through setCardShowInfo and the balance through setSumPoint; until then those fields stay zero.
 * Tapping the bet area opens a GuessHintDialog, and its OK hands the chosen values as strings to
 * GuessBallBetListener and closes both dialogs.
 */
package com.ralnero.cheers.ui.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cheers.okhttplibrary.util.LogUtils;
import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.game.adapter.GuessBallAdapter;
import com.ralnero.cheers.ui.game.entity.GuessBallBean;
import com.ralnero.cheers.ui.game.entity.GuessSeiInfo;
import com.ralnero.cheers.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GuessBallShowDialog extends Dialog implements GuessBallAdapter.UpdatePointListener {
	private final String TAG = GuessBallShowDialog.class.getSimpleName();
	@BindView(R.id.dialog_guess_right_point_text)
	TextView dialogGuessRightPointText;
	@BindView(R.id.dialog_lucky_guess_value_text)
	TextView dialogLuckyGuessValueText;
	@BindView(R.id.guess_ball_list_elv)
	ExpandableListView guessBallListElv;
	@BindView(R.id.dialog_lucky_card_over_layout)
	RelativeLayout dialogLuckyCardOverLayout;
	@BindView(R.id.guess_ball_countdown_time_tv)
	TextView guessBallCountdownTimeTv;

	private Context context;

	private GuessBallAdapter guessBallAdapter;
	/**
	 * These three beans are the same objects placed in the adapter's group list, so selections and
	 * rates the adapter writes into them are what the pricing and bet code here reads.
	 */
	private GuessBallBean guessNumBean;
	private GuessBallBean guessColorBean;
	private GuessBallBean guessAndBean;

	//记录上一个展开的item
	private int lastExpandPosition = -1;
	/**
	 * Point balance for the balance check; while it is 0, any positive stake fails that check.
	 */
	private int sumPoint = 0;
	private int basicScore;
	/**
	 * Highest allowed rate for each guess type (number, color, combination), read from the round
	 * info.
	 */
	private int maxDataRate;
	private int maxDataRateTwo;
	private int maxDataRateThree;
	/**
	 * Payout as a percent of the stake for each type, e.g. stake 30 at 150 gives a payout of 45.
	 */
	private int gameLiveFailPercent;
	private int gameLiveFailPercentTwo;
	private int gameLiveFailPercentThree;
	/**
	 * Once true, taps on the bet area are ignored.
	 */
	private boolean isBetSuccess = false;

	private String subLiveId;
	public GuessBallBetListener guessBallBetListener;
	/**
	 * Kept as a field so dismiss() can also close the confirmation if it is still open.
	 */
	GuessHintDialog cardResultHintDialog;


	/**
	 * Binds the views and creates the beans in the constructor, so the setters below can be called
	 * before show().
	 */
	public GuessBallShowDialog(@NonNull Context context) {
		super(context, R.style.LiveDialogTheme);
		this.context = context;
		init();
		initView();
	}

	/**
	 * Maps a type code (1 number, 2 color, 3 combination) to its bean; any other code gives null.
	 */
	private GuessBallBean getGuessBallBeanByType(int type) {
		GuessBallBean guessBallBean = null;

		switch (type) {
			case 1://猜数字
				guessBallBean = guessNumBean;
				break;
			case 2://猜颜色
				guessBallBean = guessColorBean;
				break;
			case 3:// 猜组合
				guessBallBean = guessAndBean;
				break;
		}
		return guessBallBean;
	}

	private void init() {
		setCancelable(false);
		setCanceledOnTouchOutside(true);
	}

	private void initView() {
		setContentView(R.layout.dialog_guess_ball_layout);

		ButterKnife.bind(this);

		// Group order is color, number, combination, so list positions 0 to 2 do not match the
		// type codes 1 to 3.
		List<GuessBallBean> groupList = new ArrayList<>();
		guessColorBean = new GuessBallBean();
		guessColorBean.setType(2);
		guessNumBean = new GuessBallBean();
		guessNumBean.setType(1);
		guessAndBean = new GuessBallBean();
		guessAndBean.setType(3);
		groupList.add(guessColorBean);
		groupList.add(guessNumBean);
		groupList.add(guessAndBean);

		guessBallAdapter = new GuessBallAdapter(context, groupList);
		guessBallAdapter.setUpdatePointListener(this);
		guessBallListElv.setAdapter(guessBallAdapter);

		// Keeps at most one group open: expanding a new group collapses the one recorded in
		// lastExpandPosition.
		guessBallListElv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				if (groupPosition != lastExpandPosition) {
					if (lastExpandPosition != -1) {
						guessBallListElv.collapseGroup(lastExpandPosition);
					}
					lastExpandPosition = groupPosition;
				}
			}
		});
		// Opens the color group with animation; this also fires the listener above, which records
		// position 0.
		guessBallListElv.expandGroup(0,true);

	}

	/**
	 * 更新显示总积分
	 */
	private void updateShowSumPoint(){
		// The payout total goes to the right-point text and the stake total to the guess-value
		// text, which the confirmation later reads as the amount to pay.
		int amountPayPoint = guessNumBean.getGetPoint() + guessColorBean.getGetPoint() + guessAndBean.getGetPoint();
		int amountguessPoint = guessNumBean.getBetPoint() + guessColorBean.getBetPoint() + guessAndBean.getBetPoint();
		dialogGuessRightPointText.setText(String.valueOf(amountPayPoint));
		dialogLuckyGuessValueText.setText(String.valueOf(amountguessPoint));
	}

	/**
	 * Called by the adapter after a guess is cleared; it only recomputes totals from the beans as
	 * they are now and redraws the list, without changing any bean.
	 */
	@Override
	public void cancelSelectItem(int guessType) {
		updateShowSumPoint();
		if(guessBallAdapter != null){
			guessBallAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Also closes the confirmation so it is not left showing over a closed dialog.
	 */
	@Override
	public void dismiss() {
		super.dismiss();

		if (cardResultHintDialog != null && cardResultHintDialog.isShowing()) {
			cardResultHintDialog.dismiss();
		}

	}

	/**
	 * Returns true when the new rate for this type is allowed and affordable, storing the new
	 * stake and payout in the bean. Stake is basicScore times rate, and the check adds the other
	 * two types' current stakes: basicScore 10, rate 3 gives 30; with 50 staked elsewhere and
	 * sumPoint 100, 80 <= 100 passes; with sumPoint 70 it fails with the low-balance toast.
	 */
	@Override
	public boolean hasEnoughPoint(int guessType) {
		int multiplying;
		//1 猜数字 2猜颜色 3猜组合
		switch (guessType) {
			case 1://猜数字
				multiplying = guessNumBean.getRate();
				// A rate above the maximum is rejected with a toast before any bean is changed.
				if(multiplying > maxDataRate){
					ToastUtils.showToast(dialogGuessRightPointText, "当前已是最大倍率");
					return false;
				}
				int guessBetPoint = basicScore * multiplying;
				int needBetPoint = guessColorBean.getBetPoint();
				needBetPoint += guessAndBean.getBetPoint();
				if(needBetPoint + guessBetPoint <= sumPoint){
					// The int cast truncates the payout, e.g. 25 * 150 / 100f = 37.5 becomes 37.
					int guessGetPoint = (int)(guessBetPoint * gameLiveFailPercent / 100f);
					guessNumBean.setBetPoint(guessBetPoint);
					guessNumBean.setGetPoint(guessGetPoint);

					updateShowSumPoint();
					if(guessBallAdapter != null){
						guessBallAdapter.notifyDataSetChanged();
					}
					return true;
				}

				break;
			case 2://  猜颜色
				multiplying = guessColorBean.getRate();
				if(multiplying > maxDataRateTwo){
					ToastUtils.showToast(dialogGuessRightPointText, "当前已是最大倍率");
					return false;
				}
				int guessBetPointTwo = basicScore * multiplying;
				int allBetPointTwo = guessNumBean.getBetPoint();
				allBetPointTwo += guessAndBean.getBetPoint();
				if(allBetPointTwo + guessBetPointTwo <= sumPoint){

					int guessGetPointTwo = (int)(guessBetPointTwo * gameLiveFailPercentTwo/ 100f);
					guessColorBean.setBetPoint(guessBetPointTwo);
					guessColorBean.setGetPoint(guessGetPointTwo);

					updateShowSumPoint();
					if(guessBallAdapter != null){
						guessBallAdapter.notifyDataSetChanged();
					}
					return true;
				}
				break;
			case 3:// 猜组合
				multiplying = guessAndBean.getRate();
				if(multiplying > maxDataRateThree){
					ToastUtils.showToast(dialogGuessRightPointText, "当前已是最大倍率");
					return false;
				}
				int guessBetPointThree = basicScore * multiplying;
				int allBetPointThree = guessNumBean.getBetPoint() + guessColorBean.getBetPoint();
				if(allBetPointThree + guessBetPointThree <= sumPoint){
					int num = guessAndBean.getNum();
					int color = guessAndBean.getColor();
					// The combination is priced only once both its number and color are chosen;
					// otherwise it still returns true, leaving its stake as it was.
					if((num > 0) && (color > 0)){
						int guessGetPointThree = (int)(guessBetPointThree * gameLiveFailPercentThree / 100f);
						guessAndBean.setBetPoint(guessBetPointThree);
						guessAndBean.setGetPoint(guessGetPointThree);

						updateShowSumPoint();
						if(guessBallAdapter != null){
							guessBallAdapter.notifyDataSetChanged();
						}
					}
					return true;
				}
				break;
			default:
				return false;
		}
		// Reached only through a break, i.e. when a type's balance check failed.
		ToastUtils.showToast(dialogGuessRightPointText, "积分余额不足，请前往任务获取积分");
		return false;
	}

	/**
	 * Anchors the window to the bottom and stretches it to the full display width.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		Window win = getWindow();
		if (win != null) {
			win.setGravity(Gravity.BOTTOM);
			win.setWindowAnimations(R.style.GameCouponAnim);

			Display display = getWindow().getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams p = getWindow().getAttributes();
			p.width = display.getWidth();
			getWindow().setAttributes(p);
		}
	}

	@OnClick(R.id.dialog_lucky_guess_layout)
	public void onViewClicked() {
		LogUtils.debug(TAG,"猜数字：" + guessNumBean.toString());
		LogUtils.debug(TAG,"猜颜色：" + guessColorBean.toString());
		LogUtils.debug(TAG,"猜组合：" + guessAndBean.toString());

		// Ignores taps once a bet has been placed.
		if(isBetSuccess){
			return;
		}

		// The selections are captured at tap time; the OK handler uses these copies but reads each
		// rate only when OK is pressed.
		final int num = guessNumBean.getNum();
		final int color = guessColorBean.getColor();
		final int andNum = guessAndBean.getNum();
		final int andColor = guessAndBean.getColor();
		// Needs at least one complete guess: a number, a color, or a combination with both parts;
		// a half-filled combination alone shows the toast.
		if ((num <= 0) && (color <= 0) &&((andNum <= 0) || (andColor <= 0))) {
			ToastUtils.showToast(dialogGuessRightPointText, "请先进行选择");
			return;
		}
		// A new confirmation is built on each tap, replacing the previous reference.
		cardResultHintDialog =  new GuessHintDialog(context);
		// The amount shown is the stake total already displayed in this dialog.
		cardResultHintDialog.setLivePointValue(dialogLuckyGuessValueText.getText().toString());
		if(num > 0){
			cardResultHintDialog.setGuessNumView(String.valueOf(num));
		}
		if(color > 0){
			cardResultHintDialog.setGuessColorView(String.valueOf(color));
		}
		if((andNum > 0) && (andColor > 0)){
			cardResultHintDialog.setGuessAndView(andNum, andColor);
		}

		cardResultHintDialog.setCardResultHintListener(new GuessHintDialog.CardResultHintListener() {
			@Override
			public void onOkClick() {
				if(guessBallBetListener != null){
					// A type with no selection is sent as empty strings for both its value and its
					// rate.
					String guessNum = "";
					String multipleNum = "";
					if(num > 0){
						guessNum = String.valueOf(num);
						multipleNum = String.valueOf(guessNumBean.getRate());
					}

					String guessColor = "";
					String multipleColor = "";
					if(color > 0){
						guessColor = String.valueOf(color);
						multipleColor = String.valueOf(guessColorBean.getRate());
					}

					String guessAndNum = "";
					String guessAndColor = "";
					String multipleAnd = "";
					if((andNum > 0) && (andColor > 0)){
						guessAndNum = String.valueOf(andNum);
						guessAndColor = String.valueOf(andColor);
						multipleAnd = String.valueOf(guessAndBean.getRate());
					}

					guessBallBetListener.onGuessBetResult(subLiveId, guessNum, multipleNum, guessColor, multipleColor,
							guessAndNum, guessAndColor, multipleAnd);

				}
				// This dialog closes after OK even when no bet listener is set.
				dismiss();
			}

			@Override
			public void onCancelClick() {

			}
		});

		cardResultHintDialog.show();

	}

	/**
	 *
	 * @param guessSeiInfo sei信息
	 */
	public void setCardShowInfo(GuessSeiInfo guessSeiInfo){

		// A null info or a null start block leaves the earlier values in place; subLiveId is
		// updated whenever info is non-null.
		if(guessSeiInfo != null){
			GuessSeiInfo.StartGuessBall startGuessBall = guessSeiInfo.getStartGuessBall();
			subLiveId = guessSeiInfo.getSubId();
			if(startGuessBall != null){
				basicScore = startGuessBall.getBasicScore();
				maxDataRate = startGuessBall.getMaxDataRate();
				maxDataRateTwo = startGuessBall.getMaxDataRateTwo();
				maxDataRateThree = startGuessBall.getMaxDataRateThree();
				gameLiveFailPercent = startGuessBall.getGameLiveFailPercent();
				gameLiveFailPercentTwo = startGuessBall.getGameLiveFailPercentTwo();
				gameLiveFailPercentThree = startGuessBall.getGameLiveFailPercentThree();

			}
		}
	}

	public void setGuessBallBetListener(GuessBallBetListener guessBallBetListener) {
		this.guessBallBetListener = guessBallBetListener;
	}

	/**
	 * Also passes the flag to the adapter, so the list and the bet area use the same state.
	 */
	public void setIsBetCard(boolean isBetSuccess) {
		this.isBetSuccess = isBetSuccess;
		if(guessBallAdapter != null){
			guessBallAdapter.setIsBetSuccess(isBetSuccess);
		}
	}

	/**
	 *
	 * @param sumPoint 积分总点数
	 */
	public void setSumPoint(int sumPoint) {
		this.sumPoint = sumPoint;
	}

	@Override
	public void show() {
		super.show();

	}

	/**
	 * Recomputes stake and payout for a type without the rate-limit or balance checks of
	 * hasEnoughPoint, and always returns true.
	 */
	@Override
	public boolean updateBetPoint(int guessType) {
		switch (guessType) {
			case 1://猜数字
				//收集猜数字总积分
				int guessBetPoint = basicScore * guessNumBean.getRate();
				guessNumBean.setBetPoint(guessBetPoint);

				guessNumBean.setGetPoint((int)(guessBetPoint * gameLiveFailPercent / 100f ));
				if(guessBallAdapter != null){
					guessBallAdapter.notifyDataSetChanged();
				}
				break;
			case 2://  猜颜色
				int guessBetPointTwo = basicScore * guessColorBean.getRate();
				guessColorBean.setBetPoint(guessBetPointTwo);

				guessColorBean.setGetPoint((int)(guessBetPointTwo * gameLiveFailPercentTwo / 100f ));
				if(guessBallAdapter != null){
					guessBallAdapter.notifyDataSetChanged();
				}
				break;
			case 3:// 猜组合
				int guessAndNum = guessAndBean.getNum();
				int guessAndColor = guessAndBean.getColor();
				// An incomplete combination returns before the totals are refreshed, leaving its
				// bean and the displayed totals unchanged.
				if((guessAndNum < 1) || (guessAndColor < 1)){
					return true;
				}

				int guessBetPointThree = basicScore * guessAndBean.getRate();
				guessAndBean.setBetPoint(guessBetPointThree);

				guessAndBean.setGetPoint((int)(guessBetPointThree * gameLiveFailPercentThree / 100f ));
				if(guessBallAdapter != null){
					guessBallAdapter.notifyDataSetChanged();
				}

				break;
		}
		updateShowSumPoint();// 更新积分显示
		return true;
	}

	public void updateLeftTime(String leftTimeStr){
		// An empty string is ignored, so the last countdown text stays.
		if(!TextUtils.isEmpty(leftTimeStr)){
			guessBallCountdownTimeTv.setText(leftTimeStr);
		}
	}

	public void updateOverState(boolean isOver){
		dialogLuckyCardOverLayout.setVisibility(isOver ? View.VISIBLE : View.GONE);
	}

	/**
	 * Arguments in order: sub id, then number and its rate, color and its rate, then combination
	 * number, combination color and combination rate.
	 */
	public interface GuessBallBetListener{
		void onGuessBetResult(String subId, String multipleNumStr, String multipleNumRate, String multipleColorStr, String multipleColorRate,
		                      String multipleUnionNumStr, String multipleUnionColorStr, String multipleUnionRate);
	}
}
