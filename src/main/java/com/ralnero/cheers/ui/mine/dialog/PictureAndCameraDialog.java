/*
 * Shows a full-width dialog pinned to the bottom of the screen, with a pictures option, a camera
 * option and a cancel button, and reports the choice through its own OnClickListener. The
 * constructor inflates the layout, then sizes and places the window, then stores the listener, and
 * only after that wires the three views to onClick. onClick forwards a picture or camera tap to
 * the listener, and all three buttons then dismiss the dialog.
 */
package com.ralnero.cheers.ui.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ralnero.cheers.R;

public class PictureAndCameraDialog extends Dialog implements View.OnClickListener{
    private Context mParentContext;

    private Button mCancelBtn;

    private OnClickListener listener;

    /**
     * The listener is called from onClick without a null check, so it must be non-null for the
     * picture and camera options to work.
     */
    public PictureAndCameraDialog(Context context, OnClickListener listener) {
        super(context);
        mParentContext = context;
        setContentView(R.layout.popup_image_select);

        Window window = getWindow();
        window.setWindowAnimations(R.style.dialogPortraitWindowAnim);
        WindowManager.LayoutParams params = window.getAttributes();

        WindowManager windowManager = window.getWindowManager();
        // The width is taken from the default display so the dialog spans the screen, and gravity
        // BOTTOM keeps it at the lower edge.
        params.width = windowManager.getDefaultDisplay().getWidth();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        this.listener = listener;
        initViews();
    }


    private void initViews() {

        ((TextView) this.findViewById(R.id.pictures_tv)).setOnClickListener(this);

        ((TextView) this.findViewById(R.id.camera_tv)).setOnClickListener(this);

        ((Button) this.findViewById(R.id.cancel_btn)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel has an empty case so it reaches dismiss like the other two options. An id not
        // listed returns early and leaves the dialog open.
        switch(v.getId()){
            case R.id.pictures_tv:{
                listener.OnPicturesClick();
            }break;

            case R.id.camera_tv:{
                listener.OnCameraClick();
            }break;

            case R.id.cancel_btn:{}break;

            default:
                return;
        }
        dismiss();
    }

    public interface OnClickListener {
        void OnPicturesClick();
        void OnCameraClick();
    }
}
