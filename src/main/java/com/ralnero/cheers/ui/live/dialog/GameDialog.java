/*
 * Builds a two-button game prompt whose texts depend on the type passed in. Type 0 asks to enter a
 * game, 1 reports too few points or coins and adds a recharge button and a tappable task hint, and
 * 2 offers to watch a game that has already started. Both buttons go to onClick, which forwards to
 * the listener and then dismisses. onClickTag passes the stored type back, so one callback can
 * serve every mode.
 */
package com.ralnero.cheers.ui.live.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseDialog;
import com.ralnero.cheers.ui.home.activity.HomeActivity;

public class GameDialog extends BaseDialog implements View.OnClickListener {
    private final TextView id_tv_title;
    private final TextView dialog_title;
    private final Button dialog_tag;
    private final Button dialog_cancel;
    private  onClickListener listener;
    private  Context context;
    /**
     * Kept for onClick. Any value other than 0, 1 or 2 leaves the layout's own texts in place,
     * while the buttons still work.
     */
    private  int type;

    public interface onClickListener {
        void onClickTag(int type);
        void onClickCancel();
    }

    public GameDialog(Context context, boolean isHaveFee, int type, String gameName, onClickListener listener) {
        super(context, R.layout.game_dialog);
        this.listener = listener;
        this.context = context;
        final Window window = getWindow();
        window.setWindowAnimations(R.style.AppDialogTheme);
        this.type = type;
        id_tv_title = findViewById(R.id.id_tv_title);
        dialog_title = findViewById(R.id.dialog_title);
        dialog_tag = findViewById(R.id.dialog_tag);
        dialog_cancel = findViewById(R.id.dialog_cancel);


        dialog_tag.setOnClickListener(this);
        dialog_cancel.setOnClickListener(this);

        if (this.type == 0) {
            // With a fee, gameName is wrapped in a confirm-cost sentence; without one it is shown
            // alone. The extra title view is hidden in both cases.
            if (isHaveFee) {
                dialog_title.setText("确定消耗" + gameName + "进入本次游戏");
            } else {
                dialog_title.setText("" + gameName);
            }
            dialog_tag.setText("进入");
            id_tv_title.setVisibility(View.GONE);

        } else if (this.type == 1) {
            id_tv_title.setVisibility(View.VISIBLE);
            dialog_title.setText("您的积分或金币不足");
            dialog_tag.setText("充值");
            SpannableStringBuilder spannableString = new SpannableStringBuilder("请充值或完成任务");
            // Highlight the last four characters as a link-styled hint
            spannableString.setSpan(new ClickableSpan() {
                // The span's click handler is empty, so the span only styles the text; taps are
                // handled by the listener set on the whole view below.
                @Override
                public void onClick(View widget) {
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Adds the link colour and underline on top of the default styling drawn by
                    // super.
                    ds.setColor(Color.parseColor("#fa90f1"));
                    ds.setUnderlineText(true);

                }
            }, spannableString.length() - 4, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // A transparent highlight avoids a coloured flash when the text is pressed.
            id_tv_title.setHighlightColor(Color.TRANSPARENT);
            id_tv_title.setText(spannableString);
            id_tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This uses the constructor's context parameter. The task tab switches only
                    // when the dialog was opened from HomeActivity, yet the dialog is dismissed
                    // either way.
                    if(context!=null&& context instanceof HomeActivity){
                        ((HomeActivity) context).switchTaskTabMenu();
                    }
                    GameDialog.this.dismiss();
                }
            });

        } else if (this.type == 2) {
            id_tv_title.setVisibility(View.VISIBLE);
            dialog_title.setText("游戏已开始");
            id_tv_title.setText("您可以观战本场游戏");
            dialog_tag.setText("观战");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_tag:
                // A null listener makes the click return early, so the dialog is not dismissed.
                if (listener == null) {
                    return;
                }
                listener.onClickTag(type);
                break;

            case R.id.dialog_cancel:
                if (listener == null) {
                    return;
                }
                listener.onClickCancel();
                break;

            default:
                return;
        }

        dismiss();
    }
}
