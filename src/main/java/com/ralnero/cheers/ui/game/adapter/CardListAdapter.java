/*
 * Shows a list of playing cards in a RecyclerView, each with an image loaded through Glide, the
 * card number in two corners and a selection overlay. The adapter only displays selection: a tap
 * reports the card's position and the opposite of its current selected flag to the
 * CardSelectListener. That listener must change the CardInfo in the shared list and notify the
 * adapter before the overlay changes. The list is held by reference, so edits the caller makes
 * appear after a notify call.
 */
package com.ralnero.cheers.ui.game.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.game.entity.CardInfo;

import java.util.List;

public class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.ProductViewHolder> {
    private final String TAG = CardListAdapter.class.getSimpleName();
    /**
     * Shared with the caller rather than copied; null is treated as an empty list.
     */
    private List<CardInfo> dataLists;
    private Context context;

    /**
     * Stays null until setCardSelectListener is called, and taps are ignored while it is null.
     */
    private CardSelectListener cardSelectListener;

    /**
     * 构造函数：初始化展示数据以及上下文
     */
    public CardListAdapter(Context context, List<CardInfo> dataLists) {
        this.context = context;
        this.dataLists = dataLists;
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 items, so onBindViewHolder is never asked to read from it.
        if (dataLists != null && dataLists.size() > 0) {
            return dataLists.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, final int position) {
        //处理显示业务逻辑，数据填充操作
        final CardInfo liveCard = dataLists.get(position);
        if (null == holder || null == liveCard) {//数据检验
            return;
        }

        //展示图片
        String cardImg = liveCard.getCardImg();
        if (!TextUtils.isEmpty(cardImg)) {
            DrawableTypeRequest request = Glide.with(context).load(cardImg);
            request.centerCrop();
            request.placeholder(R.drawable.default_stand_bg);
            request.error(R.drawable.default_stand_bg);
            request.into(holder.productImg);
        } else {
            // Clearing the Glide target cancels any load still pending from an earlier bind of
            // this recycled holder, so an older card's image cannot arrive after the view is
            // emptied.
            Glide.clear(holder.productImg);
            holder.productImg.setImageDrawable(null);
        }
        //是否被选中
        int visible = liveCard.isSelected() ? View.VISIBLE : View.GONE;
        holder.cardItemSumLayout.setVisibility(visible);
        holder.selectedImg.setVisibility(visible);

        //左上角数字,右下角旋转数字
        holder.leftTopText.setText(String.valueOf(liveCard.getCardNum()));
        holder.bottomText.setText(String.valueOf(liveCard.getCardNum()));

        //监听事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cardSelectListener != null) {
                    // The new state is only proposed, not applied. For a card whose selected flag
                    // is false the listener receives (position, true), and the item looks
                    // unchanged until the listener updates the data.
                    boolean selected = !liveCard.isSelected();
                    cardSelectListener.onCardSelected(position, selected);
                }
            }
        });
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建View并返回对应的ProductViewHolder重写过的小类封装了itemView
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item_layout, parent, false);
        return new ProductViewHolder(view);
    }


    /**
     * Can be set before or after items are bound, because the click handler reads this field at
     * tap time.
     */
    public void setCardSelectListener(CardSelectListener cardSelectListener) {
        this.cardSelectListener = cardSelectListener;
    }

    /**
     * Looks up the child views once per inflated item, so rebinding does not repeat findViewById.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {
        private ImageView productImg;//牌面图片
        private TextView leftTopText;//左上角牌
        private TextView bottomText;//右下角旋转牌
        private RelativeLayout cardItemLayout;
        private RelativeLayout cardItemSumLayout;
        private ImageView selectedImg;


        /**
         * 构造函数：主要是初始化子View对应的
         */
        public ProductViewHolder(View view) {
            super(view);
            productImg = (ImageView) view.findViewById(R.id.card_item_icon);
            leftTopText = (TextView) view.findViewById(R.id.play_card_top_left_text);
            bottomText = (TextView) view.findViewById(R.id.play_card_bottom_right_text);
            cardItemLayout = (RelativeLayout) view.findViewById(R.id.card_item_layout);
            cardItemSumLayout = (RelativeLayout) view.findViewById(R.id.card_item_sum_layout);
            selectedImg = (ImageView) view.findViewById(R.id.card_item_selected_img);
        }
    }


    public interface CardSelectListener {
        /**
         * position is the adapter index captured when the item was bound; selected is the
         * requested new state.
         */
        void onCardSelected(int position, boolean selected);
    }
}
