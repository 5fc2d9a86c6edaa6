/*
 * Lists point-change records, one row per record, showing the round number, a sign and the amount
 * moved. Each bind reads a ContentBean from the list at the given position and writes three
 * TextViews that the holder located once. The list is held by reference, and a null list shows no
 * rows.
 */
package com.ralnero.cheers.ui.game.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.game.entity.IntegralRecordInfo;

import java.util.List;

public class CardPointListAdapter extends RecyclerView.Adapter<CardPointListAdapter.ProductViewHolder> {
    private final String TAG = CardPointListAdapter.class.getSimpleName();
    private List<IntegralRecordInfo.DataBean.ContentBean> dataLists;
    private Context context;

    /**
     * 构造函数：初始化展示数据以及上下文
     */
    public CardPointListAdapter(Context context, List<IntegralRecordInfo.DataBean.ContentBean> dataLists) {
        this.context = context;
        this.dataLists = dataLists;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder never reads from it.
        if (dataLists != null && dataLists.size() > 0) {
            return dataLists.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, final int position) {
        //处理显示业务逻辑，数据填充操作
        IntegralRecordInfo.DataBean.ContentBean integralRecordInfo = dataLists.get(position);
        if (null == holder || null == integralRecordInfo) {//数据检验
            return;
        }
        int whichGame = integralRecordInfo.getWhichGame();
        // For whichGame 3 this renders as 第3局.
        holder.subText.setText("第" + whichGame + "局");

        // Only moveType 0 counts as a deduction and gets "-"; every other value, including unknown
        // ones, shows "+". The amount is shown unsigned from getMoveNum, so a record with moveType
        // 0 and moveNum 20 reads as "-" and "20".
        if (integralRecordInfo.getMoveType() == 0) {
            holder.pointFlag.setText("-");
        } else {
            holder.pointFlag.setText("+");
        }

        holder.pointValue.setText(String.valueOf(integralRecordInfo.getMoveNum()));
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建View并返回对应的ProductViewHolder重写过的小类封装了itemView
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_point_item_layout, parent, false);
        return new ProductViewHolder(view);
    }

    /**
     * Holds the three TextViews, so each rebind only sets text.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {
        private TextView subText;//第几局
        private TextView pointFlag;//+,-号
        private TextView pointValue;//积分值

        /**
         * 构造函数：主要是初始化子View对应的
         */
        public ProductViewHolder(View view) {
            super(view);
            subText = (TextView) view.findViewById(R.id.card_point_item_sub_text);
            pointFlag = (TextView) view.findViewById(R.id.card_item_flag_text);
            pointValue = (TextView) view.findViewById(R.id.card_item_point_num_text);
        }
    }
}
