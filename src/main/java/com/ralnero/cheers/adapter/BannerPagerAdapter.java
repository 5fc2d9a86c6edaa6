/*
 * Feeds a ViewPager banner of topic images that can be swiped far in either direction: there are
 * 100 laps of the topics, and each page maps back to a topic by its position modulo the topic
 * count. Pages reuse the ImageViews the caller passes in, one per topic, and make a fresh view
 * when that one is already attached. A click passes the page's topic to the listener given through
 * setClickListener.
 */
package com.ralnero.cheers.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralnero.cheers.entity.ResponseHomeData;
import com.ralnero.cheers.net.RequestManager;

import java.util.List;

/**
 * 首页话题轮播。页数是话题数的 100 倍，所以可以向两边一直滑；第 i 页显示第 i % n 个话题。
 */
public class BannerPagerAdapter extends PagerAdapter {

    /**
     * 点击了某个话题
     */
    public interface OnBannerClickListener {
        void onBannerClick(ResponseHomeData.HomeTopic topic);
    }

    private final List<ResponseHomeData.HomeTopic> topics;
    /**
     * Indexed like topics and looked up with the same index, so it needs at least as many views as
     * there are topics.
     */
    private final List<ImageView> imageViews;
    private final RequestManager imageLoader;
    private OnBannerClickListener clickListener;

    public BannerPagerAdapter(Context context, List<ResponseHomeData.HomeTopic> topics, List<ImageView> imageViews) {
        this.topics = topics;
        this.imageViews = imageViews;
        this.imageLoader = RequestManager.getInstance(context);
    }

    public void setClickListener(OnBannerClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getCount() {
        // With 3 topics this gives 300 pages; an empty topic list gives 0 pages.
        return topics.size() * 100;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Example: with 3 topics, page 7 maps to topic 7 % 3 = 1.
        final int index = position % topics.size();
        ImageView imageView = imageViews.get(index);
        // 话题少于 3 个时同一个 ImageView 会被相邻的页再要一次：这时给这一页另建一个
        if (imageView.getParent() != null) {
            ImageView pageView = new ImageView(container.getContext());
            pageView.setScaleType(imageView.getScaleType());
            imageView = pageView;
        }
        imageLoader.loadImage(topics.get(index).image, imageView);
        // The listener field is read at click time, so a listener set after the page was built
        // still gets the click; the captured index picks the topic.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onBannerClick(topics.get(index));
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The views are reused for every lap of the banner; a page's view is taken off when the page goes away.
        container.removeView((View) object);
    }
}
