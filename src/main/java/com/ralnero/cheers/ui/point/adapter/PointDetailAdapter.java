/*
 * Shows each point record as one row of three text views: type as the name, time as the date and
 * num as the value. The list passed in is kept by reference, so the caller adds records to that
 * same list and then calls notifyDataSetChanged to refresh the rows.
 */
package com.ralnero.cheers.ui.point.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.point.entity.PointDetail;

import java.util.List;

public class PointDetailAdapter extends RecyclerView.Adapter<PointDetailAdapter.DeliveryAddressHolder> {
    private final String TAG = PointDetailAdapter.class.getSimpleName();
    private Context context;
    private List<PointDetail.DataBean.ResultBean.PointBean> dataLists;

    public PointDetailAdapter(Context context, List<PointDetail.DataBean.ResultBean.PointBean> dataLists) {
        this.context = context;
        this.dataLists = dataLists;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty and gives zero rows instead of a NullPointerException.
        return dataLists != null && dataLists.size() > 0 ? dataLists.size() : 0;
    }

    @Override
    public void onBindViewHolder(DeliveryAddressHolder holder, int position) {
        PointDetail.DataBean.ResultBean.PointBean pointBean = dataLists.get(position);
        // A null entry leaves the recycled row showing whatever it was last bound to.
        if (holder != null && pointBean != null) {
            holder.pointDetailNameTv.setText(pointBean.getType());
            holder.pointDetailDateTv.setText(pointBean.getTime());
            holder.pointDetailValueTv.setText(pointBean.getNum());
        }
    }

    @Override
    public DeliveryAddressHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself, while parent still supplies
        // the layout params.
        View conentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.point_detail_item_layout, parent, false);
        return new DeliveryAddressHolder(conentView);
    }

    class DeliveryAddressHolder extends RecyclerView.ViewHolder {
        private TextView pointDetailNameTv;
        private TextView pointDetailDateTv;
        private TextView pointDetailValueTv;

        public DeliveryAddressHolder(View itemView) {
            super(itemView);
            // The three views are looked up once per holder, so binding a row does not repeat
            // findViewById.
            pointDetailNameTv = (TextView) itemView.findViewById(R.id.point_detail_name_tv);
            pointDetailDateTv = (TextView) itemView.findViewById(R.id.point_detail_date_tv);
            pointDetailValueTv = (TextView) itemView.findViewById(R.id.point_detail_value_tv);
        }
    }
}
