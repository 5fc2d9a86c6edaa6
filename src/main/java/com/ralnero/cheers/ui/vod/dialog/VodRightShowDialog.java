/*
 * Shows a result dialog that cannot be cancelled and can display coupon details. It tells an
 * optional listener which of its three controls was tapped, then dismisses itself. Every
 * constructor applies the cancel settings, sets the content layout and then binds the annotated
 * field and click method through VodRightShowDialog_ViewBinding.
 */
package com.ralnero.cheers.ui.vod.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnero.cheers.R;

public class VodRightShowDialog extends Dialog {
  @BindView(R.id.vod_result_coupon_info_text)
  TextView vodResultCouponInfoText;


  /**
   * Optional; while it is null, taps on the three controls still dismiss the dialog but no one is
   * notified.
   */
  private OnVodClickListener onVodClickListener;

  public VodRightShowDialog(@NonNull Context context) {
    super(context, R.style.LiveDialogTheme);
    init();
    initView();
  }

  public VodRightShowDialog(@NonNull Context context, int themeResId) {
    super(context, themeResId);
    init();
    initView();
  }

  protected VodRightShowDialog(@NonNull Context context, boolean cancelable,
      @Nullable DialogInterface.OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
    init();
    initView();
  }

  /**
   * The back key and touches outside cannot close the dialog, so only the three bound controls, or
   * a dismiss called from outside, close it.
   */
  private void init() {
    setCancelable(false);
    setCanceledOnTouchOutside(false);
  }

  private void initView() {
    // The layout must be set before binding, because the binding searches the window's decor view
    // and throws if a required view is absent.
    setContentView(R.layout.dialog_vod_result_right_layout);
    ButterKnife.bind(this);

  }

  @Override public void dismiss() {
    super.dismiss();
  }

  @OnClick({ R.id.vod_result_right_user_text, R.id.vod_result_right_other_text,
      R.id.vod_result_right_close_layout }) public void onViewClicked(View view) {
    // A known id notifies the listener and then falls through to dismiss; any other id returns
    // early, so it neither notifies nor dismisses.
    switch (view.getId()) {
      case R.id.vod_result_right_close_layout:
        if (onVodClickListener != null) {
          onVodClickListener.vodClose();
        }
        break;
      case R.id.vod_result_right_other_text:
        if (onVodClickListener != null) {
          onVodClickListener.vodLookOther();
        }
        break;
      case R.id.vod_result_right_user_text:
        if (onVodClickListener != null) {
          onVodClickListener.vodUserCoupon();
        }
        break;
      default:
        return;
    }
    // Dismiss runs after the callback, so the listener is called while the dialog is still
    // showing.
    dismiss();
  }

  public void setCouponInfo(String couponValue, String discount) {
    // Makes the text visible each time coupon details are set, whatever its visibility in the
    // layout.
    vodResultCouponInfoText.setVisibility(View.VISIBLE);
    // Places couponValue and discount between colored font spans and parses the whole string as
    // HTML before setting it on the text view.
    vodResultCouponInfoText.setText(
        Html.fromHtml("全部答对<font color='#8D8D8D'>,获得[</font> "
            + couponValue
            + "<font color='#8D8D8D'>]</font> <font color='#F31C63'>"
            + discount
            + "折优惠券</font>"));
  }

  public void setOnVodClickListener(OnVodClickListener onVodClickListener) {
    this.onVodClickListener = onVodClickListener;
  }

  @Override public void show() {
    super.show();
  }

  public interface OnVodClickListener {
    void vodClose();

    void vodLookOther();

    void vodUserCoupon();
  }
}
