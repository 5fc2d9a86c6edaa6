/*
 * Shows the user's integral records and their score total. initViews adds an inflated footer
 * holding an empty-state image and text. initData attaches an adapter over integralList, requests
 * page 1 and shows the progress bar. The loading flag allows only one request at a time.
 * onResponse appends the returned entries, refreshes the list, recomputes the total and switches
 * the footer by lastPage. Both callbacks show the list and clear the flag. Pause and resume stop
 * and restart the spinner only when it was spinning.
 */
package com.ralnero.cheers.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;
import com.ralnero.cheers.adapter.IntegralAdapter;
import com.ralnero.cheers.entity.ResponseGetIntegralInfo;
import com.ralnero.cheers.entity.ResponseGetIntegralInfo.IntegralInfo;
import com.ralnero.cheers.entity.ResponseRegister;
import com.ralnero.cheers.net.RequestManager;
import com.ralnero.cheers.util.AccountUtils;
import com.cheers.okhttplibrary.util.LogUtils;
import com.ralnero.cheers.view.ActionBarListener;
import com.ralnero.cheers.view.CheersActionBar;
import com.ralnero.cheers.view.CheersProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IntegralInfoActivity extends BaseActivity implements View.OnClickListener, ActionBarListener {

    private static final String TAG = IntegralInfoActivity.class.getSimpleName();

    private CheersActionBar actionBar;
    private TextView scoreText;
    private LinearLayout ruleLayout;
    private ListView listView;
    private RelativeLayout footerView;
    private ImageView emptyImage;
    private TextView emptyText;
    private CheersProgressBar progressBar;

    /**
     * True while a getIntegralInfo request is outstanding. loadPage sets it, and either callback
     * clears it.
     */
    private boolean loading = false;
    /**
     * Remembers between onPause and onResume whether the spinner was running.
     */
    private boolean wasLoadingOnPause = false;

    /**
     * Last parsed page reply, replaced on each successful response.
     */
    private ResponseGetIntegralInfo response;
    private List<IntegralInfo> integralList;
    private IntegralAdapter adapter;

    private RequestManager dataManager;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_integral);
    }

    @Override
    public void initViews() {
        actionBar = (CheersActionBar) findViewById(R.id.actionBar);
        scoreText = (TextView) findViewById(R.id.scoreText);
        listView = (ListView) findViewById(R.id.listView);
        progressBar = (CheersProgressBar) findViewById(R.id.loadingBar);
        ruleLayout = (LinearLayout) findViewById(R.id.helpLayout);

        // The footer layout is inflated without a parent. A background color of 0 is fully
        // transparent.
        footerView = (RelativeLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_no_message, null);
        footerView.setBackgroundColor(0);
        emptyImage = (ImageView) footerView.findViewById(R.id.emptyImage);
        emptyText = (TextView) footerView.findViewById(R.id.emptyText);
        // Passing false as isSelectable keeps the footer from acting as a selectable list item.
        listView.addFooterView(footerView, null, false);
    }

    @Override
    public void initTitle() {
        titleText = getString(R.string.title_integral);
    }

    @Override
    public void initData() {
        actionBar.setTitle(titleText);

        integralList = new ArrayList<IntegralInfo>();
        adapter = new IntegralAdapter(this, integralList);
        listView.setAdapter(adapter);

        // Starts from page 1. The list is shown once a response or an error replaces the
        // loading view.
        loadPage(1);
        showLoading();
    }

    @Override
    public void bindListeners() {
        actionBar.setCheersActionBarListener(this);
        ruleLayout.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The spinner state is read before stopping it, so onResume restarts it only if a load was
        // showing.
        wasLoadingOnPause = progressBar.isSpinning();
        if (wasLoadingOnPause) {
            progressBar.stopSpinning();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wasLoadingOnPause) {
            progressBar.startSpinning();
        }
        // Cleared after each resume so the next pause takes a fresh reading.
        wasLoadingOnPause = false;
    }

    private void showContent() {
        listView.setVisibility(View.VISIBLE);
        progressBar.hide();
    }

    private void showLoading() {
        listView.setVisibility(View.GONE);
        progressBar.show();
    }

    /**
     * Adds up the score of every loaded entry, not only the last page; a null or empty list gives
     * 0. Example: scores 10, 5 and -3 give 12.
     */
    private int sumScores() {
        int sum = 0;
        if (integralList != null) {
            for (IntegralInfo info : integralList) {
                sum += info.score;
            }
        }
        return sum;
    }

    /**
     * true shows the image and hides the text, and false does the reverse. onResponse passes the
     * lastPage flag of the page.
     */
    private void setEmptyVisible(boolean show) {
        if (show) {
            emptyImage.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            emptyImage.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onTitleRightClick() {

    }

    /**
     * Only the rule row is handled. It opens WebViewActivity with a title and the rule page
     * address as extras.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.helpLayout:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("web_title", getString(R.string.title_integral_rule));
                intent.putExtra("web_url", "http://www.app-server.example/integralRule.html");
                startActivity(intent);
                break;
        }
    }

    /**
     * Ignored while another load is running, so repeated calls cannot send overlapping requests.
     * The request carries the user's uuid, the page index and a fixed page size of 20, with id
     * 1020 for the callbacks.
     */
    private void loadPage(int page) {
        if (!loading) {
            loading = true;
            if (dataManager == null) {
                dataManager = RequestManager.getInstance(this);
            }
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("hy_uuid", AccountUtils.getUserUuid(this));
            params.put("pageIndex", String.valueOf(page));
            params.put("pageSize", "20");
            dataManager.request(1020, "getIntegralInfo", params, this);
        }
    }

    @Override
    public void onResponse(int id, String data) {
        Gson gson = new Gson();
        switch (id) {
            case 1020:
                try {
                    LogUtils.d(TAG, "get integral info success. data:" + data);
                    // Parsed as ResponseRegister only to check that the body is non-null; the list
                    // data comes from the second parse.
                    ResponseRegister register = gson.fromJson(data, ResponseRegister.class);
                    if (register != null) {
                        response = gson.fromJson(data, ResponseGetIntegralInfo.class);
                        if (response != null && response.integralList != null) {
                            // Entries are appended, so each page extends the list instead of
                            // replacing it, and the total covers all pages loaded.
                            integralList.addAll(response.integralList);
                            adapter.notifyDataSetChanged();
                            scoreText.setText(String.valueOf(sumScores()));
                            showContent();

                            setEmptyVisible(response.lastPage);
                        }
                    } else {
                        LogUtils.d(TAG, "get integral info response is empty");
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, String.valueOf(e));
                }
                // Runs after every outcome, including a caught parse exception, so the list is
                // always revealed and the next loadPage is allowed.
                showContent();
                loading = false;
        }
    }

    @Override
    public void onError(int id, String data) {
        switch (id) {
            case 1020:
                // A failed request also reveals the list and unlocks loading, and any entries
                // already shown stay as they are.
                showContent();
                loading = false;
                break;
        }
    }
}
