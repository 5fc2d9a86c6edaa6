/*
 * Builds a share card from views in the activity's decor view and sends it as an image through
 * WeChat, Weibo or QQ. updateShareInfo fetches share data for a game id and fills the card's
 * background, round avatar and invitation code, after which showShareDialog lists channels, each
 * mapped to a type number. requestPermissions checks storage write access, startMyAsyncTask
 * renders the card to a bitmap, MyAsyncTask saves it to a fixed external-storage file off the main
 * thread, and onPostExecute passes the type to startShare, which hands that file to the matching
 * share helper. The host activity must forward onActivityResult and onNewIntent so the Weibo and
 * QQ helpers receive results; Weibo outcomes end in onResponse.
 */
package com.ralnero.cheers.ui.game.view;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.cheers.okhttplibrary.util.LogUtils;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.ralnero.cheers.R;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.detail.dialog.PopupDialog;
import com.ralnero.cheers.ui.game.entity.GameLiveShareInfo;
import com.ralnero.cheers.ui.live.bean.LiveInfoShareBean;
import com.ralnero.cheers.ui.live.dialog.LiveShareDialog;
import com.ralnero.cheers.utils.GlideCircleTransform;
import com.ralnero.cheers.utils.PromptUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.live.Utils;
import com.ralnero.cheers.utils.share.SinaWeibo;
import com.ralnero.cheers.utils.share.TencentUtils;
import com.ralnero.cheers.utils.share.WXUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

//直播的分享
public class LiveShareView implements IWeiboHandler.Response
{
  private final String TAG = LiveShareView.class.getSimpleName();
  private Activity             activity;
  /**
   * Weibo helper, created anew for each Weibo share; onActivityResult and onNewIntent forward to
   * it when set.
   */
  private SinaWeibo            shareUtils;
  /**
   * QQ helper, created anew for each QQ or QZone share and released in destoryView.
   */
  private TencentUtils         instance;
  private View                 parentLayout;
  private RelativeLayout       ll_linear;
  private ImageView            id_im_share_head;
  private ImageView            id_iv_share_bg;
  private TextView             id_tv_share_yaoqingma;
  private TextView downloadAppHintText;
  /**
   * Set only by a successful updateShareInfo; until then showShareDialog does nothing.
   */
  private GameLiveShareInfo.GameShareBean mGameShareBean;

  /**
   * Built on first use and reused afterwards.
   */
  PopupDialog dialog;


  public LiveShareView(Activity activity)
  {
    this.activity = activity;
    parentLayout = activity.getWindow().getDecorView();
  }

  /**
   * Offered after storage permission is refused; a second call while the dialog is open returns
   * without showing it again.
   */
  private void showOpenAppDialog(){
    if(dialog == null){

      dialog = new PopupDialog(activity);
      dialog.setCancelable(true);
      dialog.setCanceledOnTouchOutside(true);
      dialog.setTitle(R.string.dialog_title);
      dialog.setMessageText("是否打开权限设置页面");
      dialog.setNegativeButton(R.string.action_cancel, new DialogInterface.OnClickListener()
      {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
        }
      });
      dialog.setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener()
      {
        @Override
        public void onClick(DialogInterface dialogInterface, int which)
        {
          // Opens the general system settings screen, where the user can grant the permission by
          // hand.
          Intent intent = new Intent(Settings.ACTION_SETTINGS);
          activity.startActivity(intent);
        }
      });
    }else if (dialog.isShowing())
    {
      return;
    }

    dialog.show();
  }



  /**
   * The card is captured on the main thread at its current laid-out size before the background
   * task starts; initView must have run so ll_linear is set.
   */
  private void startMyAsyncTask(int type){
     RelativeLayout linearLayout =ll_linear;
     Bitmap bitmap = Utils.loadBitmapFromView(linearLayout, linearLayout.getWidth(), linearLayout.getHeight());
    new MyAsyncTask(bitmap, type).execute();
  }

  /**
   * Releasing and nulling the QQ helper makes later onActivityResult calls skip it.
   */
  public void destoryView()
  {
    if (instance != null)
    {
      instance.releaseResource();
      instance = null;
    }
  }

  /**
   * All later methods use the views found here, so this must run before updateShareInfo or any
   * share.
   */
  public void initView()
  {
    if(parentLayout == null)
    {
      return;
    }
    id_iv_share_bg = (ImageView) parentLayout.findViewById(R.id.id_iv_share_bg);
    ll_linear = (RelativeLayout) parentLayout.findViewById(R.id.id_rl_share);
    id_im_share_head = (ImageView) parentLayout.findViewById(R.id.id_im_share_head);
    id_tv_share_yaoqingma = (TextView) parentLayout.findViewById(R.id.id_tv_share_yaoqingma);
    downloadAppHintText = (TextView) parentLayout.findViewById(R.id.download_app_hint_text);
    downloadAppHintText.setText("下载悦享视频 丰富新手礼包等你来拿");
  }

  /**
   * Dismisses the progress dialog that startShare shows for Weibo and QQ, then forwards the result
   * to whichever helper exists.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    PromptUtils.dismissProgressDialog();
    if (shareUtils != null)
    {
      shareUtils.onActivityResult(requestCode, resultCode, data);
    }

    if (instance != null)
    {
      instance.onActivityResultData(requestCode, resultCode, data);
    }
  }

  /**
   * Weibo returns to the activity through a new intent; handleWeiboResponse decodes it and calls
   * onResponse on this object.
   */
  public void onNewIntent(Intent intent)
  {
    //需要在onNewIntent中加上一下代码
    if(shareUtils != null){
      IWeiboShareAPI mWeiboShareAPI = shareUtils.getWeiboShare();
      if (mWeiboShareAPI != null)
      {
        mWeiboShareAPI.handleWeiboResponse(intent, this);
      }
    }
  }

  @Override
  public void onResponse(BaseResponse baseResponse)
  {
    // Codes 0, 1 and 2 toast success, cancel, and failure with the message; any other code shows
    // nothing.
    int errorNum = baseResponse.errCode;
    switch (errorNum)
    {
      case 0:
        ToastUtils.showToast(parentLayout, "成功");
        break;
      case 1:
        ToastUtils.showToast(parentLayout, "取消");
        break;
      case 2:
        ToastUtils.showToast(parentLayout, "失败" + baseResponse.errMsg);
        break;
    }
  }

  //权限判断和权限申请
  public void requestPermissions(final int type)
  {
    RxPermissions rxPermissions = new RxPermissions(activity);
    // Below Android M, storage permission is granted at install, so the share starts at once.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
    {
      if (rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE))
      {
        startMyAsyncTask(type);
      } else
      {
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>()
        {
          @Override
          public void call(Boolean permission)
          {
            // On refusal the user gets a toast and the settings dialog, and nothing is shared.
            if (permission)
            {
              startMyAsyncTask(type);
            }else{
              ToastUtils.showToast(parentLayout,"您已经拒绝该权限，打开此权限进行分享");
              showOpenAppDialog();
            }
          }
        });
      }
    }else
    {
      startMyAsyncTask(type);
    }
  }

  /**
   * Only the invitation code is copied into the bean the dialog displays; type is passed to the
   * dialog unchanged.
   */
  public void showShareDialog(int type){
    if(mGameShareBean != null){
      final LiveInfoShareBean liveInfoShareBean = new LiveInfoShareBean();
      LiveInfoShareBean.Data data = liveInfoShareBean.new Data();
      data.setCode(mGameShareBean.getCode());
      liveInfoShareBean.setData(data);
      // Each channel maps to the type startShare switches on: 1 WeChat friend, 0 moments, 2 Weibo,
      // 3 QQ friend, 4 QZone; OnCope does nothing.
      LiveShareDialog liveShareDialog = new LiveShareDialog(activity, type,liveInfoShareBean,parentLayout ,new LiveShareDialog.OnClickListener()
      {
        @Override
        public void OnWeChatClick()
        {
          requestPermissions(1);
        }

        @Override
        public void OnFriendCicleClick()
        {
          requestPermissions(0);
        }

        @Override
        public void OnWeiSina()
        {
          requestPermissions(2);
        }

        @Override
        public void OnQQFriend()
        {
          requestPermissions(3);
        }

        @Override
        public void OnQQZone()
        {
          requestPermissions(4);
        }

        @Override
        public void OnCope()
        {

        }
      });

      liveShareDialog.setShareHintText("分享给好友更多好礼等你来拿");
      liveShareDialog.setShareGetHintText("填写好友邀请码双方都可以获得奖励");

      liveShareDialog.setCancelable(true);
      liveShareDialog.setCanceledOnTouchOutside(true);
      liveShareDialog.show();
    }
  }

  /**
   * The background comes from the first extra cover if one is given, else the default drawable
   * when the fetched cover is empty, else the fetched cover.
   */
  public void updateShareInfo(String gameIdString, final String... shareCovers)
  {
    ParamsApi.getShareInfo(gameIdString).execute(new RequestCallback<GameLiveShareInfo>()
    {
      @Override
      public void onRequestFailure(String msg, String code)
      {
        LogUtils.log(TAG, "请求分享数据失败：" + code);
      }

      @Override
      public void onRequestSuccess(GameLiveShareInfo liveShareInfo, String msg)
      {
        // A reply that comes after the room is closed is dropped: Glide can't load for a destroyed activity.
        if(liveShareInfo != null && !activity.isDestroyed()){
          mGameShareBean = liveShareInfo.getData();
          if(mGameShareBean != null){
            RequestManager requestManager;
            DrawableTypeRequest requestBuilder;

            // A null or empty varargs array falls through to the fetched data.
            if (shareCovers != null && shareCovers.length > 0)
            {
              requestManager = Glide.with(activity);
              requestBuilder = requestManager.load(shareCovers[0]);
            } else if (TextUtils.isEmpty(mGameShareBean.getShareCover()))
            {
              requestManager = Glide.with(activity);
              requestBuilder = requestManager.load(R.drawable.fenxiangyemian_moren);
            } else
            {
              requestManager = Glide.with(activity);
              requestBuilder = requestManager.load(mGameShareBean.getShareCover());
            }
            requestBuilder.into(id_iv_share_bg);


            // The avatar is center-cropped and made round, with the same drawable used while
            // loading and on error.
            RequestManager requestManager2;
            DrawableTypeRequest requestBuilder2;
            requestManager2 = Glide.with(activity);
            requestBuilder2 = requestManager2.load(mGameShareBean.getPhoto());
            requestBuilder2.centerCrop();
            requestBuilder2.placeholder(R.drawable.live_coupon_notify);
            requestBuilder2.error(activity.getResources().getDrawable(R.drawable.live_coupon_notify));
            requestBuilder2.transform(new BitmapTransformation[]{new GlideCircleTransform(activity)});
            requestBuilder2.into(id_im_share_head);
            id_tv_share_yaoqingma.setText(mGameShareBean.getCode());
          }
        }
        // Logged on every success, including when nothing was applied.
        LogUtils.log(TAG, "请求分享数据成功" + msg);
      }
    });
  }

  /**
   * The path must match the one MyAsyncTask writes, since the helpers read the saved file.
   */
  private void startShare(int type){
    String outPath = "";
    outPath = Environment.getExternalStorageDirectory() + "/yuexiang_liveshare.jpg";
    switch (type){
      case 0:
        //朋友圈
        WXUtils.shareImageAndText(activity,outPath,1);
        break;
      case 1:
        //微信好友
        WXUtils.shareImageAndText(activity,outPath,0);
        break;
      case 2:
        //新浪
        PromptUtils.showProgressDialog(activity, "");
        shareUtils = new SinaWeibo(activity);
        shareUtils.requestShareWeibo(this,"" , "", outPath,"",outPath, R.mipmap.app_icon);
        break;
      case 3:
        //qq好友
        PromptUtils.showProgressDialog(activity, "加载中");
        instance = new TencentUtils(activity);
        instance.doShareToQQImage(outPath);
        break;
      case 4:
        //qq空间
        PromptUtils.showProgressDialog(activity, "加载中");
        instance = new TencentUtils(activity);
        instance.doShareToQzoneImage(outPath);
        break;
      default:
        break;
    }

  }
  /**
   * Non-static, so onPostExecute can reach startShare and the activity on the main thread.
   */
  public class MyAsyncTask extends AsyncTask<String, String, String>
  {
    Bitmap bitmap;
    int type;
    public MyAsyncTask(Bitmap bitmap, int type)
    {
       this.bitmap = bitmap;
       this.type = type;
    }

    @Override
    protected String doInBackground(String... params)
    {
      // The returned string is not used; onPostExecute only needs type.
      Utils.saveBitmap(bitmap, Environment.getExternalStorageDirectory() + "/yuexiang_liveshare.jpg");
      return "";
    }

    @Override
    protected void onPostExecute(String s)
    {
      super.onPostExecute(s);
      // Exceptions from a share helper are printed, so a failed share does not end the activity.
      try{
        startShare(type);
      }catch (Exception e){
        e.printStackTrace();
      }
    }

    @Override
    protected void onPreExecute()
    {
      System.out.println("开始执行异步线程~");
    }
  }
}
