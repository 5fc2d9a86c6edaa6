package com.ralnero.cheers.activity;

import com.ralnero.cheers.R;
import com.ralnero.cheers.utils.ToastUtils;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * Result of a QQ / WeChat / Weibo sign-in on the bind screen: a signed-in account is bound to the
 * user (its platform user id, with the type of the box that was checked); an error or a cancel
 * unchecks the box again.
 */
class PlatformListener implements PlatformActionListener {

    private final BindAccountActivity activity;

    PlatformListener(BindAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        String userId = platform.getDb().getUserId();
        if (userId == null) {
            onError(platform, action, null);
            return;
        }
        activity.bindAccount(userId, activity.currentType);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        ToastUtils.showToast(R.string.binding_account_error);
        revert();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        revert();
    }

    private void revert() {
        if (activity.currentCheckBox != null) {
            activity.setCheckedSilently(activity.currentCheckBox, !activity.currentCheckBox.isChecked());
        }
    }
}
