/*
 * Shows one shake result as a picture, a title and a detail line from a fixed layout, and reports
 * back through the ActivityInitCallback handed to setContent. A tap anywhere on the result layout
 * closes the dialog and calls onResultReady. Any dismissal, including the one a tap causes, calls
 * resumeDetection through the dismiss listener registered in the constructor. Until setContent has
 * been called the callback is null, so neither callback is called.
 */
package com.ralnero.cheers.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnero.cheers.R;

/**
 * Shows what a shake found (picture, title, a line of detail). Tapping it opens the result
 * (callback.onResultReady); when the dialog goes away the screen listens for shakes again
 * (callback.resumeDetection).
 */
public class ShakeResultDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    private final ImageView imageView;
    private final TextView titleView;
    private final TextView detailView;
    /**
     * Set on each setContent call; it stays null until then, and each callback checks for that.
     */
    private ActivityInitCallback callback;

    public ShakeResultDialog(Context context) {
        super(context);
        setContentView(R.layout.oldcore_dialog_shake_result);
        imageView = (ImageView) findViewById(R.id.oldcore_shake_result_image);
        titleView = (TextView) findViewById(R.id.oldcore_shake_result_title);
        detailView = (TextView) findViewById(R.id.oldcore_shake_result_detail);
        // The click listener sits on the whole result layout, so a tap on the picture or either
        // text line counts.
        findViewById(R.id.oldcore_shake_result_layout).setOnClickListener(this);
        setOnDismissListener(this);
    }

    public void setContent(String imageUrl, String title, String detail, ActivityInitCallback callback) {
        this.callback = callback;
        titleView.setText(title);
        detailView.setText(detail);
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The picture is loaded only once the shared ImageLoader has been initialised; otherwise
        // the image view keeps whatever it showed before.
        if (imageLoader.isInited()) {
            imageLoader.displayImage(imageUrl, imageView);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissing here also makes the dismiss listener call resumeDetection, so a tap leads to
        // both callbacks.
        dismiss();
        if (callback != null) {
            callback.onResultReady();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, whether from a tap, the back key or a dismiss call elsewhere.
        if (callback != null) {
            callback.resumeDetection();
        }
    }
}
