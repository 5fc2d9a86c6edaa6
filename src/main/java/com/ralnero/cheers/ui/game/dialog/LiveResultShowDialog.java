/*
 * Shows a points value with back-home and share buttons in a dialog that back presses and outside
 * touches cannot close. setLivePointValue fills in the points text. Each button calls its matching
 * method on the LiveResultShareClickListener and then closes the dialog.
 */
package com.ralnero.cheers.ui.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnero.cheers.R;

public class LiveResultShowDialog extends Dialog {

  @BindView(R.id.live_result_point_text)
  TextView mLiveResultPointText;
  @BindView(R.id.live_result_share_text)
  TextView mLiveResultShareText;
  private LiveResultShareClickListener mLiveResultShareClickListener;

  public LiveResultShowDialog(@NonNull Context context) {
    // All three constructors apply the same setup: the dialog is made not cancelable, then the
    // layout and view bindings are applied.
    super(context, R.style.LiveDialogTheme);
    init();
    initView();
  }

  public LiveResultShowDialog(@NonNull Context context,
                              int themeResId) {
    super(context, themeResId);
    init();
    initView();
  }

  protected LiveResultShowDialog(@NonNull Context context,
                                 boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
    init();
    initView();
  }

  private void init(){
    setCancelable(false);
    setCanceledOnTouchOutside(false);
  }

  private void initView(){
    setContentView(R.layout.dialog_live_result_show_layout);
    ButterKnife.bind(this);
  }

  @OnClick({R.id.live_result_back_home_tv, R.id.live_result_share_text})
  public void onClick(View v) {
    switch (v.getId()) {
      // Each known button notifies the listener, if one is set, before the shared dismiss below.
      // The dialog closes even when no listener is set.
      case R.id.live_result_back_home_tv:
        if (mLiveResultShareClickListener != null) {
          mLiveResultShareClickListener.liveBackHomeClick();
        }
        break;
      case R.id.live_result_share_text:
        if (mLiveResultShareClickListener != null) {
          mLiveResultShareClickListener.liveShareClick();
        }
        break;
      default:
        // Returning here instead of breaking keeps any other id from closing the dialog.
        return;
    }
    dismiss();
  }

  public void setLiveResultShareClickListener(LiveResultShareClickListener mLiveResultShareClickListener) {
    this.mLiveResultShareClickListener = mLiveResultShareClickListener;
  }

  public interface LiveResultShareClickListener {
    void liveShareClick();
    void liveBackHomeClick();
  }

  public void setLivePointValue(String pointValue){
    // Null or empty values leave the current text. The view check also skips the update once the
    // fields are cleared.
    if(!TextUtils.isEmpty(pointValue)){
      if(mLiveResultPointText != null){
        mLiveResultPointText.setText(pointValue);
      }
    }
  }
}
