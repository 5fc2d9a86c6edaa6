/*
 * Mutable holder for a shared item's title, description, url and thumbnail.
 */
package com.ralnero.cheers.entity;

public class ShareData {
	public String title;
	public String description;
	public String url;
	public String coverThumb;
}
