/*
 * Lets the user convert credit points into gold coins or back, one direction per tab, and previews
 * the converted amount while they type. The exchange call sends a type and an amount and has two
 * uses. With an empty amount it runs when a tab opens, and with the typed amount it runs on
 * confirm. Its success handler shows the server rate and splits an "a:b" rate into credit_rate and
 * gold_rate, which the two text watchers and the confirm checks read. After each status "1"
 * response the user record is fetched again and cached under "user_info_data", and the confirm
 * handlers check balances against that cache.
 */
package com.ralnero.cheers.ui.recharge.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.cheers.okhttplibrary.cache.store.ObjectCache;
import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseFragment;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.mine.entity.AccountUserDataResult;
import com.ralnero.cheers.ui.recharge.entity.ExChangeResult;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;
import com.ralnero.cheers.utils.NetUtils;
import com.ralnero.cheers.utils.PromptUtils;
import com.ralnero.cheers.utils.ThtBigDecimal;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.utils.notify.DataChangeNotification;
import com.ralnero.cheers.utils.notify.IssueKey;

import java.math.BigDecimal;

/**
 * 功能描述:积分金币兑换
 */
public class ExchageFragment extends BaseFragment {
    /**
     * Tab header for credit-to-gold. Clicking it highlights this header, shows credit_to_gold_view
     * and requests type "1" with an empty amount.
     */
    @BindView(R.id.id_credit_to_gold_tv_parent)
    TextView id_credit_to_gold_tv_parent; //积分兑换金币
    @BindView(R.id.id_gold_to_credit_tv_parent)
    TextView id_gold_to_credit_tv_parent;//金币兑换积分
    /**
     * Panel for the credit-to-gold side. initView and the two tab clicks keep exactly one of the
     * two panels visible.
     */
    @BindView(R.id.credit_to_gold_view)
    RelativeLayout credit_to_gold_view;
    @BindView(R.id.gold_to_credit_view)
    RelativeLayout gold_to_credit_view;
    /**
     * Shows the rate text from the last status "1" response exactly as the server sent it.
     */
    @BindView(R.id.id_rate_tv)
    TextView id_rate_tv; //积分比例
    @BindView(R.id.id_credit_input_edit)
    EditText id_credit_input_edit;
    @BindView(R.id.credit_to_gold_tv_conmmit)
    TextView credit_to_gold_tv_conmmit;
    @BindView(R.id.id_credit_to_gold_result_tv)
    TextView id_credit_to_gold_result_tv;

    @BindView(R.id.id_gold_input_edit)
    EditText id_gold_input_edit;
    @BindView(R.id.gold_to_credit_tv_conmmit)
    TextView gold_to_credit_tv_conmmit;
    @BindView(R.id.id_gold_to_credit_result_tv)
    TextView id_gold_to_credit_result_tv;

    /**
     * credit_rate and gold_rate hold the left and right parts of an "a:b" rate, for example 10 and
     * 1 for "10:1". A value of 0 means no rate has been parsed yet, and both watchers skip the
     * preview in that case.
     */
    private double credit_rate = 0;
    private double gold_rate = 0;
    /**
     * credit_limit keeps the last non-empty limit from a type "1" response, and gold_limit keeps
     * the one from a type "2" response.
     */
    private String credit_limit = "0";
    private String gold_limit = "0";
    /**
     * Upper bound on the whole gold text length, read only in the gold watcher's last branch.
     */
    private int MAX_LENGTH = 3;

    @Override
    public int setContentView() {
        return R.layout.fragment_exchange_layout;
    }

    @Override
    public void initBefore() {

    }

    @Override
    protected void initListener() {
        id_credit_input_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both rates stay 0 until an exchange response carries a rate containing ":", so
                // no preview is computed before then. An emptied field clears the result text
                // and returns here too.
                if (editable.length() <= 0) {
                    id_credit_to_gold_result_tv.setText("");
                }
                if (credit_rate == 0 || gold_rate == 0 || editable.length() <= 0) {
                    return;
                }
                String amount = editable.toString();
                // Integers lose one leading zero per pass. For "05", the first character is
                // deleted, leaving "5", and the cursor is put after it.
                if (!amount.contains(".")) {
                    //去掉开头多余的0
                    if (editable.length() >= 2 && amount.startsWith("0")) {
                        editable.delete(0, 1);
                        // setText fires this watcher again. So "005" becomes "05" and then "5"
                        // over two passes, and only the final pass computes the preview.
                        id_credit_input_edit.setText(editable);
                        id_credit_input_edit.setSelection(1);
                    } else {
                        setEditResult(id_credit_to_gold_result_tv, credit_rate, gold_rate, editable.toString(), 1);
                    }
                } else {
                    // Text with a dot skips the zero stripping, so "0.5" keeps its zero and is
                    // previewed as typed.
                    setEditResult(id_credit_to_gold_result_tv, credit_rate, gold_rate, editable.toString(), 1);
                }
            }
        });

        id_gold_input_edit.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart ;
            private int selectionEnd ;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Keeps the full text after the change, which the length check in afterTextChanged
                // reads.
                temp = charSequence;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() <= 0) {
                    id_gold_to_credit_result_tv.setText("");
                }
                if (credit_rate == 0 || gold_rate == 0 || editable.length() <= 0) {
                    return;
                }
                // The cursor is read before any edit so that the last branch can remove the
                // character just before it.
                selectionStart = id_gold_input_edit.getSelectionStart();
                selectionEnd = id_gold_input_edit.getSelectionEnd();
                // Three cases. Dotted text accepted by Utils.isOnlyPointNumber is previewed. Text
                // without a dot gets the leading-zero treatment. Dotted text that the check
                // rejects is trimmed only when it is too long.
                if (editable.toString().contains(".") && Utils.isOnlyPointNumber(editable.toString())) {
                    setEditResult(id_gold_to_credit_result_tv, gold_rate, credit_rate, editable.toString(), 1);
                } else if (!editable.toString().contains(".")) {
                    //去掉开头多余的0
                    if (editable.length() >= 2 && editable.toString().startsWith("0")) {
                        editable.delete(0, 1);
                        id_gold_input_edit.setText(editable);
                        id_gold_input_edit.setSelection(1);
                    } else {
                        setEditResult(id_gold_to_credit_result_tv, gold_rate, credit_rate, editable.toString(), 1);
                    }
                } else if (editable.toString().contains(".") && !Utils.isOnlyPointNumber(editable.toString())) {
                    // The whole text length is compared, not the digits after the dot. For a
                    // five-character text with the cursor at the end, the span from index 4 to 5
                    // is removed, the watcher fires again on setText, and the cursor goes back to
                    // the old end.
                    if (temp.length() > MAX_LENGTH) {
                        editable.delete(selectionStart - 1, selectionEnd);
                        int tempSelection = selectionEnd;
                        id_gold_input_edit.setText(editable);
                        id_gold_input_edit.setSelection(tempSelection);
                        ToastUtils.showToast(id_gold_to_credit_result_tv, "最多输入2为小数");
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        // The fragment opens on the credit-to-gold panel, matching the type "1" request made in
        // initdata.
        credit_to_gold_view.setVisibility(View.VISIBLE);
        gold_to_credit_view.setVisibility(View.GONE);
    }

    @Override
    public void initdata() {
        // Loads the rate for the credit-to-gold side with no amount, so previews can start once it
        // arrives.
        exchange("1", "");
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.id_credit_to_gold_tv_parent, R.id.id_gold_to_credit_tv_parent, R.id.id_credit_rule, R.id.id_gold_rule
            , R.id.credit_to_gold_tv_conmmit, R.id.gold_to_credit_tv_conmmit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.credit_to_gold_tv_conmmit:
                Utils.reqesutReportAgent(getActivity(), "chargecenter_Confirm_exchange_Button_click", "");
                // An empty field is rejected before the cached balance is read.
                if (TextUtils.isEmpty(id_credit_input_edit.getText().toString())) {
                    ToastUtils.showToast(id_credit_to_gold_tv_parent, "请输入需要兑换的积分");
                    return;
                }
                // Balance checks use the user record cached by refreshUserData. If no record is
                // cached, every check and the progress dialog are skipped, and the request is
                // still sent.
                AccountUserDataResult accountUserDataResult = (AccountUserDataResult) ObjectCache.getInstance().get("user_info_data");
                if (accountUserDataResult != null && accountUserDataResult.getData() != null) {
                    String credit_quota = accountUserDataResult.getData().getCredit();
                    if (TextUtils.isEmpty(credit_quota)) {
                        ToastUtils.showToast(id_credit_input_edit, "积分不足,请充值！");
                        return;
                    }
                    // The minimum exchange is credit_rate divided by 10. For a rate of "100:1" it
                    // is 10, so typing "8" shows a toast with the minimum rounded to 0 places,
                    // here 10.
                    BigDecimal bigDecimal = ThtBigDecimal.div(credit_rate, 10, 7);
                    // The credit balance is parsed as an integer. A balance of zero or less clears
                    // the field and the preview and stops here.
                    if (TextUtils.isEmpty(credit_quota) || Integer.parseInt(credit_quota) <= 0) {
                        ToastUtils.showToast(id_credit_to_gold_tv_parent, "积分不足,请充值！");
                        id_credit_input_edit.setText("");
                        id_credit_input_edit.setHint("0");
                        id_credit_to_gold_result_tv.setText("");
                        return;
                    }

                    if (ThtBigDecimal.smallThan(id_credit_input_edit.getText().toString(), bigDecimal.toString())) {
                        ToastUtils.showToast(id_credit_input_edit, "兑换积分不能低于" + ThtBigDecimal.round(bigDecimal.toString(), 0));
                        return;
                    }

                    // Input above the minimum is still refused when the cached balance itself is
                    // below the minimum.
                    if (ThtBigDecimal.bigThan(id_credit_input_edit.getText().toString(), bigDecimal.toString()) && ThtBigDecimal.smallThan(credit_quota, bigDecimal.toString())) {
                        ToastUtils.showToast(id_credit_input_edit, "积分不足,请充值!");
                        id_credit_input_edit.setText("");
                        id_credit_input_edit.setHint("0");
                        id_credit_to_gold_result_tv.setText("");
                        return;
                    }
                    // Both exchange callbacks dismiss this dialog.
                    PromptUtils.showProgressDialog(mActivity, "", false);
                }
                exchange("1", id_credit_input_edit.getText().toString());
                break;
            case R.id.gold_to_credit_tv_conmmit:
                Utils.reqesutReportAgent(getActivity(), "chargecenter_Confirm_exchange_Button_click", "");
                if (TextUtils.isEmpty(id_gold_input_edit.getText().toString())) {
                    ToastUtils.showToast(gold_to_credit_tv_conmmit, "请输入需要兑换的金币");
                    return;
                }
                AccountUserDataResult accountUserDataResult2 = (AccountUserDataResult) ObjectCache.getInstance().get("user_info_data");
                if (accountUserDataResult2 != null && accountUserDataResult2.getData() != null) {
                    String gold_quota = accountUserDataResult2.getData().getGold();
                    if (TextUtils.isEmpty(gold_quota)) {
                        ToastUtils.showToast(id_credit_input_edit, "金币不足,请充值！");
                        return;
                    }
                    // The gold minimum is also taken from credit_rate divided by 10, and the
                    // message rounds it to 1 place.
                    BigDecimal bigDecimal = ThtBigDecimal.div(credit_rate, 10, 7);
                    // The gold balance is parsed as a double, so a fractional balance such as
                    // "0.5" passes this check.
                    if (TextUtils.isEmpty(gold_quota) || !(Double.parseDouble(gold_quota) > 0)) {
                        ToastUtils.showToast(id_credit_to_gold_tv_parent, "金币不足,请充值！");
                        id_gold_input_edit.setText("");
                        id_gold_input_edit.setHint("0");
                        id_gold_to_credit_result_tv.setText("");
                        return;
                    }

                    if (ThtBigDecimal.smallThan(id_gold_input_edit.getText().toString(), bigDecimal.toString())) {
                        ToastUtils.showToast(id_gold_input_edit, "兑换金币不能低于" + ThtBigDecimal.round(bigDecimal.toString(), 1));
                        return;
                    }

                    if (ThtBigDecimal.bigThan(id_gold_input_edit.getText().toString(), bigDecimal.toString()) && ThtBigDecimal.smallThan(gold_quota, bigDecimal.toString())) {
                        ToastUtils.showToast(id_gold_input_edit, "金币不足,请充值!");
                        id_gold_input_edit.setText("");
                        id_gold_input_edit.setHint("0");
                        id_gold_to_credit_result_tv.setText("");
                        return;
                    }
                    PromptUtils.showProgressDialog(mActivity, "", false);
                }
                // Type "2" is sent for the gold-to-credit side.
                exchange("2", id_gold_input_edit.getText().toString());
                break;
            case R.id.id_credit_to_gold_tv_parent:
                Utils.reqesutReportAgent(getActivity(), "chargecenter_Tab_Points_for_gold_coins_click", "");
                Utils.mobclickAgent(mActivity, "recharge_credit_to_gold", "兑换详情_积分兑换金币", "44");
                id_credit_to_gold_tv_parent.setBackgroundResource(R.drawable.exchange_bule_corner_focus);
                id_gold_to_credit_tv_parent.setBackgroundResource(R.drawable.exchange_gray_corner_unfocus);
                // The dialog opened here is closed by the type "1" request at the end of this
                // case.
                PromptUtils.showProgressDialog(mActivity, "", false);
                credit_to_gold_view.setVisibility(View.VISIBLE);
                gold_to_credit_view.setVisibility(View.GONE);
                // Clearing the fields fires both watchers, which clear their result labels and
                // return on empty text.
                id_credit_input_edit.setText("");
                id_gold_input_edit.setText("");
                id_credit_input_edit.setHint("0");
                id_gold_input_edit.setHint("0");
                // An empty amount asks only for the credit-to-gold rate, and no conversion is
                // requested.
                exchange("1", "");
                break;
            case R.id.id_gold_to_credit_tv_parent:
                Utils.reqesutReportAgent(getActivity(), "chargecenter_Tab_Gold_Coin_Exchange_Points_click", "");
                Utils.mobclickAgent(mActivity, "recharge_gold_to_credit", "兑换详情_金币兑换积分", "44");
                id_credit_to_gold_tv_parent.setBackgroundResource(R.drawable.exchange_gray_corner_unfocus);
                id_gold_to_credit_tv_parent.setBackgroundResource(R.drawable.exchange_bule_corner_focus);
                PromptUtils.showProgressDialog(mActivity, "", false);
                credit_to_gold_view.setVisibility(View.GONE);
                gold_to_credit_view.setVisibility(View.VISIBLE);
                id_credit_input_edit.setText("");
                id_gold_input_edit.setText("");
                id_credit_input_edit.setHint("0");
                id_gold_input_edit.setHint("0");
                // Reloads with type "2", so id_rate_tv and the parsed rates now come from the
                // gold-to-credit response.
                exchange("2", "");
                break;
            case R.id.id_credit_rule:
                // The rule pages open in WebViewActivity, which receives the title and address as
                // the "web_title" and "web_url" extras.
                Intent creditIntent = new Intent(mActivity, WebViewActivity.class);
                creditIntent.putExtra("web_title", "积分规则");
                creditIntent.putExtra("web_url", "http://www.exchange-portal.example/scoreRule.html");
                startActivity(creditIntent);
                break;
            case R.id.id_gold_rule:
                Intent goldIntent = new Intent(mActivity, WebViewActivity.class);
                goldIntent.putExtra("web_title", "金币规则");
                goldIntent.putExtra("web_url", "http://www.exchange-portal.example/coinRule.html");
                startActivity(goldIntent);
                break;
        }

    }

    /**
     * Sends type and count to the server. Type "1" comes from the credit-to-gold side and "2" from
     * the gold-to-credit side, and an empty count is sent on start and on tab switches.
     */
    private void exchange(final String type, String count) {
        ParamsApi.exchange(type, count).execute(new RequestCallback<ExChangeResult>() {
            @Override
            public void onRequestFailure(String code, String message) {
                PromptUtils.dismissProgressDialog();
                // The failure message depends on whether the device has a network connection at
                // the time of the failure.
                if (!NetUtils.isNetworkConnected())
                    ToastUtils.showToast(id_credit_to_gold_tv_parent, R.string.str_net_error);
                else
                    ToastUtils.showToast(id_credit_to_gold_tv_parent, R.string.str_server_error);

            }

            @Override
            public void onRequestSuccess(ExChangeResult data, String msg) {
                PromptUtils.dismissProgressDialog();
                // The inputs are cleared first. Their watchers then clear the previews before the
                // rates below can change.
                id_credit_input_edit.setText("");
                id_gold_input_edit.setText("");
                id_credit_input_edit.setHint("0");
                id_gold_input_edit.setHint("0");
                // A non-empty tokenFail closes the host activity before the status is read.
                if (data != null && !TextUtils.isEmpty(data.getTokenFail())) {
                    ToastUtils.showToast(id_credit_to_gold_tv_parent, R.string.str_user_token_error);
                    mActivity.finish();
                    return;
                }
                // Status "0" shows the server's message and clears both previews, and the rates
                // and limits stay unchanged.
                if (data != null && TextUtils.equals(data.getStatus(), "0")) {
                    ToastUtils.showToast(id_credit_to_gold_tv_parent, data.getResult().getMessage());
                    id_credit_to_gold_result_tv.setText("");
                    id_gold_to_credit_result_tv.setText("");
                } else if (data != null && TextUtils.equals(data.getStatus(), "1")) {
                    id_rate_tv.setText(data.getResult().getRate());
                    // The request type chooses which limit is stored and which success toast is
                    // shown, gold for "1" and credit for "2".
                    if (TextUtils.equals(type, "1")) {
                        id_credit_to_gold_result_tv.setText("");
                        if (!TextUtils.isEmpty(data.getResult().getLimit())) {
                            credit_limit = data.getResult().getLimit();
                        }
                        if (!TextUtils.isEmpty(data.getResult().getGold())) {
                            ToastUtils.showToast(id_credit_to_gold_result_tv, "成功兑换" + data.getResult().getGold() + "金币");
                        }
                    } else {
                        id_gold_to_credit_result_tv.setText("");
                        if (!TextUtils.isEmpty(data.getResult().getCredit())) {
                            ToastUtils.showToast(id_gold_to_credit_result_tv, "成功兑换" + data.getResult().getCredit() + "积分");
                        }
                        if (!TextUtils.isEmpty(data.getResult().getLimit())) {
                            gold_limit = data.getResult().getLimit();
                        }

                    }
                    // "10:1" gives credit_rate 10 and gold_rate 1. Without a colon the previous
                    // rates stay, so before the first such rate both stay 0 and previews remain
                    // off.
                    if (data.getResult().getRate().contains(":")) {
                        credit_rate = Double.parseDouble(data.getResult().getRate().split(":")[0]);
                        gold_rate = Double.parseDouble(data.getResult().getRate().split(":")[1]);
                    }

                    // The user record is refreshed after every status "1" response, including the
                    // empty-amount rate loads.
                    refreshUserData();
                }
            }
        });
    }

    //请求用户数据接口
    private void refreshUserData() {
        // Fetches the user record, caches it for the confirm checks, and notifies
        // KEY_REFRESH_CREDIT_GOLD listeners. A failed request is ignored, and the old cached
        // record stays.
        ParamsApi.requestUserData().execute(new RequestCallback<AccountUserDataResult>() {
            @Override
            public void onRequestFailure(String code, String message) {

            }

            @Override
            public void onRequestSuccess(AccountUserDataResult data, String msg) {
                // The record is cached before the token check, so a token-failure response also
                // replaces the cached record.
                ObjectCache.getInstance().put("user_info_data", data);
                if (data != null && !TextUtils.isEmpty(data.getTokenFail())) {
                    ToastUtils.showToast(id_credit_to_gold_tv_parent, R.string.str_user_token_error);
                    mActivity.finish();
                    return;
                } else
                    DataChangeNotification.getInstance().notifyDataChanged(IssueKey.KEY_REFRESH_CREDIT_GOLD);
            }
        });
    }

    /**
     * The preview is result divided by (numerator / denominator). The quotient of the rates is
     * kept to 7 places and the answer to scale places. For credit-to-gold with rate "10:1" and
     * input "25", 10 / 1 gives 10.0000000, and 25 / 10 gives 2.5. Gold-to-credit passes the rates
     * swapped, so "3" gold at "10:1" gives 3 / 0.1, which is 30.0.
     */
    private void setEditResult(TextView view, double numerator, double denominator, String result, int scale) {
        BigDecimal b1 = ThtBigDecimal.div(numerator, denominator, 7);
        BigDecimal b2 = ThtBigDecimal.div(result, b1.toString(), scale);
        // The label shows the result in plain BigDecimal string form at the given scale, for
        // example "2.5" for scale 1.
        view.setText(b2.toString());
    }
}
