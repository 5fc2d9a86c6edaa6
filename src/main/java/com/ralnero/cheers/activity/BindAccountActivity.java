/*
 * Lets the user link or unlink QQ, Weibo, WeChat and phone accounts, with one check box each,
 * starting from the ids passed in the launch intent. Checking a box starts a ShareSDK platform
 * login through PlatformLoginHelper, or opens PhoneBindActivity for the phone. Unchecking a box
 * sends an unbind request with the stored id. Each toggle records the box and its type code in
 * currentCheckBox and currentType. When a request fails, the network callbacks flip that box back
 * without re-triggering the listener. bindAccount sends the bind request and keeps the new id so
 * that a later unbind can send it.
 */
package com.ralnero.cheers.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.ralnero.cheers.R;
import com.ralnero.cheers.dialog.ConfirmDialog;
import com.ralnero.cheers.net.RequestManager;
import com.ralnero.cheers.entity.ResponseCommon;
import com.ralnero.cheers.util.AccountUtils;
import com.cheers.okhttplibrary.util.LogUtils;
import com.ralnero.cheers.util.PlatformLoginHelper;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.util.UpdateChecker;
import com.ralnero.cheers.view.ActionBarListener;
import com.ralnero.cheers.view.CheersActionBar;

import java.util.HashMap;

/**
 * Serves as the listener for all four boxes and for the title bar; onEditClick does nothing on
 * this screen.
 */
public class BindAccountActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, ActionBarListener {
    static final String TAG = BindAccountActivity.class.getSimpleName();

    private CheckBox qqCheckBox;
    private CheckBox wechatCheckBox;
    private CheckBox weiboCheckBox;
    private CheckBox phoneCheckBox;
    private CheersActionBar actionBar;

    private RequestManager requestManager;
    private PlatformLoginHelper accountLogin; // Platform account login helper

    /**
     * Created when the field is initialised, with this activity passed in, so one listener
     * instance serves every platform login started from this screen.
     */
    private PlatformActionListener platformListener = new PlatformListener(BindAccountActivity.this);

    /**
     * Bound account values per platform, read from the launch intent. An unbind sends whichever
     * value matches the box, and bindAccount replaces the platform ids, but not phone, on each
     * bind request.
     */
    String wechatId, weiboId, qqId, phone;

    /**
     * The box the user toggled most recently, null until the first toggle; the failure branches of
     * onSuccess and onError flip this box to undo that toggle.
     */
    CheckBox currentCheckBox;
    String currentType; // 1 wechat, 2 weibo, 3 qq, 4 phone

    @Override
    public void setLayout() {
        setContentView(R.layout.act_bind_account);
    }

    @Override
    public void findViews() {
        actionBar = (CheersActionBar) findViewById(R.id.act_bind_account_titlebar);
        qqCheckBox = (CheckBox) findViewById(R.id.act_bind_account_qq_checkbox);
        wechatCheckBox = (CheckBox) findViewById(R.id.act_bind_account_wechat_checkbox);
        weiboCheckBox = (CheckBox) findViewById(R.id.act_bind_account_weibo_checkbox);
        phoneCheckBox = (CheckBox) findViewById(R.id.act_bind_account_phone_checkbox);
    }

    @Override
    public void initTitle() {
        this.title = getString(R.string.binding_account);
    }

    @Override
    public void initData() {
        actionBar.setTitle(title);

        Intent intent = getIntent();
        qqId = intent.getStringExtra("qqId");
        wechatId = intent.getStringExtra("wechatId");
        weiboId = intent.getStringExtra("weiboId");
        phone = intent.getStringExtra("phone");

        // A box starts checked when its extra is non-null and non-empty; a missing extra and ""
        // both show as unbound.
        qqCheckBox.setChecked(!(TextUtils.isEmpty(qqId)));
        wechatCheckBox.setChecked(!(TextUtils.isEmpty(wechatId)));
        weiboCheckBox.setChecked(!(TextUtils.isEmpty(weiboId)));
        phoneCheckBox.setChecked(!(TextUtils.isEmpty(phone)));

        // Use ShareSDK to login
        ShareSDK.initSDK(BindAccountActivity.this);
        // ShareSDK is initialised just above with this activity, before any box toggle can call a
        // login method on this helper.
        accountLogin = new PlatformLoginHelper();
    }

    @Override
    public void setListeners() {
        // Every box shares this activity as its listener, so onCheckedChanged tells them apart by
        // reference.
        actionBar.setCheersActionBarListener(this);
        qqCheckBox.setOnCheckedChangeListener(this);
        weiboCheckBox.setOnCheckedChangeListener(this);
        wechatCheckBox.setOnCheckedChangeListener(this);
        phoneCheckBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each branch first records the box and its type code, then treats checking as bind and
        // unchecking as unbind. Example: unchecking Weibo sets currentType to "2" and sends an
        // unbind with weiboId.
        if (buttonView == qqCheckBox) {
            currentCheckBox = qqCheckBox;
            currentType = "3";
            if (isChecked) {
                accountLogin.loginQq(BindAccountActivity.this, platformListener);
            } else {
                unbindAccount(qqId, "3");
            }
        } else if (buttonView == weiboCheckBox) {
            currentCheckBox = weiboCheckBox;
            currentType = "2";
            if (isChecked) {
                accountLogin.loginWeibo(BindAccountActivity.this, platformListener);
            } else {
                unbindAccount(weiboId, "2");
            }
        } else if (buttonView == wechatCheckBox) {
            currentCheckBox = wechatCheckBox;
            currentType = "1";
            if (isChecked) {
                accountLogin.loginWechat(BindAccountActivity.this, platformListener);
            } else {
                unbindAccount(wechatId, "1");
            }
        } else if (buttonView == phoneCheckBox) {
            currentCheckBox = phoneCheckBox;
            currentType = "4";
            if (isChecked) {
                // The result comes back in onActivityResult under request code 1001, which must
                // match the case there.
                Intent intent = new Intent(this, PhoneBindActivity.class);
                startActivityForResult(intent, 1001);
            } else {
                unbindAccount(phone, "4");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1000 or any unknown code counts as a failed bind and unchecks the box. That
        // includes RESULT_CANCELED (0) from leaving the screen with back. Result 1001 (SMS
        // failure) also unchecks the box, and 1002 leaves it checked and keeps the bound phone.
        switch (requestCode) {
            case 1001:
                LogUtils.debug(TAG, "onActivityResult --> in. requestCode:" + requestCode + ", resultCode:" + resultCode);
                switch (resultCode) {
                    case 1000:
                        setCheckedSilently(phoneCheckBox, !phoneCheckBox.isChecked());
                        ToastUtils.showToast(R.string.binding_account_error);
                        break;
                    case 1001:
                        setCheckedSilently(phoneCheckBox, false);
                        ToastUtils.showToast(R.string.get_sms_error);
                        break;
                    case 1002:
                        // A 1002 result without data keeps the old phone value, so a later unbind
                        // sends that earlier number.
                        if (data != null) {
                            phone = data.getStringExtra("phone");
                        }
                        break;
                    default:
                        setCheckedSilently(phoneCheckBox, !phoneCheckBox.isChecked());
                        ToastUtils.showToast(R.string.binding_account_error);
                        break;
                }
                break;
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onEditClick() {
    }

    /**
     * Detaches the listener around setChecked, so restoring a box does not call onCheckedChanged
     * and start another login or unbind request.
     */
    void setCheckedSilently(CheckBox checkBox, boolean checked) {
        checkBox.setOnCheckedChangeListener(null); // remove listener temporarily
        checkBox.setChecked(checked);
        checkBox.setOnCheckedChangeListener(this); // set button listener back
    }

    /**
     * Shown when a bind reply has result "2", and the reply text becomes the dialog title. Because
     * setCancelable(false) is set, the dialog closes only through its two buttons, whose listeners
     * receive this activity.
     */
    private void showUnbindDialog(Context context, String title) {
        LogUtils.debug(TAG, "showUnbindDialog --> in.");
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setMessage(context.getString(R.string.unbind_message));
        dialog.setTextStyle(2, UpdateChecker.UNBIND_MESSAGE_STYLE);
        dialog.setTextColor(context.getResources().getColor(R.color.dark_gray));
        dialog.setType(3);
        dialog.setTitle(title);
        dialog.setPadding(0, 0, 0, 0);
        dialog.setMessageSize((float) context.getResources().getDimensionPixelSize(R.dimen.common_font_size_m), 1.0F);
        dialog.setCancelable(false);
        dialog.setPositiveButton(R.string.unbind, new UnbindConfirmListener(this));
        dialog.setNegativeButton(R.string.cancel, new UnbindCancelListener(this));
        dialog.show();
    }

    /**
     * Sends request type 1021 with the user's uuid, the account and its type code. The id is
     * stored in the matching field before the reply arrives. Type "4" stores nothing here, since
     * phone is set in onActivityResult.
     */
    void bindAccount(String account, String accountType) {
        // RequestManager is fetched on first use and reused afterwards; unbindAccount does the
        // same.
        if (requestManager == null) {
            requestManager = RequestManager.getInstance(BindAccountActivity.this);
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("hy_uuid", AccountUtils.getUuid(BindAccountActivity.this));
        params.put("account", account);
        params.put("accountType", accountType);
        if ("1".equals(accountType)) {
            wechatId = account;
        } else if ("2".equals(accountType)) {
            weiboId = account;
        } else if ("3".equals(accountType)) {
            qqId = account;
        }
        requestManager.request(1021, "bindingAccount", params, this);
    }

    /**
     * Request type 1022. The account sent is the id or phone taken from the launch intent's
     * extras or from a later bind.
     */
    void unbindAccount(String account, String accountType) {
        if (requestManager == null) {
            requestManager = RequestManager.getInstance(BindAccountActivity.this);
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("hy_uuid", AccountUtils.getUuid(BindAccountActivity.this));
        params.put("account", account);
        params.put("accountType", accountType);
        requestManager.request(1022, "unBindingAccount", params, this);
    }

    /**
     * Replies are matched by request type: 1021 is bind, 1022 is unbind, and other types are
     * ignored. Gson gives null for an empty body, which is handled as a failed reply.
     */
    @Override
    public void onSuccess(int requestType, String result) {
        Gson gson = new Gson();
        switch (requestType) {
            case 1021:
                ResponseCommon bindResp = gson.fromJson(result, ResponseCommon.class);
                if (bindResp != null) {
                    // Result "1" keeps the box checked. Result "2" leaves the box as it is and
                    // asks the user to unbind through a dialog. Any other value undoes the toggle.
                    if (bindResp.result.equals("1")) {
                        LogUtils.debug(TAG, "binding account success");
                        ToastUtils.showToast(bindResp.text);
                    } else if (bindResp.result.equals("2")) {
                        LogUtils.debug(TAG, "binding account error, need unbind");
                        showUnbindDialog(this, bindResp.text);
                    } else {
                        // Example: the user checks QQ, so the box goes from false to true, and the
                        // server answers "0". The toast shows, and the box flips back to false
                        // without sending an unbind.
                        LogUtils.debug(TAG, "binding account response.result is not 1 or 2");
                        ToastUtils.showToast(bindResp.text);
                        // restore the previous state
                        setCheckedSilently(currentCheckBox, !currentCheckBox.isChecked());
                    }
                } else {
                    LogUtils.debug(TAG, "binding account response is empty");
                    ToastUtils.showToast(R.string.binding_account_error);
                    // restore the previous state
                    setCheckedSilently(currentCheckBox, !currentCheckBox.isChecked());
                }
                break;
            case 1022:
                ResponseCommon unbindResp = gson.fromJson(result, ResponseCommon.class);
                if (unbindResp != null) {
                    // Any result other than "1" restores the box, so an unbind the server refused
                    // shows as still bound.
                    if (unbindResp.result.equals("1")) {
                        LogUtils.debug(TAG, "unbinding account success");
                        ToastUtils.showToast(unbindResp.text);
                    } else {
                        LogUtils.debug(TAG, "unbinding account response.result is not 1");
                        ToastUtils.showToast(unbindResp.text);
                        // restore the previous state
                        setCheckedSilently(currentCheckBox, !currentCheckBox.isChecked());
                    }
                } else {
                    LogUtils.debug(TAG, "unbinding account response is empty");
                    ToastUtils.showToast(R.string.unbind_failed);
                    // restore the previous state
                    setCheckedSilently(currentCheckBox, !currentCheckBox.isChecked());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int requestType, String error) {
        // Transport errors undo the toggle for both request kinds, just as an unreadable reply
        // does in onSuccess.
        switch (requestType) {
            case 1021:
                LogUtils.debug(TAG, "binding account onError");
                ToastUtils.showToast(R.string.binding_account_error);
                setCheckedSilently(currentCheckBox, !currentCheckBox.isChecked());
                break;
            case 1022:
                LogUtils.debug(TAG, "unbinding account onError");
                ToastUtils.showToast(R.string.unbind_failed);
                setCheckedSilently(currentCheckBox, !currentCheckBox.isChecked());
                break;
            default:
                break;
        }
    }
}
