/*
 * Carries one video's details, including its product, content and ad lists, and passes them
 * between Android components as a Parcelable. Three constructors fill the fields: one takes every
 * value directly, one copies from a ResponseVideo1 and one copies from a home feed item. The
 * Parcel constructor and writeToParcel form a pair that must read and write the same fields in the
 * same order. VideoDetailCreator calls the Parcel constructor when Android rebuilds an object. The
 * private arrays are scratch buffers for converting the lists to and from parcel arrays.
 */
package com.ralnero.cheers.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 
 * 视频详情：视频详情信息
 * 
 */
public class VideoDetail implements Parcelable {
	public ArrayList<DetailProduct> product;
	public ArrayList<DetailContent> content;
	public ArrayList<DetailAd> ad;
	public int id;
	public String cover;
	public String title;
	public String videoUrl;
	public String description;
	public String videoLength;
	public long clicks;
	public long topicPublishDate;
	public String url;
	public String coverThumb;
	public String type;

	/**
	 * Used only by the Parcel constructor and writeToParcel as temporary buffers; no other member
	 * reads them.
	 */
	private DetailProduct[] products;
	private DetailContent[] contents;
	private DetailAd[] ads;

	public VideoDetail(ArrayList<DetailProduct> product,
			ArrayList<DetailContent> content, ArrayList<DetailAd> ad, int id,
			String cover, String title, String videoUrl, String description,
			String videoLength, long clicks, long topicPublishDate,
			String url, String coverThumb, String type) {
		this.product = product;
		this.content = content;
		this.ad = ad;
		this.id = id;
		this.cover = cover;
		this.title = title;
		this.videoUrl = videoUrl;
		this.description = description;
		this.videoLength = videoLength;
		this.clicks = clicks;
		this.topicPublishDate = topicPublishDate;
		this.url = url;
		this.coverThumb = coverThumb;
		this.type = type;
	}

	/**
	 * Assigns the response's lists by reference, so the response and this object share the same
	 * lists.
	 */
	public VideoDetail(ResponseVideo1 responseVideo1) {
		product = responseVideo1.product;
		content = responseVideo1.content;
		ad = responseVideo1.ad;
		id = responseVideo1.id;
		cover = responseVideo1.cover;
		title = responseVideo1.title;
		videoUrl = responseVideo1.videoUrl;
		description = responseVideo1.description;
		videoLength = responseVideo1.videoLength;
		clicks = responseVideo1.clicks;
		topicPublishDate = responseVideo1.topicPublishDate;
		url = responseVideo1.url;
		coverThumb = responseVideo1.coverThumb;
		type = responseVideo1.type;
	}

	/**
	 * Reads in exactly the order writeToParcel writes: the three arrays, then id, the strings and
	 * the longs. A null array from the parcel gives an empty list rather than null, so the lists
	 * are never null after unparceling.
	 */
	public VideoDetail(Parcel in) {
		Parcelable[] productParcelables = in.readParcelableArray(DetailProduct.class
				.getClassLoader());
		// Arrays.copyOf with a target class turns the generic Parcelable[] into a DetailProduct[],
		// and throws an ArrayStoreException if an element has another type; the content and ad
		// blocks below work the same way.
		if (productParcelables != null) {
			products = Arrays.copyOf(productParcelables, productParcelables.length,
					DetailProduct[].class);
		}
		product = new ArrayList<DetailProduct>();
		if (products != null) {
			for (int i = 0, j = products.length; i < j; i++) {
				product.add(products[i]);
			}
		}

		Parcelable[] contentParcelables = in
				.readParcelableArray(DetailContent.class.getClassLoader());
		if (contentParcelables != null) {
			contents = Arrays.copyOf(contentParcelables, contentParcelables.length,
					DetailContent[].class);
		}
		content = new ArrayList<DetailContent>();
		if (contents != null) {
			for (int i = 0, j = contents.length; i < j; i++) {
				content.add(contents[i]);
			}
		}

		Parcelable[] adParcelables = in
				.readParcelableArray(DetailAd.class.getClassLoader());
		if (adParcelables != null) {
			ads = Arrays.copyOf(adParcelables, adParcelables.length, DetailAd[].class);
		}
		ad = new ArrayList<DetailAd>();
		if (ads != null) {
			for (int i = 0, j = ads.length; i < j; i++) {
				ad.add(ads[i]);
			}
		}

		id = in.readInt();
		cover = in.readString();
		title = in.readString();
		videoUrl = in.readString();
		description = in.readString();
		videoLength = in.readString();
		clicks = in.readLong();
		topicPublishDate = in.readLong();
		url = in.readString();
		coverThumb = in.readString();
		type = in.readString();
	}

	/**
	 * Android looks up this public static field by the name CREATOR when it unparcels a
	 * VideoDetail.
	 */
	public static final Parcelable.Creator<VideoDetail> CREATOR = new VideoDetailCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// product, content and ad must be non-null here because size() is called on them. Each
		// list is copied into a new typed array so that writeParcelableArray receives elements of
		// the right type.
		products = new DetailProduct[product.size()];
		product.toArray(products);
		dest.writeParcelableArray(products, 0);

		contents = new DetailContent[content.size()];
		content.toArray(contents);
		dest.writeParcelableArray(contents, 0);

		ads = new DetailAd[ad.size()];
		ad.toArray(ads);
		dest.writeParcelableArray(ads, 0);

		// The order of these writes must match the reads in the Parcel constructor; swapping two
		// writeString calls would silently swap those fields on the receiving side.
		dest.writeInt(id);
		dest.writeString(cover);
		dest.writeString(title);
		dest.writeString(videoUrl);
		dest.writeString(description);
		dest.writeString(videoLength);
		dest.writeLong(clicks);
		dest.writeLong(topicPublishDate);
		dest.writeString(url);
		dest.writeString(coverThumb);
		dest.writeString(type);
	}

	/**
	 * Like the ResponseVideo1 constructor, this shares the item's lists instead of copying them.
	 */
	public VideoDetail(ResponseHomeData.HomeItem item) {
		product = item.product;
		content = item.content;
		ad = item.ad;
		id = item.id;
		cover = item.cover;
		title = item.title;
		videoUrl = item.videoUrl;
		description = item.description;
		videoLength = item.videoLength;
		clicks = item.clicks;
		topicPublishDate = item.topicPublishDate;
		url = item.url;
		coverThumb = item.coverThumb;
		type = item.type;
	}

}
