/*
 * Shows a small dialog that plays an animated GIF from a drawable resource while it is visible.
 * Construction inflates the layout and binds the image view. show starts loading the GIF into that
 * view, and dismiss clears the view's animation after the dialog closes.
 */
package com.ralnero.cheers.ui.game.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;

import com.ralnero.cheers.R;
import com.ralnero.cheers.global.AppAplication;

public class ClickAnimDialog extends Dialog {

    private static boolean isAsGif = false;
    @BindView(R.id.click_anim)
    ImageView clickAnimImg;
    private Context context;

    public ClickAnimDialog(@NonNull Context context) {
        super(context, R.style.LiveDialogTheme);
        this.context = context;
        init();
        initView();
    }

    public ClickAnimDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();
        initView();
    }

    protected ClickAnimDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        init();
        initView();
    }

    /**
     * 初始化配置
     */
    private void init() {
        setCancelable(false);
        // A tap outside the dialog window closes it.
        setCanceledOnTouchOutside(true);
    }

    private void initView() {
        setContentView(R.layout.dialog_game_click_anim_layout);
        ButterKnife.bind(this);
    }


    @Override
    @SuppressLint("ResourceType")
    public void dismiss() {
        super.dismiss();
        // Guards against the field being null, as it is once the binding has been cleared.
        if (null != clickAnimImg) {
            clickAnimImg.clearAnimation();
        }
    }

    @Override
    public void show() {
        super.show();
        // The request uses the application context rather than the dialog's own context. The GIF
        // is decoded from the resource on each show, because disk caching is turned off.
        GifTypeRequest<Integer> builder = Glide.with(AppAplication.getContext())
                .load(Integer.valueOf(R.drawable.click_anin))
                .asGif();
        builder.diskCacheStrategy(DiskCacheStrategy.NONE);
        builder.into(clickAnimImg);
    }
}
