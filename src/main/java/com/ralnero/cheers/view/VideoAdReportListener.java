package com.ralnero.cheers.view;

/**
 * Told when an ad view is shown, with the ad's view-notice (monitoring) url.
 */
public interface VideoAdReportListener {

    void onVideoAdReport(String viewNoticeUrl);
}
