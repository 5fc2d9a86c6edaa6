/*
 * Shows how many points a finished task earned, in a fixed layout with a close image and an
 * optional jump button that opens a url. Every constructor sets the cancel behaviour, then
 * inflates the layout and binds the views, so the setters work right after construction. Callers
 * may set a task name and a url before calling showTaskHintDialog, which fills in the points and
 * shows the dialog. Both the close image and the jump button clear newcomerGiftsToTaskUrl on the
 * shared NewcomerGiftsPopManager.INSTANCE, so a url stored there is dropped however the dialog is
 * left.
 */
package com.ralnero.cheers.ui.task.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.ad.utils.JumpPageUtils;
import com.ralnero.cheers.ui.newcomergifts.pop.NewcomerGiftsPopManager;
import com.ralnero.cheers.utils.Utils;

/**
 * des:  这是一个弹出任务完成的提示框
 */
public class TaskHintDialog extends Dialog {

    private ImageView closeImg;
    /**
     * Gets a click listener only in setToTaskUrl, and only for a non-empty url; until then it does
     * nothing when tapped.
     */
    private Button toUrlImg;
    private TextView pointValueTv;
    private TextView taskNameTv;

    private Context context;

    /**
     * Every constructor stores context, since the jump button's click handler reads it.
     */
    public TaskHintDialog(@NonNull Context context) {
        // Uses the dialog theme from R.style.TaskHintDialogTheme instead of a theme passed in by
        // the caller.
        super(context,R.style.TaskHintDialogTheme);
        this.context = context;
        init();
        initView();
    }

    public TaskHintDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();
        initView();
    }

    /**
     * init() runs after super, so its own cancel settings replace the cancelable flag passed in
     * here.
     */
    protected TaskHintDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        init();
        initView();
    }

    private void init(){
        setCancelable(false);
        setCanceledOnTouchOutside(true);
    }

    private void initView(){
        // The layout must be set before any findViewById call, or every lookup below returns null
        // and the setOnClickListener call throws.
        setContentView(R.layout.task_hint_dialog_layout);
        closeImg = (ImageView) findViewById(R.id.task_hint_close_img);
        toUrlImg = (Button)findViewById(R.id.task_hint_to_url_img);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the url held by the shared manager so that closing the dialog also drops
                // the pending jump.
                NewcomerGiftsPopManager manager = NewcomerGiftsPopManager.INSTANCE;
                if(manager.newcomerGiftsToTaskUrl != null){
                    manager.newcomerGiftsToTaskUrl = null;
                }
                dismiss();
            }
        });

        pointValueTv = (TextView)findViewById(R.id.task_hint_value_tv);
        taskNameTv = (TextView)findViewById(R.id.task_name_tv);
    }


    /**
     * 设置任务名称
     * @param taskNameStr 任务名称
     */
    public void setTaskNameText(String taskNameStr) {
        // A null or empty name leaves whatever text the layout already holds.
        if (!TextUtils.isEmpty(taskNameStr) && taskNameTv != null) {
            taskNameTv.setText(taskNameStr);
        }
    }



    /**
     * des:  设置跳转的url地址,新手福利专设
     * @param url 点击按钮后跳转的地址
     */
    public void setToTaskUrl(final String url){
        // With a null or empty url, both views stay hidden as the layout has them and the button
        // gets no click listener.
        if (url != null && url.length() != 0) {
            closeImg.setVisibility(View.VISIBLE);
            toUrlImg.setVisibility(View.VISIBLE);
            toUrlImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs the "new_comer_gifts_to_task" event through Utils.mobclickAgent before
                    // leaving the page.
                    Utils.mobclickAgent(context, "new_comer_gifts_to_task", "新手礼任务购买", "42");
                    // Opens the captured url as a url-type page, then clears the same shared field
                    // the close image clears and closes the dialog.
                    JumpPageUtils.INSTANCE.jumpToPage(context,JumpPageUtils.INSTANCE.TYPE_URL,url);
                    NewcomerGiftsPopManager.INSTANCE.newcomerGiftsToTaskUrl = null;
                    dismiss();
                }
            });
        }
    }


    /**
     * des: 显示任务完成提示框
     * @param pointValue 积分数
     */
    public void showTaskHintDialog(String pointValue){
        if(pointValueTv != null) {
            // A null or empty value keeps the layout's default text, yet the dialog is still
            // shown.
            if(!TextUtils.isEmpty(pointValue)) {
                pointValueTv.setText(pointValue);
            }
        }
        // A second call on a dialog that is already showing only updates the text, so show() is
        // never stacked.
        if(!isShowing()){
            show();
        }
    }
}
