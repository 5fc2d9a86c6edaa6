/*
 * Robolectric test that runs a whole recharge through a local StubServer: it logs in through
 * ParamsApi, opens RechargeActivity, picks the first tier and WeChat pay, then polls the recharge
 * records until the server lists the order. A fresh server is started and stopped for each test,
 * and TelephonyManager's shadow is given a fixed device id. Results from the asynchronous requests
 * come back through RequestCallback subclasses into one-element arrays, and waitFor idles the main
 * looper until they are filled.
 */
package com.ralnero.cheers.utils.secret.security.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.ralnero.cheers.R;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.login.entity.LoginResult;
import com.ralnero.cheers.ui.mine.entity.RechargeRecordResult;
import com.ralnero.cheers.ui.recharge.activity.RechargeActivity;
import com.ralnero.cheers.ui.recharge.adapter.RechargeInfoAdapter;
import com.ralnero.cheers.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * RSAUtils and Base64Utils seal the store's payment parameters (user, tier, pay type): the stand-in server
 * must read them, or no recharge order is ever made.
 */
@RunWith(RobolectricTestRunner.class)
public class RSAUtilsTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        System.setProperty("cheers.server", "http://127.0.0.1:" + server.port());
        // Robolectric's TelephonyManager shadow reports this fixed device id for the rest of the
        // test.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId("860000000000001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theServerReadsTheSealedRechargeOrder() throws Exception {
        final LoginResult[] login = {null};
        // The callback writes into a one-element array, since an anonymous class cannot assign the
        // local itself.
        ParamsApi.requestLogin("13800000002", "123456", "").execute(new Callback<LoginResult>() {
            @Override
            public void onRequestSuccess(LoginResult result, String response) {
                login[0] = result;
            }
        });
        waitFor(() -> login[0] != null);
        Utils.setLoginData(login[0]);

        Activity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        final RecyclerView[] tiers = {null};
        // The assignment inside the condition keeps the list once found; the click needs adapter
        // items and laid-out children, or getChildAt(0) would have nothing to click.
        waitFor(() -> (tiers[0] = tierList(activity.getWindow().getDecorView())) != null
                && tiers[0].getAdapter().getItemCount() > 0 && tiers[0].getChildCount() > 0);
        tiers[0].getChildAt(0).performClick();
        // The tier click opens the pay-method dialog, the latest dialog shown.
        Dialog payWith = ShadowDialog.getLatestDialog();
        assertNotNull(payWith);
        payWith.findViewById(R.id.recharge_dialog_wechat_tv).performClick();

        RechargeRecordResult records = null;
        // Asks again up to 20 times, stopping once the list is non-empty, because the order may be
        // created after the first query.
        for (int i = 0; i < 20 && (records == null || records.getResult().getList().isEmpty()); i++) {
            final RechargeRecordResult[] reply = {null};
            ParamsApi.rechargeRecord(1).execute(new Callback<RechargeRecordResult>() {
                @Override
                public void onRequestSuccess(RechargeRecordResult result, String response) {
                    reply[0] = result;
                }
            });
            waitFor(() -> reply[0] != null);
            records = reply[0];
        }
        assertEquals(1, records.getResult().getList().size());
        // The one record is expected to be unpaid, since no payment answer is ever delivered.
        assertTrue(records.getResult().getList().get(0).getRemark().contains("未支付"));
    }

    /**
     * Depth-first search of the view tree for the RecyclerView whose adapter is a
     * RechargeInfoAdapter; returns the first found in child order, or null.
     */
    private static RecyclerView tierList(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof RechargeInfoAdapter) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = tierList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Failures are ignored, so a failed request leaves its result array null and the wait runs
     * out.
     */
    private abstract static class Callback<T> extends RequestCallback<T> {
        @Override
        public void onRequestFailure(String error, String detail) {
        }
    }

    private interface Condition {
        boolean holds();
    }

    /**
     * Idles the main looper before each check, so that callbacks posted to it have run, then
     * sleeps 20 ms: at most 150 rounds, about 3 s. Returns false on timeout.
     */
    private static boolean waitFor(Condition condition) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
