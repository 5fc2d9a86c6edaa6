/*
 * Shows the coupon result of a live answer round at the bottom of the screen and at full display
 * width, for the product looked up by the SEI subId. An empty optionanswerarr gives the no-coupon
 * layout with a plain purchase link. A non-empty one is parsed into promo code, discount,
 * percentile and url; these are displayed, sent as a chat message through Utils.EMsendMsg and
 * copied to the clipboard at once. Taps on the confirm button or the purchase link post the url on
 * RxBus, the cancel button logs and dismisses, and the coupon area copies the code again. Every
 * dismiss resets the LIVE_QUESTION_TIME_AVERAGE preference to 0.
 */
package com.ralnero.cheers.ui.live.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cheers.okhttplibrary.cache.store.PrefsCache;
import com.cheers.okhttplibrary.cache.store.ObjectCache;
import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.live.bean.LiveInfoBean;
import com.ralnero.cheers.ui.live.bean.LiveToWebViewBean;
import com.ralnero.cheers.ui.live.liveanswer.bean.SeiInfo;
import com.ralnero.cheers.ui.mine.entity.AccountUserDataResult;
import com.ralnero.cheers.ui.notify.entity.HxExpandBean;
import com.ralnero.cheers.utils.Constant;
import com.ralnero.cheers.utils.GlideCircleTransform;
import com.ralnero.cheers.utils.LiveUtils;
import com.ralnero.cheers.utils.ThtBigDecimal;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class LiveAnswerCouponDialog extends Dialog implements View.OnClickListener {
    private Button dialog_confim;
    private Button dialog_cancal;
    private LinearLayout id_ll_cope;
    private ImageView id_im_product;
    private TextView id_tv_coupon;
    private TextView id_tv_zhegou;
    private TextView id_tv_product_title;
    private TextView dialog_title;
    private TextView id_tv_goumai;
    private TextView id_tv_huode;
    private LinearLayout id_ll_card;
    private TextView id_tv_putong_goumai;
    /**
     * Holds the parts of the coupon string after the promo code: discount, percentile and url, in
     * that order.
     */
    private String[] strings;
    /**
     * The url posted on confirm. It stays null when no product is found, or in the no-coupon case
     * when the sub title is empty; the posted LiveToWebViewBean then carries null.
     */
    private String string_url;
    private OnClickListener listener;
    private Context mParentContext;

    public interface OnClickListener {
        void OnAnswerClick();
    }

    public LiveAnswerCouponDialog(Context context, SeiInfo seiInfo, String optionanswerarr, OnClickListener listener) {
        super(context, R.style.AppDialogTheme);
        mParentContext = context;
        setContentView(R.layout.dialog_live_answer_coupon);
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.dialogPortraitWindowAnim);
        WindowManager.LayoutParams a = dialogWindow.getAttributes();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        a.width = d.getWidth();
        a.gravity = Gravity.BOTTOM; //改变dialog的显示位置
        dialogWindow.setAttributes(a);
        this.listener = listener;
        // Must run after setContentView and before the product branch, which writes to the views
        // it looks up.
        initViews();
        // A subId that is not a decimal integer makes parseInt throw NumberFormatException out of
        // the constructor. A null product skips all data filling and leaves the layout's default
        // texts.
        LiveInfoBean.Data.ProductBean bean = LiveUtils.getCurrentProductInfoBySubId(Integer.parseInt(seiInfo.subId));
        if (bean != null) {
            //填充Data
            DrawableTypeRequest requestBuilder = Glide
                    .with(context)
                    .load(bean.getCover());
            requestBuilder.centerCrop();
            requestBuilder.placeholder(R.drawable.live_coupon_notify);
            // The same drawable serves as the placeholder while loading and as the error image,
            // and GlideCircleTransform is applied to the loaded image.
            requestBuilder.error(context.getResources().getDrawable(R.drawable.live_coupon_notify));
            requestBuilder.transform(new BitmapTransformation[]{new GlideCircleTransform(context)});
            requestBuilder.into(id_im_product);

            if (TextUtils.isEmpty(optionanswerarr)) {
                // The no-coupon texts are applied only when the current question's sub title is
                // non-empty, and that title is then used as the purchase url.
                String url = LiveUtils.getCurrentQuestionBySubId(Integer.parseInt(seiInfo.subId)).getSubTitile();
                if (!TextUtils.isEmpty(url)) {
                    string_url = url;
                    dialog_title.setText("很遗憾");
                    id_tv_goumai.setText("优惠购买资格");
                    id_tv_huode.setText("没有获得");
                    id_tv_zhegou.setVisibility(View.GONE);
                    id_tv_product_title.setText(bean.getTitle());
                    id_ll_card.setVisibility(View.GONE);
                    // Swaps the coupon card for the plain purchase link, which is the only
                    // clickable data view in this mode.
                    id_tv_putong_goumai.setVisibility(View.VISIBLE);
                    id_tv_putong_goumai.setText(Html.fromHtml("点击 <font color='#ff1e58'> 立即购买</font>，领取其他奖励 "));
                    id_tv_putong_goumai.setOnClickListener(this);
                }
            } else {
                id_ll_cope.setOnClickListener(this);
                // Format: promoCode_discount$percent$url
                id_tv_zhegou.setVisibility(View.VISIBLE);
                id_ll_card.setVisibility(View.VISIBLE);
                id_tv_putong_goumai.setVisibility(View.GONE);
                // For "CODE_8.5$72$page", the code is CODE and the rest becomes 8.5, 72 and page,
                // shown as 8.5折 and 72%. Only the first underscore splits. With no underscore,
                // indexOf gives -1 and substring throws; fewer than three dollar-separated parts
                // throw ArrayIndexOutOfBoundsException below.
                int i = optionanswerarr.indexOf("_");
                String string = optionanswerarr.substring(0, i);
                optionanswerarr = optionanswerarr.substring(i + 1, optionanswerarr.length());
                // The backslash is needed because split takes a regex, in which a bare $ is an
                // anchor.
                strings = optionanswerarr.split("\\$");
                id_tv_coupon.setText(string);
                id_tv_zhegou.setText(strings[0] + "折");
                id_tv_product_title.setText(bean.getTitle());
                ThtBigDecimal.div(PrefsCache.getInstance().getInt(Constant.LIVE_QUESTION_TIME_AVERAGE, 0), 1000, 3);
                dialog_title.setText(Html.fromHtml("恭喜您,打败了 <font color='#ff1e58'>" + strings[1] + "%</font>的人"));
                string_url = strings[2];

                // Author, video and id fields are set to empty strings, orgType to 0 and type to
                // 3. The message then carries only the product title, discount, promo code and
                // url.
                HxExpandBean hxExpandBean = new HxExpandBean();
                hxExpandBean.setFrom_author_hy_id("");
                hxExpandBean.setFrom_author_head_url("");
                hxExpandBean.setFrom_author_name("");
                hxExpandBean.setVideo_id("");
                hxExpandBean.setHuanxin_id("");
                hxExpandBean.setUuid("");
                hxExpandBean.setOrgType(0);
                hxExpandBean.setType(3);
                hxExpandBean.setName(bean.getTitle());
                hxExpandBean.setDiscount(strings[0]);
                hxExpandBean.setPromoCode(string);
                hxExpandBean.setUrl(string_url);
                String nickname = "";
                // The nickname falls back to an empty string when the user is not logged in, when
                // nothing is cached under user_info_data, or when the cached nickname is null or
                // empty.
                AccountUserDataResult accountUserDataResult = (AccountUserDataResult) ObjectCache.getInstance().get("user_info_data");
                if (Utils.isLogined(context) && accountUserDataResult != null) {
                    AccountUserDataResult.Data accountData = accountUserDataResult.getData();
                    if (accountData != null) {
                        nickname = accountData.getNickname();
                        if (TextUtils.isEmpty(nickname)) {
                            nickname = "";
                        }
                    }
                }
                Utils.EMsendMsg(hxExpandBean, string,nickname);

                // Runs after id_tv_coupon has been set, because copeCoupon reads the code from
                // that view.
                copeCoupon();
            }
        }

        // Runs on every dismiss, however the dialog closes.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PrefsCache.getInstance().putInt(Constant.LIVE_QUESTION_TIME_AVERAGE, 0);
            }
        });

    }

    /**
     * Logs analytics event 015 with the code, puts the text of id_tv_coupon on the clipboard and
     * shows a toast. Above Honeycomb it uses the content ClipboardManager with a plain-text
     * ClipData; otherwise it uses the older text ClipboardManager.
     */
    private void copeCoupon() {
        HashMap<String, String> map = new HashMap();
        map.put("cope","优惠码复制"+id_tv_coupon.getText().toString());
        MobclickAgent.onEvent(mParentContext, "015", map);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) mParentContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("", id_tv_coupon.getText().toString());
            clipboard.setPrimaryClip(clip);
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) mParentContext.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(id_tv_coupon.getText().toString());
        }
        ToastUtils.showToast(mParentContext.getResources().getString(R.string.cope_sucess));
    }

    private void initViews() {

        dialog_confim = findViewById(R.id.dialog_confim);
        dialog_confim.setOnClickListener(this);
        dialog_cancal = findViewById(R.id.dialog_cancal);
        dialog_cancal.setOnClickListener(this);
        id_ll_cope = findViewById(R.id.id_ll_cope);
        id_im_product = findViewById(R.id.id_im_product);
        id_tv_coupon = findViewById(R.id.id_tv_coupon);
        id_tv_zhegou = findViewById(R.id.id_tv_zhegou);
        id_tv_product_title = findViewById(R.id.id_tv_product_title);
        dialog_title = findViewById(R.id.dialog_title);
        id_tv_goumai = findViewById(R.id.id_tv_goumai);
        id_tv_huode = findViewById(R.id.id_tv_huode);
        id_ll_card = findViewById(R.id.id_ll_card);
        id_tv_putong_goumai = findViewById(R.id.id_tv_putong_goumai);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_confim:
            case R.id.id_tv_putong_goumai: {//跳转到web界面
                // The braces scope this map, so the cancel case can declare its own map variable.
                HashMap<String, String> map = new HashMap();
                map.put("product_coupon", "优惠券立即购买" + string_url);
                MobclickAgent.onEvent(mParentContext, "016", map);
                LiveToWebViewBean liveToWebViewBean = new LiveToWebViewBean();
                liveToWebViewBean.setUrl(string_url);
                // Neither this branch nor the copy branch dismisses the dialog; among these clicks
                // only cancel does.
                com.cheers.okhttplibrary.util.RxBus.getInstance().post(liveToWebViewBean);
                break;
            }
            case R.id.dialog_cancal:
                HashMap<String, String> map = new HashMap();
                map.put("product_cancal", "稍后购买");
                MobclickAgent.onEvent(mParentContext, "016", map);
                dismiss();
                break;
            case R.id.id_ll_cope:
                copeCoupon();
                break;
        }
    }
}
