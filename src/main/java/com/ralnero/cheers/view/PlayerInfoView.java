/*
 * Shows the info block under the video: title, publish date, description and click count, plus
 * share, download and favourite controls. The controls are exposed through getters, so the owning
 * screen attaches its own listeners. The setters only change checked or enabled state, and
 * setChecked will notify any change listener already attached to that CheckBox.
 */
package com.ralnero.cheers.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.entity.VideoDetail;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class PlayerInfoView extends RelativeLayout {

    private TextView clicksText;
    private ImageView shareIv;
    private CheckBox downloadCheck;
    private CheckBox collectCheck;
    private TextView titleText;
    private TextView dateText;
    private TextView descriptionText;

    public PlayerInfoView(Context context) {
        this(context, null);
    }

    public PlayerInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.videoplayer_player_info_view, this);
        clicksText = (TextView) findViewById(R.id.video_clicks_tv);
        shareIv = (ImageView) findViewById(R.id.video_share_iv);
        downloadCheck = (CheckBox) findViewById(R.id.video_download_check);
        collectCheck = (CheckBox) findViewById(R.id.video_favor_check);
        titleText = (TextView) findViewById(R.id.video_title_tv);
        dateText = (TextView) findViewById(R.id.video_date_tv);
        descriptionText = (TextView) findViewById(R.id.video_description_tv);
    }

    public ImageView getShareIv() {
        return shareIv;
    }

    public CheckBox getDownloadCheck() {
        return downloadCheck;
    }

    public CheckBox getCollectCheck() {
        return collectCheck;
    }

    public void setDownloadChecked(boolean checked) {
        downloadCheck.setChecked(checked);
    }

    public void setDownloadCheckEnable(boolean enable) {
        downloadCheck.setEnabled(enable);
    }

    public void setCollectChecked(boolean checked) {
        collectCheck.setChecked(checked);
    }

    public void setClicks(long clicks) {
        // Shown as a plain number, with no grouping or abbreviation.
        clicksText.setText(String.valueOf(clicks));
    }

    public void bindVideoDetail(VideoDetail video) {
        titleText.setText(video.title);
        // topicPublishDate is taken as milliseconds since the epoch. java.sql.Date extends
        // java.util.Date, so SimpleDateFormat accepts it.
        Date date = new Date(video.topicPublishDate);
        // Produces the day number, a dot, the full month name, a literal " # ", the full weekday
        // name and a final dot. '#' is not a pattern letter, so it is copied as is. Names are in
        // English whatever the device locale, and the device time zone is used.
        SimpleDateFormat format = new SimpleDateFormat("d.MMMM # EEEE.", Locale.ENGLISH);
        dateText.setText(format.format(date));
        descriptionText.setText(video.description);
    }
}
