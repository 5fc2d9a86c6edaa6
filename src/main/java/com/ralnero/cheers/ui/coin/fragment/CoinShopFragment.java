/*
 * Builds the coin shop list screen. initBefore fills an in-memory list with two sample products.
 * initdata hands that list to a CoinShopAdapter and attaches the adapter to the RecyclerView with
 * a vertical layout and divider lines. A click on the back layout finishes the hosting activity.
 * The list must exist before initdata runs, or the adapter gets null and shows no rows.
 */
package com.ralnero.cheers.ui.coin.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseFragment;
import com.ralnero.cheers.ui.coin.adapter.CoinShopAdapter;
import com.ralnero.cheers.ui.coin.entity.CoinProd;
import com.ralnero.cheers.view.RecyclerViewDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class CoinShopFragment extends BaseFragment {
    private final String TAG = CoinShopFragment.class.getSimpleName();

    @BindView(R.id.coin_cnt_tv)
    TextView mCoinCntTv;
    @BindView(R.id.coin_shop_prod_content_rv)
    RecyclerView mCoinShopProdContentRv;

    //聚合数据
    private List<CoinProd> addressInfos;
    private CoinShopAdapter mDeliveryAddressAdapter;
    @Override
    public void initBefore() {
        // Each call starts from a new list, so repeated calls do not stack duplicate items.
        addressInfos = new ArrayList<>();

        CoinProd info1 = new CoinProd();
        info1.setProdCat("虚拟特惠");
        info1.setProdName("好杯子");
        info1.setProdBreif("一生情，一杯子");
        info1.setProdPrice("299");

        addressInfos.add(info1);

        CoinProd info2 = new CoinProd();
        info2.setProdCat("实体商品");
        info2.setProdName("好杯子1");
        info2.setProdBreif("1一生情，一杯子");
        info2.setProdPrice("599");

        addressInfos.add(info2);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initView() {
    
    }

    @Override
    public void initdata() {
        mDeliveryAddressAdapter = new CoinShopAdapter(mActivity, addressInfos);
        // Vertical order with reverseLayout false puts info1, priced 299, at the top and info2,
        // priced 599, below it.
        mCoinShopProdContentRv.setLayoutManager(new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL, false));
        mCoinShopProdContentRv.addItemDecoration(new RecyclerViewDividerDecoration(mActivity,LinearLayoutManager.VERTICAL));
        mCoinShopProdContentRv.setAdapter(mDeliveryAddressAdapter);
    }

    @Override
    protected void loadData() {

    }


    @OnClick(R.id.coin_shop_back_layout)
    public void onClick() {
        // Finishing the host activity closes the whole screen; when mActivity is null the click
        // does nothing.
        if(mActivity!=null) {
            mActivity.finish();
        }
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_coin_shop_layout;
    }
}
