/*
 * Holds startup settings in one shared instance: tags, ad switches and ad details, update info,
 * pictures and notice urls. getInstance hands out that instance. initWelcomeData fills it either
 * from a ResponseWelcome it is given or from JSON cached through AccountUtils. setAdClose can
 * later switch off every ad flag. Callers can check hasInit to see whether the data was loaded.
 */
package com.ralnero.cheers.entity;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralnero.cheers.entity.ResponseWelcome.AdDetail;
import com.ralnero.cheers.entity.ResponseWelcome.Picture;
import com.ralnero.cheers.entity.ResponseWelcome.Tag;
import com.ralnero.cheers.util.AccountUtils;

import java.util.List;

public class WelcomeData {
	public List<Tag> tags;
	public List<Tag> shelfTags; // 检索标签
	public List<Tag> categoryTags; // 顶部分类标签
	public boolean showVideoAd;
	public boolean showContentAd;
	public boolean showAd;
	public boolean androidShowAd;
	public boolean showScrollAd;
	public AdDetail contentAd;
	public AdDetail scrollAd;
	public AdDetail videoAd;
	public AdDetail ad;
	public AdDetail androidAd;
	
	public String hasNewVersion;
	public String updateUrl;
	public String mustUpdate;
	
	public String showPicturesPerDay;
	public List<Picture> pictures;
	
	public boolean hasInit;
	public String clickNoticeUrl;
	public String viewNoticeUrl;
	
	// ==================================================================
	// instance of the class
	private static WelcomeData mWelcomeData = null;

	/**
	 * Creates the instance on the first call; every later call returns that same object, so values
	 * set by initWelcomeData are seen by all callers.
	 */
	public static WelcomeData getInstance() {
		if (mWelcomeData == null) {
			mWelcomeData = new WelcomeData();
		}
		return mWelcomeData;
	}

	/**
	 * When data is null, it falls back to the stored JSON and parses it with Gson. If nothing is
	 * stored, it returns false and leaves earlier field values untouched. Otherwise every field is
	 * overwritten from the response, including with nulls, and true is returned.
	 */
	public boolean initWelcomeData(Context context, ResponseWelcome data) {
		if (data == null) {
			Gson gson = new Gson();
			String jsonWelcomeData = AccountUtils.getWelcomeJson(context);
			if (!TextUtils.isEmpty(jsonWelcomeData)) {
				data = gson.fromJson(jsonWelcomeData, ResponseWelcome.class);
			} else {
				hasInit = false;
				return hasInit;
			}
		}
		tags = data.tags;
		shelfTags = data.shelfTags;
		categoryTags = data.categoryTags;
		showVideoAd= data.showVideoAd;
		showContentAd= data.showContentAd;
		showAd= data.showAd;
		androidShowAd= data.androidShowAd;
		showScrollAd= data.showScrollAd;
		contentAd = data.contentAd;
		scrollAd = data.scrollAd;
		videoAd = data.videoAd;
		ad = data.ad;
		androidAd = data.androidAd;
		
		hasNewVersion = data.hasNewVersion;
		updateUrl = data.updateUrl;
		mustUpdate = data.mustUpdate;
		
		showPicturesPerDay = data.showPicturesPerDay;
		pictures = data.pictures;
		
		clickNoticeUrl=data.clickNoticeUrl;
		viewNoticeUrl=data.viewNoticeUrl;
		
		hasInit = true;
		return hasInit;
	}

	/**
	 * 关闭所有广告显示
	 */
	public void setAdClose(){
		// Only the five show flags change and the ad detail objects stay, so a later
		// initWelcomeData call sets the flags again from its data.
		WelcomeData.this.showVideoAd = false;
		WelcomeData.this.showContentAd = false;
		WelcomeData.this.showAd = false;
		WelcomeData.this.androidShowAd = false;
		WelcomeData.this.showScrollAd = false;
	}
	
}
