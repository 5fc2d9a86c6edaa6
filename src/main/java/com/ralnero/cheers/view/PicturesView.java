/*
 * Shows a horizontal pager of welcome pictures, with a row of indicator dots beneath it. Both are
 * sized from WelcomeData.pictures once, in the constructor. Each picture gets one dot and one
 * full-size FIT_XY ImageView. The adapter hands these prebuilt pages to the ViewPager and starts
 * the image load when a page is instantiated. onPageSelected repaints the dots so that only the
 * selected one uses underline_true. The page count stays fixed at what the list held at
 * construction.
 */
package com.ralnero.cheers.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnero.cheers.R;
import com.ralnero.cheers.net.RequestManager;
import com.ralnero.cheers.entity.WelcomeData;

public class PicturesView extends FrameLayout implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    /**
     * Parallel to pageImages: dot i belongs to page i.
     */
    private ImageView[] selectedDots;// 底部小点图片
    ImageView[] pageImages;//页面显示图片
    WelcomeData welcomeData;
    RequestManager imageLoader;

    public PicturesView(Context context) {
        this(context, null);
    }

    public PicturesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PicturesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.videoplayer_pictures_view, this);
        ViewGroup underlineGroup = (ViewGroup) findViewById(R.id.underline_group);
        viewPager = (ViewPager) findViewById(R.id.pictures_pager);
        
        welcomeData = WelcomeData.getInstance();
        imageLoader = RequestManager.getInstance(context);

        // With an empty picture list, both arrays are empty, so no dots are added and the pager
        // has zero pages.
        selectedDots = new ImageView[welcomeData.pictures.size()];
        ImageView imageView;
        for (int i = 0; i < selectedDots.length; i++) {
            imageView = new ImageView(context);
            selectedDots[i] = imageView;
            // The first dot starts highlighted, to match setCurrentItem(0) below.
            if (i == 0)
                selectedDots[i].setBackgroundResource(R.drawable.underline_true);
            else
                selectedDots[i].setBackgroundResource(R.drawable.underline_false);
            underlineGroup.addView(imageView);

            // addView gave the dot the parent's default layout params. This cast therefore only
            // holds while underline_group is a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // Both sides use the padding_12 size and the right margin uses padding_5. Together
            // these space the dots evenly.
            params.width = getResources().getDimensionPixelSize(R.dimen.padding_12);
            params.height = getResources().getDimensionPixelSize(R.dimen.padding_12);
            params.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.padding_5), 0);
            // The params were changed in place after addView, so a layout request is needed to
            // apply them.
            imageView.requestLayout();
        }
        pageImages = new ImageView[welcomeData.pictures.size()];
        for (int i = 0; i < pageImages.length; i++) {
            ImageView page = new ImageView(context);
            ViewPager.LayoutParams pageParams = new ViewPager.LayoutParams();
            pageParams.width = LayoutParams.MATCH_PARENT;
            pageParams.height = LayoutParams.MATCH_PARENT;
            page.setLayoutParams(pageParams);
            page.setScaleType(ImageView.ScaleType.FIT_XY);
            pageImages[i] = page;
        }

        viewPager.setAdapter(new PicturesPagerAdapter(this));
        viewPager.setOnPageChangeListener(this);
        // Matches the dot highlighted at construction.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onPageSelected(int arg0) {
        // getCount equals pageImages.length, so positions run from 0 to length-1 and the modulo
        // leaves them unchanged. With 3 pictures, position 2 stays 2.
        setImageBackground(arg0 % pageImages.length);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    private void setImageBackground(int selectItems) {
        for (int i = 0; i < selectedDots.length; i++) {
            if (i == selectItems) {
                selectedDots[i].setBackgroundResource(R.drawable.underline_true);
            } else {
                selectedDots[i].setBackgroundResource(R.drawable.underline_false);
            }
        }
    }

    /**
     * One page per welcome picture; each image is loaded when its page is first made.
     */
    static class PicturesPagerAdapter extends PagerAdapter {
        private final PicturesView view;

        PicturesPagerAdapter(PicturesView view) {
            this.view = view;
        }

        @Override
        public int getCount() {
            return view.pageImages.length;
        }

        @Override
        public boolean isViewFromObject(View v, Object object) {
            return v == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each position always reuses the same ImageView. If the pager destroys a page and
            // later instantiates it again, the same view is re-added and its image is requested
            // again.
            ImageView page = view.pageImages[position];
            view.imageLoader.loadImage(view.welcomeData.pictures.get(position).image, page);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The removed view stays in pageImages, ready to be added again.
            container.removeView((View) object);
        }
    }
}
