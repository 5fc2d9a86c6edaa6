/*
 * Lists scenes in pages of five, appends each page to the adapter's list, and loads the next page
 * when a scroll stops at the footer. initData starts with page 1, and loadScenes sends request
 * 1005 and sets loading. The two 1005 callbacks clear loading and pick the list, empty or error
 * view. Tapping a scene opens its page in a web view unless its end date has passed.
 */
package com.ralnero.cheers.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;
import com.ralnero.cheers.adapter.SceneListAdapter;
import com.ralnero.cheers.net.RequestManager;
import com.ralnero.cheers.entity.ResponseSceneList;
import com.ralnero.cheers.entity.SceneDetail;
import com.cheers.okhttplibrary.util.LogUtils;
import com.ralnero.cheers.util.NetworkUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.view.ActionBarListener;
import com.ralnero.cheers.view.CheersActionBar;
import com.ralnero.cheers.view.CheersProgressBar;
import com.ralnero.cheers.view.RetryView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 场景列表
 * 
 */
public class SceneActivity extends BaseActivity implements View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener, ActionBarListener {
	private static final String TAG = SceneActivity.class.getSimpleName();

	/********************************** 界面控件start **********************************/
	private CheersActionBar actionBar;
	private ListView sceneList;
	private RetryView retryView; // 加载错误显示
	private CheersProgressBar loadingBar; // 加载圈显示
	private TextView emptyText; // 列表为空显示

	private RelativeLayout footerView; // 加载更多footer
	private TextView footerText; // footer文字
	private ImageView footerIcon; // footer图标
	/********************************** 界面控件end **********************************/

	/**
	 * WebService（网络请求）客户端
	 */
	private RequestManager apiClient;

	/**
	 * Latest parsed page; its nextPage feeds scroll loading and retry, and it stays null until a
	 * page parses.
	 */
	private ResponseSceneList response;
	/**
	 * Shared with the adapter; it only grows, because every parsed page is appended.
	 */
	private ArrayList<SceneDetail> scenes;
	private SceneListAdapter adapter;

	/**
	 * 进入网页恢复时恢复播放顶部加载圈动画
	 */
	private boolean resumeProgress = false;

	/**
	 * 是否有场景请求正在进行
	 */
	private boolean loading = false;

	@Override
	public void setLayout() {
		setContentView(R.layout.activity_scene);
	}

	@Override
	public void findViews() {
		actionBar = (CheersActionBar) findViewById(R.id.activity_flash_sale_action_bar);
		sceneList = (ListView) findViewById(R.id.activity_scene_list_view);
		retryView = (RetryView) findViewById(R.id.activity_scene_retry_view);
		loadingBar = (CheersProgressBar) findViewById(R.id.activity_scene_loading_bar);
		emptyText = (TextView) findViewById(R.id.activity_scene_empty_text);

		// 设置加载更多footer
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Added as a non-selectable footer, so taps on it never reach onItemClick and positions
		// index scenes.
		footerView = (RelativeLayout) inflater.inflate(R.layout.footer_view, null);
		footerIcon = (ImageView) footerView.findViewById(R.id.footer_view_icon);
		footerText = (TextView) footerView.findViewById(R.id.footer_view_text);
		sceneList.addFooterView(footerView, null, false);
	}

	@Override
	public void initTitle() {
		title = getString(R.string.title_scene_deals);
	}

	@Override
	public void initData() {
		com.umeng.analytics.MobclickAgent.setDebugMode(false);
		
		scenes = new ArrayList<SceneDetail>();
		adapter = new SceneListAdapter(this, scenes, RequestManager.getInstance(this));
		sceneList.setAdapter(adapter);
		// Asks for page 1 with 5 scenes; a callback later replaces the loading view shown next.
		loadScenes(1, 5); // 加载场景
		showLoading();
	}

	@Override
	public void bindListeners() {
		actionBar.setCheersActionBarListener(this);
		sceneList.setOnItemClickListener(this);
		sceneList.setOnScrollListener(this);
		retryView.setOnClickListener(this);
	}

	/**
	 * onPause的时候暂停加载圈动画
	 */
	@Override
	public void onPause() {
		super.onPause();

		// 跳入网页时暂停加载圈动画
		if (resumeProgress = loadingBar.isSpinning()) {
			loadingBar.stopSpinning();
		}

	}

	/**
	 * onResume的时候恢复加载圈动画
	 */
	@Override
	public void onResume() {
		super.onResume();

		// 从网页跳回来时恢复加载圈动画
		if (resumeProgress) {
			loadingBar.startSpinning();
		}
		resumeProgress = false;
	}

	/**
	 * 显示列表
	 */
	private void showList() {
		// Each show method sets all four views, so exactly one of list, retry view, loading bar
		// and empty text is visible.
		sceneList.setVisibility(View.VISIBLE);
		retryView.setVisibility(View.GONE);
		loadingBar.hide();
		emptyText.setVisibility(View.GONE);
	}

	/**
	 * 显示加载中
	 */
	private void showLoading() {
		sceneList.setVisibility(View.GONE);
		retryView.setVisibility(View.GONE);
		loadingBar.show();
		emptyText.setVisibility(View.GONE);
	}

	/**
	 * 显示错误重试
	 */
	private void showError() {
		sceneList.setVisibility(View.GONE);
		retryView.setVisibility(View.VISIBLE);
		loadingBar.hide();
		emptyText.setVisibility(View.GONE);
	}

	/**
	 * 显示列表为空
	 */
	private void showEmpty() {
		sceneList.setVisibility(View.GONE);
		retryView.setVisibility(View.GONE);
		loadingBar.hide();
		emptyText.setVisibility(View.VISIBLE);
	}

	/**
	 * 更新footer
	 * 
	 * @param lastPage
	 *            是否为最后一页
	 */
	private void updateFooter(boolean lastPage) {
		if (lastPage) {
			footerIcon.setVisibility(View.VISIBLE);
			footerText.setVisibility(View.GONE);
		} else {
			footerIcon.setVisibility(View.GONE);
			footerText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onBackClick() {
		this.finish();
	}

	@Override
	public void onMenuClick() {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.activity_scene_retry_view:
			showLoading();
			// Asks for page 1 when nothing has parsed yet, otherwise for the page after the last
			// parsed one.
			if (response == null) {
				loadScenes(1, 5);
			} else {
				loadScenes(response.nextPage, 5);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 场景已过期
		if(NetworkUtils.compareDate(scenes.get(position).endDate) > 0){
			ToastUtils.showToast(R.string.msg_scene_expired);
		}
		else {
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("web_title", getString(R.string.title_web_view_activity));
			intent.putExtra("web_url", scenes.get(position).url);
			startActivity(intent);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动到底部
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			LogUtils.d(TAG, "last position");
			// A stop at the bottom while lastPage is false requests nextPage, unless a request
			// is already in flight.
			if (!loading && response.lastPage == false) {
				loadScenes(response.nextPage, 5);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Do nothing
	}

	/**
	 * Sets loading before sending, and the scroll handler tests it, so only one scroll-triggered
	 * request runs at a time.
	 */
	private void loadScenes(int pageIndex, int pageSize) {
		if (apiClient == null) {
			apiClient = RequestManager.getInstance(this);
		}

		HashMap<String, String> params = new HashMap<String, String>();

		params.put("pageIndex", String.valueOf(pageIndex));
		params.put("pageSize", String.valueOf(pageSize));
		loading = true;
		apiClient.request(1005,
				"sceneList", params, this);
	}

	@Override
	public void onDataReceived(int requestCode, String responseString) {
		super.onDataReceived(requestCode, responseString);

		Gson gson = new Gson();
		switch (requestCode) {
		case 1005:
			// Cleared before parsing, so it is reset even when parsing throws.
			loading = false;
			// 拆分出场景列表
			try {
				response = gson.fromJson(responseString, ResponseSceneList.class);
				// 取出列表
				if (response != null && response.list != null) {
					// Pages are always appended, never replaced, so a retry after a page has
					// loaded adds to the existing list.
					scenes.addAll(response.list);
				}
				// The empty text shows only when no scene has ever arrived; an empty later page
				// keeps the existing list.
				if (scenes.size() == 0) {
					showEmpty();
				} else {		
					adapter.notifyDataSetChanged();
					showList();
					// The conditional evaluates to response.lastPage itself.
					updateFooter(response.lastPage == false ? false : true);
				}
			} catch (Exception e) {
				// A parse failure is logged and the error view is shown.
				LogUtils.e(TAG, String.valueOf(e));
				showError();
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestFailed(int requestCode, String errorString) {
		super.onRequestFailed(requestCode, errorString);

		switch (requestCode) {
		case 1005:
			loading = false;
			// Any failure, even of a later page, hides the list and shows the retry view; retry
			// then asks for response.nextPage, or for page 1 if no page has parsed.
			showError();
			break;
		default:
			break;
		}
	}
}
