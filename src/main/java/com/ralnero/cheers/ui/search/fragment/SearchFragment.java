/*
 * Builds the search screen. initdata wraps mHotList in the adapter and sends two independent
 * requests: one reply becomes the box hint and mHintWord, the other refills mHotList. The
 * keyboard's search key and the search button both lead to search(), which takes the typed word or
 * falls back to mHintWord. It then reports the word, hides the keyboard, opens the results screen
 * and finishes this one. mHotList is created in initBefore before initdata hands it to the
 * adapter, and the two replies may come back in either order.
 */
package com.ralnero.cheers.ui.search.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.cheers.okhttplibrary.util.LogUtils;
import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseFragment;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.search.activity.SearchResultActivity;
import com.ralnero.cheers.ui.search.adapter.SearchContentAdapter;
import com.ralnero.cheers.ui.search.entity.SearchData;
import com.ralnero.cheers.ui.search.entity.SearchKeyData;
import com.ralnero.cheers.utils.InputMethodUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索: the search box (its hint a word suggested by the server, its text the word of the last
 * search, "keyWord") and the hot searches. A search, typed or picked from the list, opens the
 * results screen with "searchWord" and closes this one.
 */
public class SearchFragment extends BaseFragment implements View.OnClickListener {

    private final String TAG = SearchFragment.class.getSimpleName();
    private EditText mSearchKeyEt;
    private TextView mHotTitleTv;
    private RecyclerView mHotRv;
    /**
     * The one list the adapter reads; replies refill it in place instead of swapping in a new
     * list.
     */
    private List<SearchData.DataBean.SearchBean> mHotList;
    private SearchContentAdapter mAdapter;
    /**
     * The suggested word shown as hint; searched when the box is left empty.
     */
    private String mHintWord;

    @Override
    public int setContentView() {
        return R.layout.ui2_fragment_search;
    }

    @Override
    public void initBefore() {
        mHotList = new ArrayList<>();
    }

    @Override
    public void initView() {
        mSearchKeyEt = (EditText) rootView.findViewById(R.id.search_main_key_et);
        mHotTitleTv = (TextView) rootView.findViewById(R.id.search_main_hot_title_tv);
        mHotRv = (RecyclerView) rootView.findViewById(R.id.search_main_hot_rv);
        // Without an attached activity or a "keyWord" extra, the box starts empty and only the
        // hint shows.
        if (mActivity != null && mActivity.getIntent() != null) {
            String keyWord = mActivity.getIntent().getStringExtra("keyWord");
            if (!TextUtils.isEmpty(keyWord)) {
                mSearchKeyEt.setText(keyWord);
                // Puts the cursor after the text, e.g. "tea" gives selection 3, so typing
                // continues the old word.
                mSearchKeyEt.setSelection(keyWord.length());
            }
        }
    }

    @Override
    protected void initListener() {
        rootView.findViewById(R.id.search_main_search_tv).setOnClickListener(this);
        rootView.findViewById(R.id.search_main_cancel_tv).setOnClickListener(this);
        mSearchKeyEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An IME action can come with a null event, so the null check matters. For a
                // hardware Enter only the key-down counts, so one press does not search twice.
                // Returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    search();
                    return true;
                }
                return false;
            }
        });
        mSearchKeyEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only records an analytics event; tapping the box does not change it.
                Utils.mobclickAgent(mActivity, "search_hot", "搜索_编辑搜索框", "33");
            }
        });
    }

    @Override
    public void initdata() {
        mAdapter = new SearchContentAdapter(mActivity, mHotList);
        mHotRv.setLayoutManager(new LinearLayoutManager(mActivity));
        mHotRv.setAdapter(mAdapter);
        // The two requests do not depend on each other, and a failure of either is only logged.
        requestSearchWord();
        requestHotSearch();
    }

    @Override
    protected void loadData() {

    }

    private void requestSearchWord() {
        ParamsApi.getSearchWord().execute(new RequestCallback<SearchKeyData>() {
            @Override
            public void onRequestSuccess(SearchKeyData result, String response) {
                // An empty or missing word leaves mHintWord null, so an empty box then gets the
                // toast in search() instead of a search.
                if (result != null && result.getData() != null && !TextUtils.isEmpty(result.getData().getContent())
                        && mSearchKeyEt != null) {
                    mHintWord = result.getData().getContent();
                    mSearchKeyEt.setHint(mHintWord);
                }
            }

            @Override
            public void onRequestFailure(String error, String detail) {
                LogUtils.d(TAG, "获取搜索提示词失败：" + detail);
            }
        });
    }

    private void requestHotSearch() {
        ParamsApi.getSearchListInfo().execute(new RequestCallback<SearchData>() {
            @Override
            public void onRequestSuccess(SearchData result, String response) {
                // A missing or empty list leaves the rows and the title as they were.
                if (result != null && result.getData() != null && result.getData().getList() != null
                        && !result.getData().getList().isEmpty() && mAdapter != null) {
                    mHotList.clear();
                    mHotList.addAll(result.getData().getList());
                    mAdapter.notifyDataSetChanged();
                    // The title is shown only once there is at least one hot search under it.
                    mHotTitleTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onRequestFailure(String error, String detail) {
                LogUtils.d(TAG, "获取热门搜索失败：" + detail);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_main_search_tv:
                search();
                break;
            case R.id.search_main_cancel_tv:
                // Cancelling reports, hides the keyboard and closes the screen without searching.
                Utils.reqesutReportAgent(mActivity, "search_cancel_Button_click", "");
                Utils.mobclickAgent(mActivity, "search_hot", "搜索_取消", "35");
                hideKeyboard();
                if (mActivity != null) {
                    mActivity.finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Searches the typed word, or the suggested one when nothing is typed.
     */
    private void search() {
        // Trimming makes a box of spaces count as empty, e.g. "  " becomes "" and falls back to
        // the hint.
        String word = mSearchKeyEt.getText().toString().trim();
        if (TextUtils.isEmpty(word)) {
            word = mHintWord;
        }
        if (TextUtils.isEmpty(word)) {
            ToastUtils.showToast(mSearchKeyEt, "请输入搜索内容");
            return;
        }
        Utils.reqesutReportAgent(mActivity, "search_Button_click", word);
        Utils.mobclickAgent(mActivity, "search_hot", "搜索_点击搜索按钮", "34");
        // The keyboard is hidden before leaving so it does not stay over the next screen.
        hideKeyboard();
        if (mActivity != null) {
            Intent intent = new Intent(mActivity, SearchResultActivity.class);
            intent.putExtra("searchWord", word);
            startActivity(intent);
            // Finishing means back from the results screen does not return here.
            mActivity.finish();
        }
    }

    private void hideKeyboard() {
        InputMethodUtils.hideSoftInput(mSearchKeyEt);
        if (mActivity != null) {
            InputMethodUtils.hideSoftInput(mActivity);
        }
    }
}
