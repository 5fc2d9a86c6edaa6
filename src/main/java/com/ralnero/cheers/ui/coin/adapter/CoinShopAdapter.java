/*
 * Feeds a list of CoinProd items into a RecyclerView, one coin_item_layout row per item.
 * onCreateViewHolder inflates a row and CoinViewHolder looks up its views once. onBindViewHolder
 * then copies the item's category, brief, name and price strings into those views and sets the
 * look-more click. The list is held by reference, so later changes by the caller show up once the
 * RecyclerView is notified.
 */
package com.ralnero.cheers.ui.coin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.coin.entity.CoinProd;

import java.util.List;

public class CoinShopAdapter extends RecyclerView.Adapter<CoinShopAdapter.CoinViewHolder> {

    private final String TAG = CoinShopAdapter.class.getSimpleName();
    private List<CoinProd>  dataLists;
    private     Context   context;

    public CoinShopAdapter(Context context, List<CoinProd>  dataLists)
    {
        this.context = context;
        this.dataLists = dataLists;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows, so the RecyclerView shows nothing
        // instead of failing.
        int size = 0;
        if (this.dataLists != null && this.dataLists.size() > 0) {
            size = this.dataLists.size();
        }
        return size;
    }

    @Override
    public void onBindViewHolder( CoinViewHolder holder,  int position) {

        // For a null entry the method returns before setting any text, so a reused row keeps
        // whatever it last showed.
        CoinProd info = dataLists.get(position);
        if (holder == null || info == null){
            return;
        }

        holder.coinProdCatTv.setText(info.getProdCat());
        holder.coinProdBriefTv.setText(info.getProdBreif());
        holder.coinProdNameTv.setText(info.getProdName());
        holder.coinProdPriceTv.setText(info.getProdPrice());

        // Each bind sets a new listener, replacing the one from the row's previous item; the click
        // only logs the position that was bound.
        holder.coinLookMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG,"点击查看更多" + position);
            }
        });
    }

    @Override
    public CoinViewHolder onCreateViewHolder( ViewGroup parent,  int viewType) {

        // Inflating with the parent but attachToRoot false gives the row layout params from the
        // RecyclerView while leaving the attaching to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coin_item_layout, parent, false);
        CoinViewHolder holder = new CoinViewHolder(view);

        return holder;
    }

    class CoinViewHolder extends RecyclerView.ViewHolder{
        private TextView coinProdCatTv;
        private TextView coinProdNameTv;
        private TextView coinLookMoreTv;
        private TextView coinProdBriefTv;
        private TextView coinProdPriceTv;
        private ImageView coinProdImg;

        public CoinViewHolder(View itemView) {
            super(itemView);

            coinProdCatTv = (TextView)itemView.findViewById(R.id.coin_cat_name_tv);
            coinLookMoreTv = (TextView)itemView.findViewById(R.id.coin_look_more_tv);
            coinProdImg = (ImageView) itemView.findViewById(R.id.coin_prod_pic_img);
            coinProdNameTv = (TextView)itemView.findViewById(R.id.coin_prod_name_tv);
            coinProdBriefTv = (TextView)itemView.findViewById(R.id.coin_prod_brief_tv);
            coinProdPriceTv = (TextView)itemView.findViewById(R.id.coin_item_price_tv);

        }
    }
}
