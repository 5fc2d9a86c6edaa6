/*
 * Lists point records, inflating each row layout once and refilling its source, time and score
 * texts whenever the row is reused.
 */
package com.ralnero.cheers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.entity.ResponseGetIntegralInfo.IntegralInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 积分明细：来源、时间、分值
 */
public class IntegralAdapter extends BaseAdapter {

    private final Context context;
    private final List<IntegralInfo> integrals;
    /**
     * Formats to the minute; Date reads createDate as epoch milliseconds.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public IntegralAdapter(Context context, List<IntegralInfo> integrals) {
        this.context = context;
        this.integrals = integrals;
    }

    @Override
    public int getCount() {
        return integrals.size();
    }

    @Override
    public IntegralInfo getItem(int position) {
        return integrals.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The records carry no id here, so the position serves as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without attaching (false), because the list adds the returned row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.oldui_item_integral, parent, false);
        }
        IntegralInfo info = integrals.get(position);
        ((TextView) convertView.findViewById(R.id.oldui_integral_source)).setText(info.source);
        ((TextView) convertView.findViewById(R.id.oldui_integral_date)).setText(dateFormat.format(new Date(info.createDate)));
        ((TextView) convertView.findViewById(R.id.oldui_integral_score)).setText(
                info.score > 0 ? "+" + info.score : String.valueOf(info.score));
        return convertView;
    }
}
