/*
 * Backs a RecyclerView that shows a playlist screen: a header row at position 0, then one row per
 * video item, or a single empty or no-network placeholder row when there are no items. The header
 * is filled from the hosting Activity's intent extras until refresh supplies an entity, and from
 * then on mostly from that entity. refresh replaces the items and addNewData appends them.
 * getItemViewType picks the row kind, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder hands the adapter position to that holder's update. Row clicks go to the
 * onClick listener given through setClick, and the "type" extra read in the constructor decides
 * header layout and whether long-press is enabled.
 */
package com.ralnero.cheers.ui.live.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.live.bean.BoDanInfoBean;
import com.ralnero.cheers.utils.Constant;
import com.ralnero.cheers.utils.GlideCircleTransform;
import com.ralnero.cheers.utils.NetUtils;
import com.ralnero.cheers.utils.live.Utils;
import com.ralnero.cheers.view.live.AspectRatioEmptyCardView;
import com.ralnero.cheers.view.live.VideoPlayBottomRelativeLayout;
import com.ralnero.cheers.view.videolist.VideoItemData;
import com.ralnero.cheers.view.videolist.VideoListData;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * FileName: VideoListTwoRecyclerAdapter
 */
public class VideoListTwoRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Video items behind the rows after the header; adapter position p reads index p - 1, because
     * row 0 is always the header.
     */
    private List<VideoItemData> list = new ArrayList<>();
    private Context context;
    /**
     * Header data from the latest refresh. It stays null until refresh runs, and while null the
     * header reads intent extras instead. addNewData never changes it.
     */
    private VideoListData.VideoPlayInfoEntity entity;
    /**
     * Read once from the intent extra "type", with "descover" as the default. In that mode the
     * header shows the play-count block and the author from the entity, and video rows get no
     * long-press listener.
     */
    private final String type;
    /**
     * Intent extra "coming_type", empty by default; only EmptyHolder reads it, to choose which
     * empty layout to show.
     */
    private final String coming_type_organizationcenter;

    /**
     * The context must be an Activity whose intent carries extras, because getExtras() is
     * dereferenced directly for both values.
     */
    public VideoListTwoRecyclerAdapter(Context context) {
        this.context = context;
        type = ((Activity) context).getIntent().getExtras().getString("type", "descover");
        coming_type_organizationcenter = ((Activity) context).getIntent().getExtras().getString("coming_type", "");
    }

    /**
     * Appends after the existing items and redraws every row; the header keeps whatever entity the
     * last refresh stored.
     */
    public void addNewData(VideoListData.VideoPlayInfoEntity entity) {
        list.addAll(entity.getEntityList());
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty list still yields two rows, the header plus one placeholder. For example, 0
        // items gives 2 rows and 5 items gives 6.
        if (list.size() == 0) {
            return 1 + 1;

        }
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is the header no matter how many items there are.
        if (position == 0) {
            return Constant.VIDEOTYPE_HEAD;
        } else {
            if (list.size() == 0) {
                // With no items, row 1 becomes the no-network placeholder when NetUtils reports no
                // connection, and the empty placeholder otherwise. The network is checked on every
                // call, so a later rebind can switch between the two.
                if (position == 1) {
                    if (!NetUtils.isNetworkConnected()) {
                        return Constant.VIDEOTYPE_NONET;
                    }
                    return Constant.VIDEOTYPE_EMPTY;
                } else {
                    return Constant.VIDEOTYPE;
                }
            } else {
                return Constant.VIDEOTYPE;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class rather than view type; every update receives the adapter
        // position, not the list index.
        if (holder instanceof AdvertHolder) {
            ((AdvertHolder) holder).update(position);
        } else if (holder instanceof VideoViewHolder) {
            ((VideoViewHolder) holder).update(position);
        } else if (holder instanceof EmptyHolder) {
            ((EmptyHolder) holder).update(position);
        } else if (holder instanceof NoNetHolder) {
            ((NoNetHolder) holder).update(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each branch inflates with attachToRoot false so that RecyclerView can attach the row
        // itself, and stores the holder as the view's tag.
        if (viewType == Constant.VIDEOTYPE) {
            View nodeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
            VideoViewHolder viewHolder = new VideoViewHolder(nodeView);
            nodeView.setTag(viewHolder);
            return viewHolder;
        } else if (viewType == Constant.VIDEOTYPE_HEAD) {//头部，头像+播放次数
            View nodeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_head, parent, false);
            AdvertHolder viewHolder = new AdvertHolder(nodeView);
            nodeView.setTag(viewHolder);
            return viewHolder;
        } else if (viewType == Constant.VIDEOTYPE_EMPTY) {
            View nodeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_videolist_empty, parent, false);
            EmptyHolder viewHolder = new EmptyHolder(nodeView);
            nodeView.setTag(viewHolder);
            return viewHolder;
        } else if (viewType == Constant.VIDEOTYPE_NONET) {
            View nodeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_videolist_nonet, parent, false);
            NoNetHolder viewHolder = new NoNetHolder(nodeView);
            nodeView.setTag(viewHolder);
            return viewHolder;
        }
        return null;
    }

    /**
     * Stores the entity so the header switches from intent extras to entity values, then replaces
     * all items and redraws every row.
     */
    public void refresh(VideoListData.VideoPlayInfoEntity entity, boolean isFronter, String parent) {
        this.entity = entity;
        list.clear();
        list.addAll(entity.getEntityList());
        notifyDataSetChanged();
    }

    /**
     * Holds one video row: title, category, length text and cover image, plus the clickable
     * showView area.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image_bg;
        private final TextView id_tv_length;
        private final TextView id_tv_category;
        private TextView id_tv_title;

        private FrameLayout videoLayout;
        private RelativeLayout showView;
        private final VideoPlayBottomRelativeLayout videoPlayBottomRelativeLayout;
        private int position;

        public VideoViewHolder(View convertView) {
            super(convertView);
            // Applies AutoUtils scaling to the inflated row before its child views are looked up.
            AutoUtils.auto(convertView);
            videoLayout = (FrameLayout) convertView.findViewById(R.id.layout_video);
            showView = (RelativeLayout) convertView.findViewById(R.id.showview);
            videoPlayBottomRelativeLayout = (VideoPlayBottomRelativeLayout) convertView.findViewById(R.id.id_rl_bottom);
            image_bg = (ImageView) convertView.findViewById(R.id.image_bg);
            id_tv_title = (TextView) convertView.findViewById(R.id.id_tv_title);

            id_tv_category = (TextView) convertView.findViewById(R.id.id_tv_category);
            id_tv_length = (TextView) convertView.findViewById(R.id.id_tv_length);

        }

        /**
         * The position is an adapter position, so the item is list[position - 1]; position 1 shows
         * the first item.
         */
        public void update(final int position) {
            this.position = position;

            id_tv_title.setText(list.get(position - 1).getVideoTitle());
            id_tv_category.setText(list.get(position - 1).getCategory());
            id_tv_length.setText(list.get(position - 1).getVideoLength());

            // The cover URL is loaded with no placeholder, so a recycled row shows its old image
            // until the new one arrives.
            Glide.with(context)
                    .load(list.get(position - 1).getCover())
                    .into(image_bg);

            // A new listener is attached on each bind and captures this bind's position, so a
            // recycled holder reports its current row. Nothing happens on tap until setClick has
            // supplied a listener.
            showView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (click != null) {
                        //umeng统计，进入播单视频播放列表
                        HashMap<String, String> mapIntoBodanVideoList = new HashMap<String, String>();
                        // Sends analytics event "004" with the prefixed video title before the
                        // click is forwarded.
                        mapIntoBodanVideoList.put("description", "播单-" + list.get(position - 1).getVideoTitle());
                        MobclickAgent.onEvent(context, "004", mapIntoBodanVideoList);

                        // Passes the adapter position; a receiver must subtract one to index the
                        // items.
                        click.onclick(showView, position);

                    }
                }
            });
            // The "descover" mode attaches no long-press listener. Because type is fixed for the
            // adapter's lifetime, every row of one adapter behaves the same way.
            if (TextUtils.equals("descover", type)) {//发现页，不加长按监听
            } else {
                showView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Relies on setClick having been called. Returning true consumes the
                        // press, so no regular click follows it.
                        click.onLongClick(position);
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Holds the header row: a round avatar, name, cover, a blurred background, play count,
     * description, and up to four tag views inside id_tag_ll.
     */
    public class AdvertHolder extends RecyclerView.ViewHolder {
        private final TextView id_tv_tag_two;
        private final TextView id_tv_tag_three;
        private final TextView id_tv_tag_four;
        private final LinearLayout id_ll_bofang_count;
        private TextView id_name;
        private final ImageView image_bg;
        private final ImageView id_image_cover;
        private final ImageView id_image_head;
        private final TextView id_tv_bofang;
        private final TextView id_tv_description;
        private final TextView id_tv_tag_one;
        private final LinearLayout id_tag_ll;

        public AdvertHolder(View convertView) {
            super(convertView);

            image_bg = (ImageView) convertView.findViewById(R.id.id_image_bg);
            id_image_cover = (ImageView) convertView.findViewById(R.id.id_image_cover);
            id_image_head = (ImageView) convertView.findViewById(R.id.id_image_head);
            id_name = (TextView) convertView.findViewById(R.id.id_name);
            id_tv_bofang = (TextView) convertView.findViewById(R.id.id_tv_bofang);
            id_tv_description = (TextView) convertView.findViewById(R.id.id_tv_description);

            id_tv_tag_one = (TextView) convertView.findViewById(R.id.id_tv_tag_one);
            id_tv_tag_two = (TextView) convertView.findViewById(R.id.id_tv_tag_two);
            id_tv_tag_three = (TextView) convertView.findViewById(R.id.id_tv_tag_three);
            id_tv_tag_four = (TextView) convertView.findViewById(R.id.id_tv_tag_four);
            id_tag_ll = (LinearLayout) convertView.findViewById(R.id.id_tag_ll);
            id_ll_bofang_count = (LinearLayout) convertView.findViewById(R.id.id_ll_bofang_count);
        }

        /**
         * Re-reads every header extra from the Activity intent on each bind, and prefers entity
         * values wherever the entity is present.
         */
        public void update(int position) {
            DrawableTypeRequest request;
            // A flag of "1" swaps both the cover and the background for a bundled drawable instead
            // of any URL.
            String flag = ((Activity) context).getIntent().getExtras().getString("flag", "0");
            String imageUrl = ((Activity) context).getIntent().getStringExtra("image_cover_url");
            String title = ((Activity) context).getIntent().getStringExtra("title");
            String userName = ((Activity) context).getIntent().getStringExtra("tv_name");
            String headUrl = ((Activity) context).getIntent().getStringExtra("image_head_name");
            String description = ((Activity) context).getIntent().getStringExtra("description");
            String playTimes = ((Activity) context).getIntent().getStringExtra("TV_BOFANG_NUMBER");
            // Unchecked cast of the serializable tag extra; the value is null when the extra is
            // absent.
            List<BoDanInfoBean.BoDanInfo.Tags> tags = (List<BoDanInfoBean.BoDanInfo.Tags>) ((Activity) context).getIntent()
                    .getSerializableExtra("extra_biaoji_tag");

            // In discover mode the play count is shown, and the avatar comes from the entity's
            // author image once refreshed, otherwise from the intent. In other modes the count is
            // hidden, the name is limited to one line of at most 15 ems, and the avatar always
            // comes from the intent.
            if (TextUtils.equals("descover", type)) {
                id_ll_bofang_count.setVisibility(View.VISIBLE);
                request = Glide.with(context)
                        .load(entity == null ? headUrl : entity.getAuthorImg());
                request.centerCrop();
                request.placeholder(R.drawable.bodan_head_bg);
                request.error(context.getResources().getDrawable(R.drawable.bodan_head_bg));
                // The avatar is centre-cropped and then made round, and the same drawable serves
                // as both placeholder and error image.
                request.transform(new BitmapTransformation[]{new GlideCircleTransform(context)});
            } else {
                id_ll_bofang_count.setVisibility(View.GONE);
                id_name.setMaxLines(1);
                id_name.setMaxEms(15);
                id_name.setSingleLine(true);
                request = Glide.with(context)
                        .load(headUrl);
                request.centerCrop();
                request.placeholder(R.drawable.bodan_head_bg);
                request.error(context.getResources().getDrawable(R.drawable.bodan_head_bg));
                request.transform(new BitmapTransformation[]{new GlideCircleTransform(context)});
            }

            // The avatar load starts only here, after either branch has set the same options.
            request.into(id_image_head);
            // When the intent has no cover URL, the entity's cover is used; with no entity it
            // becomes "".
            if (TextUtils.isEmpty(imageUrl)) {
                imageUrl = entity == null ? "" : entity.getCover();
            }
            // Both the background and the cover come from the flag "1" drawable. The background is
            // loaded without animation, fit-centred and blurred through BlurTransformation with
            // radius 14 and sampling 3.
            if (TextUtils.equals(flag, "1")) {
                DrawableTypeRequest request4 = Glide.with(context)
                        .load(Integer.valueOf(R.drawable.bodan_xihuan));
                request4.dontAnimate();
                request4.fitCenter();
                request4.bitmapTransform(new Transformation[]{new BlurTransformation(context, 14, 3)});
                request4.into(image_bg);
                // request is reassigned here to a new request for the cover, so the options after
                // the if/else apply to the cover and not to the avatar.
                request = Glide.with(context)
                        .load(Integer.valueOf(R.drawable.bodan_xihuan));
            } else {
                // Without flag "1", the background and the cover both load the entity's cover when
                // an entity exists, otherwise the intent URL or its fallback.
                DrawableTypeRequest request4 = Glide.with(context)
                        .load(entity == null ? imageUrl : entity.getCover());
                request4.dontAnimate();
                request4.fitCenter();
                request4.bitmapTransform(new Transformation[]{new BlurTransformation(context, 14, 3)});
                request4.into(image_bg);
                request = Glide.with(context)
                        .load(entity == null ? imageUrl : entity.getCover());
            }
            request.centerCrop();
            request.placeholder(R.drawable.bodan_fengmian_defalt);
            request.error(context.getResources().getDrawable(R.drawable.bodan_fengmian_defalt));
            request.into(id_image_cover);
            // Entity clicks are turned into a string and formatted by Utils.getPlayTimes. Without
            // an entity the intent extra is formatted instead, or "" is shown when that extra is
            // missing.
            id_tv_bofang.setText(entity == null
                    ? (playTimes == null ? "" : Utils.getPlayTimes(playTimes))
                    : Utils.getPlayTimes(entity.getClicks() + ""));

            id_tv_description.setText(entity == null ? description : entity.getDescription());
            // Only discover mode with an entity shows the entity's author; every other case shows
            // the intent's tv_name.
            id_name.setText(TextUtils.equals("descover", type) ? (entity == null ? userName : entity.getAuthor())
                    : userName);

            // In both tag paths the first N tag views are filled and shown, and the rest are set
            // INVISIBLE so the row keeps its spacing. For example, three tags leave the fourth
            // view invisible, and more than four show only the first four.
            if (entity == null) {//预加载头部信息
                if (tags != null && tags.size() > 0) {//有标签
                    if (tags.size() < 4) {
                        if (tags.size() == 2) {
                            id_tv_tag_one.setText(tags.get(0).getName());
                            id_tv_tag_two.setText(tags.get(1).getName());
                            id_tv_tag_one.setVisibility(View.VISIBLE);
                            id_tv_tag_two.setVisibility(View.VISIBLE);
                            id_tv_tag_three.setVisibility(View.INVISIBLE);
                            id_tv_tag_four.setVisibility(View.INVISIBLE);
                        } else if (tags.size() == 3) {
                            id_tv_tag_one.setText(tags.get(0).getName());
                            id_tv_tag_two.setText(tags.get(1).getName());
                            id_tv_tag_three.setText(tags.get(2).getName());
                            id_tv_tag_one.setVisibility(View.VISIBLE);
                            id_tv_tag_two.setVisibility(View.VISIBLE);
                            id_tv_tag_three.setVisibility(View.VISIBLE);
                            id_tv_tag_four.setVisibility(View.INVISIBLE);
                        }
                    }else {
                        id_tv_tag_one.setText(tags.get(0).getName());
                        id_tv_tag_two.setText(tags.get(1).getName());
                        id_tv_tag_three.setText(tags.get(2).getName());
                        id_tv_tag_four.setText(tags.get(3).getName());
                        id_tv_tag_one.setVisibility(View.VISIBLE);
                        id_tv_tag_two.setVisibility(View.VISIBLE);
                        id_tv_tag_three.setVisibility(View.VISIBLE);
                        id_tv_tag_four.setVisibility(View.VISIBLE);
                    }
                } else {//没有标签
                    // With no tags the whole tag container is hidden but still takes up its space.
                    id_tag_ll.setVisibility(View.INVISIBLE);
                }
            }else {//刷新头部信息

                // An entity's tags come as one string. An empty string hides the container, and
                // any other value makes it visible before the tags are laid out.
                if (TextUtils.isEmpty(entity.getTags())) {
                    id_tag_ll.setVisibility(View.INVISIBLE);
                } else {
                    id_tag_ll.setVisibility(View.VISIBLE);
                    if (entity.getTags().contains(",")) {//是数组
                        // A comma means several tags. For example, "a,b,c" fills three views and
                        // hides the fourth, and "a,b,c,d,e" shows only a to d.
                        String[] split = entity.getTags().split(",");
                        if (split.length < 4) {
                            if (split.length == 2) {
                                id_tv_tag_one.setText(split[0]);
                                id_tv_tag_two.setText(split[1]);
                                id_tv_tag_one.setVisibility(View.VISIBLE);
                                id_tv_tag_two.setVisibility(View.VISIBLE);
                                id_tv_tag_three.setVisibility(View.INVISIBLE);
                                id_tv_tag_four.setVisibility(View.INVISIBLE);

                            } else if (split.length == 3) {
                                id_tv_tag_one.setText(split[0]);
                                id_tv_tag_two.setText(split[1]);
                                id_tv_tag_three.setText(split[2]);
                                id_tv_tag_one.setVisibility(View.VISIBLE);
                                id_tv_tag_two.setVisibility(View.VISIBLE);
                                id_tv_tag_three.setVisibility(View.VISIBLE);
                                id_tv_tag_four.setVisibility(View.INVISIBLE);
                            }

                        }else {
                            id_tv_tag_one.setText(split[0]);
                            id_tv_tag_two.setText(split[1]);
                            id_tv_tag_three.setText(split[2]);
                            id_tv_tag_four.setText(split[3]);
                            id_tv_tag_one.setVisibility(View.VISIBLE);
                            id_tv_tag_two.setVisibility(View.VISIBLE);
                            id_tv_tag_three.setVisibility(View.VISIBLE);
                            id_tv_tag_four.setVisibility(View.VISIBLE);
                        }
                    } else {//是字符串
                        // With no comma the whole string becomes one tag, and the other three
                        // views are hidden.
                        id_tv_tag_one.setText(entity.getTags());
                        id_tv_tag_one.setVisibility(View.VISIBLE);
                        id_tv_tag_two.setVisibility(View.INVISIBLE);
                        id_tv_tag_three.setVisibility(View.INVISIBLE);
                        id_tv_tag_four.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Shown when there are no items and NetUtils reports a connection; its layout depends on the
     * coming_type extra.
     */
    public class EmptyHolder extends RecyclerView.ViewHolder {
        private final LinearLayout id_org_no_result_ll;
        private final LinearLayout id_ll_empty_bottom;
        private final AspectRatioEmptyCardView id_asp_rl;


        public EmptyHolder(View convertView) {
            super(convertView);
            AutoUtils.auto(convertView);
            id_asp_rl = (AspectRatioEmptyCardView) convertView.findViewById(R.id.id_asp_rl);
            id_ll_empty_bottom = (LinearLayout) convertView.findViewById(R.id.id_ll_empty_bottom);
            id_org_no_result_ll = (LinearLayout) convertView.findViewById(R.id.id_org_no_result_ll);
        }

        public void update(int position) {
            // An empty coming_type shows the card and the bottom area and hides the organisation
            // message. "organizationcenteractivity" does the reverse, and any other value leaves
            // the visibility as inflated.
            if (TextUtils.isEmpty(coming_type_organizationcenter)) {
                id_asp_rl.setVisibility(View.VISIBLE);
                id_ll_empty_bottom.setVisibility(View.VISIBLE);
                id_org_no_result_ll.setVisibility(View.GONE);

            } else {
                if (TextUtils.equals(coming_type_organizationcenter,"organizationcenteractivity")) {
                    id_asp_rl.setVisibility(View.GONE);
                    id_ll_empty_bottom.setVisibility(View.GONE);
                    id_org_no_result_ll.setVisibility(View.VISIBLE);
                }

            }

        }
    }

    /**
     * Shown when there are no items and no network. Tapping the retry view calls onRestDataClick,
     * which needs a listener from setClick.
     */
    public class NoNetHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout category_retry_view;

        public NoNetHolder(View convertView) {
            super(convertView);
            AutoUtils.auto(convertView);
            category_retry_view = (RelativeLayout) convertView.findViewById(R.id.category_retry_view);
        }

        public void update(int position) {
            category_retry_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.onRestDataClick();
                }
            });
        }
    }


    /**
     * One listener shared by every holder; it is null until setClick runs.
     */
    private onClick click;

    public void setClick(onClick click) {
        this.click = click;
    }
    /**
     * Every position passed through this interface is an adapter position, which counts the header
     * row.
     */
    public interface onClick {
        void onLongClick(int postion);

        void onRestDataClick();

        void onclick(RelativeLayout view, int postion);
    }
}
