/*
 * Runs a live-stream discount game screen. It reads the cached live info, starts playback, chat
 * and the viewer count, then reacts to SEI JSON messages carried in the stream. A "bargain"
 * message resets the shared progress value cropPriceProgress and picks the current product by sub
 * id. After the start animation it opens a style selector, which leads to a click, shake or voice
 * game dialog. Those dialogs report counts to the handle*Data methods, which turn them into
 * progress and push it to the open dialog's price. When a game ends, commitGameData uploads it.
 * "coupon" messages fetch a discount and show a coupon dialog with a buy link, and the
 * LiveInfoBean cached under LIVE_BARGAIN_INFO_CACHE is shared by several methods until onDestroy
 * removes it.
 */
package com.ralnero.cheers.ui.game.activity;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.cheers.okhttplibrary.model.BaseResult;
import com.cheers.okhttplibrary.util.LogUtils;
import com.cheers.okhttplibrary.cache.store.ObjectCache;
import com.google.gson.Gson;
import com.ralnero.cheers.R;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.game.dialog.ClickGameDialog;
import com.ralnero.cheers.ui.game.dialog.DiscountGameStyleSelectDialog;
import com.ralnero.cheers.ui.game.dialog.GameCouponShowDialog;
import com.ralnero.cheers.ui.game.dialog.GameProductShowDialog;
import com.ralnero.cheers.ui.game.dialog.ShakeGameDialog;
import com.ralnero.cheers.ui.game.dialog.VoiceGameDialog;
import com.ralnero.cheers.ui.game.entity.DiscountSeiInfo;
import com.ralnero.cheers.ui.game.view.LiveProgressView;
import com.ralnero.cheers.ui.game.view.LiveStartAnimView;
import com.ralnero.cheers.ui.live.bean.LiveInfoBean;
import com.ralnero.cheers.ui.live.bean.ResurrectCardBean;
import com.ralnero.cheers.ui.mine.entity.AccountUserDataResult;
import com.ralnero.cheers.ui.task.utils.FinishTaskUtil;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;
import com.ralnero.cheers.utils.Constant;
import com.ralnero.cheers.utils.NetUtils;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.utils.notify.DataChangeNotification;
import com.ralnero.cheers.utils.notify.IssueKey;
import com.ralnero.cheers.view.CheersProgressBar;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.text.DecimalFormat;
import java.util.List;

import rx.functions.Action1;

/**
 * Views such as mLiveShowView, mLiveChatView, mLiveHintView and mLiveStartAnimView come from
 * BaseLiveGameActivity, and this class null-checks most of them before use.
 */
public class LiveDiscountActivity extends BaseLiveGameActivity {
    private CheersProgressBar category_progress;
    private View id_rl_live_error;
    private String liveId;
    private long roomId;
    private LiveInfoBean mBargainLiveResult;

    /**
     * Game length in seconds. Starts at 30 and is replaced by the parsed duration of each message
     * when the style selector opens.
     */
    private int gameCountDown = 30;
    /**
     * Set from the product each time a coupon dialog is built, and read by that dialog's buy click
     * to open the shop page.
     */
    private String buyUrl;

    /**
     * The game dialogs are kept as fields so updateCurrentPrice can reach whichever one is
     * showing, and so handleSeiResult can close the coupon dialog when a new message arrives.
     */
    ClickGameDialog clickGameDialog;//点击游戏效果
    ShakeGameDialog shakeGameDialog;//摇一摇游戏效果
    VoiceGameDialog voiceGameDialog;//声音游戏效果
    GameCouponShowDialog gameCouponShowDialog;//优惠券游戏效果

    private LiveInfoBean.Data liveData;
    private LiveProgressView mLiveProgressView;

    /**
     * Set by updateCurrentProduct when a startNext or bargain message matches a cached product.
     * Its original price is given to each game dialog, and it stays null until a match is found.
     */
    LiveInfoBean.Data.ProductBean currentProduct=null;

    /*所在位置比例 点击*/
    private float lastLocationClick=0.2f;
    /*达到最大所需次数 点击*/
    private int requiredTimesClick=100;

    //摇一摇
    /*所在位置比例*/
    private float lastLocationShake=0.33f;
    /*达到最大所需次数*/
    private int requiredTimesShake=100;

    //声音
    /*所在位置比例*/
    private float lastLocationSound1=0.6f;
    /**
     * For the voice game, 1 - lastLocationSound1 is the cap of the first stage and 1 -
     * lastLocationSound2 the cap of the whole game. With these defaults the caps are 0.4 and 0.5.
     */
    private float lastLocationSound2=0.5f;

    /**
     * Voice levels at which stage one and stage two end. Like the other thresholds, they are
     * overwritten from the message text when a voice game starts.
     */
    private int requiredTimesSound1=100;
    private int requiredTimesSound2=200;
    /**
     * "1", "2" or "3" for click, shake or voice. Set by each game's end callback just before
     * commitGameData sends it, together with the duration string from the same message.
     */
    private String gameStyle="";
    private String duration="";

    /**
     * Sub id of the latest bargain message. It is sent with the game result in commitGameData.
     */
    private String subId="";
    /**
     * Counts the permission grants reported to requestPermiss; each granted result adds one.
     */
    private int PermissionsNumber=0;


    /**
     * One flag per permission result, updated in requestPermiss.
     */
    private boolean iswritePermiss=false;
    private boolean isresdPermiss=false;
    private boolean isCarmaPermiss=false;
    @Override
    public void setView() {
        super.setView();
        setContentView(R.layout.activity_discount_live_layout);
    }

    @Override
    public void initData() {
        super.initData();
        mBargainLiveResult = (LiveInfoBean) ObjectCache.getInstance().get(Constant.LIVE_BARGAIN_INFO_CACHE);
        if(mBargainLiveResult!=null){
            liveData=mBargainLiveResult.getData();
            if(liveData!=null){
                // The chat room id must be numeric text. When no cached data exists, roomId stays
                // 0.
                roomId= Long.parseLong(liveData.getChatRoomId());
                LogUtils.debug(TAG,"聊天室id:"+roomId);
            }
        }


        // liveId is taken from the launching intent only when the extra is non-empty; otherwise it
        // stays null, and the user count, share view and API calls all receive that value.
        String id=getIntent().getStringExtra("liveId");
        if(!TextUtils.isEmpty(id)){
            liveId=id;
            LogUtils.debug(TAG,"游戏直播id:"+liveId);
        }

        if(liveData!=null){
            String liveUrl=liveData.getPlayUrl();
            if(mLiveShowView!=null){
                // A malformed end date is caught and printed, so the stream still starts, just
                // without an end time.
                try {
                    long timestamp = Long.parseLong(liveData.getEndDate());
                    mLiveShowView.setEndDate(timestamp);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            mLiveShowView.startPreLive(liveUrl);

            if(mLiveHintView!=null){
                mLiveHintView.updateGameHintStr(liveData.getRuleText());
            }
        }

        // Runs after roomId and liveId are set above, since chat registration and the user count
        // depend on them.
        initChatData();
        initLiveUserCountData();

        if(mLiveShareView!=null){
            mLiveShareView.updateShareInfo(liveId);
        }
    }

    @Override
    public void initView() {
        // Sets up the error overlay, the loading bar and the discount progress view after the base
        // views exist.
        super.initView();
        initNoNetView();
        initProgressView();
        initDiscountView();

        // The "test" view reloads live info through refreshData, and "test1" feeds a sample
        // bargain message through testShow.
        findViewById(R.id.test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData(null);
            }
        });

        findViewById(R.id.test1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testShow();
            }
        });
    }



    @Override
    public void initLabel() {

    }

    /**
     * Tapping the error overlay hides it and reloads the stream only when a network is connected;
     * otherwise the tap does nothing and the overlay stays.
     */
    private void initNoNetView() {
        id_rl_live_error=findViewById(R.id.id_rl_live_error);
        id_rl_live_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetUtils.isNetworkConnected()){
                    id_rl_live_error.setVisibility(View.GONE);
                    if(mLiveShowView!=null){
                        mLiveShowView.refreshLive();
                    }
                }
            }
        });
    }

    private void initProgressView(){
        category_progress = (CheersProgressBar)findViewById(R.id.category_progress);

    }

    /**
     * Registers chat only when cached user info and its data exist. A missing nickname, or one
     * that filterCharToNormal turns empty, is replaced by the member prefix plus a random
     * six-digit number.
     */
    private void initChatData(){
        AccountUserDataResult result = (AccountUserDataResult) ObjectCache.getInstance().get("user_info_data");
        if (result != null) {
            AccountUserDataResult.Data u = result.getData();
            if (u != null) {
                String name;
                if(!TextUtils.isEmpty(u.getNickname())){
                    name = Utils.filterCharToNormal(u.getNickname());

                }else {
                    name="游客";
                }

                if(TextUtils.isEmpty(name)){
                    // Math.random()*9+1 lies in [1,10), so userId falls in 100000..999999; for
                    // example, 0.5 gives 5.5*100000 = 550000.
                    int userId=(int)(100000*(Math.random()*9+1));
                    name="会员"+userId;
                }else {
                    if(TextUtils.equals(name,"游客")){
                        int userId=(int)(100000*(Math.random()*9+1));
                        name="会员"+userId;
                    }
                }
                if(mLiveChatView!=null){
                    // Uses roomId parsed in initData, so the chat room is 0 when no cached live
                    // data existed.
                    mLiveChatView.registerChatData(Utils.getHuanXinId(),"123456",name,roomId);
                }
            }
        }

    }

    /**
     * Uses liveId from the intent; does nothing when the base class has not created the count
     * view.
     */
    private void initLiveUserCountData(){
        if(mLiveUserCountView!=null){
            mLiveUserCountView.initUserCount(liveId);
        }
    }


    /**
     * The progress view is built hidden; a startNext or bargain message makes it visible.
     */
    private void initDiscountView(){
        mLiveProgressView = new LiveProgressView(this);
        mLiveProgressView.initView();
        if(mLiveProgressView!=null){
            mLiveProgressView.setProgressVisible(false);
        }
    }
    /**
     * Butter Knife routes these five view ids here: close finishes the screen, and the others open
     * comments, the rules page, sharing or the product list.
     */
    @OnClick({R.id.live_comment_menu_img, R.id.live_play_intro_img, R.id.live_share_img, R.id.live_close_img,R.id.live_product_list_img})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.live_close_img:
                finish();
                break;
            case R.id.live_comment_menu_img:{
                if(mLiveChatView!=null){
                    mLiveChatView.showCommentDialog();
                }
            }
            break;
            case R.id.live_play_intro_img:{
                if(mLivePlayNoticeView!=null){
                    mLivePlayNoticeView.showPlayNotice(Constant.GAME_CROP_PRICE_URL);
                }
            }
            break;
            case R.id.live_share_img:{
                if(mLiveShareView!=null){
                    mLiveShareView.showShareDialog(1);
                }
            }
            break;
            case R.id.live_product_list_img:{
                showProductListDialog();
            }
            break;
        }
    }

    /**
     * Marks the "mainanswer" task as done, but only for a logged-in user.
     */
    @Override
    public void showStartLive() {
        if(Utils.isLogined(this)){
            FinishTaskUtil.finishTaskById("mainanswer",this);
        }

    }



    /**
     * 刷新直播数据
     */
    private void refreshData(DiscountSeiInfo seiInfo){
        // Request failures are ignored, so the cached info stays as it was.
        ParamsApi.getBargainLiveInfo(liveId).execute(new RequestCallback<LiveInfoBean>() {
            @Override
            public void onRequestFailure(String errorCode, String errorMsg) {
            }

            @Override
            public void onRequestSuccess(LiveInfoBean result, String responseString) {
                LogUtils.debug(TAG,"刷新数据："+responseString);
                // A non-empty token-fail field logs the user out and closes the screen before any
                // data is used.
                if(result!=null&&(!TextUtils.isEmpty(result.getTokenFail()))){
                    Utils.logoutApp(LiveDiscountActivity.this);
                    finish();
                    return;
                }

                // Data is accepted only when discard equals "0" and the start date, end date and
                // play URL are all present; anything else leaves the cache untouched.
                if(result!=null&&result.getData()!=null&&
                        TextUtils.equals(result.getData().getDiscard(),"0")&&
                        result.getData().getStartDate()!=null&&
                        result.getData().getEndDate()!=null&&
                        result.getData().getPlayUrl()!=null){
                    if(!TextUtils.isEmpty(result.getData().getCurrentSystemTime())){
                        // Both times must be numeric text. If server time 1000 meets or passes end
                        // time 900, a live-data refresh is broadcast and the cache is not
                        // replaced.
                        long timestamp = Long.parseLong(result.getData().getCurrentSystemTime());
                        long endTimestamp = Long.parseLong(result.getData().getEndDate());
                        if(timestamp>=endTimestamp){
                            DataChangeNotification.getInstance().notifyDataChanged(IssueKey.KEY_REFRESH_LIVE_DATA);
                            return;
                        }
                    }
                    // The new result replaces the shared cache entry, so later lookups by
                    // updateCurrentProduct, updateCouponInfo and the product list see the new
                    // product list.
                    ObjectCache.getInstance().put(Constant.LIVE_BARGAIN_INFO_CACHE,result);
                    mBargainLiveResult=result;
                    liveData=result.getData();
                    if(mLiveShowView!=null){
                        try {
                            long timestamp = Long.parseLong(liveData.getEndDate());
                            mLiveShowView.setEndDate(timestamp);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds a sample bargain message with sub id 470 and sets a sample price. It then sends the
     * message through handleSeiResult as JSON, so it takes the same Gson parse and animation path
     * as stream data.
     */
    private void testShow(){
        DiscountSeiInfo seiInfo=new DiscountSeiInfo();
        seiInfo.setShowTime(30);
        seiInfo.setSubId("470");
        seiInfo.setType("bargain");
        handleBargainInfo(seiInfo);
        DiscountSeiInfo.TextBean textBean=new DiscountSeiInfo.TextBean();
        textBean.setDuration("30");
        textBean.setLastLocationShake("0.2");
        textBean.setRequiredTimesShake("300");
        textBean.setLastLocationClick("0.2");
        textBean.setRequiredTimesClick("500");

        textBean.setLastLocationSound1("0.5");
        textBean.setLastLocationSound2("0.2");
        textBean.setRequiredTimesSound1("1500");
        textBean.setRequiredTimesSound2("3000");
        textBean.setResult("true");
        seiInfo.setBargainText(textBean);

        mLiveProgressView.setPrice("10000");
        handleSeiResult(new Gson().toJson(seiInfo));


    }

    /**
     * Builds a sample bargain message, asks for permissions and opens the style selector directly,
     * skipping the start animation and the progress reset.
     */
    private void test(){
        DiscountSeiInfo seiInfo=new DiscountSeiInfo();
        seiInfo.setShowTime(30);
        seiInfo.setSubId("442");
        handleBargainInfo(seiInfo);
        DiscountSeiInfo.TextBean textBean=new DiscountSeiInfo.TextBean();
        textBean.setDuration("30");
        textBean.setLastLocationShake("0.2");
        textBean.setRequiredTimesShake("300");
        textBean.setLastLocationClick("0.3");
        textBean.setRequiredTimesClick("500");

        textBean.setLastLocationSound1("0.5");
        textBean.setLastLocationSound2("0.2");
        textBean.setRequiredTimesSound1("300");
        textBean.setRequiredTimesSound2("500");
        seiInfo.setBargainText(textBean);

        requestPermiss();

        showGameStyleSelectShow(seiInfo);

    }

    /**
     * Runs the coupon lookup for a sample sub id and live id without any stream message.
     */
    private void testCoupon(){
        DiscountSeiInfo seiInfo=new DiscountSeiInfo();
        seiInfo.setSubId("442");
        seiInfo.setLiveId(154);
        seiInfo.setShowTime(15);
        updateCouponInfo(seiInfo);
    }

    /**
     * Shared game progress as a fraction of the price. It is zeroed by startNext and bargain,
     * written by the three handle*Data methods, shown by updateCurrentPrice, and uploaded by
     * commitGameData.
     */
    private float cropPriceProgress=0.0f;
    /**
     * 处理SEI数据，type: startNext、bargain 砍价、coupon 优惠券、pause 暂停、refresh 刷新、closeRocketAnimation
     */
    @Override
    public void handleSeiResult(String seiResultStr) {
        // Any non-empty message first closes an open coupon dialog, even one whose type is not
        // handled below. Text that Gson cannot parse is caught and the method returns.
        if(!TextUtils.isEmpty(seiResultStr)){
            if(gameCouponShowDialog!=null&&gameCouponShowDialog.isShowing()){//如果优惠券页面存在，关闭
                gameCouponShowDialog.dismiss();
            }
            LogUtils.debug(TAG,"收到SEI数据："+seiResultStr);
            Gson gson=new Gson();
            DiscountSeiInfo seiInfo=null;
            try {
               seiInfo= gson.fromJson(seiResultStr,DiscountSeiInfo.class);
            }catch (Exception e){
                e.printStackTrace();
            }
            if(seiInfo==null){
                return;
            }
            // startNext resets progress and selects the product, but opens no game dialog.
            if(TextUtils.equals(seiInfo.getType(),"startNext")){
                if(mLiveProgressView!=null){
                    mLiveProgressView.resetProgress();
                }
                 cropPriceProgress=0.0f;
                if(mLiveProgressView!=null){
                    mLiveProgressView.setProgressVisible(true);
                }
                if(mLiveUserCountView!=null){
                    mLiveUserCountView.updateLiveCount(liveId);
                }

                updateCurrentProduct(String.valueOf(seiInfo.getSubId()));
            }else if(TextUtils.equals(seiInfo.getType(),"bargain")){
                // The sub id is stored before the game starts, so commitGameData reports the game
                // under this message's sub id.
                handleBargainInfo(seiInfo);
                if(mLiveProgressView!=null){
                    mLiveProgressView.resetProgress();
                }
                cropPriceProgress=0.0f;
                if(mLiveProgressView!=null){
                    mLiveProgressView.setProgressVisible(true);
                }

                updateCurrentProduct(String.valueOf(seiInfo.getSubId()));

                if(mLiveStartAnimView!=null){
                    // seiInfo is assigned more than once above and so cannot be captured by the
                    // anonymous listener; this final-in-effect copy is captured instead.
                    DiscountSeiInfo cardInfo=seiInfo;
                    mLiveStartAnimView.startAnswerAnim(new LiveStartAnimView.GameStartListener() {
                        @Override
                        public void showGameView() {
                            // The style selector opens only after the start animation reports
                            // showGameView, and only when the animation view exists.
                            showGameStyleSelectShow(cardInfo);
                        }
                    });
                }
                if(mLiveUserCountView!=null){
                    mLiveUserCountView.updateLiveCount(liveId);
                }
            }else if(TextUtils.equals(seiInfo.getType(),"coupon")){
                updateCouponInfo(seiInfo);
                if(mLiveUserCountView!=null){
                    mLiveUserCountView.updateLiveCount(liveId);
                }
            }else if(TextUtils.equals(seiInfo.getType(),"pause")){//暂停游戏
                if(mLiveUserCountView!=null){
                    mLiveUserCountView.updateLiveCount(liveId);
                }
            }else if(TextUtils.equals(seiInfo.getType(),"refresh")){
                 // Reloads live info from the server and may replace the cached product list.
                 refreshData(seiInfo);
            }else if(TextUtils.equals(seiInfo.getType(),"closeRocketAnimation")){
                // Hides and resets the bar; cropPriceProgress keeps its value until the next
                // startNext or bargain message.
                if(mLiveProgressView!=null){
                    mLiveProgressView.setProgressVisible(false);
                    mLiveProgressView.resetProgress();
                }
            }
        }

    }
    private void handleBargainInfo(DiscountSeiInfo seiInfo){
        // Only the sub id is taken from the message; the other fields are read later by the
        // dialogs.
        subId=seiInfo.getSubId();
    }
    private void commitGameData(){
        // For example, a progress of 0.8 is sent as "0.80". The send uses whatever gameStyle,
        // duration and subId the last game and message left.
        DecimalFormat df = new DecimalFormat("0.00");  //保留两位小数
        String currentProgress=df.format(cropPriceProgress);

        LogUtils.debug(TAG,"上传后台进度："+currentProgress);
        LogUtils.debug(TAG,"游戏方式："+gameStyle);
        LogUtils.debug(TAG,"直播id："+liveId+",小节id:"+subId);
        LogUtils.debug(TAG,"持续时间："+duration);
        ParamsApi.modifyLiveBargainAnswer(gameStyle,duration
                ,liveId,subId,currentProgress).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestFailure(String errorCode, String errorMsg) {
                // A failed upload is only logged; it is not retried.
                LogUtils.debug(TAG,"提交游戏进度失败："+errorMsg);
            }

            @Override
            public void onRequestSuccess(BaseResult result, String responseString) {
                LogUtils.debug(TAG,"提交游戏进度到后台："+responseString);

            }
        });
    }
    /**
     * The selector's countdown comes from showTime. The duration is parsed before the listener is
     * set, so a missing text bean or a non-numeric duration is caught and the selector never
     * shows.
     */
    private void showGameStyleSelectShow(DiscountSeiInfo seiInfo){//游戏方式选择
        DiscountGameStyleSelectDialog dialog=new DiscountGameStyleSelectDialog(this);
        dialog.setCountDownSec(seiInfo.getShowTime());
        try {
            gameCountDown=Integer.parseInt(seiInfo.getBargainText().getDuration());
            dialog.setDiscountGameStyleSelectListener(new DiscountGameStyleSelectDialog.DiscountGameStyleSelectListener() {
                @Override
                public void gameStyleSelect(int styleId) {
                    // Each style id opens the matching game, as the inline notes say.
                    if(styleId==34561){//点击
                        showClickGameDialog(seiInfo);
                    }else if(styleId==34562){//摇一摇
                        showShakeGameDialog(seiInfo);
                    }else if(styleId==34563){//声音
                        // The voice game needs RECORD_AUDIO, so its dialog opens only once that
                        // permission is granted.
                        requestPermiss();
                        // RxPermissions passes true only when RECORD_AUDIO is granted; if it is
                        // denied, no voice dialog opens.
                        new RxPermissions(LiveDiscountActivity.this).request(Manifest.permission.RECORD_AUDIO).subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if(granted){
                                    showVoiceGameDialog(seiInfo);
                                }
                            }
                        });
                    }
                }
            });
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Parses duration, cap and required count before showing anything. A null text bean, or any
     * value that fails to parse, is caught and no click game appears. The parsed values go into
     * the fields that handleClickData reads.
     */
    private void showClickGameDialog(DiscountSeiInfo seiInfo){
        clickGameDialog=new ClickGameDialog(this);
        DiscountSeiInfo.TextBean textBean = seiInfo.getBargainText();
        if(textBean!=null){
            try {
                duration= textBean.getDuration();

                int time=Integer.parseInt( textBean.getDuration());
                lastLocationClick=Float.parseFloat( textBean.getLastLocationClick());
                requiredTimesClick=Integer.parseInt( textBean.getRequiredTimesClick());

                clickGameDialog.setCountDownSec(time);
                clickGameDialog.setGameClickListener(new ClickGameDialog.GameClickListener() {
                    @Override
                    public void onClick(int clickCount) {
                        // Each click count is turned into progress and a displayed price.
                        handleClickData(clickCount);
                    }

                    @Override
                    public void gameClickEnd() {
                        // The style is set before the commit so the upload names the click game.
                        gameStyle="1";
                        commitGameData();
                    }
                });
                if(currentProduct!=null){
                    clickGameDialog.setPrice(currentProduct.getOriginalPrice());
                }
                clickGameDialog.show();

            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }
    /**
     * Works like the click game, but for shakes, feeding handleShakeData and reporting style "2"
     * when it ends. A missing text bean or an unparsable value means no dialog.
     */
    private void showShakeGameDialog(DiscountSeiInfo seiInfo){
        shakeGameDialog=new ShakeGameDialog(this);
        DiscountSeiInfo.TextBean textBean = seiInfo.getBargainText();
        if(textBean!=null){
            try {
                duration= textBean.getDuration();
                int time=Integer.parseInt( textBean.getDuration());
                lastLocationShake=Float.parseFloat( textBean.getLastLocationShake());
                requiredTimesShake=Integer.parseInt( textBean.getRequiredTimesShake());

                shakeGameDialog.setCountDownSec(time);
                shakeGameDialog.setGameShakeListenr(new ShakeGameDialog.GameShakeListenr() {
                    @Override
                    public void onGameShake(int shakecount) {
                        handleShakeData(shakecount);
                    }

                    @Override
                    public void gameShakeEnd() {
                        gameStyle="2";
                        commitGameData();
                    }
                });
                if(currentProduct!=null){
                    shakeGameDialog.setPrice(currentProduct.getOriginalPrice());
                }
                shakeGameDialog.show();

            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }
    /**
     * Parses both stage caps and both stage thresholds for handleVoiceData, then shows the dialog,
     * which reports style "3" when it ends. A missing text bean or an unparsable value means no
     * dialog.
     */
    private void showVoiceGameDialog(DiscountSeiInfo seiInfo){
        voiceGameDialog=new VoiceGameDialog(this);
        DiscountSeiInfo.TextBean textBean = seiInfo.getBargainText();
        if(textBean!=null){
            try {
                duration= textBean.getDuration();

                int time=Integer.parseInt( textBean.getDuration());
                lastLocationSound1=Float.parseFloat( textBean.getLastLocationSound1());
                lastLocationSound2=Float.parseFloat( textBean.getLastLocationSound2());

                requiredTimesSound1=Integer.parseInt( textBean.getRequiredTimesSound1());
                requiredTimesSound2=Integer.parseInt( textBean.getRequiredTimesSound2());

                voiceGameDialog.setCountDownSec(time);
                voiceGameDialog.setGameShakeListenr(new VoiceGameDialog.GameVoiceListenr() {
                    @Override
                    public void onGameVoice(int voiceLevel) {
                        handleVoiceData(voiceLevel);
                    }

                    @Override
                    public void gameVoiceEnd() {
                        gameStyle="3";
                        commitGameData();
                    }
                });
                if(currentProduct!=null){
                    voiceGameDialog.setPrice(currentProduct.getOriginalPrice());
                }
                voiceGameDialog.show();

            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * couponResult is null on the request-failure path, and the discount then stays empty. The
     * dialog is still shown with the product's name, cover and buy link.
     */
    private void showCouponInfoDialog(LiveInfoBean.Data.ProductBean product,ResurrectCardBean couponResult){
        String couponDiscount="";
        String couponResultStr="";
        if(couponResult!=null&&couponResult.getData()!=null){
            couponResultStr=couponResult.getData().getResult();
        }
        buyUrl=product.getUrl();
        // 结果格式：前缀_折扣$...
        if(!TextUtils.isEmpty(couponResultStr)&&couponResultStr.contains("_")){
            int startIndex=couponResultStr.indexOf("_");
            couponResultStr.substring(0,startIndex);
            String lastResult=couponResultStr.substring(startIndex+1,couponResultStr.length());
            // split takes a regular expression, so the dollar sign is escaped to be matched
            // literally.
            String[] discounts=lastResult.split("\\$");
            if(discounts.length>1){
                couponDiscount=discounts[0];
                // The discount is also written into the cached product object that the caller
                // found in the live info.
                product.setDiscount(couponDiscount);
            }

        }

        gameCouponShowDialog=new GameCouponShowDialog(this);
        gameCouponShowDialog.setCouponDiscount(couponDiscount);
        gameCouponShowDialog.setBuyUrl(product.getUrl());
        gameCouponShowDialog.setProdcutName(product.getTitle());
        gameCouponShowDialog.setProductImg(product.getCover());
        gameCouponShowDialog.setGameCouponClickListener(new GameCouponShowDialog.GameCouponClickListener() {
            @Override
            public void buyClick() {
                // A product without a URL makes the buy button do nothing.
                if(!TextUtils.isEmpty(buyUrl)){
                    Intent intent=new Intent(LiveDiscountActivity.this, WebViewActivity.class);
                    intent.putExtra("web_title","商城");
                    intent.putExtra("web_url",buyUrl);
                    startActivity(intent);
                }

            }

            @Override
            public void cancelClick() {

            }
        });
        gameCouponShowDialog.show();
    }

    private void updateCouponInfo(DiscountSeiInfo seiInfo){
        // Both callbacks look up the product whose sub id matches the message in the cached live
        // info. Each uses a local currentProduct, so the field of the same name is not changed
        // here.
        ParamsApi.getDiscountInfo(seiInfo.getSubId(),String.valueOf(seiInfo.getLiveId())).execute(new RequestCallback<ResurrectCardBean>() {
            @Override
            public void onRequestFailure(String errorCode, String errorMsg) {
                LogUtils.debug(TAG,"请求优惠券结果失败"+errorMsg);
                // On failure, the coupon dialog is still shown for the matched product, only
                // without a discount.
                LiveInfoBean liveBean = (LiveInfoBean) ObjectCache.getInstance().get(Constant.LIVE_BARGAIN_INFO_CACHE);
                if(liveBean!=null){
                    LiveInfoBean.Data liveData = liveBean.getData();
                    LiveInfoBean.Data.ProductBean currentProduct=null;
                    List<LiveInfoBean.Data.ProductBean> products = liveData.getProductList();
                    if(products!=null&&products.size()>0){
                        for(LiveInfoBean.Data.ProductBean product:products){
                            // If several products share the sub id, the last one in the list wins.
                            if(TextUtils.equals(seiInfo.getSubId(),String.valueOf(product.getSubId()))){
                                currentProduct=product;
                            }
                        }
                    }
                    if(currentProduct!=null){
                        showCouponInfoDialog(currentProduct,null);
                    }
                }
            }

            @Override
            public void onRequestSuccess(ResurrectCardBean result, String responseString) {
                LogUtils.debug(TAG,"请求优惠券结果："+responseString);
                // A token failure logs out and finishes the screen before any dialog is shown.
                if(result!=null&&(!TextUtils.isEmpty(result.getTokenFail()))){
                    Utils.logoutApp(LiveDiscountActivity.this);
                    finish();
                    return;
                }
                LiveInfoBean.Data.ProductBean currentProduct=null;
                LiveInfoBean liveBean = (LiveInfoBean) ObjectCache.getInstance().get(Constant.LIVE_BARGAIN_INFO_CACHE);
                if(liveBean!=null){
                    LiveInfoBean.Data liveData = liveBean.getData();

                    List<LiveInfoBean.Data.ProductBean> products = liveData.getProductList();
                    if(products!=null&&products.size()>0){
                        for(LiveInfoBean.Data.ProductBean product:products){
                            if(TextUtils.equals(seiInfo.getSubId(),String.valueOf(product.getSubId()))){
                                currentProduct=product;
                            }
                        }
                    }
                }
                // No dialog appears when the cache is empty or no product matches the sub id.
                if(currentProduct!=null){
                    showCouponInfoDialog(currentProduct,result);
                }

            }
        });
    }

    /**
     * Maps clicks linearly onto 0..1-lastLocationClick. The multiplication happens in float before
     * dividing, so no integer truncation occurs. With cap point 0.2 and 100 required, 50 clicks
     * gives 0.8*50/100 = 0.4, and 100 or more gives 0.8.
     */
    private void handleClickData(int clickCount){
        float crop=cropPriceProgress;
        // Once the count is past the requirement and progress already sits at the cap, further
        // clicks change nothing.
        if(clickCount>requiredTimesClick&&cropPriceProgress>=(1-lastLocationClick)){
            LogUtils.debug(TAG,"点击 --- 数值已经到达极限，不再变动："+cropPriceProgress);
            return;
        }

        if(clickCount< requiredTimesClick){
            crop=(1-lastLocationClick)*clickCount/ requiredTimesClick;//达到指定点
            LogUtils.debug(TAG,"点击后的百分比："+crop);
            if(mLiveProgressView !=null){
                mLiveProgressView.move(crop);
            }
        }else {
            if(mLiveProgressView !=null){
                mLiveProgressView.move(1-lastLocationClick);
                mLiveProgressView.setProgressText(1-lastLocationClick);
                crop=1-lastLocationClick;//最大指定百分点
            }
        }
        cropPriceProgress=crop;
        LogUtils.debug(TAG,"点击 --- 变动后数值："+cropPriceProgress);
        updateCurrentPrice();
    }

    /**
     * With the sample values of cap point 0.2 and 300 required, 150 shakes gives 0.8*150/300 =
     * 0.4, and 300 or more gives the cap of 0.8.
     */
    private void handleShakeData(int shakeCount){
        float crop=0;
        if(shakeCount>requiredTimesShake&&cropPriceProgress>=(1-lastLocationShake)){
            LogUtils.debug(TAG,"摇动 --- 数值已经到达极限，不再变动："+cropPriceProgress);
            return;
        }

        if(shakeCount< requiredTimesShake){
            crop=(1-lastLocationShake)*shakeCount/ requiredTimesShake;//达到指定点
            if(mLiveProgressView !=null){
                mLiveProgressView.move(crop);
            }
        }else {
            if(mLiveProgressView !=null){
                mLiveProgressView.move(1-lastLocationShake);
                mLiveProgressView.setProgressText(1-lastLocationShake);
            }
            crop=1-lastLocationShake;//最大指定百分点
        }
        cropPriceProgress=crop;

        LogUtils.debug(TAG,"摇动 --- 变动后数值："+cropPriceProgress);
        updateCurrentPrice();
    }
    /**
     * Maps the voice level in two stages: up to requiredTimesSound1 it rises toward
     * 1-lastLocationSound1, then the second stage adds a further share that is capped at
     * 1-lastLocationSound2. Once progress reaches that overall cap, every later level is ignored.
     */
    private void handleVoiceData(int voiceCount){
        float crop=0;
        if(cropPriceProgress>=(1-lastLocationSound2)){
            LogUtils.debug(TAG,"声音 --- 数值已经到达极限，不再变动:"+cropPriceProgress);
            return;
        }


        if(voiceCount< requiredTimesSound1){
            // With the sample values 0.5 and 1500, a level of 750 gives 0.5*750/1500 = 0.25.
            crop=(1-lastLocationSound1)*voiceCount/ requiredTimesSound1;//达到指定点
            if(mLiveProgressView !=null){
                mLiveProgressView.move(crop);
            }
            LogUtils.debug(TAG,"声音：第一阶段"+crop);
            cropPriceProgress=crop;
        }else if(voiceCount== requiredTimesSound1){
            if(mLiveProgressView !=null){
                mLiveProgressView.move(1-lastLocationSound1);
                mLiveProgressView.setProgressText(1-lastLocationSound1);
            }
            crop=1-lastLocationSound1;//第一阶段最大指定百分点
            cropPriceProgress=crop;
        }else if(voiceCount> requiredTimesSound1&&voiceCount< requiredTimesSound2){
            //副进度条所占百分比，需要在主进度条加上该数值
            float subProgress=(1-lastLocationSound2)*(voiceCount- requiredTimesSound1)/ (requiredTimesSound2- requiredTimesSound1);
            // With the sample values 0.5, 0.2, 1500 and 3000, a level of 2250 gives sub =
            // 0.8*750/1500 = 0.4 and a total of 0.9. That total is at least 0.8, so progress is
            // capped at 0.8.
            float toalSubCont=(1-lastLocationSound1)+subProgress;
            if(toalSubCont>=(1-lastLocationSound2)){
                mLiveProgressView.move(1-lastLocationSound2);
                mLiveProgressView.setProgressText(1-lastLocationSound2);
                crop=1-lastLocationSound2;//最大指定百分点
                cropPriceProgress=crop;
            }else {
                crop=toalSubCont;//达到指定点
                if(mLiveProgressView !=null){
                    mLiveProgressView.move(crop);
                }
                cropPriceProgress=crop;
            }


            LogUtils.debug(TAG,"第二阶段需要在第一阶段增加数值："+subProgress);
            LogUtils.debug(TAG,"声音：第二阶段"+toalSubCont);
        }else if(voiceCount>= requiredTimesSound2){
            if(mLiveProgressView !=null){
                mLiveProgressView.move(1-lastLocationSound2);
                mLiveProgressView.setProgressText(1-lastLocationSound2);
            }
            crop=1-lastLocationSound2;//最大指定百分点

            cropPriceProgress=crop;
        }

        LogUtils.debug(TAG,"声音 --- 变动后数值："+cropPriceProgress);
        updateCurrentPrice();
    }
    /**
     * Sends the current progress to every game dialog that is showing, so the displayed price
     * follows the bar.
     */
    private void updateCurrentPrice(){
        if(clickGameDialog!=null&& clickGameDialog.isShowing()){
            clickGameDialog.updateCurrentPrice(cropPriceProgress);
        }

        if(shakeGameDialog!=null&&shakeGameDialog.isShowing()){
            shakeGameDialog.updateCurrentPrice(cropPriceProgress);
        }

        if(voiceGameDialog!=null&&voiceGameDialog.isShowing()){
            voiceGameDialog.updateCurrentPrice(cropPriceProgress);
        }
    }

    @Override
    public void showNoNetView(boolean isShow) {
        // Shows or hides the error overlay built in initNoNetView.
        if(isShow){
            id_rl_live_error.setVisibility(View.VISIBLE);
        }else {
            id_rl_live_error.setVisibility(View.GONE);
        }
    }


    @Override
    public void showProgressVisible(boolean isShow) {
        // Visibility and the bar's own show or hide are set together.
        if(isShow){
            category_progress.setVisibility(View.VISIBLE);
            category_progress.show();
        }else {
            category_progress.setVisibility(View.GONE);
            category_progress.hide();
        }
    }

    @Override
    public void showLiveEnd() {
    }

    /**
     * Finds the cached product whose sub id text equals subId, makes it current and shows its
     * original price on the bar. When several match, the last one wins; when none match, the
     * previous product is kept.
     */
    private void updateCurrentProduct(String subId){
        LiveInfoBean liveBean = (LiveInfoBean) ObjectCache.getInstance().get(Constant.LIVE_BARGAIN_INFO_CACHE);
        if(liveBean!=null){
            LiveInfoBean.Data liveData = liveBean.getData();
            List<LiveInfoBean.Data.ProductBean> products = liveData.getProductList();
            if(products!=null&&products.size()>0){
                for(LiveInfoBean.Data.ProductBean product:products){
                    if(TextUtils.equals(subId,String.valueOf(product.getSubId()))){
                        this.currentProduct=product;
                        if(mLiveProgressView!=null){
                            mLiveProgressView.setPrice(currentProduct.getOriginalPrice());
                        }
                    }
                }
            }
        }
    }

    /**
     * 申请权限
     */
    private void requestPermiss(){
        // requestEach emits one Permission result per name, and each grant sets its flag and adds
        // one to PermissionsNumber.
        RxPermissions   rxPermissions=new RxPermissions(this);

        rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO).subscribe(new Action1<Permission>() {
            @Override
            public void call(Permission permission) {
                if(permission.name.equals("android.permission.WRITE_EXTERNAL_STORAGE")){
                    //sd卡写入权限
                    if(!permission.granted){
                        iswritePermiss=false;
                    }else {
                        iswritePermiss=true;
                        PermissionsNumber++;
                    }

                }else if(permission.name.equals("android.permission.READ_EXTERNAL_STORAGE")){
                    //sd卡读取权限
                    if(!permission.granted){
                        isresdPermiss=false;
                    }else {
                        isresdPermiss=true;
                        PermissionsNumber++;
                    }
                }else if(permission.name.equals("android.permission.RECORD_AUDIO")){
                    //录音权限
                    if(!permission.granted){
                        isCarmaPermiss=false;
                    }else {
                        isCarmaPermiss=true;
                        PermissionsNumber++;
                    }

                }
                if(PermissionsNumber==3){
                    if(isCarmaPermiss&&iswritePermiss&&isresdPermiss){
                        //三个权限都打开了
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the shared live info so a later screen reading this key does not get this live's
        // data.
        ObjectCache.getInstance().remove(Constant.LIVE_BARGAIN_INFO_CACHE);
    }

    private void showProductListDialog(){
        // The product list dialog opens only when cached live info has a non-empty product list.
        LiveInfoBean liveBean = (LiveInfoBean) ObjectCache.getInstance().get(Constant.LIVE_BARGAIN_INFO_CACHE);
        if(liveBean!=null){
            LiveInfoBean.Data liveData = liveBean.getData();
            List<LiveInfoBean.Data.ProductBean> products = liveData.getProductList();
            if(products!=null&&products.size()>0){
                GameProductShowDialog gameProductShowDialog=new GameProductShowDialog(this);
                gameProductShowDialog.setProducts(products);
                gameProductShowDialog.show();
            }
        }
    }
}
