/*
 * Shows related products as vertical rows, each with a rounded cover image loaded through Glide
 * and a title. Tapping a row opens WebViewActivity on that product's URL and reports a click
 * event. The adapter works on the same list object it was given, so its three data methods change
 * the caller's list in place. They differ only in how they notify the RecyclerView.
 */
package com.ralnero.cheers.ui.detail.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.detail.entity.RelatedProducts;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.view.GlideRoundTransform;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class ProductListVertcalRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * This is the caller's list, stored as is rather than copied, so every clear and addAll below
	 * also changes the list the caller holds.
	 */
	private List<RelatedProducts> channeltablist;

	private Context context;

	public ProductListVertcalRecyclerAdapter(Context context, List<RelatedProducts> channeltablist) {
		this.channeltablist = channeltablist;
		this.context = context;
	}

	/**
	 * Empties the list and refills it, then redraws every row because positions may all have
	 * changed.
	 */
	public void updateData(List<RelatedProducts> mDatas) {
		channeltablist.clear();
		channeltablist.addAll(mDatas);
		notifyDataSetChanged();
	}

	public void appendData(List<RelatedProducts> mDatas) {
		// The old size is taken before adding so it becomes the first new index. For example, 3
		// existing items plus 2 new ones notify an insert starting at 3 with count 2.
		int prePos = channeltablist.size();
		channeltablist.addAll(mDatas);
		notifyItemRangeInserted(prePos, mDatas.size());
	}

	/**
	 * Appends the same way as appendData but redraws every row instead of reporting only the
	 * inserted range.
	 */
	public void addNewData(List<RelatedProducts> mDatas) {
		channeltablist.addAll(mDatas);
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// A null list yields zero rows rather than throwing.
		return channeltablist == null ? 0 : channeltablist.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// attachToRoot is false because RecyclerView attaches item views itself.
		View headView = LayoutInflater.from(viewGroup.getContext()).inflate(
				R.layout.product_detail_vertical_item_view, viewGroup, false);

		RecyclerView.ViewHolder mViewHolder = new VideoHorizontalViewHolder(headView);

		// The tag lets code that has only the row view get back to its holder.
		headView.setTag(mViewHolder);
		return mViewHolder;
	}

	@Override
	public int getItemViewType(int position) {
		// Every row shares one layout, so the base class's default type is kept.
		return super.getItemViewType(position);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		if(viewHolder instanceof VideoHorizontalViewHolder) {
			((VideoHorizontalViewHolder)viewHolder).update(position);
		}
	}

	public class VideoHorizontalViewHolder extends RecyclerView.ViewHolder {
		private ImageView id_im_vertical_cover;
		private TextView id_product_vertical_title;
		private View view;

		public VideoHorizontalViewHolder(View view) {
			super(view);
			AutoUtils.auto(view);

			this.view = view;
			id_im_vertical_cover = (ImageView) view.findViewById(R.id.id_im_vertical_cover);
			id_product_vertical_title = (TextView) view.findViewById(R.id.id_product_vertical_title);
		}

		public void update(final int position) {
			// A new listener is set on each bind so the click reads the item at the position bound
			// most recently.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, WebViewActivity.class);
					intent.putExtra("web_title", "商城");
					intent.putExtra("web_url", channeltablist.get(position).getProductUrl());
					context.startActivity(intent);

					Utils.reqesutReportAgent(context, "videodetail_fullscreen_related_products_list_click", "");
				}
			});

			DrawableTypeRequest<String> requestBuilder = Glide.with(context).load(channeltablist.get(position).getCover());
			// The cover is drawn without the load animation and rounded by GlideRoundTransform,
			// which is given the value 5.
			requestBuilder.dontAnimate();
			requestBuilder.transform(new GlideRoundTransform(context, 5));
			requestBuilder.into(id_im_vertical_cover);

			// A null or empty title is written as empty text, so a recycled row never keeps the
			// previous row's title.
			id_product_vertical_title.setText(TextUtils.isEmpty(channeltablist.get(position).getTitle()) == true ? "" : channeltablist.get(position).getTitle());
		}
	}
}
