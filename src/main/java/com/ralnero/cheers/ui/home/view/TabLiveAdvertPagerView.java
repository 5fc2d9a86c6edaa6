/*
 * Builds the live tab header from one result: an image banner of roll ads whose taps open a video,
 * a web page or another home page, and a ViewPager of products gathered from up to three live
 * orders, paired with three note views and a sliding indicator under them. setData must run before
 * setSupporFragmentManager, which reads the stored result to fill the pager and the note views.
 * Selecting a page finds the live order that owns that product, marks its note view and slides the
 * indicator. Tapping a note view moves the pager to that order's first product. Scroll offsets
 * sampled between a drag and the next selection decide which slide direction is reported.
 */
package com.ralnero.cheers.ui.home.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.detail.activity.VideoDetailActivity;
import com.ralnero.cheers.ui.detail.entity.Products;
import com.ralnero.cheers.ui.home.activity.HomeActivity;
import com.ralnero.cheers.ui.home.adapter.PreLiveAdAdapter;
import com.ralnero.cheers.ui.home.entity.ChannelTabResult;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.view.RecyclerViewBannerNormal;
import com.ralnero.cheers.view.ScaleTransformer;
import com.ralnero.cheers.view.banner.RecyclerViewBannerBase;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class TabLiveAdvertPagerView extends AutoLinearLayout {
    private RecyclerViewBannerNormal advert_banner;
    private ViewPager ad_pager;
    private ChannelTabResult dataResult;

    /**
     * Products of all live orders, flattened in order; a pager page index is an index into this
     * list, and the list is rebuilt on each setSupporFragmentManager call.
     */
    private List<Products> productslist = new ArrayList<>();
    private LinearLayout id_note_ll_parent, note_view_ll;
    private View note_view;

    private PreliveNoteView id_one_prelive_noteview, id_two_prelive_noteview, id_three_prelive_noteview;

    /**
     * Up to three nonzero pixel offsets sampled from onPageScrolled since the last drag start,
     * selection or note tap; only the first and last are compared.
     */
    List<Integer> positionOffsetPixelslist = new ArrayList<>();

    /**
     * Live id of the order currently highlighted; initViewPager sets it from the selected product,
     * and refreshNoteView matches note views against it.
     */
    int liveId = 0;

    private Context context;

    public TabLiveAdvertPagerView(Context context) {
        this(context, null);
    }

    public TabLiveAdvertPagerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLiveAdvertPagerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Zero offsets are skipped because they come from a page resting exactly in place, and
            // the cap of three keeps only the opening samples of a gesture.
            if (positionOffset != 0 && positionOffsetPixels != 0) {
                if (positionOffsetPixelslist != null && positionOffsetPixelslist.size() < 3) {
                    positionOffsetPixelslist.add(positionOffsetPixels);
                }
            }

        }

        @Override
        public void onPageSelected(int position) {
            if (positionOffsetPixelslist != null && positionOffsetPixelslist.size() >= 2) {
                // The last sample minus the first gives the direction: samples 10, 40, 80 give 70,
                // reported as a right slide, and 80, 40, 10 give -70, a left slide. With fewer
                // than two samples nothing is reported and the list is kept.
                int idx = positionOffsetPixelslist.get(positionOffsetPixelslist.size() - 1) - positionOffsetPixelslist.get(0);
                if (idx > 0) {
                    Utils.reqesutReportAgent(context, "home_live_timeline_rightslide", "");
                } else if (idx < 0) {
                    Utils.reqesutReportAgent(context, "home_live_timeline_leftslide", "");
                }

                positionOffsetPixelslist.clear();
            }
            // Runs on every selection, whether it comes from a swipe, a note tap or the delayed
            // click in setSupporFragmentManager.
            initViewPager(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // A new drag starts a fresh sample set, so offsets from an earlier scroll don't mix
            // in.
            if (state == ViewPager.SCROLL_STATE_DRAGGING && positionOffsetPixelslist != null) {
                positionOffsetPixelslist.clear();
            }
        }
    };

    /**
     * Takes the live id of the product at position, finds the first live order with that id and
     * gives the id to the note view at the same index; orders past index 2 have no note view. The
     * position must lie within productslist. With no products, liveId keeps its value, and
     * refreshNoteView redraws the notes either way.
     */
    private void initViewPager(int position) {
        if (productslist.size() > 0) {
            liveId = productslist.get(position).getLiveId();
            for (int i = 0; i < dataResult.getData().getLiveOrderList().size(); i++) {
                if (liveId == dataResult.getData().getLiveOrderList().get(i).getLiveId()) {
                    if (i == 0) {
                        id_one_prelive_noteview.setLiveId(liveId);
                    } else if (i == 1) {
                        id_two_prelive_noteview.setLiveId(liveId);
                    } else if (i == 2) {
                        id_three_prelive_noteview.setLiveId(liveId);
                    }

                    break;
                }
            }
        }

        refreshNoteView();
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        advert_banner = (RecyclerViewBannerNormal) findViewById(R.id.advert_banner);
        ad_pager = (ViewPager) findViewById(R.id.ad_pager);
        id_note_ll_parent = (LinearLayout) findViewById(R.id.id_note_ll_parent);
        note_view_ll = (LinearLayout) findViewById(R.id.note_view_ll);
        note_view = findViewById(R.id.note_view);
        id_one_prelive_noteview = (PreliveNoteView) findViewById(R.id.id_one_prelive_noteview);
        id_two_prelive_noteview = (PreliveNoteView) findViewById(R.id.id_two_prelive_noteview);
        id_three_prelive_noteview = (PreliveNoteView) findViewById(R.id.id_three_prelive_noteview);

        // Posted so it runs after layout, when the parent has a width; the indicator then spans
        // one third of it, one slot of the three note views.
        note_view.post(new Runnable() {
            @Override
            public void run() {

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) note_view_ll.getLayoutParams();
                params.width = id_note_ll_parent.getWidth() / 3;
                note_view_ll.setLayoutParams(params);
            }
        });
    }


    /**
     * Stores the result for setSupporFragmentManager. When roll ads exist, their image URLs go to
     * the banner in the same order, so a click position indexes the same ad. A result without roll
     * ads is still stored.
     */
    public void setData(final ChannelTabResult dataResult) {
        this.dataResult = dataResult;
        if (dataResult != null && dataResult.getData() != null && dataResult.getData().getRollAd() != null && dataResult.getData().getRollAd().size() > 0) {
            List<String> imgUrlList = new ArrayList<>();
            for (int i = 0; i < dataResult.getData().getRollAd().size(); i++) {
                imgUrlList.add(dataResult.getData().getRollAd().get(i).getImg());
            }
            advert_banner.initBannerImageView(imgUrlList, new RecyclerViewBannerBase.OnBannerItemClickListener() {
                @Override
                public void onItemClick(int position) {

                    Intent intent;
                    // Only the types video, url, game and live act; any other type, null included,
                    // does nothing. Video and url start an activity with the ad content as the id
                    // or the address, while game and live need context to be a HomeActivity and
                    // switch its page instead.
                    if (TextUtils.equals(dataResult.getData().getRollAd().get(position).getType(), "video")) {
                        Utils.reqesutReportAgent(context, "home_live_top_Banner_video_click", dataResult.getData().getRollAd().get(position).getTitle());
                        intent = new Intent(context, VideoDetailActivity.class);
                        intent.putExtra("videoid", dataResult.getData().getRollAd().get(position).getContent());
                    } else if (TextUtils.equals(dataResult.getData().getRollAd().get(position).getType(), "url")) {
                        Utils.reqesutReportAgent(context, "home_live_top_Banner_url_click", dataResult.getData().getRollAd().get(position).getTitle());
                        intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("web_title", dataResult.getData().getRollAd().get(position).getTitle());
                        intent.putExtra("web_url", dataResult.getData().getRollAd().get(position).getContent());
                    } else if (TextUtils.equals(dataResult.getData().getRollAd().get(position).getType(), "game")) {
                        Utils.reqesutReportAgent(context, "home_live_top_Banner_game_click", dataResult.getData().getRollAd().get(position).getTitle());
                        ((HomeActivity) context).switchHomeGamePage();
                        return;
                    } else if (TextUtils.equals(dataResult.getData().getRollAd().get(position).getType(), "live")) {
                        Utils.reqesutReportAgent(context, "home_live_top_Banner_live_click", dataResult.getData().getRollAd().get(position).getTitle());
                        ((HomeActivity) context).switchHomeLivePage();
                        return;
                    } else {
                        return;
                    }
                    context.startActivity(intent);
                }
            });
        }
    }


    /**
     * Each child of the parent is cast to PreliveNoteView, so the layout must hold only those.
     * Each child refreshes against liveId, and for the child carrying that id the indicator is
     * animated over 200 ms to that child's slot: with a parent 900 px wide and three children,
     * index 2 targets 600 px less the left margin. No animation runs when the indicator is already
     * there.
     */
    private void refreshNoteView() {
        int childCount = id_note_ll_parent.getChildCount();
        for (int i = 0; i < childCount; i++) {

            PreliveNoteView view = (PreliveNoteView) id_note_ll_parent.getChildAt(i);
            view.refreshSate(liveId);
            if (liveId == view.getliveid()) {
                int margin = ((LinearLayout.LayoutParams) note_view_ll.getLayoutParams()).leftMargin;
                int X = (int) note_view_ll.getX() - margin;
                int id_X = (id_note_ll_parent.getWidth() / childCount) * i - margin;
                if (id_X != X) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(note_view_ll, "translationX", X, id_X);
                    animator.setDuration(200);
                    animator.start();
                }
            }

        }
    }

    /**
     * Moves the pager to the first product of the tapped note's live order; if the page changes,
     * onPageSelected then updates liveId and the indicator. If no product has that id, the pager
     * stays where it is.
     */
    private void setSelectTab(PreliveNoteView liveNoteView) {
        int liveId = liveNoteView.getliveid();
        for (int i = 0; i < productslist.size(); i++) {
            int id = productslist.get(i).getLiveId();
            if (id == liveId) {
                ad_pager.setCurrentItem(i);
                break;
            }
        }
    }


    /**
     * Fills the pager and the note views from the result stored by setData; without a stored
     * result or data, only the click listeners are set. The fragment manager is used only by the
     * product adapter.
     */
    public void setSupporFragmentManager(FragmentManager supportFragmentManager) {
        if (dataResult != null && dataResult.getData() != null) {

            productslist.clear();

            List<ChannelTabResult.Data.LiveOrderData> liveOrderData = dataResult.getData().getLiveOrderList();

            for (ChannelTabResult.Data.LiveOrderData dataResult : liveOrderData) {

                // Each product gets its order's live type copied in, but only when that type is
                // non-empty; products of orders without a type keep what they had.
                if (dataResult.getProducts() != null && dataResult.getProducts().size() > 0 && !TextUtils.isEmpty(dataResult.getLiveType())) {
                    for (int i = 0; i < dataResult.getProducts().size(); i++) {
                        String livetype = dataResult.getLiveType();
                        dataResult.getProducts().get(i).setLiveType(livetype);
                    }
                }
                if (dataResult.getProducts() != null) {
                    productslist.addAll(dataResult.getProducts());
                }
            }

            // The pager and its listener are set up only when there is at least one product, so a
            // result without products leaves the pager without an adapter.
            if (productslist.size() > 0) {

                ad_pager.setPageTransformer(false, new ScaleTransformer());
                ad_pager.setOffscreenPageLimit(3);
                ad_pager.setPageMargin(ad_pager.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_28px));      //page之间间距

                PreLiveAdAdapter adapter = new PreLiveAdAdapter(productslist, supportFragmentManager);
                ad_pager.setAdapter(adapter);
                ad_pager.addOnPageChangeListener(mOnPageChangeListener);
            }


            // One note view is shown and made clickable per live order, in order. Unused note
            // views stay INVISIBLE, so they keep their slot width. A count above three configures
            // no note view.
            if (liveOrderData != null && liveOrderData.size() > 0) {
                if (liveOrderData.size() == 1) {
                    id_one_prelive_noteview.setVisibility(View.VISIBLE);
                    id_two_prelive_noteview.setVisibility(View.INVISIBLE);
                    id_three_prelive_noteview.setVisibility(View.INVISIBLE);


                    id_one_prelive_noteview.setEnabled(true);
                    id_one_prelive_noteview.setClickable(true);

                    id_two_prelive_noteview.setEnabled(false);
                    id_two_prelive_noteview.setClickable(false);

                    id_three_prelive_noteview.setEnabled(false);
                    id_three_prelive_noteview.setClickable(false);
                    id_one_prelive_noteview.setData(dataResult.getData().getLiveOrderList().get(0));

                } else if (liveOrderData.size() == 2) {
                    id_one_prelive_noteview.setVisibility(View.VISIBLE);
                    id_two_prelive_noteview.setVisibility(View.VISIBLE);
                    id_three_prelive_noteview.setVisibility(View.INVISIBLE);

                    id_one_prelive_noteview.setEnabled(true);
                    id_one_prelive_noteview.setClickable(true);

                    id_two_prelive_noteview.setEnabled(true);
                    id_two_prelive_noteview.setClickable(true);

                    id_three_prelive_noteview.setEnabled(false);
                    id_three_prelive_noteview.setClickable(false);
                    id_one_prelive_noteview.setData(dataResult.getData().getLiveOrderList().get(0));
                    id_two_prelive_noteview.setData(dataResult.getData().getLiveOrderList().get(1));


                } else if (liveOrderData.size() == 3) {
                    id_one_prelive_noteview.setVisibility(View.VISIBLE);
                    id_two_prelive_noteview.setVisibility(View.VISIBLE);
                    id_three_prelive_noteview.setVisibility(View.VISIBLE);

                    id_one_prelive_noteview.setEnabled(true);
                    id_one_prelive_noteview.setClickable(true);

                    id_two_prelive_noteview.setEnabled(true);
                    id_two_prelive_noteview.setClickable(true);

                    id_three_prelive_noteview.setEnabled(true);
                    id_three_prelive_noteview.setClickable(true);
                    // initViewPager(0) below overwrites this liveId whenever products exist.
                    liveId = dataResult.getData().getLiveOrderList().get(1).getLiveId();
                    id_one_prelive_noteview.setData(dataResult.getData().getLiveOrderList().get(0));
                    id_two_prelive_noteview.setData(dataResult.getData().getLiveOrderList().get(1));
                    id_three_prelive_noteview.setData(dataResult.getData().getLiveOrderList().get(2));

                }

            }

            // Highlights the note for the first page's product; with no products it only refreshes
            // the notes against the current liveId.
            initViewPager(0);

            if (liveOrderData != null && liveOrderData.size() > 1) {
                // With two or more orders, the second note is clicked after 500 ms, which moves
                // the pager to that order's first product.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        id_two_prelive_noteview.performClick();
                    }
                }, 500);
            }
        }


        // The three listeners differ only in the note view they select. Each one first drops
        // leftover scroll samples, so the page change it triggers isn't reported as a slide from
        // stale offsets, and then reports the tap.
        id_one_prelive_noteview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positionOffsetPixelslist != null && positionOffsetPixelslist.size() > 0) {
                    positionOffsetPixelslist.clear();
                }
                setSelectTab(id_one_prelive_noteview);

                Utils.reqesutReportAgent(context, "home_live_timeline_click", "");

            }
        });

        id_two_prelive_noteview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (positionOffsetPixelslist != null && positionOffsetPixelslist.size() > 0) {
                    positionOffsetPixelslist.clear();
                }

                setSelectTab(id_two_prelive_noteview);

                Utils.reqesutReportAgent(context, "home_live_timeline_click", "");

            }
        });

        id_three_prelive_noteview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positionOffsetPixelslist != null && positionOffsetPixelslist.size() > 0) {
                    positionOffsetPixelslist.clear();
                }

                setSelectTab(id_three_prelive_noteview);

                Utils.reqesutReportAgent(context, "home_live_timeline_click", "");
            }
        });

    }
}
