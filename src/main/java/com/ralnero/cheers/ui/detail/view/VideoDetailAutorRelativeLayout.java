/*
 * Shows the author strip of a video detail screen: avatar, name, fan count and a follow button.
 * The host passes a VideoDetailResult to setData, which fills the views and keeps the result in
 * dataResult. The two click listeners set up in onFinishInflate read that shared field later, so
 * their taps do nothing until setData has run. The follow button sends a follow or unfollow
 * request through ParamsApi, picked by the cached attentionPublish flag. A success result of 1
 * flips that flag and the button label, so the next tap sends the opposite request.
 */
package com.ralnero.cheers.ui.detail.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.cheers.okhttplibrary.request.http.ApiRequest;
import com.cheers.okhttplibrary.cache.store.PrefsCache;
import com.ralnero.cheers.R;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.detail.entity.PublicBaseResult;
import com.ralnero.cheers.ui.detail.entity.VideoDetailResult;
import com.ralnero.cheers.ui.login.activity.LoginActivity;
import com.ralnero.cheers.utils.GlideCircleTransform;
import com.ralnero.cheers.utils.NetUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.Utils;
import com.zhy.autolayout.AutoRelativeLayout;

public class VideoDetailAutorRelativeLayout extends AutoRelativeLayout {
    private Context context;
    private ImageView id_author_im;
    private TextView id_author_tv;
    private TextView id_look_number_tv;
    private String video_id;
    private Button id_bu_guanz;

    public VideoDetailAutorRelativeLayout(Context context) {
        this(context, null);
    }

    public VideoDetailAutorRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoDetailAutorRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The listeners installed below close over these fields, so every one must resolve from
        // the inflated layout before the user can tap.
        id_author_im = (ImageView) findViewById(R.id.id_author_im);
        id_author_tv = (TextView) findViewById(R.id.id_author_tv);
        id_look_number_tv = (TextView) findViewById(R.id.id_look_number_tv);
        id_bu_guanz = (Button) findViewById(R.id.id_bu_guanz);
        id_author_im.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads dataResult when the avatar is tapped; nothing is reported before setData
                // has run or when the video has no publishing user.
                if (dataResult == null || dataResult.getData() == null || dataResult.getData().getPublishUser() == null) {
                    return;
                }
                Utils.reqesutReportAgent(context, "videodetail_Author_avatar_name_click", dataResult.getData().getPublishUser().getId());
            }
        });
        id_bu_guanz.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is checked on each tap rather than once at bind time, so a user who logs
                // in later can follow without the view being bound again.
                if (Utils.isLogined(context)) {
                    ApiRequest<PublicBaseResult> requestattentionUser;
                    RequestCallback<PublicBaseResult> apiCallback = null;
                    // This guard comes after the login check, so a logged-out user is sent to the
                    // login screen even when setData has not run yet.
                    if (dataResult == null || dataResult.getData() == null || dataResult.getData().getPublishUser() == null) {
                        return;
                    }
                    Utils.reqesutReportAgent(context, "videodetail_follow_Button_click", dataResult.getData().getPublishUser().getId());
                    // The flag is set to 1 after a successful follow and to 0 after a successful
                    // unfollow. Any value other than 1, including 0, takes the follow branch
                    // below.
                    if (dataResult.getData().getAttentionPublish() == 1) {
                        requestattentionUser = ParamsApi.requestattentionUser(false, dataResult.getData().getPublishUser().getId());//取消关注
                        apiCallback =  new RequestCallback<PublicBaseResult>() {
                            @Override
                            public void onRequestFailure(String errorCode, String errorMessage) {
                                // The failure toast separates having no connection from a server
                                // error. The flag and label are left unchanged, so the user can
                                // simply tap again.
                                if(!NetUtils.isNetworkConnected()){
                                    ToastUtils.showToast(id_bu_guanz, "请检查网络!");
                                }else{
                                    ToastUtils.showToast(id_bu_guanz, "服务异常,请稍后再试!");
                                }
                            }

                            @Override
                            public void onRequestSuccess(PublicBaseResult resultJson, String rawJson) {
                                if (resultJson != null && resultJson.getData() != null) {
                                    // Only a result of 1 counts as success. A null body, null data
                                    // or any other result leaves the flag and label as they were,
                                    // with no toast.
                                    if (resultJson.getData().getResult() == 1) {
                                        // Writing the flag back into the shared dataResult makes
                                        // the next tap take the follow branch, and it keeps the
                                        // label set by setData consistent with it.
                                        dataResult.getData().setAttentionPublish(0);
                                        ToastUtils.showToast(id_bu_guanz, "取消关注成功!");
                                        id_bu_guanz.setText("关注");
                                        Utils.mobclickAgent(context, "video_detail_cancel_attenttion", "视频详情_取消关注", "30");
                                    }
                                }
                            }
                        };
                    }else{
                        requestattentionUser = ParamsApi.requestattentionUser(true, dataResult.getData().getPublishUser().getId());//关注
                        apiCallback =  new RequestCallback<PublicBaseResult>() {
                            @Override
                            public void onRequestFailure(String errorCode, String errorMessage) {
                                if(!NetUtils.isNetworkConnected()){
                                    ToastUtils.showToast(id_bu_guanz, "请检查网络!");
                                }else{
                                    ToastUtils.showToast(id_bu_guanz, "服务异常,请稍后再试!");
                                }
                            }
                            @Override
                            public void onRequestSuccess(PublicBaseResult resultJson, String rawJson) {
                                if (resultJson != null && resultJson.getData() != null) {
                                    if (resultJson.getData().getResult() == 1) {
                                        dataResult.getData().setAttentionPublish(1);
                                        ToastUtils.showToast(id_bu_guanz, "关注成功!");
                                        id_bu_guanz.setText("已关注");
                                        Utils.mobclickAgent(context, "video_detail_attenttion", "视频详情_关注", "30");
                                    }
                                }
                            }
                        };
                    }
                    // Each branch above assigns both the request and its matching callback, so
                    // execute always gets a non-null callback suited to that request.
                    requestattentionUser.execute(apiCallback);
                } else {
                    // Logged-out users get the login screen, and no request is sent.
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
    }

    /**
     * Holds the last result passed to setData. Both click listeners read it, and the follow
     * callbacks change its attentionPublish flag.
     */
    VideoDetailResult dataResult;

    /**
     * dataResult.getData() must be non-null here. When the publishing user is null, the avatar,
     * name and fan count keep their earlier contents and only the follow label is updated.
     */
    public void setData(VideoDetailResult dataResult, String video_id) {
        this.dataResult = dataResult;
        this.video_id = video_id;
        if (dataResult.getData().getPublishUser() != null) {
            // A null or empty thumbnail URL is passed to Glide as an empty string. head_default
            // shows while the image loads and also if the load fails, and GlideCircleTransform
            // crops the result to a circle.
            DrawableTypeRequest requestbuider = Glide.with(context).load(TextUtils.isEmpty(dataResult.getData().getPublishUser().getThumbHeadImg()) ? "" : dataResult.getData().getPublishUser().getThumbHeadImg());
            requestbuider.centerCrop();
            requestbuider.placeholder(R.drawable.head_default);
            requestbuider.error(context.getResources().getDrawable(R.drawable.head_default));
            requestbuider.transform(new GlideCircleTransform(context));
            requestbuider.into(id_author_im);
        }
        if(dataResult.getData().getPublishUser()!=null) {
            id_author_tv.setText(TextUtils.isEmpty(dataResult.getData().getPublishUser().getName()) ? "" : dataResult.getData().getPublishUser().getName());
            // The preference defaults to 1 when it is absent, so the fan count is shown unless
            // some other value is stored.
            int status = PrefsCache.getInstance().getInt("show_comment_status", 1); // 0不显示  1是显示
            if (status == 1) {
                id_look_number_tv.setVisibility(View.VISIBLE);
                // The count is followed by a text suffix, so a fan count of 12 renders as 12 and
                // then the suffix.
                id_look_number_tv.setText(dataResult.getData().getPublishUser().getFanCount() + " 粉丝");
            } else {
                id_look_number_tv.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(dataResult.getData().getPublishUser().getName())){
                // post defers this until after the next layout pass, when getLayout and
                // getLineCount reflect the name just set. Run right away, the layout could be null
                // or still hold the previous text.
                id_author_tv.post(new Runnable() {
                    @Override
                    public void run() {
                        int lineCount = id_author_tv.getLineCount();
                        Layout layout = id_author_tv.getLayout();
                        String entryStr = id_author_tv.getText().toString();
                        String str = "";
                        String str2 = "";
                        int start = 0;
                        int end = 0;
                        // Cuts the text at each getLineEnd boundary. Once the loop finishes, str
                        // holds only the first laid-out line.
                        for (int i = 0; i < lineCount; i++) {
                            end = layout.getLineEnd(i);
                            String text = entryStr.substring(start, end);
                            start = end;
                            if (i == 0) {
                                str = text;
                            }
                            if (lineCount > 1) {
                                if (i != 1) {
                                    str2 += text;
                                } else {
                                    str2 = text;
                                }
                            }
                        }
                        // The first line is capped at 15 characters plus "...", and later lines
                        // are dropped. A 20-character first line shows its first 15 characters and
                        // then "...". A 10-character first line that wraps onto a second line
                        // shows just those 10 characters.
                        if (str.length() > 15) {
                            id_author_tv.setText(str.substring(0, 15) + "...");
                        } else {
                            id_author_tv.setText(str);
                        }

                    }
                });
            }
        }

        // The label is set from the same flag the follow button branches on, so what it shows
        // matches the next request that a tap will send.
        if(dataResult.getData().getAttentionPublish()==1){
            id_bu_guanz.setText("已关注");
        }else{
            id_bu_guanz.setText("关注");
        }
    }
}
