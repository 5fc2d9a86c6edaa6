/*
 * A list row for a video that switches between category, scene, collection-edit and several
 * download layouts by toggling which child views are visible. The constructor inflates the row,
 * looks up its children and attaches one shared ItemClickListener to the play, pause and delete
 * icons. Callers fill the row's content through the getters and call setItemType to pick a layout.
 * Icon taps reach ItemClickListener, which forwards them, together with this row, to the
 * OnVideoItemClickListener that was last set.
 */
package com.ralnero.cheers.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnero.cheers.R;

public class VideoItemView extends RelativeLayout {
	private Context context;
	/**
	 * Package-private so that ItemClickListener can read it at click time. It stays null until
	 * setOnVideoItemClickListener is called, and clicks are ignored while it is null.
	 */
	OnVideoItemClickListener listener;
	private ItemClickListener clickHandler;
	
	private ImageView videoImg;
	private View downloadView;
	private TextView percentTv;
	private TextView titleTv;
	private TextView timeTv;
	private LinearLayout categoryLl;
	private TextView publishTv;
	private TextView lengthTv;
	private FrameLayout editFrame;
	private ImageView playIv;
	private ImageView pauseIv;
	private ImageView deleteIv;
	private LinearLayout viewerLl;
	private ImageView viewerIv;
	private TextView viewerTv;
	
	public VideoItemView(Context context) {
		this(context, null);
	}

	public VideoItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VideoItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		this.context = context;
		// Created before initViews because initViews attaches it to the three icons; in the
		// reverse order the icons would get a null listener.
		clickHandler = new ItemClickListener(this);
		initViews();
	}
	
	private void initViews() {
		// Inflates my_download_item into this view, so the findViewById calls below search its
		// children.
		inflate(context, R.layout.my_download_item, this);
		videoImg = (ImageView) findViewById(R.id.my_collection_item_video_img);
		downloadView = findViewById(R.id.my_download_item_selector_view);
		percentTv = (TextView) findViewById(R.id.my_download_item_percent_tv);
		titleTv = (TextView) findViewById(R.id.my_collection_item_title_tv);
		timeTv = (TextView) findViewById(R.id.my_collection_item_time_tv);
		categoryLl = (LinearLayout) findViewById(R.id.my_collection_item_category_ll);
		publishTv = (TextView) findViewById(R.id.my_collection_item_publish_tv);
		lengthTv = (TextView) findViewById(R.id.my_collection_item_video_duration_tv);
		editFrame = (FrameLayout) findViewById(R.id.my_collection_item_edit_img_container);
		playIv = (ImageView) findViewById(R.id.my_collection_item_play_iv);
		playIv.setOnClickListener(clickHandler);
		pauseIv = (ImageView) findViewById(R.id.my_collection_item_pause_iv);
		pauseIv.setOnClickListener(clickHandler);
		deleteIv = (ImageView) findViewById(R.id.my_collection_item_delete_iv);
		deleteIv.setOnClickListener(clickHandler);
		viewerLl = (LinearLayout) findViewById(R.id.my_collection_item_viewer_ll);
		viewerIv = (ImageView) findViewById(R.id.my_collection_item_viewer_icon_iv);
		viewerTv = (TextView) findViewById(R.id.my_collection_item_viewer_tv);
	}
	
	/**
	 * These accessors return the inflated children so callers can fill in the row's content. Which
	 * of them are visible is decided separately by setItemType.
	 */
	public ImageView getVideoImg() {
		return videoImg;
	}

	public TextView getPercentTv() {
		return percentTv;
	}

	public TextView getTitleTv() {
		return titleTv;
	}

	public TextView getTimeTv() {
		return timeTv;
	}

	public TextView getPublishTv() {
		return publishTv;
	}

	public TextView getLengthTv() {
		return lengthTv;
	}

	public LinearLayout getViewerLl() {
		return viewerLl;
	}

	public ImageView getViewerIv() {
		return viewerIv;
	}

	public TextView getViewerTv() {
		return viewerTv;
	}

	public View getDownloadView() {
		return downloadView;
	}

	/**
	 * Each case sets the visibility of every top-level section, so the result does not depend on
	 * the previous type. The play, pause and delete icons are set only in cases that show
	 * editFrame. In the other cases the icons keep whatever state an earlier call gave them, while
	 * editFrame itself is GONE. For example, TYPE_DOWNLOAD_PAUSE shows percentTv, timeTv,
	 * downloadView and editFrame, and shows only pauseIv of the three icons.
	 */
	public void setItemType(ItemType type) {
		switch (type) {
		case TYPE_CATEGORY:
			percentTv.setVisibility(GONE);
			timeTv.setVisibility(GONE);
			categoryLl.setVisibility(VISIBLE);
			editFrame.setVisibility(GONE);
			viewerLl.setVisibility(GONE);
			downloadView.setVisibility(GONE);
			break;
		case TYPE_SCENE:
			percentTv.setVisibility(GONE);
			timeTv.setVisibility(VISIBLE);
			categoryLl.setVisibility(GONE);
			editFrame.setVisibility(GONE);
			viewerLl.setVisibility(VISIBLE);
			downloadView.setVisibility(GONE);
			break;
		case TYPE_COLLECTION_EDIT:
			percentTv.setVisibility(GONE);
			timeTv.setVisibility(GONE);
			categoryLl.setVisibility(VISIBLE);
			editFrame.setVisibility(VISIBLE);
			playIv.setVisibility(GONE);
			pauseIv.setVisibility(GONE);
			deleteIv.setVisibility(VISIBLE);
			viewerLl.setVisibility(GONE);
			downloadView.setVisibility(GONE);
			break;
		case TYPE_DOWNLOAD_WAITING:
			percentTv.setVisibility(VISIBLE);
			timeTv.setVisibility(VISIBLE);
			categoryLl.setVisibility(GONE);
			editFrame.setVisibility(GONE);
			viewerLl.setVisibility(GONE);
			downloadView.setVisibility(VISIBLE);
			break;
		// Identical to TYPE_DOWNLOAD_WAITING: both show the progress text and downloadView without
		// the edit icons.
		case TYPE_DOWNLOAD_DOWNLOADING:
			percentTv.setVisibility(VISIBLE);
			timeTv.setVisibility(VISIBLE);
			categoryLl.setVisibility(GONE);
			editFrame.setVisibility(GONE);
			viewerLl.setVisibility(GONE);
			downloadView.setVisibility(VISIBLE);
			break;
		case TYPE_DOWNLOAD_PAUSE:
			percentTv.setVisibility(VISIBLE);
			timeTv.setVisibility(VISIBLE);
			categoryLl.setVisibility(GONE);
			editFrame.setVisibility(VISIBLE);
			playIv.setVisibility(GONE);
			pauseIv.setVisibility(VISIBLE);
			deleteIv.setVisibility(GONE);
			viewerLl.setVisibility(GONE);
			downloadView.setVisibility(VISIBLE);
			break;
		case TYPE_DOWNLOAD_EDIT:
			percentTv.setVisibility(VISIBLE);
			timeTv.setVisibility(VISIBLE);
			categoryLl.setVisibility(GONE);
			editFrame.setVisibility(VISIBLE);
			playIv.setVisibility(GONE);
			pauseIv.setVisibility(GONE);
			deleteIv.setVisibility(VISIBLE);
			viewerLl.setVisibility(GONE);
			downloadView.setVisibility(VISIBLE);
			break;
		// A finished download hides the percent text and downloadView and offers only the play
		// icon.
		case TYPE_DOWNLOAD_COMPLETE:
			percentTv.setVisibility(GONE);
			timeTv.setVisibility(VISIBLE);
			categoryLl.setVisibility(GONE);
			editFrame.setVisibility(VISIBLE);
			playIv.setVisibility(VISIBLE);
			pauseIv.setVisibility(GONE);
			deleteIv.setVisibility(GONE);
			viewerLl.setVisibility(GONE);
			downloadView.setVisibility(GONE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Replaces any previous listener. Passing null makes later icon clicks do nothing.
	 */
	public void setOnVideoItemClickListener(OnVideoItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Passes the icon clicks on to the row's OnVideoItemClickListener.
	 */
	static class ItemClickListener implements OnClickListener {
		private final VideoItemView item;

		ItemClickListener(VideoItemView item) {
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			if (item.listener == null) {
				return;
			}
			// Dispatches on the clicked icon's id. Any other view that uses this handler falls to
			// the default case and is ignored.
			switch (v.getId()) {
			case R.id.my_collection_item_play_iv:
				item.listener.onPlayClick(item);
				break;
			case R.id.my_collection_item_pause_iv:
				item.listener.onPauseClick(item);
				break;
			case R.id.my_collection_item_delete_iv:
				item.listener.onDeleteClick(item);
				break;
			default:
				break;
			}
		}
	}
}
