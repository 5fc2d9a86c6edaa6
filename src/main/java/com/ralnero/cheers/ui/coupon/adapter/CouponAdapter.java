/*
 * Displays a list of coupons in a RecyclerView. onCreateViewHolder inflates one coupon row, and
 * its holder looks up the row's child views once; onBindViewHolder then copies the name, price,
 * rule and date strings of the CouponInfo at that position into those views. The list is held by
 * reference, not copied. A caller that changes it in place must call notifyDataSetChanged, and a
 * caller that swaps in a different list object must build a new adapter.
 */
package com.ralnero.cheers.ui.coupon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.coupon.entity.CouponInfo;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {
    private final String TAG  = CouponAdapter.class.getSimpleName();
    /**
     * Same list object the caller passed in, so edits the fragment makes to it are the rows this
     * adapter reports; it may be null.
     */
    private List<CouponInfo> dataLists;
    private Context             context;

    public CouponAdapter(Context context, List<CouponInfo> dataLists) {
        this.context = context;
        this.dataLists = dataLists;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows, so the fragment can hand over a list
        // that was never built without a crash.
        if (dataLists != null && dataLists.size() > 0) {
            return dataLists.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, int position) {
        CouponInfo couponInfo = dataLists.get(position);
        if (holder == null || couponInfo == null) {
            return;
        }
        holder.couponNameTv.setText(couponInfo.getCouponName());
        holder.couponPriceTv.setText(couponInfo.getCouponPrice());
        holder.couponRuleTv.setText(couponInfo.getCouponRule());
        holder.couponFinalDateTv.setText(couponInfo.getCouponDate());
        // Holders are recycled, so each bind replaces the previous listener; the position captured
        // here is the one at bind time and is only written to the log.
        holder.couponUseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG,"点击优惠使用" +position);
            }
        });
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with attachToRoot false lets RecyclerView add the row itself while still
        // applying the parent's layout parameters to it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_item_layout, parent, false);

        return new CouponViewHolder(view);
    }

    /**
     * Caches the row's child views so that binding a recycled row does not search the view tree
     * again.
     */
    class CouponViewHolder extends RecyclerView.ViewHolder {

        private ImageView couponTypeImg;
        private TextView  couponNameTv;
        private TextView  couponPriceTv;
        private TextView  couponRuleTv;
        private TextView  couponFinalDateTv;
        private ImageView couponPicImg;
        private TextView couponUseTv;

        public CouponViewHolder(View itemView) {
            super(itemView);
            couponTypeImg = itemView.findViewById(R.id.coupon_item_type_img);
            couponNameTv = itemView.findViewById(R.id.coupon_item_name_tv);
            couponPriceTv = itemView.findViewById(R.id.coupon_item_price_tv);
            couponRuleTv = itemView.findViewById(R.id.coupon_item_rule_tv);
            couponFinalDateTv = itemView.findViewById(R.id.coupon_item_final_date_tv);
            couponPicImg = itemView.findViewById(R.id.coupon_item_pic_img);
            couponUseTv = itemView.findViewById(R.id.coupon_item_use_tv);
        }
    }


}
