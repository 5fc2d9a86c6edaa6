/*
 * Collects the relative endpoint names of the member and user services as string constants; each
 * is a single path segment with no leading slash, so callers append it to a base ending in a
 * slash.
 */
package com.cheers.okhttplibrary.api;

/**
 * Endpoint names that are appended to the versioned service base ("https://.../api/V3.6/").
 */
public class ApiPaths {
    public static final String MEMBER_POINTS = "memberPoints";
    public static final String COUPONS_COUNT = "couponsCount";
    public static final String TASK_AD_SLIDESHOW = "taskAdSlideshow";
    public static final String USER_INFO = "userInfo";
    public static final String USER_INTEREST = "userInterest";
    public static final String USER_FANS = "userFans";
    public static final String USER_PUBLISH = "userPublish";
    public static final String USER_PUBLISH_VIDEO = "userPublishVideo";
    public static final String MEMBER_DETAIL = "memberDetail";
}
