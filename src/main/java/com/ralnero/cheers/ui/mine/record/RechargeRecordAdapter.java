/*
 * Shows recharge records in a RecyclerView, one row per entry with its remark and finish time.
 * setNewData replaces the rows, creating the backing list on first use. addNewData appends a
 * further page. Both then call notifyDataSetChanged, so every visible row is rebound. Each holder
 * reads its row from the shared list by position.
 */
package com.ralnero.cheers.ui.mine.record;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.mine.entity.RechargeRecordResult;

import java.util.ArrayList;
import java.util.List;

public class RechargeRecordAdapter extends RecyclerView.Adapter<RechargeRecordAdapter.RechargeRecordHolder> {

    private final String TAG = RechargeRecordAdapter.class.getSimpleName();

    /**
     * Backing list. It may be null until setNewData runs, and getItemCount reports 0 in that case.
     */
    private List<RechargeRecordResult.Result.Resultlist> dataLists;
    private Context context;

    public RechargeRecordAdapter(Context context, List<RechargeRecordResult.Result.Resultlist> dataLists) {
        this.context = context;
        this.dataLists = dataLists;
    }

    /**
     * Appends with no null check, so the list must already exist, either from the constructor or
     * from an earlier setNewData call.
     */
    public void addNewData(List<RechargeRecordResult.Result.Resultlist> moreDatas) {
        dataLists.addAll(moreDatas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (null != dataLists && dataLists.size() > 0) {
            return dataLists.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RechargeRecordHolder holder, int position) {
        holder.update(position);
    }

    @Override
    public RechargeRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows reuse the exchange record item layout. attachToRoot is false because RecyclerView
        // adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exchange_record_item_layout, parent, false);
        return new RechargeRecordHolder(view);
    }

    public void setNewData(List<RechargeRecordResult.Result.Resultlist> dataLists) {
        if (null == this.dataLists) {
            this.dataLists = new ArrayList<>();
        }
        // Clearing first leaves only the new page in the list; addAll copies the given elements in
        // rather than keeping the passed list.
        this.dataLists.clear();
        this.dataLists.addAll(dataLists);
        notifyDataSetChanged();
    }

    class RechargeRecordHolder extends RecyclerView.ViewHolder {

        private TextView exchargeNameTv, exchargeTimeTv;

        public RechargeRecordHolder(View itemView) {
            super(itemView);
            exchargeNameTv = (TextView) itemView.findViewById(R.id.exchange_item_name_tv);
            exchargeTimeTv = (TextView) itemView.findViewById(R.id.exchange_item_time_tv);
        }

        public void update(int position) {
            exchargeNameTv.setText(dataLists.get(position).getRemark());
            exchargeTimeTv.setText(dataLists.get(position).getFinishtime());
        }
    }
}
