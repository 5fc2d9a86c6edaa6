/*
 * Holds one icon-and-label cell inflated from view_home_header_item. HomeContentHeader fills it by
 * loading an image into getImageView and setting the text; setImageBitmap sets a bitmap directly
 * instead.
 */
package com.ralnero.cheers.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnero.cheers.R;

public class HomeContentHeaderItem extends RelativeLayout {

    private TextView titleView;
    private ImageView imageView;

    public HomeContentHeaderItem(Context context) {
        this(context, null);
    }

    public HomeContentHeaderItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeContentHeaderItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.view_home_header_item, this);
        titleView = (TextView)findViewById(R.id.title);
        imageView = (ImageView)findViewById(R.id.icon);
    }

    public void setText(String str) {
        titleView.setText(str);
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Exposes the inner ImageView so an image loader can write into it.
     */
    public ImageView getImageView() {
        return imageView;
    }

}
