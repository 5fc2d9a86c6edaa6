/*
 * Feeds a RecyclerView with one row per AddressInfo. onCreateViewHolder inflates
 * address_item_layout into a DeliveryAddressHolder that looks up its six child views once, and
 * onBindViewHolder copies the name, phone, address and default flag into them. The list is held by
 * reference, so the caller owns it, and later edits appear only after the RecyclerView is told of
 * them. The edit, delete and default controls only log the row position.
 */
package com.ralnero.cheers.ui.address.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.address.entity.AddressInfo;

import java.util.List;

public class DeliveryAddressAdapter extends RecyclerView.Adapter<DeliveryAddressAdapter.DeliveryAddressHolder> {

    private final String TAG = DeliveryAddressAdapter.class.getSimpleName();
    private Context context;

    /**
     * Same list object the caller passed in; it is neither copied nor checked for null here.
     */
    private List<AddressInfo> addressList; //保存RecyclerView中所有数据的容器

    public DeliveryAddressAdapter(Context context, List<AddressInfo> addressList) {
        this.context = context;
        this.addressList = addressList;
    }

    @Override
    public int getItemCount() {

        // Null and empty lists both give 0 rows; three addresses give 3.
        if (this.addressList != null && this.addressList.size() > 0) {

            return this.addressList.size();
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(DeliveryAddressHolder holder, final int position) {

        // Holders are reused for other positions, so every bind resets the texts, checked state
        // and listeners from this item.
        AddressInfo addressInfo = this.addressList.get(position);
        if (holder == null) {
            return;
        }
        if (addressInfo == null) {
            return;
        }

        holder.deliveryNameTv.setText(addressInfo.getName());
        holder.deliveryTelNumTv.setText(addressInfo.getTelNum());
        holder.deliveryAddressTv.setText(addressInfo.getAddress());
        holder.deliveryDefaultRb.setChecked(addressInfo.isDefault());
        // position is captured at bind time, so each listener logs the index this holder was last
        // bound to.
        holder.deliveryDefaultRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.i(TAG, "设置为默认地址" + position);
            }
        });
        holder.deliveryInfoEditTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "点击编辑收货地址" + position);
            }
        });
        holder.deliveryInfoDelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "点击删除收货地址" + position);
            }
        });
    }

    @Override
    public DeliveryAddressHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. parent is still passed
        // so the layout's params resolve against it.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.address_item_layout, parent, false);
        DeliveryAddressHolder holder = new DeliveryAddressHolder(convertView);
        return holder;
    }

    class DeliveryAddressHolder extends RecyclerView.ViewHolder {

        private TextView deliveryNameTv;
        private TextView deliveryTelNumTv;
        private TextView deliveryAddressTv;
        private RadioButton deliveryDefaultRb;
        private TextView deliveryInfoEditTv;
        private TextView deliveryInfoDelTv;

        /**
         * Looking the views up once here spares onBindViewHolder a findViewById per field on every
         * bind. The casts fail if the layout's view types differ.
         */
        public DeliveryAddressHolder(View itemView) {
            super(itemView);
            deliveryNameTv = (TextView) itemView.findViewById(R.id.delivery_consignee_tv);
            deliveryTelNumTv = (TextView) itemView.findViewById(R.id.delivery_tel_num_tv);
            deliveryAddressTv = (TextView) itemView.findViewById(R.id.delivery_address_tv);
            deliveryDefaultRb = (RadioButton) itemView.findViewById(R.id.delivery_default_address_rb);
            deliveryInfoEditTv = (TextView) itemView.findViewById(R.id.delivery_consignee_info_edit_tv);
            deliveryInfoDelTv = (TextView) itemView.findViewById(R.id.delivery_consignee_info_del_tv);
        }
    }
}
