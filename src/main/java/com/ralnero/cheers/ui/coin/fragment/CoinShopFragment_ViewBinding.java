/*
 * Connects CoinShopFragment's count text and product list fields to views under the given source
 * view, and sends clicks on the back layout to the fragment's onClick. The back view is kept so
 * unbind can detach its listener.
 */
package com.ralnero.cheers.ui.coin.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;

public class CoinShopFragment_ViewBinding implements Unbinder {
  private CoinShopFragment target;

  private View coinShopBackLayoutView;

  @UiThread
  public CoinShopFragment_ViewBinding(final CoinShopFragment target, View source) {
    this.target = target;

    View view;
    target.mCoinCntTv = Utils.findRequiredViewAsType(source, R.id.coin_cnt_tv, "field 'mCoinCntTv'", TextView.class);
    target.mCoinShopProdContentRv = Utils.findRequiredViewAsType(source, R.id.coin_shop_prod_content_rv, "field 'mCoinShopProdContentRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.coin_shop_back_layout, "method 'onClick'");
    coinShopBackLayoutView = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a quick double
    // tap calls onClick, and so finish, once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinShopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoinCntTv = null;
    target.mCoinShopProdContentRv = null;

    // Removing the listener stops the view from holding the fragment through the anonymous
    // listener's captured target.
    coinShopBackLayoutView.setOnClickListener(null);
    coinShopBackLayoutView = null;
  }
}
