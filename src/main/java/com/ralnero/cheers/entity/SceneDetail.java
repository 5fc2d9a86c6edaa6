package com.ralnero.cheers.entity;

public class SceneDetail {

	public int id; // 便利贴ID
	public String title; // 便利贴标题
	public String cover; // 便利贴背景
	public long joins; // 便利贴参与人数
	public String date; // 便利贴创建时间
	public String endDate; // 便利贴 抽奖日期
	public String url; // 便利贴链接地址
	/**
	 * isUrl is a String, not a boolean; date and endDate stay strings too.
	 */
	public String isUrl; // 便利贴是否有链接
}
