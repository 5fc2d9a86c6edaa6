/*
 * Shows exchange records as rows with a remark and a creation time, coloring the remark by the
 * record's operator value. addNewData replaces the whole list and addMoreData appends to it, and
 * each is followed by a full notifyDataSetChanged. The holder reads straight from the adapter's
 * list by position.
 */
package com.ralnero.cheers.ui.mine.record;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.mine.entity.ExchangeRecordResult;

import java.util.ArrayList;
import java.util.List;

public class ExchangeRecordAdapter extends RecyclerView.Adapter<ExchangeRecordAdapter.ExchargeRecordHolder> {

    private final String TAG = ExchangeRecordAdapter.class.getSimpleName();

    private Context context;

    /**
     * This list may be null when passed to the constructor, and getItemCount treats null as zero
     * rows.
     */
    private List<ExchangeRecordResult.Result.Resultlist> dataLists;


    public ExchangeRecordAdapter(Context mActivity, List<ExchangeRecordResult.Result.Resultlist> lists) {
        this.context = mActivity;
        this.dataLists = lists;
    }

    /**
     * This appends to the existing list, so the list must be non-null first, either from the
     * constructor or from addNewData.
     */
    public void addMoreData(List<ExchangeRecordResult.Result.Resultlist> list) {
        dataLists.addAll(list);
        notifyDataSetChanged();
    }

    public void addNewData(List<ExchangeRecordResult.Result.Resultlist> list) {
        // The list is created when first needed. Clearing before adding makes this a replace: for
        // example, 10 old rows followed by 5 new ones leaves 5 rows.
        if (dataLists == null){
            dataLists = new ArrayList<>();
        }
        dataLists.clear();
        dataLists.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0.
        return dataLists != null && dataLists.size() > 0  ? dataLists.size() : 0;
    }

    @Override
    public void onBindViewHolder(ExchargeRecordHolder holder, int position) {
        holder.update(position);
    }

    @Override
    public ExchargeRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exchange_record_item_layout,parent,false);
        return new ExchargeRecordHolder(view);
    }

    class ExchargeRecordHolder extends RecyclerView.ViewHolder{

        private TextView exchargeNameTv,exchargeTimeTv;

        public ExchargeRecordHolder(View itemView) {
            super(itemView);
            exchargeNameTv = (TextView) itemView.findViewById(R.id.exchange_item_name_tv);
            exchargeTimeTv = (TextView) itemView.findViewById(R.id.exchange_item_time_tv);
        }

        public void update(int position){
            exchargeNameTv.setText(dataLists.get(position).getRemark());
            // Operator "6" gets the red color, and any other value, including null, gets the other
            // color.
            if (TextUtils.equals(dataLists.get(position).getOperator(), "6")){
                exchargeNameTv.setTextColor(context.getResources().getColor(R.color.red_color));
            }else {
                exchargeNameTv.setTextColor(context.getResources().getColor(R.color.color_6a90f1));
            }
            exchargeTimeTv.setText(dataLists.get(position).getCreatetime());
        }
    }
}
