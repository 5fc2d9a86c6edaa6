/*
 * Displays one video ad as a cell in a 3x3 grid laid over a VideoPlayerView. bind stores the ad
 * and the player, picks the static or animated image and title background from the ad's position,
 * and wires the title click. layoutAndShow then sizes the view to its cell, attaches it to the
 * player on the first call, starts the animation and makes it visible, and hide stops the
 * animation and removes it from layout. bind must run before layoutAndShow or hide, since both
 * read fields that only bind sets.
 */
package com.ralnero.cheers.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;
import com.ralnero.cheers.entity.DetailAd;

public class VideoAdView extends RelativeLayout {
	private ImageView animImageView;
	private ImageView staticImageView;
	private TextView titleTv;
	
	/**
	 * Set by whichever style bind picked. Both styles read an AnimationDrawable from their image,
	 * so start and stop work the same either way.
	 */
	private AnimationDrawable animation;
	private VideoPlayerView playerView;
	private DetailAd detailAd;
	
	public VideoAdView(Context context) {
		this(context, null);
	}

	public VideoAdView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VideoAdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		// Inflates into this view itself, so the findViewById lookups below search the inflated
		// children.
		inflate(context, R.layout.ads_item_video, this);
		
		animImageView = (ImageView) findViewById(R.id.ads_item_video_anim_iv);
		staticImageView = (ImageView) findViewById(R.id.ads_item_video_static_iv);
		titleTv = (TextView) findViewById(R.id.ads_item_video_title_tv);
	}

	public void bind(DetailAd detailAd, VideoPlayerView playerView) {
		this.detailAd = detailAd;
		this.playerView = playerView;
		
		// Positions 1, 4 and 7 form the left column of the 3x3 grid
		if (detailAd.position.equals("1") || detailAd.position.equals("4") || detailAd.position.equals("7")) {
			showStaticStyle();
		} else {
			showAnimatedStyle();
		}
		
		titleTv.setText(detailAd.title);
		titleTv.setOnClickListener(new AdClickListener(this, detailAd));
	}
	
	public void layoutAndShow() {
		// position must be a numeric string, or Integer.parseInt throws NumberFormatException.
		// Values outside 1-9 fall to the default case and keep zero margins, which puts the view
		// in the top-left cell.
		int position = Integer.parseInt(detailAd.position);
		int width = playerView.getWidth();
		int height = playerView.getHeight();
		// Integer division: a 900x600 player gives 300x200 cells, so position 6 gets a left margin
		// of 600 and a top margin of 200. If the player has not been laid out yet, getWidth and
		// getHeight return 0 and the cell is 0x0.
		int itemW = width / 3;
		int itemH = height / 3;
		
		// Place the ad in one cell of a 3x3 grid over the player, numbered 1-9 row by row
		RelativeLayout.LayoutParams params = new LayoutParams(itemW, itemH);
		switch (position) {
		case 1:
			params.setMargins(0, 0, 0, 0);
			break;
		case 2:
			params.setMargins(itemW, 0, 0, 0);
			break;
		case 3:
			params.setMargins(2 * itemW, 0, 0, 0);
			break;
		case 4:
			params.setMargins(0, itemH, 0, 0);
			break;
		case 5:
			params.setMargins(itemW, itemH, 0, 0);
			break;
		case 6:
			params.setMargins(2 * itemW, itemH, 0, 0);
			break;
		case 7:
			params.setMargins(0, 2 * itemH, 0, 0);
			break;
		case 8:
			params.setMargins(itemW, 2 * itemH, 0, 0);
			break;
		case 9:
			params.setMargins(2 * itemW, 2 * itemH, 0, 0);
			break;
		default:
			break;
		}
		
		// The view is added to the player only once. On later calls it is already a child, and
		// setLayoutParams below moves it to the new cell instead.
		if (getParent() == null) {
			playerView.addView(this, params);
		}
		setLayoutParams(params);
		animation.start();
		setVisibility(View.VISIBLE);
	}
	
	public void hide() {
		animation.stop();
		setVisibility(View.GONE);
	}
	
	private void showAnimatedStyle() {
		animImageView.setVisibility(View.VISIBLE);
		staticImageView.setVisibility(View.GONE);
		titleTv.setBackgroundResource(R.drawable.ads_item_video_title_animated_bg);
		animation = (AnimationDrawable) animImageView.getDrawable();
	}
	
	private void showStaticStyle() {
		animImageView.setVisibility(View.GONE);
		staticImageView.setVisibility(View.VISIBLE);
		titleTv.setBackgroundResource(R.drawable.ads_item_video_title_static_bg);
		// The static image's drawable is also cast to AnimationDrawable, so that resource must be
		// an animation list or this cast throws ClassCastException.
		animation = (AnimationDrawable) staticImageView.getDrawable();
	}

	/**
	 * Opens the ad's link in WebViewActivity.
	 */
	static class AdClickListener implements OnClickListener {
		private final VideoAdView view;
		private final DetailAd ad;

		AdClickListener(VideoAdView view, DetailAd ad) {
			this.view = view;
			this.ad = ad;
		}

		@Override
		public void onClick(View v) {
			// An ad with a null or empty URL makes the title click do nothing.
			if (TextUtils.isEmpty(ad.url)) {
				return;
			}
			Intent intent = new Intent(view.getContext(), WebViewActivity.class);
			intent.putExtra("web_title", ad.title);
			intent.putExtra("web_url", ad.url);
			view.getContext().startActivity(intent);
		}
	}
}
