/*
 * Shows a shelf's or a keyword's products in a paged, sortable list. Tapping an item opens its web
 * page, and an item's play callback shows its video in place. findViews builds the views, initData
 * either shows a page passed in the intent or calls loadProducts for page 1, and bindListeners
 * wires the handlers. loadProducts sends request 1010 and sets the shared loading flag, and
 * onDataReceived and onRequestFailed clear it and switch among the list, loading and error views.
 * Sort taps and a scroll stop at the footer both go through loadProducts, and the response field
 * keeps the latest page for paging.
 */
package com.ralnero.cheers.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;
import com.ralnero.cheers.adapter.ProductListAdapter;
import com.ralnero.cheers.adapter.VideoPlayListener;
import com.ralnero.cheers.net.RequestManager;
import com.ralnero.cheers.entity.GetProductDetail;
import com.ralnero.cheers.entity.ResponseGetProductList;
import com.cheers.okhttplibrary.util.LogUtils;
import com.ralnero.cheers.view.ActionBarListener;
import com.ralnero.cheers.view.CheersActionBar;
import com.ralnero.cheers.view.CheersProgressBar;
import com.ralnero.cheers.view.RetryView;
import com.ralnero.cheers.view.SimpleVideoPlayerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分类商品列表Activity
 *
 */
public class ProductListActivity extends BaseActivity implements View.OnClickListener,
	AbsListView.OnScrollListener, AdapterView.OnItemClickListener, VideoPlayListener, ActionBarListener{
	
	private static final String TAG = ProductListActivity.class.getSimpleName();
	
	/********************************** 界面控件start **********************************/
	private RelativeLayout rootLayout;
	private CheersActionBar actionBar;
	private RelativeLayout sortBar; //排序条
	private Button defaultSortButton; //默认排序
	private Button salesSortButton; //按销量排序
	private LinearLayout priceSortLayout; //按价格排序
	private TextView priceSortText; //按价格排序
	ImageView sortIcon; //按价格排序
	ImageView sortArrow; //排序箭头
	private Button discountSortButton; //按折扣排序
	private ListView productList; //商品列表
	private RetryView retryView; //加载错误显示
	private CheersProgressBar loadingBar; //加载圈显示
	
	/**
	 * Inflated in findViews and added as a non-selectable footer; updateFooter swaps its icon and
	 * text to show whether more pages exist.
	 */
	private RelativeLayout footerView; //加载更多footer
	private TextView footerText; //footer文字
	private ImageView footerIcon; //footer图标
	/********************************** 界面控件end **********************************/
	
	/**
	 * 视频播放控件
	 */
	private SimpleVideoPlayerView videoPlayer;
	
	/**
	 * onPause时加载圈是否在转动，onResume时据此恢复加载圈动画
	 */
	private boolean resumeVideo = false;
	
	/**
	 * WebService（网络请求）客户端
	 */
	private RequestManager apiClient;
	
	/**
	 * Set by loadProducts when it sends a request and cleared by both 1010 callbacks; while it is
	 * true, onClick ignores every tap and loadProducts sends nothing.
	 */
	private boolean loading = false; //是否正在加载中
	/**
	 * Latest page parsed from the server or passed in the intent; its lastPage and nextPage drive
	 * scroll loading and the footer, and null means no page has ever loaded, which decides whether
	 * a failure shows the error view.
	 */
	private ResponseGetProductList response; //服务端返回数据
	private List<GetProductDetail> products;  // 商品列表
	private ProductListAdapter adapter;

	/**
	 * Shared by both price-order listeners; onClick swaps in the matching listener before each
	 * start of the animation.
	 */
	private Animation sortArrowAnimation; // 改变排序时的箭头位移动画
	
	/**
	 * 列表排序
	 */
	private SortOrder sortOrder = SortOrder.asc; //用于价格排序
	/**
	 * Field of the shown list, set in onClick before loading so that later pages requested from
	 * onScrollStateChanged use the same field; sortOrder above only matters for price, as every
	 * other field is requested ascending.
	 */
	private SortField sortField = SortField.default_field;

	/****************** Intent传递过来的参数start *****************/
	private long shelfId = -1;
	/**
	 * Read from the "name" extra and also used as the title; sent as the search word only when
	 * shelfId is -1.
	 */
	private String keyword;
	/****************** Intent传递过来的参数end *****************/
	
	@Override
	public void setLayout() {
		setContentView(R.layout.activity_product_list);
	}

	@Override
	public void findViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.activity_product_list_layout);
		actionBar = (CheersActionBar) findViewById(R.id.activity_product_list_action_bar);
		sortBar = (RelativeLayout) findViewById(R.id.sort_bar);
		defaultSortButton = (Button) findViewById(R.id.sort_bar_default_button);
		salesSortButton = (Button) findViewById(R.id.sort_bar_sales_button);
		priceSortLayout = (LinearLayout) findViewById(R.id.sort_bar_price_layout);
		priceSortText = (TextView) findViewById(R.id.sort_bar_price_text);
		sortIcon = (ImageView) findViewById(R.id.sort_icon);
		sortArrow = (ImageView) findViewById(R.id.sort_bar_arrow_image_view);
		discountSortButton = (Button) findViewById(R.id.sort_bar_discount_button);
		productList = (ListView) findViewById(R.id.activity_product_list_list_view);
		retryView = (RetryView) findViewById(R.id.activity_product_list_retry_view);
		loadingBar = (CheersProgressBar) findViewById(R.id.activity_product_list_loading_bar);
		
		// 设置ListView加载更多footer
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent and added with isSelectable false, so taps on it do not reach
		// onItemClick and list positions map to products.
		footerView = (RelativeLayout) inflater.inflate(R.layout.footer_view, null);
		footerView.setBackgroundColor(getResources().getColor(R.color.cheers_bg_color));
		footerIcon = (ImageView) footerView.findViewById(R.id.footer_view_icon);
		footerText = (TextView) footerView.findViewById(R.id.footer_view_text);
		productList.addFooterView(footerView, null, false);
		
		videoPlayer = (SimpleVideoPlayerView) findViewById(R.id.activity_product_list_video_player);
	}
	
	@Override
	public void initTitle() {
	}

	@Override
	public void initData() {
		// 初始化Animation
		sortArrowAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_y);
		
		// 初始化列表商品集合及适配器，建立视图和数据关联
		products = new ArrayList<GetProductDetail>();
		// The adapter shares this products list, so each change to products must be followed by
		// notifyDataSetChanged.
		adapter = new ProductListAdapter(this, products, RequestManager.getInstance(this));
		productList.setAdapter(adapter);
		
		// -1 when the extra is missing; with no shelf and an empty keyword, loadProducts sends no
		// request and the loading view stays.
		shelfId = this.getIntent().getLongExtra("shelfId", -1);
		keyword = this.getIntent().getStringExtra("name");
		title = keyword;
		actionBar.setTitle(keyword);
		
		// A page passed by the caller skips the first request and is shown as page one with the
		// default field, ascending.
		response = (ResponseGetProductList) this.getIntent().getSerializableExtra("list");
		// 没有传入列表数据时直接加载列表数据
		if (response == null) {
			// The loading view is shown after the request is handed off; one of the 1010 callbacks
			// later replaces it with the list or the error view.
			loadProducts(SortOrder.asc, SortField.default_field, 1);
			showLoading();
		} else {
			if (response != null && response.list != null) {
				products.addAll(response.list);
			}
			adapter.notifyDataSetChanged();
			showList();
			// If the passed page has no list, the list view is still shown, empty, with the footer
			// set from lastPage.
			updateFooter(response.lastPage);
			updateSortTabs(SortOrder.asc, SortField.default_field);
		}
	}

	@Override
	public void bindListeners() {
		actionBar.setCheersActionBarListener(this);
		retryView.setOnClickListener(this);
		productList.setOnItemClickListener(this);
		productList.setOnScrollListener(this);
		adapter.setVideoPlayListener(this);
		defaultSortButton.setOnClickListener(this);
		salesSortButton.setOnClickListener(this);
		priceSortLayout.setOnClickListener(this);
		discountSortButton.setOnClickListener(this);
	}
	
	/**
	 * onPause的时候暂停加载圈动画和视频
	 */
	@Override
	public void onPause() {
		super.onPause();
		
		// 跳入网页时暂停加载圈动画
		if (resumeVideo = loadingBar.isSpinning()) {
			loadingBar.stopSpinning();
		}
		// 跳入网页时暂停视频
		if (videoPlayer.isShown()) {
			videoPlayer.pause();
		}
	}
	
	/**
	 * onResume的时候恢复加载圈动画和视频
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		// 从网页跳回来时恢复加载圈动画
		if (resumeVideo) {
			loadingBar.startSpinning();
		}
		// Cleared so that a later resume without a matching pause does not restart the bar.
		resumeVideo = false;
		// 从网页跳回来时恢复视频
		if (videoPlayer.getVisibility() == View.VISIBLE) {
			videoPlayer.resume();
		}
	}

	/**
	 * 显示列表
	 */
	private void showList() {
		// Each of the three show methods sets the same five views, so exactly one of list, retry
		// view and loading bar is visible, and the sort bar appears only with the list.
		productList.setVisibility(View.VISIBLE);
		rootLayout.setBackgroundColor(getResources().getColor(R.color.cheers_bg_color));
		retryView.setVisibility(View.GONE);
		loadingBar.hide();
		sortBar.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 显示加载中
	 */
	private void showLoading() {
		productList.setVisibility(View.GONE);
		rootLayout.setBackgroundColor(getResources().getColor(R.color.cheers_content_bg_color));
		retryView.setVisibility(View.GONE);
		loadingBar.show();
		sortBar.setVisibility(View.GONE);
	}
	
	/**
	 * 显示错误重试
	 */
	private void showError() {
		productList.setVisibility(View.GONE);
		rootLayout.setBackgroundColor(getResources().getColor(R.color.cheers_content_bg_color));
		retryView.setVisibility(View.VISIBLE);
		loadingBar.hide();
		sortBar.setVisibility(View.GONE);
	}
	
	/**
	 * 更新footer
	 * 
	 * @param lastPage 是否为最后一页
	 */
	private void updateFooter(boolean lastPage) {
		// The icon marks the last page; the text stays visible while a scroll to the bottom can
		// still load more.
		if (lastPage) {
			footerIcon.setVisibility(View.VISIBLE);
			footerText.setVisibility(View.GONE);
		} else {
			footerIcon.setVisibility(View.GONE);
			footerText.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 更新排序Tab
	 * 
	 * @param order
	 * @param field
	 */
	private void updateSortTabs(SortOrder order, SortField field) {
		// Colours the chosen field's tab yellow and the rest grey. The sort icon is picked from
		// the sortOrder field, not from the order parameter, and the price case leaves the icon as
		// it was.
		switch (field) {
		case sales:
			defaultSortButton.setTextColor(getResources().getColor(R.color.cheers_text_grey_deep));
			salesSortButton.setTextColor(getResources().getColor(R.color.cheers_text_yellow));
			priceSortText.setTextColor(getResources().getColor(R.color.cheers_text_grey_deep));
			if (sortOrder == SortOrder.asc) {
				sortIcon.setImageResource(R.drawable.sort_asc);
			} else {
				sortIcon.setImageResource(R.drawable.sort_desc);
			}
			discountSortButton.setTextColor(getResources().getColor(R.color.cheers_text_grey_deep));
			break;
		case price:
			defaultSortButton.setTextColor(getResources().getColor(R.color.cheers_text_grey_deep));
			salesSortButton.setTextColor(getResources().getColor(R.color.cheers_text_grey_deep));
			priceSortText.setTextColor(getResources().getColor(R.color.cheers_text_yellow));
			discountSortButton.setTextColor(getResources().getColor(R.color.cheers_text_grey_deep));
			break;
		case discount:
			defaultSortButton.setTextColor(getResources().getColor(R.color.cheers_text_grey_deep));
			salesSortButton.setTextColor(getResources().getColor(R.color.cheers_text_grey_deep));
			priceSortText.setTextColor(getResources().getColor(R.color.cheers_text_grey_deep));
			if (sortOrder == SortOrder.asc) {
				sortIcon.setImageResource(R.drawable.sort_asc);
			} else {
				sortIcon.setImageResource(R.drawable.sort_desc);
			}
			discountSortButton.setTextColor(getResources().getColor(R.color.cheers_text_yellow));
			break;
		case default_field:
			defaultSortButton.setTextColor(getResources().getColor(R.color.cheers_text_yellow));
			salesSortButton.setTextColor(getResources().getColor(R.color.cheers_text_grey_deep));
			priceSortText.setTextColor(getResources().getColor(R.color.cheers_text_grey_deep));
			if (sortOrder == SortOrder.asc) {
				sortIcon.setImageResource(R.drawable.sort_asc);
			} else {
				sortIcon.setImageResource(R.drawable.sort_desc);
			}
			discountSortButton.setTextColor(getResources().getColor(R.color.cheers_text_grey_deep));
			break;
		default:
			break;
		}
	}
	
	/**
	 * 播放视频
	 * 
	 * @param url
	 */
	private void playVideo(String url) {
		// Made visible before the path is set; onPause and onResume pause and resume the player
		// only while it is visible.
		videoPlayer.setVisibility(View.VISIBLE);
		videoPlayer.setVideoPath(url);
	}

	@Override
	public void onClick(View view) {
		// Drops every tap, retry included, while a request is in flight, so sortField and
		// sortOrder change only when no request is pending.
		if (loading) {
			return;
		}
		switch (view.getId()) {
		case R.id.sort_bar_default_button:
			sortField = SortField.default_field;
			loadProducts(SortOrder.asc, SortField.default_field, 1);
			break;
		case R.id.sort_bar_sales_button:
			sortField = SortField.sales;
			loadProducts(SortOrder.asc, SortField.sales, 1);
			break;
		case R.id.sort_bar_price_layout:
			sortField = SortField.price;
			// Each price tap flips the order and picks the arrow listener for the new order; for
			// example, the first tap from the initial asc requests price desc, and the second
			// requests price asc.
			if (sortOrder == SortOrder.asc) {
				// 修改顺序，同时添加向下的旋转动画
				sortOrder = SortOrder.desc;
				sortArrowAnimation.setAnimationListener(new ArrowDescAnimationListener(this));
				sortArrow.startAnimation(sortArrowAnimation);
			} else {
				// 修改顺序，同时添加向上的旋转动画
				sortOrder = SortOrder.asc;
				sortArrowAnimation.setAnimationListener(new ArrowAscAnimationListener(this));
				sortArrow.startAnimation(sortArrowAnimation);
			}
			loadProducts(sortOrder, SortField.price, 1);
			break;
		case R.id.sort_bar_discount_button:
			sortField = SortField.discount;
			loadProducts(SortOrder.asc, SortField.discount, 1);
			break;
		// Retry shows the loading view and reloads page 1 with the default field, ascending.
		case R.id.retry_view_button:	
			showLoading();
			loadProducts(SortOrder.asc, SortField.default_field, 1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, WebViewActivity.class);
		// position indexes products directly, because the footer is the only extra row and it is
		// not clickable.
		intent.putExtra("web_title", products.get(position).title);
		intent.putExtra("web_url", products.get(position).url);
		startActivity(intent);
	}

	@Override
	public void onItemPlay(int position) {
		LogUtils.d(TAG, "onItemPlay ---> in. position:" + position);
		// position comes from the adapter's callback and indexes the same products list the
		// adapter shows.
		playVideo(products.get(position).videoUrl);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动到底部
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE 
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			LogUtils.d(TAG, "last position");
			// The footer counts in getCount, so the bottom is reached when the footer is the last
			// visible row; for example, 20 products plus the footer give a count of 21, and a stop
			// with last visible position 20 asks for nextPage.
			if (response.lastPage == false) {
				// Price keeps the chosen order; other fields always page ascending, matching how
				// their first page was requested.
				if (sortField == SortField.price) {
					loadProducts(sortOrder, sortField, response.nextPage);
				} else {
					loadProducts(SortOrder.asc, sortField, response.nextPage);
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Do nothing
	}
	
	/**
	 * 加载货架或搜索关键字对应的商品列表
	 * @param sortOrder
	 * @param sortField
	 * @param pageIndex
	 */
	private void loadProducts(SortOrder sortOrder, SortField sortField, int pageIndex) {
		// Nothing is sent without a shelf or keyword. Only one request runs at a time: taps while
		// loading are dropped in onClick before sortField changes. loading is cleared in both
		// callbacks for 1010.
		if ((shelfId != -1 || !TextUtils.isEmpty(keyword)) && !loading) {
			loading = true;
			// Tabs are recoloured as soon as the request is sent, before any reply arrives.
			updateSortTabs(sortOrder, sortField);
			
			// 排序顺序
			String sortOrderType = null;
			// Only two orders exist, so sortOrderType is always set to asc or desc.
			switch (sortOrder) {
			case asc:
				sortOrderType = "asc";
				break;
			case desc:
				sortOrderType = "desc";
				break;
			}
			
			// 排序字段
			String sortOrderField = null;
			switch (sortField) {
			case default_field:
				// The default field is sent as an empty orderField value, while sales, price and
				// discount are sent by name.
				sortOrderField = "";
				break;
			case sales:
				sortOrderField = "sales";
				break;
			case price:
				sortOrderField = "price";
				break;
			case discount:
				sortOrderField = "discount";
				break;
			}
			
			if (apiClient == null) {
				apiClient = RequestManager.getInstance(this);
			}
			
			HashMap<String, String> params = new HashMap<String, String>();
			
			// A shelf takes precedence: the keyword is sent only when no shelfId was passed in.
			if (shelfId == -1) {
				params.put("word", keyword);
			} else {
				params.put("shelfId", String.valueOf(shelfId)); // 货架编号
			}

			params.put("pageIndex", String.valueOf(pageIndex));
			// Every page asks for 20 items.
			params.put("pageSize", "20");
			params.put("orderType", sortOrderType);
			params.put("orderField", sortOrderField);
			
			// This activity is passed as the callback, and replies come back through
			// onDataReceived or onRequestFailed with code 1010, which both switch on.
			apiClient.request(1010, 
					"productList", 
					params, this);
		}
	}

	@Override
	public void onDataReceived(int requestCode, String responseString) {
		Gson gson = new Gson();
		switch (requestCode) {
		case 1010:
			try {
				response = gson.fromJson(responseString, ResponseGetProductList.class);
				// A non-empty first page replaces the list and a later page is appended; an empty
				// list leaves products as they are but still updates the footer and shows the
				// list.
				if (response.list != null && response.list.size() != 0) {
					if (response.firstPage == true) { //第一页
						products.clear();
						products.addAll(response.list);
					} else {
						products.addAll(response.list); //添加新数据
					}
					adapter.notifyDataSetChanged();
				}
				updateFooter(response.lastPage);
				showList();
			} catch (Exception e) {
				LogUtils.e(TAG, String.valueOf(e));
				if (response == null) {
					showError();
				}
			}
			// Cleared on both the normal and the exception path, so the next scroll or tap can
			// load again.
			loading = false;
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestFailed(int requestCode, String errorString) {
		LogUtils.d(TAG, "onRequestError:" + errorString);
		switch (requestCode) {
		case 1010:
			// A failed next page or re-sort keeps the current list visible; only a failure before
			// any page has loaded shows the error view.
			if (response == null) {
				showError();
			}
			loading = false;
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackClick() {
		this.finish();
	}

	@Override
	public void onMenuClick() {
		// Do nothing
	}
}
