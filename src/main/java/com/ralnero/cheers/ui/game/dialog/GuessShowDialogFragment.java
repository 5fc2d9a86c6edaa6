/*
 * Shows a bottom-anchored, full-width guessing dialog whose ViewPager holds three child pages,
 * with an underline and a larger label marking the selected page. Lifecycle order matters:
 * onCreate picks the style, onCreateView inflates the layout, initView finds the views,
 * onViewCreated captures the dialog context, and onActivityCreated runs initData, which needs the
 * ViewPager already found. The plus and minus controls keep currentRate between 1 and the
 * maxDataRate supplied by setCardShowInfo. The guess control opens a GuessHintDialog whose confirm
 * path reports to the GuessBallListener and dismisses this fragment. The host pushes countdown
 * text and the over state in through the public update methods.
 */
package com.ralnero.cheers.ui.game.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cheers.okhttplibrary.util.LogUtils;
import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.follow.adapter.FollowSumAdapter;
import com.ralnero.cheers.ui.game.entity.CardInfo;
import com.ralnero.cheers.ui.game.entity.GuessSeiInfo;
import com.ralnero.cheers.ui.game.fragment.GuessAndFragment;
import com.ralnero.cheers.ui.game.fragment.GuessColorFragment;
import com.ralnero.cheers.ui.game.fragment.GuessNumFragment;
import com.ralnero.cheers.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint suppression covers fragment-validity checks; the public no-argument constructor below
 * is what the framework uses to recreate the fragment.
 */
@SuppressLint("ValidFragment")
public class GuessShowDialogFragment
    extends DialogFragment
    implements View.OnClickListener
{

    /**
     * Log tag for the rate-change messages written in onClick.
     */
    private final String TAG = GuessShowDialogFragment.class.getSimpleName();


    /**
     * The three page fragments are created lazily in initData and reused if it runs again, so each
     * page keeps a single instance.
     */
    private GuessNumFragment mGuessNumFragment;

    private GuessColorFragment mGuessColorFragment;

    private GuessAndFragment mGuessAndFragment;

    private FollowSumAdapter mFollowSumAdapter;
    /**
     * List order fixes the pager positions: 0 is the number page, 1 the color page, 2 the "and"
     * page, which is the mapping onPageSelected relies on.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * View fields stay null until initView runs from onCreateView, so host calls that arrive
     * earlier must check for null.
     */
    ImageView dialogLuckyCardDec;
    TextView dialogLuckyRateText;
    ImageView dialogLuckyCardAdd;
    TextView dialogGuessRightPointText;
    TextView dialogLuckyGuessValueText;
    RelativeLayout dialogOverLayout;
    TextView dialogGuessNumText;
    View dialogGuessNumLine;
    TextView dialogGuessColorText;
    View dialogGuessColorLine;
    TextView dialogGuessAndText;
    View dialogGuessAndLine;
    TextView dialogCountTimeText;

    ViewPager dialogGuessViewpager;

    View rootView;

    private Context context;
    private GuessSeiInfo cardShowInfo;
    // 基础分
    private int basicScore;
    // 最大倍率
    private int maxDataRate;
    // 当前倍率
    private int currentRate = 1;
    /**
     * Set only through the field initialiser; no shown method assigns it.
     */
    private float singleCardPer;
    // 当前点数
    private int sumPoint = 100000;

    /**
     * While this count is 0, all three click actions in onClick stop at the "请先进行选择" toast.
     */
    private int selectCardCnt = 0;
    /**
     * Sent to the listener as the guessId argument, converted to a decimal string.
     */
    private int subLiveId;

    public GuessShowDialogFragment() {
    }

    /**
     * Wires the pager to the child fragment manager, so it must run after the view exists and the
     * fragment is attached, which is why onActivityCreated calls it.
     */
    private void initData() {
        if (mGuessNumFragment == null) {
            mGuessNumFragment = new GuessNumFragment();
        }
        if (mGuessColorFragment == null) {
            mGuessColorFragment = new GuessColorFragment();
        }
        if (mGuessAndFragment == null) {
            mGuessAndFragment = new GuessAndFragment();
        }

        // The contains checks stop the same page being added twice if initData runs more than
        // once.
        if (!fragments.contains(mGuessNumFragment)) {
            fragments.add(mGuessNumFragment);
        }
        if (!fragments.contains(mGuessColorFragment)) {
            fragments.add(mGuessColorFragment);
        }
        if (!fragments.contains(mGuessAndFragment)) {
            fragments.add(mGuessAndFragment);
        }

        if (mFollowSumAdapter == null) {
            mFollowSumAdapter = new FollowSumAdapter(getChildFragmentManager(), fragments);
        }
        dialogGuessViewpager.setAdapter(mFollowSumAdapter);
        // A limit of 3 covers every neighbour of the three pages, so no page is destroyed and
        // rebuilt while swiping.
        dialogGuessViewpager.setOffscreenPageLimit(3);
        dialogGuessViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting page 1 shows only the color underline, sets color to 19sp and number
                // to 15sp, then falls through to the shared line below that sets the "and" label
                // to 15sp.
                if (position == 0) {
                    dialogGuessNumLine.setVisibility(View.VISIBLE);
                    dialogGuessColorLine.setVisibility(View.INVISIBLE);
                    dialogGuessAndLine.setVisibility(View.INVISIBLE);
                    dialogGuessNumText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                    dialogGuessColorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                } else if (position == 1) {
                    dialogGuessNumLine.setVisibility(View.INVISIBLE);
                    dialogGuessColorLine.setVisibility(View.VISIBLE);
                    dialogGuessAndLine.setVisibility(View.INVISIBLE);
                    dialogGuessNumText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    dialogGuessColorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                } else {
                    dialogGuessNumLine.setVisibility(View.INVISIBLE);
                    dialogGuessColorLine.setVisibility(View.INVISIBLE);
                    dialogGuessAndLine.setVisibility(View.VISIBLE);
                    dialogGuessNumText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    dialogGuessColorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    dialogGuessAndText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                    // Returning early keeps the 19sp "and" label from being reset to 15sp by the
                    // line after the if-chain.
                    return;
                }
                dialogGuessAndText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Each cast assumes the matching view type in dialog_guess_layout; a missing id would make
     * findViewById return null and the setOnClickListener calls throw.
     */
    @SuppressLint("WrongViewCast")
    private void initView() {
        dialogLuckyRateText = (TextView) rootView.findViewById(R.id.dialog_lucky_rate_text);
        dialogLuckyCardDec = (ImageView) rootView.findViewById(R.id.dialog_lucky_card_dec);
        dialogLuckyCardDec.setOnClickListener(this);
        dialogLuckyCardAdd = (ImageView) rootView.findViewById(R.id.dialog_lucky_card_add);
        dialogLuckyCardAdd.setOnClickListener(this);
        // The guess container has no field; its clicks reach onClick under the
        // dialog_lucky_guess_layout id.
        rootView.findViewById(R.id.dialog_lucky_guess_layout).setOnClickListener(this);
        dialogGuessRightPointText = (TextView) rootView.findViewById(R.id.dialog_guess_right_point_text);
        dialogLuckyGuessValueText = (TextView) rootView.findViewById(R.id.dialog_lucky_guess_value_text);
        dialogOverLayout = (RelativeLayout) rootView.findViewById(R.id.dialog_lucky_card_over_layout);
        dialogGuessNumText = (TextView) rootView.findViewById(R.id.dialog_guess_num_text);
        dialogGuessNumLine = rootView.findViewById(R.id.dialog_guess_num_line);
        dialogGuessColorText = (TextView) rootView.findViewById(R.id.dialog_guess_color_text);
        dialogGuessColorLine = rootView.findViewById(R.id.dialog_guess_color_line);
        dialogGuessAndText = (TextView) rootView.findViewById(R.id.dialog_guess_and_text);
        dialogGuessAndLine = rootView.findViewById(R.id.dialog_guess_and_line);
        dialogCountTimeText = (TextView) rootView.findViewById(R.id.dialog_count_time_text);


        dialogGuessViewpager = (ViewPager) rootView.findViewById(R.id.dialog_guess_content_vp);
    }



    /**
     * Both rate buttons call this after changing currentRate; a false result makes them undo the
     * change and skip the label update.
     */
    private boolean updatePointValue() {
        return false;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        initData();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Shared prompt for every action attempted before a selection exists.
        String toastText = "请先进行选择";

        switch (id) {
            // Checks run in order: selection first, then the upper bound. With maxDataRate 3 and
            // currentRate 3, the max-rate toast shows and nothing changes. With currentRate 2, the
            // rate becomes 3, and if updatePointValue returns false it drops back to 2 and the
            // label is left alone.
            case R.id.dialog_lucky_card_add:
                //增加倍率
                if (selectCardCnt == 0) {
                    ToastUtils.showToast(dialogGuessRightPointText, toastText);
                    return;
                }
                if (currentRate >= maxDataRate) {
                    ToastUtils.showToast(dialogGuessRightPointText, "已是最大倍率");
                    return;
                }
                // The rate is raised before updatePointValue so that method sees the new value;
                // the rollback below restores it on failure.
                currentRate += 1;
                if (!updatePointValue()) {
                    currentRate -= 1;
                    LogUtils.log(TAG, "增加倍率失败：" + currentRate);
                    // break rather than return, but it still skips the label update, so the text
                    // keeps showing the last accepted rate.
                    break;
                } else {
                    LogUtils.log(TAG, "增加倍率成功：" + currentRate);
                }
                dialogLuckyRateText.setText(String.valueOf(currentRate));
                break;
            // Mirrors the increase path, with 1 as the floor instead of maxDataRate as the
            // ceiling.
            case R.id.dialog_lucky_card_dec:
                //减小倍率
                if (selectCardCnt == 0) {
                    ToastUtils.showToast(dialogGuessRightPointText, toastText);
                    return;
                }
                if (currentRate <= 1) {
                    LogUtils.log(TAG, "已经减小到1，不能再进行减小");
                    ToastUtils.showToast(dialogGuessRightPointText, "已是最小倍率");
                    return;
                }
                // 更换之后更新现在的倍率
                currentRate -= 1;
                // On failure the decrement is undone, so currentRate never drops below what the
                // label shows.
                if (!updatePointValue()) {
                    currentRate += 1;
                    LogUtils.log(TAG, "减少倍率失败：" + currentRate);
                    break;
                }
                dialogLuckyRateText.setText(String.valueOf(currentRate));
                LogUtils.log(TAG, "减少倍率成功：" + currentRate);
                break;
            case R.id.dialog_lucky_guess_layout:
                // 发起竞猜
                if (selectCardCnt == 0) {
                    ToastUtils.showToast(dialogGuessRightPointText, toastText);
                    return;
                }

                // Uses the context captured in onViewCreated; the hint dialog shows the amount
                // currently displayed in the guess-value text.
                GuessHintDialog showDialog = new GuessHintDialog(context);
                //设置游戏实际消耗的书屋点value
                showDialog.setLivePointValue(dialogLuckyGuessValueText.getText().toString());
                showDialog.setCardResultHintListener(new GuessHintDialog.CardResultHintListener() {
                    @Override
                    public void onOkClick() {
                        String cardidList = "";
                        if (playLuckyCardListener != null) {
                            // The listener is called only when it is set and the card-id string is
                            // non-empty; the rate is sent as decimal text and the card list
                            // argument as null.
                            if (!TextUtils.isEmpty(cardidList)) {
                                LogUtils.log(TAG, "开始竟猜,subLiveId = " + subLiveId + ",cardIds = " + cardidList + ",当前倍率：" + currentRate);
                                playLuckyCardListener.onGuessBallResult(String.valueOf(subLiveId), cardidList, String.valueOf(currentRate), null);
                            }
                        }
                        // This fragment closes on confirm whether or not the listener was called.
                        GuessShowDialogFragment.this.dismiss();
                    }

                    // Cancelling closes only the hint dialog; this fragment stays open with its
                    // rate unchanged.
                    @Override
                    public void onCancelClick() {

                    }
                });
                showDialog.show();
                break;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, styled with the live dialog theme; cancelable means back dismisses the
        // dialog.
        setStyle(STYLE_NO_TITLE, R.style.LiveDialogTheme);
        setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment places the returned view into its own
        // dialog.
        rootView = inflater.inflate(R.layout.dialog_guess_layout, container, false);
        initView();
        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
        // The window is adjusted in onStart because the dialog and its window exist by then:
        // bottom gravity, slide animation, and the width set to the full display width.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.GameCouponAnim);
            Display d = getDialog().getWindow().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = getDialog().getWindow().getAttributes();
            p.width = d.getWidth();
            getDialog().getWindow().setAttributes(p);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog's context is kept so the GuessHintDialog opened from onClick is built on it.
        context = getDialog().getContext();
        getDialog().setCanceledOnTouchOutside(true);
    }

    /**
     * A null info or a missing StartGuessBall returns early and keeps the previous values. If
     * maxDataRate is never set, it stays 0, so the first press of plus hits the max-rate toast
     * because 1 >= 0.
     */
    public void setCardShowInfo(GuessSeiInfo cardShowInfo) {
        if (cardShowInfo == null) return;
        GuessSeiInfo.StartGuessBall startGuessBall = cardShowInfo.getStartGuessBall();
        if (startGuessBall == null) return;
        basicScore = startGuessBall.getBasicScore();
        startGuessBall.getCountDown();
        startGuessBall.getGameLiveFailPercent();
        // 玩家单局游戏最大倍率
        maxDataRate = startGuessBall.getMaxDataRate();

    }

    /**
     * Public and settable, so the host can also assign it directly; onClick checks it for null
     * before use.
     */
    public GuessBallListener playLuckyCardListener;

    public void setPlayLuckyCardListener(GuessBallListener playLuckyCardListener) {
        this.playLuckyCardListener = playLuckyCardListener;
    }

    /**
     * Overrides the 100000 starting value.
     */
    public void setSumPoint(int sumPoint) {
        this.sumPoint = sumPoint;
    }


    /**
     * Both show overloads only delegate to DialogFragment.
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return super.show(transaction, tag);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    /**
     * Empty text, or a call before the view exists, leaves the countdown unchanged.
     */
    public void updateLeftTime(String leftTime) {
        if (!TextUtils.isEmpty(leftTime) && dialogCountTimeText != null) {
            dialogCountTimeText.setText(leftTime);
        }
    }

    /**
     * true makes the over overlay visible; false removes it from layout with GONE and does nothing
     * while the view is not yet created.
     */
    public void updateOverState(boolean isOver) {
        if (isOver) {
            dialogOverLayout.setVisibility(View.VISIBLE);
        } else {
            if (dialogOverLayout == null) return;
            dialogOverLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Callback for a submitted guess; the id and the rate arrive as strings.
     */
    public interface GuessBallListener {
        void onGuessBallResult(String guessId, String cardIds, String rate, List<CardInfo> cardInfoList);
    }
}
