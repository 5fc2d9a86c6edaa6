/*
 * A preview panel for an upcoming live session. It shows the card count and the start month, day,
 * hour and minute, both read from the LiveInfoBean cached under LIVE_INFO_CACHE. In
 * onFinishInflate it inflates its own layout into itself, registers for KEY_REFRESH_FUHUOMA and
 * fills the fields. That notification later makes it re-read the cache and refresh the count. A
 * tap on id_tv_write_fuhuo is debounced, logs an analytics event and broadcasts KEY_WRITE_ADVANCE
 * for other observers.
 */
package com.ralnero.cheers.view.live;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cheers.okhttplibrary.cache.store.ObjectCache;
import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.live.bean.LiveInfoBean;
import com.ralnero.cheers.utils.Constant;
import com.ralnero.cheers.utils.DataUtils;
import com.ralnero.cheers.utils.notify.DataChangeNotification;
import com.ralnero.cheers.utils.notify.IssueKey;
import com.ralnero.cheers.utils.notify.ObserverGroup;
import com.ralnero.cheers.utils.notify.OnDataChangeObserver;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class LiveAdvanceResurrectionTime extends RelativeLayout implements View.OnClickListener, OnDataChangeObserver {

    private View view;
    private Context context;
    private TextView id_tv_write_fuhuo;
    private TextView id_tv_card_count;
    private int WHAT_RESULT_DECOUNT = 100;
    private LiveInfoBean liveInfoBean;
    private String startDate;
    private ObserverGroup observerGroup;
    private TextView id_tv_months;
    private TextView id_tv_days;
    private TextView id_tv_hours;
    private TextView id_tv_minutes;

    //防止快速点击 1s内只能点击一次
    public final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starting at 0 lets the first tap through.
     */
    private long lastClickTime = 0;

    public LiveAdvanceResurrectionTime(Context context) {
        super(context);
        this.context = context;
    }

    public LiveAdvanceResurrectionTime(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public LiveAdvanceResurrectionTime(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // observerGroup is read here, so setObserverGroup only has an effect if it runs before
        // inflation finishes.
        DataChangeNotification.getInstance().addObserver(IssueKey.KEY_REFRESH_FUHUOMA, this, observerGroup);
        // With attachToRoot true, inflate returns this view itself, so view.findViewById and
        // findViewById search the same tree.
        view = LayoutInflater.from(context).inflate(R.layout.live_advance_resurrection_time, this, true);

        id_tv_write_fuhuo = (TextView) view.findViewById(R.id.id_tv_write_fuhuo);
        id_tv_card_count = (TextView) view.findViewById(R.id.id_tv_card_count);

        id_tv_months = (TextView) findViewById(R.id.id_tv_months);
        id_tv_days = (TextView) findViewById(R.id.id_tv_days);
        id_tv_hours = (TextView) findViewById(R.id.id_tv_hours);
        id_tv_minutes = (TextView) findViewById(R.id.id_tv_minutes);
        id_tv_write_fuhuo.setOnClickListener(this);

        liveInfoBean = (LiveInfoBean) ObjectCache.getInstance().get(Constant.LIVE_INFO_CACHE);
        // Shows 0张 when the cache holds no bean or the count is empty; a cached bean is expected
        // to have non-null data.
        id_tv_card_count.setText(liveInfoBean == null || TextUtils.isEmpty(liveInfoBean.getData().getCardCount()) ? 0 + "张" : liveInfoBean.getData().getCardCount() + "张");

        if (liveInfoBean != null && !TextUtils.isEmpty(liveInfoBean.getData().getStartDate())) {
            startDate = liveInfoBean.getData().getStartDate();
            // Long.parseLong throws if startDate is not a plain integer. The substrings need a
            // result at least 16 characters long, with month at indices 5-6, day at 8-9, hour at
            // 11-12 and minute at 14-15.
            String dayYYYY = DataUtils.getdayYYYY(Long.parseLong(startDate));
            id_tv_months.setText(dayYYYY.substring(5, 7));
            id_tv_days.setText(dayYYYY.substring(8, 10));
            id_tv_hours.setText(dayYYYY.substring(11, 13));
            id_tv_minutes.setText(dayYYYY.substring(14, 16));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_tv_write_fuhuo:
                long currentTime = System.currentTimeMillis();
                // A rejected tap does not move lastClickTime: with the last accepted tap at 5000,
                // a tap at 5800 is dropped and one at 6001 passes.
                if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTime;
                } else {
                    return;
                }
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("write_advance", "预告填写邀请码");
                MobclickAgent.onEvent(context, "008", map);// 预告填写邀请码 手动统计
                // The 0 is only a payload; receivers act on the key.
                DataChangeNotification.getInstance().notifyDataChanged(IssueKey.KEY_WRITE_ADVANCE, 0);
                break;
        }
    }

    public void setCardCount(String cardCount) {
        // Uses the same 0张 fallback for an empty count as inflation does.
        id_tv_card_count.setText(TextUtils.isEmpty(cardCount) ? 0 + "张" : cardCount + "张");
    }

    public void setObserverGroup(ObserverGroup observerGroup) {
        this.observerGroup = observerGroup;
    }

    @Override
    public void onDataChanged(IssueKey key, Object value) {
        if (key.equals(IssueKey.KEY_REFRESH_FUHUOMA)) {
            liveInfoBean = (LiveInfoBean) ObjectCache.getInstance().get(Constant.LIVE_INFO_CACHE);
            // The parentheses join either 0 or the cached count with 张, matching the text shown at
            // inflation.
            id_tv_card_count.setText((liveInfoBean == null || TextUtils.isEmpty(liveInfoBean.getData().getCardCount()) ? 0 : liveInfoBean.getData().getCardCount()) + "张");
        }
    }

    public void setonDestory() {
    }
}
