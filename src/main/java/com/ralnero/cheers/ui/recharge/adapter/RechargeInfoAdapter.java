/*
 * Lists recharge packages in a RecyclerView. Each row shows the vip count, credit and recharge
 * price from the held list. Tapping a row reports two analytics events and opens a RechargeDialog
 * for that package. addNewData swaps the contents in place and redraws every row.
 */
package com.ralnero.cheers.ui.recharge.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.recharge.dialog.RechargeDialog;
import com.ralnero.cheers.ui.recharge.entity.RechargeInfo;
import com.ralnero.cheers.utils.Utils;

import java.util.List;

public class RechargeInfoAdapter extends RecyclerView.Adapter<RechargeInfoAdapter.RechargeRecordHolder> {

    private final String TAG = RechargeInfoAdapter.class.getSimpleName();
    private List<RechargeInfo.Data.DataList> dataLists;
    private Context context;

    public RechargeInfoAdapter(Context context, List<RechargeInfo.Data.DataList> dataLists) {
        this.context = context;
        this.dataLists = dataLists;
    }

    public void addNewData(List<RechargeInfo.Data.DataList> dataLists) {
        // The list passed to the constructor is held by reference, so this clears and refills the
        // caller's list as well.
        this.dataLists.clear();
        this.dataLists.addAll(dataLists);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null or empty list both give a count of 0.
        return dataLists != null && dataLists.size() > 0 ? dataLists.size() : 0;
    }

    @Override
    public void onBindViewHolder(RechargeRecordHolder holder, int position) {
        holder.updata(position);
    }

    @Override
    public RechargeRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recharge_item_layout, parent, false);
        return new RechargeRecordHolder(view);
    }

    class RechargeRecordHolder extends RecyclerView.ViewHolder {

        private View view;
        // 充值点数
        private TextView rechargePointTv;
        // 充值额外赠送点数
        private TextView rechargeGiftTv;
        // 充值的价格
        private TextView rechargePriceTv;
        private LinearLayout id_rechar_ll;

        public RechargeRecordHolder(View itemView) {
            super(itemView);
            view = itemView;
            rechargePointTv = (TextView) itemView.findViewById(R.id.recharge_item_point_cnt_tv);
            rechargeGiftTv = (TextView) itemView.findViewById(R.id.recharge_gift_tv);
            rechargePriceTv = (TextView) itemView.findViewById(R.id.recharge_item_price_tv);
            id_rechar_ll = (LinearLayout) itemView.findViewById(R.id.id_rechar_ll);
        }

        public void updata(final int position) {
            // The vip value gets a spaced "x" prefix, so a vip of 3 displays as "  x3".
            rechargePointTv.setText("  x" + dataLists.get(position).getVip());
            rechargeGiftTv.setText(dataLists.get(position).getCredit());
            rechargePriceTv.setText(dataLists.get(position).getRecharge());
            // A new listener is attached on every bind, capturing this row's position at bind
            // time.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.reqesutReportAgent(context, "chargecenter_charge_Button_click", "");
                    // The event label joins "充值详情_" with the package's vip value, so that clicks
                    // can be told apart by package.
                    Utils.mobclickAgent(context, "recharge_center_cell", "充值详情_" + dataLists.get(position).getVip(), "44");
                    RechargeDialog dialog = new RechargeDialog(context, dataLists.get(position));
                    dialog.show();
                }
            });
        }
    }
}
