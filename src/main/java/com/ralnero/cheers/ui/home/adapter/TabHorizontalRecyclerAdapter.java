/*
 * Binds a list of GameResult entries into horizontal game cards and gives each card a click action
 * chosen from the entry's getType and getLiveStatus. onBindViewHolder passes each position to the
 * holder's update. update loads the cover with Glide, clears the previous listener and timer, then
 * branches by type. For a live type-1 game it starts a CountDownTimer that stores a
 * GameCountDownTimeTag on the countdown TextView, and the click handler reads that tag to choose
 * between a dialog and joining. Started timers are also recorded in countDownMap so
 * cancelAllTimers can stop them, while addGameMoreData and updateData change the shared list in
 * place and refresh.
 */
package com.ralnero.cheers.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.cheers.okhttplibrary.util.LogUtils;
import com.ralnero.cheers.R;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.home.entity.GameCountDownTimeTag;
import com.ralnero.cheers.ui.home.entity.GameResult;
import com.ralnero.cheers.ui.home.entity.JoinGameResult;
import com.ralnero.cheers.ui.live.dialog.GameDialog;
import com.ralnero.cheers.ui.login.activity.LoginActivity;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;
import com.ralnero.cheers.utils.DataUtils;
import com.ralnero.cheers.utils.NetUtils;
import com.ralnero.cheers.utils.PromptUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.view.aspect.AspectRatioVideoRelativeLayout;

import java.util.List;

public class TabHorizontalRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnItemClickListener mListener;
    /**
     * This is the caller's list itself, changed in place by addGameMoreData and updateData, so it
     * must be modifiable. getItemCount treats null as zero items.
     */
    List<GameResult> list;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Holds the most recent dialog, and each click that needs a dialog replaces it with a new one.
     */
    private GameDialog gameDialog;
    /**
     * Keyed by the hashCode of a holder's countdown TextView. A holder that is bound again
     * overwrites its own entry, so the map holds at most one timer per card view.
     */
    private SparseArray<CountDownTimer> countDownMap;

    public TabHorizontalRecyclerAdapter(Context mContext, List<GameResult> list) {
        this.mContext = mContext;
        this.list = list;
        mInflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        countDownMap = new SparseArray<>();

    }

    public interface OnItemClickListener {
        void onRecommendItemClick(View view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Inflated with no parent, so the root's layout_ attributes are not resolved against the
        // RecyclerView.
        return new Tab_HorizontalHolder(View.inflate(mContext, R.layout.tab_item_horizontal_view, null));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder creates only Tab_HorizontalHolder instances, so this cast holds, and
        // update receives this same object as its holder argument.
        Tab_HorizontalHolder hyHolder = (Tab_HorizontalHolder) holder;
        hyHolder.update(position, holder);
    }


    public void setOnItemClickListener(
            OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class Tab_HorizontalHolder extends RecyclerView.ViewHolder {
        private ImageView id_im_horizontal_video_cover;
        private LinearLayout id_tuijian_game_live_ll;
        private LinearLayout id_tuijian_game_enter_fee_ll;
        private AspectRatioVideoRelativeLayout id_asp_horizontal_game_rl;
        private ImageView id_tuijian_payType_im;
        private ImageView id_tuijian_payType_two_im;
        private TextView id_tuijian_enter_game_fee_tv;
        public TextView id_tuijian_enter_game_count_down_tv;
        private TextView id_tuijian_enter_game_fee_two_tv;
        /**
         * The timer that drives this card's countdown text. It is cancelled at each rebind so a
         * timer started for an earlier position cannot keep writing into a recycled view.
         */
        public CountDownTimer countDownTimer;

        public Tab_HorizontalHolder(View itemView) {
            super(itemView);
            // Applies the autolayout library's size scaling to the inflated item before its child
            // views are looked up.
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);

            id_im_horizontal_video_cover = (ImageView) itemView.findViewById(R.id.id_im_horizontal_video_cover);
            id_tuijian_game_live_ll = (LinearLayout) itemView.findViewById(R.id.id_tuijian_game_live_ll);
            id_tuijian_game_enter_fee_ll = (LinearLayout) itemView.findViewById(R.id.id_tuijian_game_enter_fee_ll);
            id_tuijian_enter_game_count_down_tv = (TextView) itemView.findViewById(R.id.id_tuijian_enter_game_count_down_tv);
            id_asp_horizontal_game_rl = (AspectRatioVideoRelativeLayout) itemView.findViewById(R.id.id_asp_horizontal_game_rl);
            id_tuijian_payType_im = (ImageView) itemView.findViewById(R.id.id_tuijian_payType_im);
            id_tuijian_payType_two_im = (ImageView) itemView.findViewById(R.id.id_tuijian_payType_two_im);
            id_tuijian_enter_game_fee_tv = (TextView) itemView.findViewById(R.id.id_tuijian_enter_game_fee_tv);
            id_tuijian_enter_game_fee_two_tv = (TextView) itemView.findViewById(R.id.id_tuijian_enter_game_fee_two_tv);
        }

        /**
         * Views are recycled, so update first resets the listener, timer and countdown visibility
         * before the type branches set them again. Within this method holder and this are the same
         * object.
         */
        public void update(int position, RecyclerView.ViewHolder holder) {
            Glide.with(mContext)
                    .load(list.get(position).getGameCover()).into(id_im_horizontal_video_cover);
            // Types that set no listener, such as type 1 when not live, leave the card with no
            // click action.
            id_asp_horizontal_game_rl.setOnClickListener(null);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Hidden by default. Only a live type-1 entry with a positive getLastDate shows it
            // again.
            id_tuijian_enter_game_count_down_tv.setVisibility(View.GONE);
            if (list.get(position).getType() == 1 && list.get(position).getLiveStatus() == 1) {//游戏直播
                id_tuijian_game_live_ll.setVisibility(View.VISIBLE);
                id_tuijian_game_enter_fee_ll.setVisibility(View.GONE);
                id_asp_horizontal_game_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.mobclickAgent(mContext, "home_tab_game_live", "游戏直播点击", "43");
                        if (Utils.isLogined(mContext)) {
                            // The tag is written by onTick, by onFinish, or by the no-countdown
                            // branch below. Its current time is the number of milliseconds still
                            // left before entry.
                            GameCountDownTimeTag countDownTime = (GameCountDownTimeTag) ((Tab_HorizontalHolder) holder).id_tuijian_enter_game_count_down_tv.getTag();
                            // Example: lastDate 90000 gives a tag near 45000 partway through, so
                            // the click takes the join branch. After onFinish the tag is 0, which
                            // shows the dialog, and a negative lastDate also leads to a dialog.
                            if (countDownTime.getCurrentTime() == 0) {
                                //弹框
                                gameDialog = new GameDialog(mContext, false, 2, null
                                        , new GameDialog.onClickListener() {
                                    @Override
                                    public void onClickTag(int tag) {
                                        Utils.goToGameActivity(mContext, list.get(position).getLiveId() + "", 0, id_asp_horizontal_game_rl);
                                    }

                                    @Override
                                    public void onClickCancel() {
                                    }
                                });
                                if (gameDialog != null) {
                                    // The dialog is shown only for an Activity context, because a
                                    // dialog window needs an Activity to attach to.
                                    if (mContext instanceof Activity) {
                                        gameDialog.show();
                                    }
                                }
                            } else if (countDownTime.getCurrentTime() > 0) {
                                //进入游戏
                                Utils.checkUserJoinGameOrGameLive(mContext, list.get(position).getLiveId() + "", "", null, id_asp_horizontal_game_rl, "recommend_game_live",
                                        (Tab_HorizontalHolder) holder);

                            } else if (countDownTime.getCurrentTime() < 0) {
                                //弹出弹框
                                gameDialog = new GameDialog(mContext, false, 2, null
                                        , new GameDialog.onClickListener() {
                                    @Override
                                    public void onClickTag(int tag) {
                                        Utils.goToGameActivity(mContext, list.get(position).getLiveId() + "", 0, id_asp_horizontal_game_rl);
                                    }

                                    @Override
                                    public void onClickCancel() {
                                    }
                                });
                                if (gameDialog != null) {
                                    if (mContext instanceof Activity) {
                                        gameDialog.show();
                                    }
                                }
                            }
                        } else {
                            //未登录
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                    }
                });
                Tab_HorizontalHolder viewHolder = (Tab_HorizontalHolder) holder;
                if (viewHolder.countDownTimer != null) {
                    viewHolder.countDownTimer.cancel();//停止上一个tiemer
                }

                // getLastDate is used as milliseconds until entry. A value of 0 or less skips the
                // timer and stores that value directly in the tag.
                if (list.get(position).getLastDate() > 0) {
                    viewHolder.id_tuijian_enter_game_count_down_tv.setVisibility(View.VISIBLE);
                    // Ticks every 1000 ms from lastDate down. Each tick replaces both the text and
                    // the tag, so a click always reads the most recent remaining time.
                    viewHolder.countDownTimer = new CountDownTimer(list.get(position).getLastDate(), 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            ((Tab_HorizontalHolder) holder).id_tuijian_enter_game_count_down_tv.setText("入场倒计时： " + DataUtils.getCountTimeByLong(millisUntilFinished));
                            ((Tab_HorizontalHolder) holder).id_tuijian_enter_game_count_down_tv.setTag(new GameCountDownTimeTag(millisUntilFinished, position));
                        }

                        // Stores a tag of 0 so that a later click takes the dialog branch instead
                        // of joining.
                        @Override
                        public void onFinish() {
                            ((Tab_HorizontalHolder) holder).id_tuijian_enter_game_count_down_tv.setText("00:00:00");
                            ((Tab_HorizontalHolder) holder).id_tuijian_enter_game_count_down_tv.setVisibility(View.GONE);
                            ((Tab_HorizontalHolder) holder).id_tuijian_enter_game_count_down_tv.setTag(new GameCountDownTimeTag(0, position));

                        }
                    }.start();
                    // Recorded so that cancelAllTimers can stop this timer even after the holder
                    // has moved on to another position.
                    countDownMap.put(viewHolder.id_tuijian_enter_game_count_down_tv.hashCode(), viewHolder.countDownTimer);
                } else {
                    viewHolder.id_tuijian_enter_game_count_down_tv.setVisibility(View.GONE);
                    // Stores the tag so the click handler never depends on a countdown here. A
                    // value of 0 shows a dialog, and a negative value shows a dialog too.
                    viewHolder.id_tuijian_enter_game_count_down_tv.setTag(new GameCountDownTimeTag(list.get(position).getLastDate(), position));
                }
            } else if (list.get(position).getType() == 2) {//内置h5游戏
                id_tuijian_game_live_ll.setVisibility(View.GONE);
                id_tuijian_game_enter_fee_ll.setVisibility(View.GONE);
                id_asp_horizontal_game_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //首页-推荐-游戏直播-游戏入口点击
                        Utils.reqesutReportAgent(mContext, "home_recommend_Game_entertainment_game_Entrance_click", list.get(position).getGameName());
                        Utils.mobclickAgent(mContext, "home_tab_h5_game", "h5游戏点击", "43");
                        //判断是否登录
                        if (Utils.isLogined(mContext)) {//已登录
                            // Asks the server to join the game. Only a successful reply opens the
                            // play page. On failure, the error toast depends on whether the device
                            // is connected.
                            ParamsApi.JoinGame(list.get(position).getGameId() + "").execute(new RequestCallback<JoinGameResult>() {

                                @Override
                                public void onRequestFailure(String state, String errorMsg) {
                                    PromptUtils.dismissProgressDialog();
                                    if (!NetUtils.isNetworkConnected()) {
                                        ToastUtils.showToast(id_asp_horizontal_game_rl, R.string.str_net_error);
                                    } else {
                                        ToastUtils.showToast(id_asp_horizontal_game_rl, R.string.str_server_error);
                                    }
                                }

                                @Override
                                public void onRequestSuccess(JoinGameResult joinGameResult, String msg) {
                                    PromptUtils.dismissProgressDialog();
                                    Intent intent = new Intent(mContext, WebViewActivity.class);
                                    intent.putExtra("web_title", list.get(position).getGameName());
                                    // The URL is built as playUrl + "?id=" + userId + "&uuid=" +
                                    // token, so the web page receives the current user's id and
                                    // token.
                                    intent.putExtra("web_url", joinGameResult.getData().getPlayUrl() + "?id=" + Utils.getUserId() + "&uuid=" + Utils.getUserToken());
                                    mContext.startActivity(intent);
                                }
                            });
                        } else {//未登录
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }

                    }
                });
            } else if (list.get(position).getType() == 3 && list.get(position).getLiveStatus() == 1) {
                //幸运卡牌
                id_asp_horizontal_game_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Utils.isLogined(mContext)) {
                            // Casts the context to Activity, so this adapter must be built with an
                            // Activity context for types 3 and 5.
                            Utils.goToPlayLuckyCardActivity((Activity) mContext, String.valueOf(list.get(position).getLiveId()), id_asp_horizontal_game_rl);
                        } else {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                    }
                });
            } else if (list.get(position).getType() == 5 && list.get(position).getLiveStatus() == 1) {//猜球
                //猜球游戏
                id_asp_horizontal_game_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Utils.isLogined(mContext)) {
                            Utils.goToGuessBallActivity((Activity) mContext, String.valueOf(list.get(position).getLiveId()), id_asp_horizontal_game_rl);
                        } else {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                    }
                });
            }
            // Both pay icons are reset to hidden first. Only payType 1 (integral) or 2 (coins)
            // shows them.
            id_tuijian_payType_im.setVisibility(View.GONE);
            id_tuijian_payType_two_im.setVisibility(View.GONE);
            // Example: payType 1 with integral 20 sets both fee texts to "20 入场费" and both icons
            // to the integral drawable.
            if (list.get(position).getPayType() == 1) { //1:积分   2：币
                id_tuijian_payType_im.setVisibility(View.VISIBLE);
                id_tuijian_payType_two_im.setVisibility(View.VISIBLE);
                id_tuijian_payType_im.setImageResource(R.drawable.game_integral_white);
                id_tuijian_payType_two_im.setImageResource(R.drawable.game_integral_white);
                id_tuijian_enter_game_fee_tv.setText(list.get(position).getIntegral() + " 入场费");
                id_tuijian_enter_game_fee_two_tv.setText(list.get(position).getIntegral() + " 入场费");
            } else if (list.get(position).getPayType() == 2) {
                id_tuijian_payType_im.setVisibility(View.VISIBLE);
                id_tuijian_payType_two_im.setVisibility(View.VISIBLE);
                id_tuijian_payType_im.setImageResource(R.drawable.bi_exchange_white);
                id_tuijian_payType_two_im.setImageResource(R.drawable.bi_exchange_white);
                id_tuijian_enter_game_fee_tv.setText(list.get(position).getGold() + " 入场费");
                id_tuijian_enter_game_fee_two_tv.setText(list.get(position).getGold() + " 入场费");
            }
        }
    }

    /**
     * Appends the new entries and rebinds everything. Each visible live card restarts its
     * countdown from its entry's getLastDate.
     */
    public void addGameMoreData(List<GameResult> gameResults) {
        list.addAll(gameResults);
        notifyDataSetChanged();
    }

    /**
     * Clears the list and then copies from gameResults, so passing the adapter's own list would
     * leave it empty.
     */
    public void updateData(List<GameResult> gameResults) {
        list.clear();
        list.addAll(gameResults);
        notifyDataSetChanged();
    }

    /**
     * Cancels every timer recorded in countDownMap so their ticks stop updating card views.
     * Entries stay in the map after being cancelled.
     */
    public void cancelAllTimers() {
        if (countDownMap == null) return;
        LogUtils.log("onTick-size-->" + countDownMap.size());
        int size = countDownMap.size();
        for (int i = 0; i < size; i++) {
            // Walks the entries by index with keyAt because SparseArray keys are hash codes, not
            // positions.
            CountDownTimer mTimer = countDownMap.get(countDownMap.keyAt(i));
            if (mTimer != null) mTimer.cancel();
        }
    }
}
