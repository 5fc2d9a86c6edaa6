/*
 * Feeds one home-screen RecyclerView whose row kinds depend on the channel code passed in at
 * construction. The live tab shows one composite row, the small-video and purchase tabs list their
 * own result objects, and the game tab shows a recharge/exchange header followed by game entries;
 * every other tab maps each VideoResult's type string to a row kind. getItemViewType picks an int
 * kind, onCreateViewHolder inflates the matching inner holder, and onBindViewHolder calls that
 * holder's update, which reads the adapter's shared data fields directly. Callers load data
 * through the add, append and update methods before those rows bind, and each of these refreshes
 * the list. Game-entry rows start entry countdown timers kept in a map, so cancelAllTimers can
 * stop them together with the timers of the most recently bound horizontal game strip.
 */
package com.ralnero.cheers.ui.home.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import cn.jzvd.Jzvd;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.cheers.okhttplibrary.cache.store.PrefsCache;
import com.cheers.okhttplibrary.util.LogUtils;
import com.ralnero.cheers.R;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.detail.activity.VideoDetailActivity;
import com.ralnero.cheers.ui.detail.entity.PublicBaseResult;
import com.ralnero.cheers.ui.detail.view.EndlessRecyclerOnScrollListener;
import com.ralnero.cheers.ui.detail.view.JzVideoView;
import com.ralnero.cheers.ui.detail.view.PurchaseVpVideoView;
import com.ralnero.cheers.ui.home.activity.HomeActivity;
import com.ralnero.cheers.ui.home.entity.ChannelTabResult;
import com.ralnero.cheers.ui.home.entity.GameCountDownTimeTag;
import com.ralnero.cheers.ui.home.entity.HomeShareReslut;
import com.ralnero.cheers.ui.home.entity.JoinGameResult;
import com.ralnero.cheers.ui.home.entity.PurchaseTabResult;
import com.ralnero.cheers.ui.home.entity.SmallVideoTabResult;
import com.ralnero.cheers.ui.home.entity.VideoResult;
import com.ralnero.cheers.ui.home.view.BannerActiveRelativeLayout;
import com.ralnero.cheers.ui.home.view.PurchaseHeaderRelativeLayout;
import com.ralnero.cheers.ui.home.view.TabLiveAdvertPagerView;
import com.ralnero.cheers.ui.home.view.TabLiveReviewLinearLayout;
import com.ralnero.cheers.ui.live.dialog.AppointmentDialog;
import com.ralnero.cheers.ui.live.dialog.GameDialog;
import com.ralnero.cheers.ui.login.activity.LoginActivity;
import com.ralnero.cheers.ui.recharge.activity.RechargeActivity;
import com.ralnero.cheers.ui.smallvideo.activity.SmallVideoPlayerActivity;
import com.ralnero.cheers.ui.vip.activity.VipVideoListActivity;
import com.ralnero.cheers.ui.vod.activity.VodGamePlayerActivity;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;
import com.ralnero.cheers.utils.Constant;
import com.ralnero.cheers.utils.DataUtils;
import com.ralnero.cheers.utils.DisplayUtils;
import com.ralnero.cheers.utils.GlideCircleTransform;
import com.ralnero.cheers.utils.NetUtils;
import com.ralnero.cheers.utils.PromptUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.utils.notify.DataChangeNotification;
import com.ralnero.cheers.utils.notify.IssueKey;
import com.ralnero.cheers.view.GlideRoundTransform;
import com.ralnero.cheers.view.RecyclerViewBannerNormal;
import com.ralnero.cheers.view.aspect.AspectRatioPurchaseBottomRelativeLayout;
import com.ralnero.cheers.view.aspect.AspectRatioRelativeLayout;
import com.ralnero.cheers.view.aspect.AspectRatioVideoRelativeLayout;
import com.ralnero.cheers.view.banner.RecyclerViewBannerBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述: 首页频道Tab列表RecyclerView的adapter
 */

public class ChannelTabRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Item类型
     */
    public String VIDEO_TYPE = "video";
    /**
     * Each string constant in this block is compared with VideoResult.getType() in getItemViewType
     * for the generic tabs. Each int is a view type that onCreateViewHolder branches on, so the
     * ints must stay distinct; if two matched, the first branch in onCreateViewHolder would win
     * for both.
     */
    public int VIDEO_TYPE_INT = 0;

    /**
     * Items whose type is "live" become NomalVideoViewHolder rows, which open a live room on tap.
     */
    public String NOMAL_VIDEO_TYPE = "live";
    public int NOMAL_VIDEO_TYPE_INT = 1;

    /**
     * Items whose type is "game" become one HorizontalViewHolder row that holds a nested,
     * horizontally scrolling and pageable game list.
     */
    public String HORIZONTAL_TYPE = "game";
    public int HORIZONTAL_TYPE_INT = 2;

    /**
     * Has no string partner: getItemViewType returns it for every position of the live tab, whose
     * getItemCount is fixed at 1.
     */
    public int LIVE_REVIVE_COUPON_UPLOAD = 3;

    public String LIVE_GAME_RECHARGE_EXCHANGE_TYPE ="game_recharge_exchange";
    /**
     * Returned for position 0 of the game tab whatever the data holds, so that header row exists
     * even before any game list has loaded.
     */
    public int LIVE_GAME_RECHARGE_EXCHANGE_TYPE_INT = 4;

    public String LIVE_GAME_LIVE_ENTER_TICKET_TYPE ="game_live_enter_ticket";
    /**
     * Returned for game entries of type 1 that did not match the pre-live check just before it,
     * and for type 2 at any live status.
     */
    public int LIVE_GAME_LIVE_ENTER_TICKET_TYPE_INT = 5;

    public String LIVE_GAME_PRE_LIVE_TYPE ="game_pre_live";
    /**
     * Shared by three cases in getItemViewType: types 1, 3 and 5 when their live status is 0.
     */
    public int LIVE_GAME_PRE_LIVE_TYPE_INT = 6;

    public String TOPCAROUSELAD_TYPE ="topCarouselAd";
    /**
     * For generic tabs, the carousel row reads its images from element 0 of channeltablist,
     * whatever position it is bound at.
     */
    public int TOPCAROUSELAD_TYPE_INT = 7;

    public String SMALL_VIDEO_TYPE = "small_video_type";
    /**
     * Every row of the small-video tab uses this kind, and its position indexes
     * smallVideoTabResult's list directly, with no header offset.
     */
    public int SMALL_VIDEO_TYPE_INT = 8;

    /**
     * Type 3 with live status 1 gives this lucky-card kind; the next constant is type 5 with live
     * status 1.
     */
    public int LIVE_GAME_LUCKY_CARD_LIVE_TYPE_INT = 9;
    public int LIVE_GAME_GUESSBALL_LIVE_TYPE_INT = 10;

    public String ERROR_TYPE = "error_type";
    /**
     * Fallback kind for any type getItemViewType does not recognise; it inflates an empty
     * placeholder row, so unknown server types do not break binding.
     */
    public int ERROR_TYPE_INT =500;

    public String BANNER_TYPE = "banner";
    /**
     * Items of type "banner" pass their getUrl() value to a BannerActiveRelativeLayout.
     */
    public int BANNER_TYPE_INT = 11;

    public String PURCHASE_TYPE = "purchase";
    public int PURCHASE_INT = 12;
    /**
     * The purchase tab puts its header at position 0 and product rows after it, so product row n
     * reads list element n - 1.
     */
    public int PURCHASE_HEADER_INT = 13;

    /**
     * Stored by reference to the caller's list, not copied, so addNewData, appendData and
     * updateData change the caller's list as well; updateData's clear() empties it in place.
     */
    private List<VideoResult> channeltablist;
    private Context context;
    /**
     * Backs both the live tab's single row and the game tab, where row position p reads gameList
     * element p - 1 because row 0 is the header.
     */
    private ChannelTabResult dataResult;//直播、游戏数据


    /**
     * Assigned each time a Top_Carou_Ad_ViewHolder is constructed, so its update adjusts the
     * margins of whichever carousel holder was created last.
     */
    private AspectRatioRelativeLayout id_ad_banner_asp_rl;
    /**
     * Assigned in LiveRCU_ViewHolder's constructor. appendLiveTabData calls straight into it, so
     * that method may only be called once the live row's holder exists.
     */
    TabLiveReviewLinearLayout id_tab_live_review_ll;
    SmallVideoTabResult smallVideoTabResult;

    private OnResurrectionCardClickListener mResurrectionCardListener;
    /**
     * Replaced on every HorizontalViewHolder bind. Paging and cancelAllTimers act on the strip
     * adapter that was bound last.
     */
    private TabHorizontalRecyclerAdapter mhorAdapter;
    private String mChannelCode;
    private FragmentManager supportFragmentManager;
    /**
     * Created only for the game tab. The key is the hashCode of a holder's countdown TextView, so
     * a recycled holder that rebinds overwrites its own slot instead of adding a second timer
     * entry.
     */
    private SparseArray<CountDownTimer> countDownMap;
    PurchaseTabResult purchaseTabResult;
    /**
     * Last page requested for the horizontal game strip. It is an adapter field, so every strip
     * row shares it, and each strip bind resets it to 1.
     */
    private int pageindex = 1;
    /**
     * Gate for strip paging: false while a page request is in flight, and also after the server
     * returns an empty page, so no further requests go out until the next bind.
     */
    private boolean isEnable;
    private View mHeaderView = null;
    /**
     * One dialog reference shared by all game-entry rows, so a tap on any row is ignored while a
     * dialog opened from another row is still showing.
     */
    GameDialog gameDialog = null;

    {
        // Instance initializers run before the constructor body, so paging starts enabled even if
        // no strip has bound yet.
        isEnable = true;
    }

    /**
     * The channel code fixes the row layout for the adapter's whole life, because getItemViewType
     * and getItemCount branch on it at every call.
     */
    public ChannelTabRecyclerAdapter(Context pContext, FragmentManager supportFragmentManager, String channelCode, List<VideoResult> pChannelTablist) {
        this.channeltablist = pChannelTablist;
        this.context = pContext;
        this.mChannelCode = channelCode;
        this.supportFragmentManager = supportFragmentManager;
        // Only the game tab can create Game_Live_Enter_ViewHolder, which is the only place timers
        // are put into the map. Other tabs leave the map null, and cancelAllTimers only stops the
        // horizontal strip's timers for them.
        if (TextUtils.equals(channelCode, Constant.Request_Tab_Game_Index)) {
            countDownMap = new SparseArray<>();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Channel codes are checked in the order live, small video, game, purchase. Any other code
        // falls through to the per-item type strings of channeltablist.
        if (TextUtils.equals(mChannelCode, Constant.Request_Tab_Live_Index)) {
            return LIVE_REVIVE_COUPON_UPLOAD;
        } else if (TextUtils.equals(mChannelCode, Constant.Request_Tab_SmallVideo_Index)) {
            return SMALL_VIDEO_TYPE_INT;
        } else if (TextUtils.equals(mChannelCode, Constant.Request_Tab_Game_Index)) {
            // Position 0 of the game tab is the recharge/exchange header even when dataResult is
            // null; getItemCount returns 1 in that case, so no game lookup happens.
            if (position == 0) {
                return LIVE_GAME_RECHARGE_EXCHANGE_TYPE_INT;
            } else {
                // Order matters: the type-1 not-yet-live test must come before the generic
                // type-1-or-2 test, or those games would get the ticket row. For example, type 1
                // with status 0 gives pre-live, type 1 with status 1 gives ticket, type 2 with
                // status 0 gives ticket, and type 4 gives the error kind.
                if (dataResult.getData().getGameList().get(position - 1).getType() == 1 && dataResult.getData().getGameList().get(position - 1).getLiveStatus() == 0) {
                    return LIVE_GAME_PRE_LIVE_TYPE_INT;
                } else if (dataResult.getData().getGameList().get(position - 1).getType() == 1 || dataResult.getData().getGameList().get(position - 1).getType() == 2) {
                    return LIVE_GAME_LIVE_ENTER_TICKET_TYPE_INT;
                } else if (dataResult.getData().getGameList().get(position - 1).getType() == 3 && dataResult.getData().getGameList().get(position - 1).getLiveStatus() == 0) {
                    return LIVE_GAME_PRE_LIVE_TYPE_INT;
                } else if (dataResult.getData().getGameList().get(position - 1).getType() == 3 && dataResult.getData().getGameList().get(position - 1).getLiveStatus() == 1) {
                    return LIVE_GAME_LUCKY_CARD_LIVE_TYPE_INT;
                } else if(dataResult.getData().getGameList().get(position - 1).getType() == 5 && dataResult.getData().getGameList().get(position - 1).getLiveStatus() == 0){
                    return LIVE_GAME_PRE_LIVE_TYPE_INT;
                }else if(dataResult.getData().getGameList().get(position - 1).getType() == 5 && dataResult.getData().getGameList().get(position - 1).getLiveStatus() == 1){
                    return LIVE_GAME_GUESSBALL_LIVE_TYPE_INT;
                }else {
                    return ERROR_TYPE_INT;
                }

            }
        }else if (TextUtils.equals(mChannelCode, Constant.Request_Tab_Purchase_Index)) {
            // The purchase tab needs no data for this choice; getItemCount already returns 0 until
            // purchaseTabResult has a list.
            if(position ==0){
                return PURCHASE_HEADER_INT;
            }else {
                return PURCHASE_INT;
            }
        } else {
            // The string is compared with equals, so a type with different letter case falls
            // through to ERROR_TYPE_INT.
            if (channeltablist.get(position).getType().equals(VIDEO_TYPE)) {
                return VIDEO_TYPE_INT;
            } else if (channeltablist.get(position).getType().equals(NOMAL_VIDEO_TYPE)) {
                return NOMAL_VIDEO_TYPE_INT;
            } else if (channeltablist.get(position).getType().equals(HORIZONTAL_TYPE)) {
                return HORIZONTAL_TYPE_INT;
            } else if (channeltablist.get(position).getType().equals(TOPCAROUSELAD_TYPE)) {
                return TOPCAROUSELAD_TYPE_INT;
            } else if (channeltablist.get(position).getType().equals(BANNER_TYPE)) {
                return BANNER_TYPE_INT;
            } else {
                return ERROR_TYPE_INT;
            }
        }
    }

    /**
     * Builds a new dialog on each call and lets the user dismiss it with back or an outside touch.
     * It is used after a successful game booking.
     */
    private void showAppointmentDialog(String msg) {
        Dialog dialog = new AppointmentDialog(context, msg);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Appends to the list already held in dataResult, so addNewGameData or
     * addNewData(ChannelTabResult) must have set it first. The whole list is then rebound, not
     * just the new tail.
     */
    public void addGameMoreData(ChannelTabResult result) {
        dataResult.getData().getGameList().addAll(result.getData().getGameList());
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each branch inflates a layout and wraps it in its holder. Any view type not listed
        // leaves both null, and the method then returns null.
        RecyclerView.ViewHolder holder = null;
        View view = null;
        if (viewType == VIDEO_TYPE_INT) {
            view = View.inflate(viewGroup.getContext(), R.layout.tab_item_video, null);
            holder = new VideoViewHolder(view);
        } else if (viewType == NOMAL_VIDEO_TYPE_INT) {
            view = View.inflate(viewGroup.getContext(), R.layout.tab_item_nomal_video, null);
            holder = new NomalVideoViewHolder(view);
        } else if (viewType == HORIZONTAL_TYPE_INT) {
            view = View.inflate(viewGroup.getContext(), R.layout.tab_item_view_horizontal, null);
            holder = new HorizontalViewHolder(view);
        } else if (viewType == LIVE_REVIVE_COUPON_UPLOAD) {
            // Inflating against viewGroup with attachToRoot false keeps the layout root's width
            // and height params. The View.inflate(..., null) branches drop them, and the layout
            // manager supplies default params instead.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tab_live_item_coupon_upload_view, viewGroup, false);
            holder = new LiveRCU_ViewHolder(view);
        } else if (viewType == LIVE_GAME_RECHARGE_EXCHANGE_TYPE_INT) {
            view = View.inflate(viewGroup.getContext(), R.layout.game_recharge_exchange_view, null);
            holder = new GameRechargeExchange_ViewHolder(view);
        } else if (viewType == LIVE_GAME_LIVE_ENTER_TICKET_TYPE_INT) {
            view = View.inflate(viewGroup.getContext(), R.layout.game_live_enter_view, null);
            holder = new Game_Live_Enter_ViewHolder(view);
        } else if (viewType == LIVE_GAME_PRE_LIVE_TYPE_INT) {
            view = View.inflate(viewGroup.getContext(), R.layout.game_pre_view, null);
            holder = new Game_Pre_ViewHolder(view);
        } else if (viewType == TOPCAROUSELAD_TYPE_INT) {
            view = View.inflate(viewGroup.getContext(), R.layout.top_carou_ad_view, null);
            holder = new Top_Carou_Ad_ViewHolder(view);
        } else if (viewType == SMALL_VIDEO_TYPE_INT) {
            view = View.inflate(viewGroup.getContext(), R.layout.tab_small_video_view, null);
            holder = new Small_Video_ViewHolder(view);
        } else if (viewType == LIVE_GAME_LUCKY_CARD_LIVE_TYPE_INT) {
            view = View.inflate(viewGroup.getContext(), R.layout.game_luck_card_live_enter_view, null);
            holder = new Game_Luck_Card_Live_Enter_ViewHolder(view);
        } else if (viewType == LIVE_GAME_GUESSBALL_LIVE_TYPE_INT) {
            view = View.inflate(viewGroup.getContext(), R.layout.game_guess_ball_live_enter_view, null);
            holder = new Game_Guess_Ball_Live_Enter_ViewHolder(view);
        } else if (viewType == ERROR_TYPE_INT) {
            view = View.inflate(viewGroup.getContext(), R.layout.tab_error_view, null);
            holder = new Error_ViewHolder(view);
        } else if (viewType == BANNER_TYPE_INT) {
            view = View.inflate(viewGroup.getContext(), R.layout.banner_active_view, null);
            holder = new Banner_ViewHolder(view);
        } else if (viewType == PURCHASE_HEADER_INT) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tab_purchase_header_view, viewGroup, false);
            holder = new Purchase_Header_ViewHolder(view);
        }else if (viewType == PURCHASE_INT) {
            view = View.inflate(viewGroup.getContext(), R.layout.purchase_bottom_item, null);
            holder = new Purchase_ViewHolder(view);
        }
        if (view == null || holder == null) {
            return null;
        }
        // The holder is stored as the view's tag, so code that only has the item view can get back
        // its holder.
        view.setTag(holder);
        return holder;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        //瀑布流布局中首项占满整行
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Matters only under a StaggeredGridLayoutManager: the row at layout position 0 spans
        // every column, and other layout managers are left untouched.
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams && holder.getLayoutPosition() == 0) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
    }

    /**
     * Replaces the game data wholesale and rebinds. Any timers from earlier binds keep running
     * until rows rebind or cancelAllTimers is called.
     */
    public void addNewGameData(ChannelTabResult result) {
        this.dataResult = result;
        notifyDataSetChanged();
    }


    /**
     * Sets the purchase data; getItemCount then gives list size + 1 for the header.
     */
    public void addPurchaseData(PurchaseTabResult purchaseTabResult) {
        this.purchaseTabResult = purchaseTabResult;
        notifyDataSetChanged();
    }

    /**
     * Requires addPurchaseData to have set data with a non-null list. It appends the next page and
     * rebinds everything.
     */
    public void addPurchaseMoreData(PurchaseTabResult result) {
        this.purchaseTabResult.getData().getList().addAll(result.getData().getList());
        notifyDataSetChanged();
    }

    public PurchaseTabResult getPurchaseData() {
        return purchaseTabResult;
    }

    /**
     * Appends to the current small-video list, so addNewSmallVideoData must have run first.
     */
    public void addSmallVideoMoreData(SmallVideoTabResult smallVideoTabResult) {
        this.smallVideoTabResult.getData().getList().addAll(smallVideoTabResult.getData().getList());
        notifyDataSetChanged();
    }

    /**
     * Replaces the small-video data. With a null result or null list, getItemCount returns 0 and
     * the tab shows nothing.
     */
    public void addNewSmallVideoData(SmallVideoTabResult smallVideoTabResult) {
        this.smallVideoTabResult = smallVideoTabResult;
        notifyDataSetChanged();
    }


    public void setOnResurrectionCardClickListener(OnResurrectionCardClickListener listener) {
        this.mResurrectionCardListener = listener;
    }

    /**
     * Same effect as addNewGameData: it replaces dataResult. The live tab uses it to set the data
     * its single row binds.
     */
    public void addNewData(ChannelTabResult dataResult) {
        this.dataResult = dataResult;
        notifyDataSetChanged();
    }

    /**
     * Appends and then refreshes every row. appendData does the same append but announces only the
     * inserted range.
     */
    public void addNewData(List<VideoResult> pChannelTablist) {
        this.channeltablist.addAll(pChannelTablist);
        notifyDataSetChanged();
    }

    /**
     * Size is read before addAll, so it is the index of the first new row. For example, 10 rows
     * plus 5 new ones gives notifyItemRangeInserted(10, 5).
     */
    public void appendData(List<VideoResult> pChannelTablist) {
        int size = this.channeltablist.size();
        this.channeltablist.addAll(pChannelTablist);
        notifyItemRangeInserted(size, pChannelTablist.size());
    }

    /**
     * Forwards the new page to the live tab's review view without rebinding any adapter row.
     */
    public void appendLiveTabData(ChannelTabResult result) {
        id_tab_live_review_ll.notifyData(result);
    }

    /**
     * Clears and refills the same list object and then rebinds. Because the list is the caller's,
     * the caller's list ends up holding the new items too.
     */
    public void updateData(List<VideoResult> pChannelTablist) {
        this.channeltablist.clear();
        this.channeltablist.addAll(pChannelTablist);
        notifyDataSetChanged();
    }

    /**
     * 取消所有入场倒计时
     */
    public void cancelAllTimers() {
        // A null map means a non-game tab; only the horizontal strip adapter can then have timers,
        // so it is asked to cancel and the method returns.
        if (countDownMap == null) {
            if (mhorAdapter != null) {
                mhorAdapter.cancelAllTimers();
            }
            return;
        }
        LogUtils.d("onTick-size-->" + countDownMap.size());
        int size = countDownMap.size();
        // SparseArray is walked by index with keyAt. Timers are cancelled but left in the map, so
        // a later call cancels them again, which CountDownTimer allows.
        for (int i = 0; i < size; i++) {
            CountDownTimer timer = countDownMap.get(countDownMap.keyAt(i));
            if (timer != null) {
                timer.cancel();
            }
        }
        if (mhorAdapter != null) {
            mhorAdapter.cancelAllTimers();
        }
    }

    /**
     * Callback type for the resurrection-card entry; the adapter keeps the registered instance in
     * mResurrectionCardListener.
     */
    public interface OnResurrectionCardClickListener {
        void onClick();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Dispatch is by holder class rather than by view type. Game_Live_Enter_ViewHolder also
        // receives the holder itself, so its timer callbacks can reach the same row's views.
        if (viewHolder instanceof VideoViewHolder) {
            ((VideoViewHolder) viewHolder).update(position);
        } else if (viewHolder instanceof NomalVideoViewHolder) {
            ((NomalVideoViewHolder) viewHolder).update(position);
        } else if (viewHolder instanceof HorizontalViewHolder) {
            ((HorizontalViewHolder) viewHolder).update(position);
        } else if (viewHolder instanceof LiveRCU_ViewHolder) {
            ((LiveRCU_ViewHolder) viewHolder).update(position);
        } else if (viewHolder instanceof GameRechargeExchange_ViewHolder) {
            ((GameRechargeExchange_ViewHolder) viewHolder).update(position);
        } else if (viewHolder instanceof Game_Live_Enter_ViewHolder) {
            ((Game_Live_Enter_ViewHolder) viewHolder).update(position, viewHolder);
        } else if (viewHolder instanceof Game_Pre_ViewHolder) {
            ((Game_Pre_ViewHolder) viewHolder).update(position);
        } else if (viewHolder instanceof Top_Carou_Ad_ViewHolder) {
            ((Top_Carou_Ad_ViewHolder) viewHolder).update(position);
        } else if (viewHolder instanceof Small_Video_ViewHolder) {
            ((Small_Video_ViewHolder) viewHolder).update(position);
        } else if (viewHolder instanceof Game_Luck_Card_Live_Enter_ViewHolder) {
            ((Game_Luck_Card_Live_Enter_ViewHolder) viewHolder).update(position);
        } else if (viewHolder instanceof Game_Guess_Ball_Live_Enter_ViewHolder) {
            ((Game_Guess_Ball_Live_Enter_ViewHolder) viewHolder).update(position);
        } else if (viewHolder instanceof Banner_ViewHolder) {
            ((Banner_ViewHolder) viewHolder).update(position);
        } else if (viewHolder instanceof Purchase_Header_ViewHolder) {
            ((Purchase_Header_ViewHolder) viewHolder).update(position);
        }else if(viewHolder instanceof Purchase_ViewHolder){
            ((Purchase_ViewHolder) viewHolder).update(position);
        } else if (viewHolder instanceof Error_ViewHolder) {
            ((Error_ViewHolder) viewHolder).update(position);
        }
    }

    /**
     * 功    能：视频
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        /**
         * Player widget for the row. Its thumbnail gets the cover image, and its listeners send
         * analytics events keyed by the video id.
         */
        JzVideoView videoplayer;
        private ImageView id_publish_im;
        private TextView id_publish_name_tv;
        private TextView id_fans_number_tv;
        private ImageView id_im_collection;
        private TextView id_collection_tv;
        private RelativeLayout id_tab_share_rl;
        private RelativeLayout id_comment_rl;
        LinearLayout id_video_rl;
        AspectRatioVideoRelativeLayout id_aspectratio_rl;

        public VideoViewHolder(View itemView) {
            super(itemView);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);//自适应布局
            id_aspectratio_rl = (AspectRatioVideoRelativeLayout) itemView.findViewById(R.id.id_aspectratio_rl);
            videoplayer = (JzVideoView) itemView.findViewById(R.id.videoplayer);
            id_video_rl = (LinearLayout) itemView.findViewById(R.id.id_video_rl);
            id_publish_im = (ImageView) itemView.findViewById(R.id.id_publish_im);
            id_publish_name_tv = (TextView) itemView.findViewById(R.id.id_publish_name_tv);
            id_fans_number_tv = (TextView) itemView.findViewById(R.id.id_fans_number_tv);
            id_im_collection = (ImageView) itemView.findViewById(R.id.id_im_collection);
            id_collection_tv = (TextView) itemView.findViewById(R.id.id_collection_tv);
            id_tab_share_rl = (RelativeLayout) itemView.findViewById(R.id.id_tab_share_rl);
            id_comment_rl = (RelativeLayout) itemView.findViewById(R.id.id_comment_rl);
        }

        /**
         * Every listener captures position as it was when the row was bound. Clicks read
         * channeltablist at that index, so a list changed since the last bind is read at the old
         * index.
         */
        public void update(final int position) {
            // FIT_XY stretches the cover to fill the thumbnail, ignoring the image's aspect ratio.
            videoplayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            DrawableTypeRequest req = Glide.with(context).load(channeltablist.get(position).getCover());
            req.placeholder(R.drawable.default_stand_bg);
            req.into(videoplayer.thumbImageView);
            // Gives the player the stream URL and title; playback starts only when the user
            // presses play.
            videoplayer.setUp(channeltablist.get(position).getVideoUrl(), channeltablist.get(position).getTitle(), 1);
            // Progress-bar drags forward and backward in the small window are reported separately,
            // each tagged with the video id.
            videoplayer.setVideoTouchProgressForAndBackListener(new cn.jzvd.AppJzvdStd.OnVideoTouchProgressForAndBackListener() {
                @Override
                public void onVideoTouchRigthPosition(long l) {
                        Utils.reqesutReportAgent(context,"Small_window_video_progress_bar_bar_video_fast_forward_drag",channeltablist.get(position).getVideoId());

                }

                @Override
                public void onVideoTouchLiftPosition(long l) {
                        Utils.reqesutReportAgent(context,"Small_window_video_progress_bar_video_back_drag",channeltablist.get(position).getVideoId());

                }
            });

            // Start-button and thumbnail taps report the same event name. Only the recommend and
            // video channels report; any other channel reports nothing.
            videoplayer.setOnViewStartButtonClickListener(new cn.jzvd.AppJzvdStd.OnViewStartButtonClickListener() {
                @Override
                public void onClick() {
                    if (TextUtils.equals(mChannelCode,Constant.Request_Tab_Recommend_Index)) {
                        Utils.reqesutReportAgent(context,"recommend_videowindow_play_click",channeltablist.get(position).getVideoId());
                    }else if (TextUtils.equals(mChannelCode,Constant.Request_Tab_Video_Index)) {
                        Utils.reqesutReportAgent(context,"home_tabbarvideo_videowindow_click",channeltablist.get(position).getVideoId());
                    }
                }
            });

            videoplayer.setOnViewThumbClickListener(new JzVideoView.OnViewThumbClickListener() {
                @Override
                public void onClick() {
                    if (TextUtils.equals(mChannelCode,Constant.Request_Tab_Recommend_Index)) {
                        Utils.reqesutReportAgent(context,"recommend_videowindow_play_click",channeltablist.get(position).getVideoId());
                    }else if (TextUtils.equals(mChannelCode,Constant.Request_Tab_Video_Index)) {
                        Utils.reqesutReportAgent(context,"home_tabbarvideo_videowindow_click",channeltablist.get(position).getVideoId());
                    }
                }
            });

            // The position arrives in milliseconds and is sent as whole seconds after the id. For
            // example, video id 42 at 65300 ms gives "42-65", because integer division drops the
            // remainder.
            videoplayer.setOnPlayPositoinListener(new cn.jzvd.AppJzvdStd.OnPlayPositoinListener() {
                @Override
                public void onPosition(long l) {
                    if (TextUtils.equals(mChannelCode,Constant.Request_Tab_Recommend_Index)) {
                        Utils.reqesutReportAgent(context,"recommend_videowindow_play_shichang_click",channeltablist.get(position).getVideoId()+"-"+l/1000);

                    }
                }
            });

            // Fullscreen swipe seeks report their own events, apart from the small-window drags
            // above.
            videoplayer.setOnVideoFullScreenTouchForAndBackListener(new cn.jzvd.AppJzvdStd.OnVideoFullScreenTouchForAndBackListener() {
                @Override
                public void onVideoTouchRigthPosition(long l) {
                    Utils.reqesutReportAgent(context,"fullscreen_video_Fast_forward_rightslide",channeltablist.get(position).getVideoId());

                }

                @Override
                public void onVideoTouchLiftPosition(long l) {
                    Utils.reqesutReportAgent(context,"fullscreen_video_back_leftslide",channeltablist.get(position).getVideoId());
                }
            });
            // The author avatar only reports a click on the recommend channel; it opens no screen.
            id_publish_im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   if (TextUtils.equals(mChannelCode,Constant.Request_Tab_Recommend_Index)) {
                         Utils.reqesutReportAgent(context,"recommend_videowindow_Author_click",channeltablist.get(position).getVideoId());

                    }

                }
            });

            id_comment_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   if (TextUtils.equals(mChannelCode,Constant.Request_Tab_Recommend_Index)) {
                         Utils.reqesutReportAgent(context,"recommend_videowindow_comment_click",channeltablist.get(position).getVideoId());

                    }

                }
            });

            // Avatar and fan count are filled only when a publisher exists. A recycled row whose
            // item has no publisher keeps the previous row's avatar and count.
            if (channeltablist.get(position).getPublishUser() != null) {
                DrawableTypeRequest req1 = Glide.with(context).load(channeltablist.get(position).getPublishUser().getThumbHeadImg());
                req1.centerCrop();
                req1.placeholder(R.drawable.head_default);
                req1.error(context.getResources().getDrawable(R.drawable.head_default));
                req1.transform(new BitmapTransformation[]{new GlideCircleTransform(context)});
                req1.into(id_publish_im);
                id_fans_number_tv.setText(Utils.getVideoPlayNumber(channeltablist.get(position).getPublishUser().getFanCount()+"") + "粉丝");
            }
            // Server-controlled switch cached in preferences, defaulting to 1 (shown). When it is
            // off, the fan count goes INVISIBLE and keeps its space, while the comment area goes
            // GONE and gives its space away.
            if (PrefsCache.getInstance().getInt("show_comment_status", 1) == 1) {
                id_fans_number_tv.setVisibility(View.VISIBLE);
                id_comment_rl.setVisibility(View.VISIBLE);
            } else {
                id_fans_number_tv.setVisibility(View.INVISIBLE);
                id_comment_rl.setVisibility(View.GONE);
            }
            // An empty or null publisher name shows as an empty string instead of "null".
            if (channeltablist.get(position).getPublishUser() != null) {
                id_publish_name_tv.setText(!TextUtils.isEmpty(channeltablist.get(position).getPublishUser().getName())?channeltablist.get(position).getPublishUser().getName() :"");
            }
            // Tapping the video area opens the detail screen. come_source tells it which tab the
            // user came from: "home_tab_tuijian" for recommend, "home_tab_video" for video, and an
            // empty string for any other channel.
            id_video_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String come_source="";
                    if (TextUtils.equals(mChannelCode, Constant.Request_Tab_Recommend_Index)) {
                        Utils.reqesutReportAgent(context,"home_Recommend_videodetail_click",channeltablist.get(position).getVideoId());
                        come_source = "home_tab_tuijian";
                    } else if (TextUtils.equals(mChannelCode, Constant.Request_Tab_Video_Index)) {
                        Utils.reqesutReportAgent(context,"home_tabbarvideo_videodetail_click",channeltablist.get(position).getVideoId());
                        come_source = "home_tab_video";
                    }
                    Intent play2 = new Intent(context, VideoDetailActivity.class);
                    play2.putExtra("videoid", channeltablist.get(position).getVideoId());
                    play2.putExtra("come_source", come_source);
                    context.startActivity(play2);
                }
            });
            // Share reads share content and publisher id from the item, so both must be present
            // when the user taps share.
            id_tab_share_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Inside VipVideoListActivity the share sheet is opened directly on that
                    // activity; everywhere else the request is posted as a notification for
                    // whatever screen listens for KEY_TAB_HOME_SHARE.
                    if (context != null && context instanceof VipVideoListActivity) {
                        HomeShareReslut reslut = new HomeShareReslut(1,
                                channeltablist.get(position).getTitle(),
                                channeltablist.get(position).getShareContent().getDescription(),
                                channeltablist.get(position).getShareContent().getUrl(),
                                channeltablist.get(position).getShareContent().getCover(),
                                channeltablist.get(position).getPublishUser().getId(),
                                channeltablist.get(position).getVideoId());
                        ((VipVideoListActivity) context).showShareDilog(reslut);
                    } else {
                        if (TextUtils.equals(mChannelCode, Constant.Request_Tab_Recommend_Index)) {
                                    Utils.reqesutReportAgent(context,"recommend_videowindow_more_icon_click",channeltablist.get(position).getVideoId());

                        }
                        // The same HomeShareReslut fields as the direct branch are sent through
                        // the shared notifier, so the home screen can show its share dialog
                        // without a reference to this adapter.
                        DataChangeNotification.getInstance().notifyDataChanged(IssueKey.KEY_TAB_HOME_SHARE, new HomeShareReslut(1,
                                channeltablist.get(position).getTitle(),
                                channeltablist.get(position).getShareContent().getDescription(),
                                channeltablist.get(position).getShareContent().getUrl(),
                                channeltablist.get(position).getShareContent().getCover(),
                                channeltablist.get(position).getPublishUser().getId(),
                                channeltablist.get(position).getVideoId()));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Must agree with getItemViewType's header offsets. The live tab is fixed at one row, and
        // purchase and game add one header row to their list sizes.
        if (TextUtils.equals(mChannelCode, Constant.Request_Tab_Live_Index)) {
            return 1;
        }else if(TextUtils.equals(mChannelCode, Constant.Request_Tab_Purchase_Index)){
            // Zero rows until purchase data arrives, so the header is not shown on its own.
            if(purchaseTabResult == null || purchaseTabResult.getData() == null || purchaseTabResult.getData().getList() == null){
                return 0;
            }else{
                return purchaseTabResult.getData().getList().size()+1;
            }
        } else if(TextUtils.equals(mChannelCode, Constant.Request_Tab_SmallVideo_Index)) {
            // No header here, so the count equals the list size.
            if (smallVideoTabResult == null || smallVideoTabResult.getData() == null || smallVideoTabResult.getData().getList() == null) {
                return 0;
            } else {
                return smallVideoTabResult.getData().getList().size();
            }
        }else if (TextUtils.equals(mChannelCode, Constant.Request_Tab_Game_Index)) {
            // Even without data the game tab shows its header row. For example, a list of 3 games
            // gives 4 rows, and row 2 binds game index 1.
            if (dataResult == null || dataResult.getData() == null || dataResult.getData().getGameList() == null) {
                return 1;
            } else {
                return dataResult.getData().getGameList().size() + 1;
            }
        } else {
            // Generic tabs count channeltablist directly; a null list gives an empty tab.
            if (channeltablist != null) {
                return channeltablist.size();
            }
            return 0;
        }
    }

    /**
     * Grid cell for one short video. update reads smallVideoTabResult at the row position, because
     * this tab has no header row.
     */
    public class Small_Video_ViewHolder extends RecyclerView.ViewHolder {


        private TextView id_play_count_tv;
        private TextView id_like_count_tv;
        private ImageView id_small_video_cover_im;
        private TextView id_small_video_title;
        private AspectRatioRelativeLayout id_small_video_asp_rl;


        public Small_Video_ViewHolder(View itemView) {
            super(itemView);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);//自适应布局
            id_small_video_asp_rl = (AspectRatioRelativeLayout) itemView.findViewById(R.id.id_small_video_asp_rl);
            id_small_video_title = (TextView) itemView.findViewById(R.id.id_small_video_title);
            id_small_video_cover_im = (ImageView) itemView.findViewById(R.id.id_small_video_cover_im);
            id_play_count_tv = (TextView) itemView.findViewById(R.id.id_play_count_tv);
            id_like_count_tv = (TextView) itemView.findViewById(R.id.id_like_count_tv);
        }

        /**
         * Play and like counts are turned into strings and passed through Utils.getVideoPlayNumber
         * for display; a null or empty title shows as blank.
         */
        public void update(final int position) {
            Glide.with(context).load(smallVideoTabResult.getData().getList().get(position).getCover()).into(id_small_video_cover_im);
            id_small_video_title.setText(TextUtils.isEmpty(smallVideoTabResult.getData().getList().get(position).getTitle()) ?"" :smallVideoTabResult.getData().getList().get(position).getTitle());
            id_play_count_tv.setText(Utils.getVideoPlayNumber(smallVideoTabResult.getData().getList().get(position).getClickCount()+""));
            id_like_count_tv.setText(Utils.getVideoPlayNumber(smallVideoTabResult.getData().getList().get(position).getLikeCount()+""));
            // Tapping the cell reports the click and opens the vertical player with the item id as
            // "vertical_id".
            id_small_video_asp_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.reqesutReportAgent(context,"shortvideo_click",smallVideoTabResult.getData().getList().get(position).getId());
                    Intent intent = new Intent(context, SmallVideoPlayerActivity.class);
                    intent.putExtra("vertical_id",smallVideoTabResult.getData().getList().get(position).getId());
                    context.startActivity(intent);
                }
            });
        }

    }

    /**
     * The live tab's single composite row: an advert pager, a review list, counters for cards and
     * coupons, and entry buttons.
     */
    public class LiveRCU_ViewHolder extends RecyclerView.ViewHolder {
        private TextView id_live_advance_tv;
        private TextView id_live_coupon_tv;
        private RelativeLayout id_upload_buyers_show_rl;
        private TextView id_upload_state;
        private RelativeLayout id_coupon_rl;
        private RelativeLayout id_resurrection_card_rl;
        private TabLiveAdvertPagerView id_tab_live_pager;

        public LiveRCU_ViewHolder(View itemView) {
            super(itemView);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);//自适应布局
            id_tab_live_pager = (TabLiveAdvertPagerView) itemView.findViewById(R.id.id_tab_live_pager);
            // Writes to the adapter field rather than a holder field, so appendLiveTabData can
            // reach this view later.
            id_tab_live_review_ll = (TabLiveReviewLinearLayout) itemView.findViewById(R.id.id_tab_live_review_ll);
            id_live_advance_tv = (TextView) itemView.findViewById(R.id.id_live_advance_tv);
            id_live_coupon_tv = (TextView) itemView.findViewById(R.id.id_live_coupon_tv);
            id_upload_buyers_show_rl = (RelativeLayout) itemView.findViewById(R.id.id_upload_buyers_show_rl);
            id_upload_state = (TextView) itemView.findViewById(R.id.id_upload_state);
            id_coupon_rl = (RelativeLayout) itemView.findViewById(R.id.id_coupon_rl);
            id_resurrection_card_rl = (RelativeLayout) itemView.findViewById(R.id.id_resurrection_card_rl);
        }

        /**
         * Both custom views get dataResult as it stands, which is null if the row binds before
         * addNewData(ChannelTabResult) was called.
         */
        public void update(final int position) {
            id_tab_live_review_ll.setData(dataResult);
            id_tab_live_pager.setData(dataResult);
            id_tab_live_pager.setSupporFragmentManager(supportFragmentManager);

            // Counts come from the server only for a logged-in user with data loaded. Logged-out
            // users see "0", and logged-in users without data keep whatever text was there.
            if (Utils.isLogined(context)) {
                if (dataResult != null && dataResult.getData() != null) {
                    id_live_advance_tv.setText(dataResult.getData().getResurrectCardCount() + "");
                    id_live_coupon_tv.setText(dataResult.getData().getCouponCount() + "");
                }
            } else {
                id_live_advance_tv.setText("0");
                id_live_coupon_tv.setText("0");
            }


            // Logged-in taps post KEY_UPLOAD_BUY_SHOW with the state TextView as payload, so the
            // listener can update that label itself; logged-out taps open login.
            id_upload_buyers_show_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.reqesutReportAgent(context,"home_live_buyer_show_upload_Button_click","");

                    if (Utils.isLogined(context)) {
                        DataChangeNotification.getInstance().notifyDataChanged(IssueKey.KEY_UPLOAD_BUY_SHOW, id_upload_state);
                    } else {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            });
            // Posts KEY_RESURRECTION_WRITE with no payload for a logged-in user; the listener on
            // the other side decides what happens.
            id_resurrection_card_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.reqesutReportAgent(context,"home_live_revicalcard_Button_click","");



                    if (Utils.isLogined(context)) {
                        DataChangeNotification.getInstance().notifyDataChanged(IssueKey.KEY_RESURRECTION_WRITE);
                    } else {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            });
            // Needs no login. It opens the coupon list in the in-app browser titled 优惠券.
            id_coupon_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.reqesutReportAgent(context,"home_live_coupon_Button_click","");



                    // A URL cached in preferences takes priority; when it is empty,
                    // Utils.getMallCouponListUrl supplies the default.
                    String mallCouponListUrl = PrefsCache.getInstance().getString("mall_coupon_list_url");
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("web_title", "优惠券");
                    intent.putExtra("web_url", TextUtils.isEmpty(mallCouponListUrl) ? Utils.getMallCouponListUrl(): mallCouponListUrl);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * 功    能:水平格式布局
     */
    public class HorizontalViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView recycler_view;

        public HorizontalViewHolder(View itemView) {
            super(itemView);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);//自适应布局

            recycler_view = (RecyclerView)itemView.findViewById(R.id.recycler_view);
        }

        /**
         * Each bind restarts paging from page 1 and gives the strip a fresh adapter over the
         * item's first-page game list, so scrolling beyond it loads page 2 onward.
         */
        public void update(int position){
            isEnable = true;
            pageindex = 1;
            // A new LinearLayoutManager is set on every bind, so a recycled strip starts scrolled
            // to its beginning.
            recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // The new strip adapter is also kept in mhorAdapter, so paging results and
            // cancelAllTimers go to this strip.
            mhorAdapter = new TabHorizontalRecyclerAdapter(context,channeltablist.get(position).getGameList());
            recycler_view.setAdapter(mhorAdapter);
            // Listeners from earlier binds are removed, so only one scroll listener is attached
            // and it calls getMoreRecommendGame.
            recycler_view.clearOnScrollListeners();
            recycler_view.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
                @Override
                public void onLoadMore() {
                    getMoreRecommendGame();
                }

                @Override
                public void onLeftslide() {

                }

                @Override
                public void onRightlide() {

                }
            });
        }

        /**
         * Requests the next page once the scroll listener reports the end is near. The isEnable
         * check drops repeat triggers while a request is still pending.
         */
        private void getMoreRecommendGame(){
            if (isEnable){
                isEnable = false;
                // The counter moves forward before the request is sent. For example, after a bind
                // it is 1, the first load-more asks for page 2, and a failure puts it back to 1.
                pageindex++;
                //请求下一页游戏内容
                ParamsApi.getGameLivePage(pageindex).execute(new RequestCallback<ChannelTabResult>() {
                    @Override
                    public void onRequestFailure(String errorCode, String message) {
                        // Failure re-opens the gate and undoes the increment, so the next scroll
                        // to the end retries the same page.
                        isEnable = true;
                        pageindex = pageindex - 1;
                    }

                    @Override
                    public void onRequestSuccess(ChannelTabResult result, String errorCode) {
                        // A null or empty page keeps the gate closed, which stops further paging
                        // until the next bind resets it.
                        if(result == null || result.getData() == null || result.getData().getGameList() == null || result.getData().getGameList().size()<=0){
                            isEnable = false;
                        }else {
                            isEnable = true;
                            // Appends the new page to the strip adapter that is current when the
                            // response arrives.
                            mhorAdapter.addGameMoreData(result.getData().getGameList());
                        }
                    }
                });
            }
        }

    }


    /**
     * 功    能：直播
     */
    public class NomalVideoViewHolder extends RecyclerView.ViewHolder {
        /**
         * Live-room card for generic tabs; the cover image doubles as the entry button.
         */
        private TextView id_title_live_tv;
        private TextView id_live_fans_tv;
        private TextView id_look_number_tv;
        private TextView id_collection_tv;
        private ImageView id_im_nomal_video_cover;

        public NomalVideoViewHolder(View itemView) {
            super(itemView);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);//自适应布局
            id_im_nomal_video_cover = (ImageView) itemView.findViewById(R.id.id_im_nomal_video_cover);
            id_title_live_tv = (TextView) itemView.findViewById(R.id.id_title_live_tv);
            id_live_fans_tv = (TextView) itemView.findViewById(R.id.id_live_fans_tv);
            id_look_number_tv = (TextView) itemView.findViewById(R.id.id_look_number_tv);
            id_collection_tv = (TextView) itemView.findViewById(R.id.id_collection_tv);

        }

        /**
         * A null or empty title shows as blank; the fan counter text gets 粉丝 appended after the
         * number.
         */
        public void update(final int position) {
            DrawableTypeRequest req = Glide.with(context).load(channeltablist.get(position).getCover());
            req.placeholder(R.drawable.default_stand_bg);
            req.into(id_im_nomal_video_cover);
            id_title_live_tv.setText(TextUtils.isEmpty(channeltablist.get(position).getTitle())?"" :channeltablist.get(position).getTitle());
            id_live_fans_tv.setText(channeltablist.get(position).getFanCount() + "粉丝");
            id_look_number_tv.setText(channeltablist.get(position).getLikeCount() + "");
            id_collection_tv.setText(channeltablist.get(position).getFanCount() + "");
            // Tapping requires login. liveType 0 opens the live room, liveType 1 opens the bargain
            // live room, and any other value does nothing.
            id_im_nomal_video_cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.isLogined(context)) {
                        // The context is cast to Activity, so this adapter must be created with an
                        // Activity context for this row kind.
                        if (channeltablist.get(position).getLiveType() == 0) {
                            Utils.goToLiveActivity(((Activity) context), channeltablist.get(position).getLiveId(),id_im_nomal_video_cover,false);
                        } else if (channeltablist.get(position).getLiveType() == 1) {
                            Utils.goToBargainLiveActivity(((Activity) context), channeltablist.get(position).getLiveId(),id_im_nomal_video_cover,false);
                        }
                    } else {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            });
        }
    }

    /**
     * 功    能:游戏直播 游戏充值和游戏兑换
     */
    public class GameRechargeExchange_ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Header of the game tab showing the user's points and gold coins, with buttons that open
         * recharge, exchange, task and mall screens.
         */
        private TextView id_integral_tv;
        private TextView id_gold_tv;
        private Button id_bu_recharge;
        private Button id_bu_exchange;
        private TextView id_recharge_get;
        private TextView id_excharge_get;
        private TextView id_ercharge_exchange_tv;
        private TextView id_exchange_gold_mall;

        public GameRechargeExchange_ViewHolder(View itemView) {
            super(itemView);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);//自适应布局

            id_integral_tv = (TextView) itemView.findViewById(R.id.id_integral_tv);
            id_gold_tv = (TextView) itemView.findViewById(R.id.id_gold_tv);
            id_bu_recharge = (Button) itemView.findViewById(R.id.id_bu_recharge);
            id_bu_exchange = (Button) itemView.findViewById(R.id.id_bu_exchange);
            id_recharge_get = (TextView) itemView.findViewById(R.id.id_recharge_get);
            id_excharge_get = (TextView) itemView.findViewById(R.id.id_excharge_get);
            id_ercharge_exchange_tv = (TextView) itemView.findViewById(R.id.id_ercharge_exchange_tv);
            id_exchange_gold_mall = (TextView) itemView.findViewById(R.id.id_exchange_gold_mall);

        }

        /**
         * Listeners are set again on every bind; the balance text is filled only when game data is
         * present.
         */
        public void update(final int position) {

            // Both receive links send logged-in users to the task tab of HomeActivity, so the
            // context must be that activity for them to work.
            id_recharge_get.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.reqesutReportAgent(context,"home_entertainment_receive_Button_click","");
                    Utils.mobclickAgent(context, "home_tab_game_recharge_get", "首页_游戏_充值_领取", "43");
                    // A non-Activity context makes the tap do nothing beyond the analytics events
                    // above.
                    if (context != null && context instanceof Activity) {
                        if (Utils.isLogined(context)) {
                            ((HomeActivity) context).switchTaskTabMenu();
                        } else {
                            context.startActivity(new Intent(context, LoginActivity.class));
                        }
                    }
                }
            });

            id_excharge_get.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.reqesutReportAgent(context,"home_entertainment_receive_Button_click","");


                    Utils.mobclickAgent(context, "home_tab_game_exchange_get", "首页_游戏_兑换_领取", "43");
                    if (context != null && context instanceof Activity) {
                        if (Utils.isLogined(context)) {
                            ((HomeActivity) context).switchTaskTabMenu();
                        } else {
                            context.startActivity(new Intent(context, LoginActivity.class));
                        }
                    }
                }
            });

            // Opens the recharge screen with recharge_type 1, the same value the exchange button
            // below passes, and requires login.
            id_ercharge_exchange_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Utils.reqesutReportAgent(context,"home_entertainment_Redeem_gold_coins_click","");


                    Utils.mobclickAgent(context, "home_tab_game_exchange_gold", "首页_游戏_兑换金币", "43");
                    if (Utils.isLogined(context)) {
                        Intent intent = new Intent(context, RechargeActivity.class);
                        intent.putExtra("recharge_type", 1);
                        context.startActivity(intent);
                    } else {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            });
            // Needs no login. It opens the mall in the in-app browser titled 商城.
            id_exchange_gold_mall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Utils.reqesutReportAgent(context,"home_entertainment_gold_coin_mall_click","");


                    Utils.mobclickAgent(context, "home_tab_game_gold_mall", "首页_游戏_金币商城", "43");
                    Intent intent ;
                    String mall_home_url;
                    // A cached mall URL in preferences wins; when it is empty,
                    // Utils.getMallHomeUrl supplies the default.
                    if(!TextUtils.isEmpty(PrefsCache.getInstance().getString("mall_home_url"))){
                        intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("web_title", "商城");
                        mall_home_url = PrefsCache.getInstance().getString("mall_home_url");
                    }else {
                        intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("web_title", "商城");
                        mall_home_url = Utils.getMallHomeUrl();
                    }
                    intent.putExtra("web_url", mall_home_url);
                    context.startActivity(intent);
                }
            });
            // Balances are shown as the strings the server returned, with no formatting.
            if (dataResult != null && dataResult.getData() != null) {
                id_integral_tv.setText(dataResult.getData().getUserIntegral());
                id_gold_tv.setText(dataResult.getData().getUserGoldCoin());
            }
            // Recharge passes recharge_type 0, and exchange below passes 1. Logged-out users are
            // sent to login instead.
            id_bu_recharge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Utils.reqesutReportAgent(context,"home_entertainment_charge_Button_click","");


                    Utils.mobclickAgent(context, "home_tab_game_recharge", "首页_游戏_充值", "43");
                    if (!Utils.isLogined(context)) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }else {
                        Intent intent = new Intent(context, RechargeActivity.class);
                        intent.putExtra("recharge_type",0);
                        context.startActivity(intent);
                    }
                }
            });
            id_bu_exchange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.mobclickAgent(context, "home_tab_game_exchange", "首页_游戏_兑换", "43");
                    if (!Utils.isLogined(context)) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }else {
                        Intent intent = new Intent(context, RechargeActivity.class);
                        intent.putExtra("recharge_type",1);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * 功    能:游戏直播入场
     */
    public class Game_Live_Enter_ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Game-entry card used for type 1 (live) and type 2 (web game) entries, showing the cover,
         * the fee and, for live games, an entry countdown.
         */
        private LinearLayout id_game_live_ll;
        private LinearLayout id_game_enter_fee_ll;
        private LinearLayout id_enter_bu_ll;
        private ImageView id_payType_two_im;
        private ImageView id_payType_im;
        private ImageView id_game_cover_img;
        private TextView id_enter_game_fee_tv;
        private TextView id_enter_game_fee_two_tv;
        public TextView id_enter_game_count_down_tv;
        private AspectRatioRelativeLayout id_asp_rl;

        /**
         * The running countdown for this holder. It is cancelled before a new one starts, so a
         * recycled holder does not keep ticking for its old game.
         */
        public CountDownTimer countDownTimer;

        public Game_Live_Enter_ViewHolder(View itemView) {
            super(itemView);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);//自适应布局
            id_game_live_ll = (LinearLayout) itemView.findViewById(R.id.id_game_live_ll);
            id_game_enter_fee_ll = (LinearLayout) itemView.findViewById(R.id.id_game_enter_fee_ll);
            id_enter_bu_ll = (LinearLayout) itemView.findViewById(R.id.id_enter_bu_ll);
            id_payType_im = (ImageView) itemView.findViewById(R.id.id_payType_im);
            id_payType_two_im = (ImageView) itemView.findViewById(R.id.id_payType_two_im);
            id_enter_game_fee_tv = (TextView) itemView.findViewById(R.id.id_enter_game_fee_tv);
            id_enter_game_fee_two_tv = (TextView) itemView.findViewById(R.id.id_enter_game_fee_two_tv);
            id_game_cover_img = (ImageView) itemView.findViewById(R.id.id_game_cover_img);
            id_enter_game_count_down_tv = (TextView) itemView.findViewById(R.id.id_enter_game_count_down_tv);
            id_asp_rl = (AspectRatioRelativeLayout) itemView.findViewById(R.id.id_asp_rl);

        }

        /**
         * Row index includes the header, so the game index is one less. Only the type-1-live and
         * type-2 branches set up listeners and visibility; the fee display after them applies to
         * every entry bound here.
         */
        public void update(int index, final RecyclerView.ViewHolder holder) {
            final int position = index - 1;

            DrawableTypeRequest load = Glide.with(context).load(dataResult.getData().getGameList().get(position).getGameCover());
            load.placeholder(R.drawable.default_stand_bg);
            load.into(id_game_cover_img);


            // Type 1 reaches this holder only with a live status other than 0, and this branch
            // handles status 1. It shows the live badge, hides the fee area and uses the blue
            // button background.
            if (dataResult.getData().getGameList().get(position).getType() == 1 && dataResult.getData().getGameList().get(position).getLiveStatus() == 1) {



                id_game_live_ll.setVisibility(View.VISIBLE);
                id_game_enter_fee_ll.setVisibility(View.GONE);
                id_enter_bu_ll.setBackgroundResource(R.drawable.bt_bule_bg);
                // Tapping branches on the time left, read from the countdown TextView's tag rather
                // than the data, so it reflects the last timer tick.
                id_asp_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.mobclickAgent(context, "home_tab_game_live", "游戏直播点击", "43");
                        if (Utils.isLogined(context)) {
                            // The tag is a GameCountDownTimeTag written by onTick, onFinish or the
                            // no-countdown branch below, holding the milliseconds left and the
                            // game index.
                            GameCountDownTimeTag gameCountDownTimeTag = (GameCountDownTimeTag) ((Game_Live_Enter_ViewHolder) holder).id_enter_game_count_down_tv.getTag();
                            // Zero means the countdown finished or the server sent 0. The user
                            // then gets the game dialog, and choosing an option opens the game for
                            // this entry's live id.
                            if (gameCountDownTimeTag.getCurrentTime() == 0) {
                                // An open dialog from any row blocks a new one, so rapid taps do
                                // not stack dialogs.
                                if (gameDialog != null && gameDialog.isShowing()) {
                                    return;
                                }
                                gameDialog = new GameDialog(context, false, 2, null, new GameDialog.onClickListener() {
                                    @Override
                                    public void onClickCancel() {

                                    }

                                    @Override
                                    public void onClickTag(int pos) {

                                        Utils.goToGameActivity(context, dataResult.getData().getGameList().get(position).getLiveId()+"", 0, id_game_live_ll);

                                    }
                                });
                                if (gameDialog != null) {
                                    if (context instanceof Activity) {
                                        gameDialog.show();
                                    }
                                }
                            } else if (gameCountDownTimeTag.getCurrentTime() > 0) {
                                // With time left, the decision is handed to
                                // Utils.checkUserJoinGameOrGameLive, which gets the live id, this
                                // row's view and the holder.
                                Utils.checkUserJoinGameOrGameLive(context, dataResult.getData().getGameList().get(position).getLiveId()+"","", null, id_game_live_ll, "tab_game_live", (Game_Live_Enter_ViewHolder) holder);
                            } else if (gameCountDownTimeTag.getCurrentTime() < 0) {
                                // A negative time left is handled like zero: the same dialog guard
                                // and the same dialog.
                                if (gameDialog != null && gameDialog.isShowing()) {
                                    return;
                                }
                                gameDialog = new GameDialog(context, false, 2, null, new GameDialog.onClickListener() {
                                    @Override
                                    public void onClickCancel() {

                                    }

                                    @Override
                                    public void onClickTag(int pos) {

                                        Utils.goToGameActivity(context, dataResult.getData().getGameList().get(position).getLiveId()+"", 0, id_game_live_ll);

                                    }
                                });
                                if (gameDialog != null) {
                                    if (context instanceof Activity) {
                                        gameDialog.show();
                                    }
                                }
                            }

                        } else {
                            context.startActivity(new Intent(context, LoginActivity.class));
                        }
                    }
                });

                // holder is this same row, passed in by onBindViewHolder; the cast lets the timer
                // callbacks reach its views.
                Game_Live_Enter_ViewHolder viewHolder = (Game_Live_Enter_ViewHolder) holder;
                if (viewHolder.countDownTimer != null) {
                    viewHolder.countDownTimer.cancel();
                }
                // getLastDate is used as milliseconds left. A positive value starts a one-second
                // ticking countdown; zero or less skips the timer and stores that value in the
                // tag.
                if (dataResult.getData().getGameList().get(position).getLastDate() > 0) {
                    viewHolder.id_enter_game_count_down_tv.setVisibility(View.VISIBLE);
                    // For example, 90000 ms left shows the text on each tick, about every second,
                    // and writes a tag holding the remaining milliseconds. onFinish writes 0, so a
                    // tap after that opens the dialog.
                    viewHolder.countDownTimer = new CountDownTimer(dataResult.getData().getGameList().get(position).getLastDate(), 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            ((Game_Live_Enter_ViewHolder) holder).id_enter_game_count_down_tv.setText("入场倒计时： " + DataUtils.getCountTimeByLong(millisUntilFinished));
                            ((Game_Live_Enter_ViewHolder) holder).id_enter_game_count_down_tv.setTag(new GameCountDownTimeTag(millisUntilFinished, position));
                            LogUtils.d("onTick-->" + DataUtils.getCountTimeByLong(millisUntilFinished));
                        }

                        @Override
                        public void onFinish() {
                            ((Game_Live_Enter_ViewHolder) holder).id_enter_game_count_down_tv.setText("00:00:00");
                            ((Game_Live_Enter_ViewHolder) holder).id_enter_game_count_down_tv.setVisibility(View.GONE);
                            ((Game_Live_Enter_ViewHolder) holder).id_enter_game_count_down_tv.setTag(new GameCountDownTimeTag(0L, position));
                        }
                    }.start();
                    // Keyed by the TextView's hashCode. Binding the same holder again replaces its
                    // entry, and cancelAllTimers can stop every timer in the map.
                    countDownMap.put(viewHolder.id_enter_game_count_down_tv.hashCode(), viewHolder.countDownTimer);
                } else {
                    // No countdown: the label is hidden, and the tag still gets the raw value, so
                    // the click handler sees 0 or a negative number and opens the dialog.
                    viewHolder.id_enter_game_count_down_tv.setVisibility(View.GONE);
                    viewHolder.id_enter_game_count_down_tv.setTag(new GameCountDownTimeTag(dataResult.getData().getGameList().get(position).getLastDate(), position));
                }
            } else if (dataResult.getData().getGameList().get(position).getType() == 2) {
                // Web-game entries never count down. Any timer left from this holder's previous
                // game is stopped, and the label is hidden.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                id_enter_game_count_down_tv.setVisibility(View.GONE);
                id_game_live_ll.setVisibility(View.GONE);
                id_game_enter_fee_ll.setVisibility(View.GONE);
                id_enter_bu_ll.setBackgroundResource(R.drawable.bt_bule_two_bg);
                // Tapping asks the server to join the game. A logged-in user then gets the
                // returned play URL in the in-app browser, titled with the game name.
                id_asp_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.reqesutReportAgent(context,"entertainment_game_Entrance_click",dataResult.getData().getGameList().get(position).getGameName());

                        Utils.mobclickAgent(context, "home_tab_h5_game", "h5游戏点击_" + dataResult.getData().getGameList().get(position).getGameName(), "43");
                        if (Utils.isLogined(context)) {
                            // The game id is sent as a string; the web page is opened only from
                            // the success callback.
                            ParamsApi.JoinGame(dataResult.getData().getGameList().get(position).getGameId() + "").execute(new RequestCallback<JoinGameResult>() {

                                @Override
                                public void onRequestSuccess(JoinGameResult receiveRewardResult, String errorCode) {
                                    PromptUtils.dismissProgressDialog();
                                    Intent intent = new Intent(context, WebViewActivity.class);
                                    intent.putExtra("web_title", dataResult.getData().getGameList().get(position).getGameName());
                                    intent.putExtra("web_refresh_game_tab_type", true);
                                    // The play URL gets the user id and token added as query
                                    // parameters "id" and "uuid". web_refresh_game_tab_type tells
                                    // the web screen to mark the game tab for refresh.
                                    intent.putExtra("web_url", receiveRewardResult.getData().getPlayUrl() + "?id=" + Utils.getUserId() + "&uuid=" + Utils.getUserToken());
                                    context.startActivity(intent);
                                }

                                @Override
                                public void onRequestFailure(String errorCode, String message) {
                                    PromptUtils.dismissProgressDialog();
                                    // The toast text depends on whether the device has a network
                                    // connection, telling a local network failure apart from a
                                    // server error.
                                    if (!NetUtils.isNetworkConnected()) {
                                        ToastUtils.showToast(id_game_live_ll, R.string.str_net_error);
                                    } else {
                                        ToastUtils.showToast(id_game_live_ll, R.string.str_server_error);
                                    }
                                }
                            });
                        } else {
                            context.startActivity(new Intent(context, LoginActivity.class));
                        }
                    }
                });
            }
            // Pay type 1 shows the points icon and the points fee, and pay type 2 shows the coin
            // icon and the gold fee. Both fee labels get the same text, so either layout state
            // shows the price; other pay types keep the previous text.
            if (dataResult.getData().getGameList().get(position).getPayType() == 1) {
                id_payType_im.setImageResource(R.drawable.game_integral_white);
                id_payType_two_im.setImageResource(R.drawable.game_integral_white);
                id_enter_game_fee_tv.setText(dataResult.getData().getGameList().get(position).getIntegral() + " 入场费");
                id_enter_game_fee_two_tv.setText(dataResult.getData().getGameList().get(position).getIntegral() + " 入场费");
            } else if (dataResult.getData().getGameList().get(position).getPayType() == 2) {
                id_payType_im.setImageResource(R.drawable.bi_exchange_white);
                id_payType_two_im.setImageResource(R.drawable.bi_exchange_white);
                id_enter_game_fee_tv.setText(dataResult.getData().getGameList().get(position).getGold() + " 入场费");
                id_enter_game_fee_two_tv.setText(dataResult.getData().getGameList().get(position).getGold() + " 入场费");
            }
        }
    }

    /**
     * 功    能:游戏直播预告
     */
    public class Game_Pre_ViewHolder extends RecyclerView.ViewHolder {


        /**
         * Card for a game that has not gone live yet. It shows the fee, the start time and a
         * booking button that disappears once the game is booked.
         */
        private LinearLayout id_enter_bu_ll;
        private ImageView id_game_pre_enter_im;
        private TextView id_game_pre_fee;
        private ImageView comment_content_cover_img;
        private TextView id_game_live_time_tv;
        private ImageView id_yueyue_pre_bu;

        public Game_Pre_ViewHolder(View itemView) {
            super(itemView);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);//自适应布局
            id_game_pre_enter_im = (ImageView) itemView.findViewById(R.id.id_game_pre_enter_im);
            id_enter_bu_ll = (LinearLayout) itemView.findViewById(R.id.id_enter_bu_ll);
            id_yueyue_pre_bu = (ImageView) itemView.findViewById(R.id.id_yueyue_pre_bu);
            id_game_live_time_tv = (TextView) itemView.findViewById(R.id.id_game_live_time_tv);
            comment_content_cover_img = (ImageView) itemView.findViewById(R.id.comment_content_cover_img);
            id_game_pre_fee = (TextView) itemView.findViewById(R.id.id_game_pre_fee);

        }

        /**
         * The header offset is subtracted, as in the other game holders, so row 1 reads game index
         * 0.
         */
        public void update(int index) {
            final int position = index - 1;
            // The icon is made visible first because the last branch hides it; without that, a
            // recycled row would keep it hidden for paid games.
            id_game_pre_enter_im.setVisibility(View.VISIBLE);
            if (dataResult.getData().getGameList().get(position).getPayType() == 1) {
                id_game_pre_enter_im.setImageResource(R.drawable.game_integral_white);
                id_game_pre_fee.setText(dataResult.getData().getGameList().get(position).getIntegral() + "入场费");
            } else if (dataResult.getData().getGameList().get(position).getPayType() == 2) {
                id_game_pre_enter_im.setImageResource(R.drawable.bi_exchange_white);
                id_game_pre_fee.setText(dataResult.getData().getGameList().get(position).getGold() + "入场费");
            } else {
                id_game_pre_enter_im.setVisibility(View.GONE);
            }


            DrawableTypeRequest load = Glide.with(context).load(dataResult.getData().getGameList().get(position).getGameCover());
            load.placeholder(R.drawable.default_stand_bg);
            load.into(comment_content_cover_img);
            // orderStatus 0 shows the booking button, and any other value shows the booked image
            // instead.
            if (dataResult.getData().getGameList().get(position).getOrderStatus() == 0) {
                id_enter_bu_ll.setVisibility(View.VISIBLE);
                id_yueyue_pre_bu.setVisibility(View.GONE);
                id_enter_bu_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (Utils.isLogined(context)) {
                            // A progress dialog covers the request, and both callbacks dismiss it.
                            PromptUtils.showProgressDialog(context, "");
                            ParamsApi.gameLiveOrder(dataResult.getData().getGameList().get(position).getLiveId()).execute(new RequestCallback<PublicBaseResult>() {
                                @Override
                                public void onRequestSuccess(PublicBaseResult publicBaseResult, String errorCode) {
                                    PromptUtils.dismissProgressDialog();
                                    // A result of 1 confirms the booking. The entry is marked
                                    // booked locally and every row is rebound, so this card
                                    // switches to the booked image without reloading from the
                                    // server.
                                    if (publicBaseResult != null && publicBaseResult.getData() != null && publicBaseResult.getData().getResult() == 1) {
                                        showAppointmentDialog("");
                                        // Only the local copy changes; a later addNewGameData with
                                        // fresh data overwrites it.
                                        dataResult.getData().getGameList().get(position).setOrderStatus(1);
                                        notifyDataSetChanged();
                                    } else if (publicBaseResult != null && publicBaseResult.getData() != null && publicBaseResult.getData().getResult() == 0) {
                                        ToastUtils.showToast(id_enter_bu_ll, publicBaseResult.getData().getText());
                                    }

                                }

                                @Override
                                public void onRequestFailure(String errorCode, String message) {
                                    PromptUtils.dismissProgressDialog();
                                    if (!NetUtils.isNetworkConnected()) {
                                        ToastUtils.showToast(id_enter_bu_ll, R.string.str_net_error);
                                    } else {
                                        ToastUtils.showToast(id_enter_bu_ll, R.string.str_server_error);
                                    }
                                }
                            });
                        } else {
                            context.startActivity(new Intent(context, LoginActivity.class));
                        }

                    }
                });
            } else {
                // Booked games hide the button and show the booked image, so they cannot be booked
                // twice from this card.
                id_enter_bu_ll.setVisibility(View.GONE);
                id_yueyue_pre_bu.setVisibility(View.VISIBLE);
            }


            // getStartDate is formatted by DataUtils.getData and put after 直播时间:.
            id_game_live_time_tv.setText("直播时间:" + DataUtils.getData(dataResult.getData().getGameList().get(position).getStartDate()));
        }
    }

    /**
     * 功    能:幸运卡直播入场
     */
    public class Game_Luck_Card_Live_Enter_ViewHolder extends RecyclerView.ViewHolder {


        /**
         * Entry card for a live lucky-card game, type 3 with live status 1.
         */
        private ImageView id_game_luck_card_cover_img;
        private AspectRatioRelativeLayout id_luck_card_asp_rl;

        public Game_Luck_Card_Live_Enter_ViewHolder(View itemView) {
            super(itemView);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);//自适应布局
            id_game_luck_card_cover_img = (ImageView) itemView.findViewById(R.id.id_game_luck_card_cover_img);
            id_luck_card_asp_rl = (AspectRatioRelativeLayout) itemView.findViewById(R.id.id_luck_card_asp_rl);


        }

        /**
         * Tapping reports the click and, after login, opens the lucky-card screen with the live id
         * as a string; the context is cast to Activity.
         */
        public void update(int index) {
            final int position = index - 1;
            DrawableTypeRequest load = Glide.with(context).load(dataResult.getData().getGameList().get(position).getGameCover());
            load.placeholder(R.drawable.default_stand_bg);
            load.into(id_game_luck_card_cover_img);
            id_luck_card_asp_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Utils.reqesutReportAgent(context,"Lucky_card_live_enter_click","");
                    if (Utils.isLogined(context)) {

                        // The cover view goes to the launcher with the live id, so that screen can
                        // be started with reference to it.
                        Utils.goToPlayLuckyCardActivity(((Activity) context), dataResult.getData().getGameList().get(position).getLiveId()+"", id_game_luck_card_cover_img);
                    } else {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            });


        }
    }

    /**
     * 功    能:竞猜直播入场
     */
    public class Game_Guess_Ball_Live_Enter_ViewHolder extends RecyclerView.ViewHolder {


        /**
         * Entry card for a live guessing game, type 5 with live status 1.
         */
        private AspectRatioRelativeLayout id_guess_ball_asp_rl;
        private ImageView id_game_guess_ball_cover_img;

        public Game_Guess_Ball_Live_Enter_ViewHolder(View itemView) {
            super(itemView);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);//自适应布局
            id_game_guess_ball_cover_img = (ImageView) itemView.findViewById(R.id.id_game_guess_ball_cover_img);
            id_guess_ball_asp_rl = (AspectRatioRelativeLayout) itemView.findViewById(R.id.id_guess_ball_asp_rl);


        }

        /**
         * Same flow as the lucky-card card: show the cover, report the tap, require login, then
         * open the guessing screen for the live id.
         */
        public void update(int index) {
            final int position = index - 1;
            DrawableTypeRequest loadss = Glide.with(context).load(dataResult.getData().getGameList().get(position).getGameCover());
            loadss.placeholder(R.drawable.default_stand_bg);
            loadss.into(id_game_guess_ball_cover_img);
            id_guess_ball_asp_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Utils.reqesutReportAgent(context,"Quiz_battle_live_enter_click","");

                    if (Utils.isLogined(context)) {

                        Utils.goToGuessBallActivity(((Activity) context), dataResult.getData().getGameList().get(position).getLiveId()+"", id_game_guess_ball_cover_img);

                    } else {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            });
        }
    }

    /**
     * 功    能:轮播广告位置
     */
    public class Top_Carou_Ad_ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Top banner for generic tabs; its images and click targets come from the carousel list of
         * channeltablist element 0.
         */
        private RecyclerViewBannerNormal recommend_advert_banner;

        public Top_Carou_Ad_ViewHolder(View itemView) {
            super(itemView);
            recommend_advert_banner = (RecyclerViewBannerNormal) itemView.findViewById(R.id.recommend_advert_banner);
            id_ad_banner_asp_rl = (AspectRatioRelativeLayout) itemView.findViewById(R.id.id_banner_asp_rl);

        }

        /**
         * The position argument is not used for data. The banner always reads
         * channeltablist.get(0), which this row is expected to be.
         */
        public void update(int position) {
           // The preference defaults to 0. A value of 1 removes the banner's bottom margin, and
           // any other value keeps a 10 dp gap below it.
           int showbanner = PrefsCache.getInstance().getInt("tab_home_tuijian_banner", 0);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) id_ad_banner_asp_rl.getLayoutParams();

            // The params are changed in place and set back on the view, so the new margin takes
            // effect on the next layout pass.
            if (showbanner == 1) {
                layoutParams.setMargins(0, 0, 0, 0);
            } else {
                layoutParams.setMargins(0, 0, 0, DisplayUtils.dp2px(10));
            }
            id_ad_banner_asp_rl.setLayoutParams(layoutParams);

            //轮播广告图片
            List<String> passImagenameList = new ArrayList<>();
            // Images are collected only when element 0 really is the carousel item; otherwise the
            // list stays empty and the banner is not initialised.
            if (channeltablist != null && channeltablist.get(0).getType().equals(TOPCAROUSELAD_TYPE)) {
                for (int i = 0; i < channeltablist.get(0).getTopCarouselAd().size(); i++) {
                    passImagenameList.add(channeltablist.get(0).getTopCarouselAd().get(i).getImg());
                }
            }


            if (passImagenameList.size() > 0) {
                // The position inside this listener is the tapped banner index, not the row
                // position, and it indexes the same carousel list the images came from.
                recommend_advert_banner.initBannerImageView(passImagenameList, new RecyclerViewBannerBase.OnBannerItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent;
                        // A "url" ad opens its content in the in-app browser under the ad title,
                        // and a "video" ad opens the detail screen with its content as the video
                        // id.
                        if (TextUtils.equals(channeltablist.get(0).getTopCarouselAd().get(position).getType(), "url")) {

                            Utils.reqesutReportAgent(context,"recomment_TapBanner_url_click","");

                            intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("web_title", channeltablist.get(0).getTopCarouselAd().get(position).getTitle());
                            intent.putExtra("web_url", channeltablist.get(0).getTopCarouselAd().get(position).getContent());
                        } else if (TextUtils.equals(channeltablist.get(0).getTopCarouselAd().get(position).getType(), "video")) {

                            Utils.reqesutReportAgent(context,"recomment_TapBanner_video_click","");


                            intent = new Intent(context, VideoDetailActivity.class);
                            intent.putExtra("videoid",channeltablist.get(0).getTopCarouselAd().get(position).getContent());
                        }else if (TextUtils.equals(channeltablist.get(0).getTopCarouselAd().get(position).getType(), "game")) {

                            Utils.reqesutReportAgent(context,"recomment_TapBanner_game_click","");


                            ((HomeActivity) context).switchHomeGamePage();
                            // "game" and "live" ads switch HomeActivity's page instead of starting
                            // a new screen, so they return before startActivity; the context must
                            // be HomeActivity.
                            return;
                        } else if (TextUtils.equals(channeltablist.get(0).getTopCarouselAd().get(position).getType(), "live")) {

                            Utils.reqesutReportAgent(context,"recomment_TapBanner_live_click","");


                            ((HomeActivity) context).switchHomeLivePage();
                            return;
                        }else{
                            // Any other ad type is ignored. Returning here also keeps
                            // startActivity from running with an intent that was never assigned.
                            return;
                        }
                        // Reached only by the "url" and "video" branches, which are the two that
                        // build an intent.
                        context.startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * 功    能:未知类型占位
     */
    public class Error_ViewHolder extends RecyclerView.ViewHolder {


        /**
         * Placeholder row for unknown item types, so one bad type leaves an empty row instead of
         * failing the whole list.
         */
        public Error_ViewHolder(View itemView) {
            super(itemView);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);//自适应布局
        }

        /**
         * Nothing to bind; the row carries no data.
         */
        public void update(int position) {

        }
    }

    /**
     * 功    能:banner位置
     */
    public class Banner_ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Wraps a single banner view that gets the item's url string.
         */
        private BannerActiveRelativeLayout banner_parent;

        public Banner_ViewHolder(View itemView) {
            super(itemView);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);//自适应布局
            banner_parent = (BannerActiveRelativeLayout) itemView.findViewById(R.id.banner_parent);

        }

        /**
         * Passes getUrl() straight through to the custom view.
         */
        public void update(int position) {
            banner_parent.setData(channeltablist.get(position).getUrl());
        }
    }

    /**
     * 功    能:购物头部
     */
    public class Purchase_Header_ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Top of the purchase tab; the custom layout gets the whole purchase result and the
         * fragment manager for its pager.
         */
        private PurchaseHeaderRelativeLayout id_pur_rl;

        public Purchase_Header_ViewHolder(View itemView) {
            super(itemView);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);//自适应布局
            id_pur_rl = (PurchaseHeaderRelativeLayout) itemView.findViewById(R.id.id_pur_rl);
        }

        public void update(int position) {
            // The header is filled only when the recommend list has entries. Otherwise a bound
            // header keeps whatever it showed before.
            if(purchaseTabResult != null && purchaseTabResult.getData()!= null && purchaseTabResult.getData().getCommendList()!= null &&  purchaseTabResult.getData().getCommendList().size()>0){

                id_pur_rl.setSupporFragmentManager(supportFragmentManager,purchaseTabResult);
            }
        }
    }

    /**
     * 功    能:普通底部
     */
    public class Purchase_ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Product row of the purchase tab: a video preview with product title, price, cover and
         * scan label, opening the VOD player when tapped.
         */
        private AspectRatioPurchaseBottomRelativeLayout id_purchase_asp_rl;
        public PurchaseVpVideoView purchar_jzvideo;
        private RelativeLayout id_purchasevpvideoview_rl;
        private TextView id_product_tag_bt;
        private TextView id_title_tv;
        private TextView id_product_title_tv;
        private TextView id_product_price_tv;
        private ImageView id_product_cover_im;
        private TextView id_isscan_tv;
        private View view;

        /**
         * The item view is kept in a field so update can attach the whole-row click listener.
         */
        public Purchase_ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);//自适应布局
            purchar_jzvideo = (PurchaseVpVideoView) itemView.findViewById(R.id.purchar_bottom_jzvideo);
            id_purchase_asp_rl = (AspectRatioPurchaseBottomRelativeLayout) itemView.findViewById(R.id.id_purchase_bottom_video_asp_rl);
            id_product_tag_bt = (TextView) itemView.findViewById(R.id.id_product_tag_bt);
            id_title_tv = (TextView) itemView.findViewById(R.id.id_title_tv);
            id_product_title_tv = (TextView) itemView.findViewById(R.id.id_product_title_tv);
            id_product_price_tv = (TextView) itemView.findViewById(R.id.id_product_price_tv);
            id_product_cover_im = (ImageView) itemView.findViewById(R.id.id_product_cover_im);
            id_isscan_tv = (TextView) itemView.findViewById(R.id.id_isscan_tv);
            id_purchasevpvideoview_rl = (RelativeLayout) itemView.findViewById(R.id.id_purchasevpvideoview_rl);

        }

        public void update(int index) {
            // Row 0 is the header, so product row n reads list element n - 1; for example, row 1
            // shows element 0.
            final int position = index-1;
            // With no list data nothing is bound, so a recycled row keeps its previous content.
            if(purchaseTabResult != null && purchaseTabResult.getData()!= null && purchaseTabResult.getData().getList()!= null &&  purchaseTabResult.getData().getList().size()>0){
                purchar_jzvideo.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                DrawableTypeRequest req = Glide.with(context).load(purchaseTabResult.getData().getList().get(position).getCover());
                req.placeholder(R.drawable.default_stand_bg);
                req.into(purchar_jzvideo.thumbImageView);
                // The video is set up with an empty title, and the cover was already loaded into
                // the thumbnail.
                purchar_jzvideo.setUp(purchaseTabResult.getData().getList().get(position).getVideoUrl(), "", 1);
                // The player's own start-button and thumbnail click handlers are replaced with
                // null, so those taps do not run the player's handlers.
                purchar_jzvideo.startButton.setOnClickListener(null);
                purchar_jzvideo.thumbImageView.setOnClickListener(null);
                // Only the first tag is shown. An item without tags keeps the label text from the
                // holder's previous item.
                if(purchaseTabResult.getData().getList().get(position).getTags() != null &&  purchaseTabResult.getData().getList().get(position).getTags().size()>0 ){
                    id_product_tag_bt.setText(purchaseTabResult.getData().getList().get(position).getTags().get(0));
                }
                id_title_tv.setText(TextUtils.isEmpty(purchaseTabResult.getData().getList().get(position).getTitle())?"" :purchaseTabResult.getData().getList().get(position).getTitle());
                id_product_title_tv.setText(TextUtils.isEmpty(purchaseTabResult.getData().getList().get(position).getProductTitle())?"" :purchaseTabResult.getData().getList().get(position).getProductTitle());
                // A price is prefixed with ¥; an empty or null price shows as blank.
                id_product_price_tv.setText(TextUtils.isEmpty(purchaseTabResult.getData().getList().get(position).getProductPrice())?"" :"¥"+purchaseTabResult.getData().getList().get(position).getProductPrice());
                // An empty product cover is passed to Glide as "", so the error drawable set below
                // is shown.
                DrawableTypeRequest load = Glide.with(context).load(TextUtils.isEmpty(purchaseTabResult.getData().getList().get(position).getProductCover())? "" : purchaseTabResult.getData().getList().get(position).getProductCover());
                load.centerCrop();
                load.placeholder(R.drawable.default_stand_bg);
                load.error(R.drawable.default_stand_bg);
                // Rounded corners come from GlideRoundTransform with 5 as its argument, applied
                // after centerCrop.
                load.transform(new BitmapTransformation[]{new GlideRoundTransform(context,5)});
                load.into(id_product_cover_im);
                // Only the exact string "0" hides the scanned label; any other value, including
                // null, shows it.
                if(TextUtils.equals(purchaseTabResult.getData().getList().get(position).getIsScan(), "0")){
                    id_isscan_tv.setVisibility(View.GONE);
                }else{
                    id_isscan_tv.setVisibility(View.VISIBLE);
                }

                // Tapping the row and tapping the video container do the same thing: after login
                // they open the VOD player with the item's id and video URL.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Utils.isLogined(context)) {
                            PurchaseTabResult.Data.DataList dataList = purchaseTabResult.getData().getList().get(position);
                            // A null list element gets a toast instead of a player launch.
                            if (dataList == null) {
                                ToastUtils.showToast(id_purchasevpvideoview_rl, "数据异常!");
                                return;
                            }
                            Intent intent = new Intent(context, VodGamePlayerActivity.class);
                            intent.putExtra("videoid", dataList.getId());
                            intent.putExtra("vodeplay_video_url", dataList.getVideoUrl());
                            context.startActivity(intent);
                        } else {
                            context.startActivity(new Intent(context, LoginActivity.class));
                        }
                    }
                });


                // Same handler as the row above, set on the video container as well.
                id_purchasevpvideoview_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Utils.isLogined(context)) {
                            PurchaseTabResult.Data.DataList dataList = purchaseTabResult.getData().getList().get(position);
                            if (dataList == null) {
                                ToastUtils.showToast(id_purchasevpvideoview_rl, "数据异常!");
                                return;
                            }
                            Intent intent = new Intent(context, VodGamePlayerActivity.class);
                            intent.putExtra("videoid", dataList.getId());
                            intent.putExtra("vodeplay_video_url", dataList.getVideoUrl());
                            context.startActivity(intent);
                        } else {
                            context.startActivity(new Intent(context, LoginActivity.class));
                        }
                    }
                });

            }

        }
    }

}
