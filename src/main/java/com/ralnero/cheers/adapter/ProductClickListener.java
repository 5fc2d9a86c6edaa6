package com.ralnero.cheers.adapter;

import android.view.View;

/**
 * 点击了推荐商品（view 的 tag 是 RecommendProduct）
 */
public interface ProductClickListener {

    void onProductClick(View view);
}
