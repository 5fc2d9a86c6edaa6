/*
 * Binds a list of GuessBallBean bets to an expandable list. Each group row shows a bet's rate and
 * its bet and win points. Its single child is a picker for a number, a color or both, chosen by
 * the bean's type (1, 2 or 3). Taps on the pickers and on the group's plus and minus icons write
 * straight into the shared beans, so the constructor's list is both the data source and where
 * picks are stored. Before a new pick or a higher rate takes effect, the adapter asks
 * UpdatePointListener.hasEnoughPoint and undoes it on false. Lowered rates and cleared picks are
 * reported through the other two callbacks.
 */
package com.ralnero.cheers.ui.game.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.game.entity.GuessBallBean;
import com.ralnero.cheers.utils.ToastUtils;

import java.util.List;

/**
 * Keeps no selection state of its own apart from isBetSuccess. Everything a row shows is read back
 * from its bean each time getGroupView or getChildView runs, so a rebind always redraws from the
 * bean's current num, color, rate and points.
 */
public class GuessBallAdapter extends BaseExpandableListAdapter {

    /**
     * Used only to obtain a LayoutInflater for the group and child layouts.
     */
    private Context context;
    /**
     * Kept by reference, not copied: getGroupCount reads its size on each call, and the click
     * listeners change num, color, rate and points on its elements in place. The caller therefore
     * sees every pick in its own list without any callback carrying the values.
     */
    private List<GuessBallBean> taskInfos;
    /**
     * When true, every picker listener returns at once, so the number and color choices are
     * frozen. The plus and minus icons on the group row do not read this flag.
     */
    private boolean isBetSuccess = false;
    /**
     * Consulted before a pick or a rate increase is accepted. While it is null, a first pick in
     * any picker is refused, and the plus and minus icons change no rate.
     */
    private UpdatePointListener updatePointListener;

    /**
     * Stores both arguments as given. The list must not be null, because getGroupCount calls size
     * on it.
     */
    public GuessBallAdapter(Context context, List<GuessBallBean> taskInfos) {
        this.context = context;
        this.taskInfos = taskInfos;
    }

    /**
     * Can be set or replaced at any time. The listeners built in getGroupView and in the child
     * holders read this field when tapped, not when bound, so rows already on screen use the new
     * listener at once.
     */
    public void setUpdatePointListener(UpdatePointListener updatePointListener){
        this.updatePointListener = updatePointListener;
    }

    /**
     * Takes effect on the next picker tap without a rebind, because each child listener reads the
     * field at tap time.
     */
    public void setIsBetSuccess(boolean isBetSuccess){
        this.isBetSuccess = isBetSuccess;
    }

    /**
     * Each bet is one group, so the group count is the list size, and an empty list shows no rows.
     */
    @Override
    public int getGroupCount() {
        return taskInfos.size();
    }

    /**
     * Every group has exactly one child, the picker panel for that bet, whatever its type.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    /**
     * Positions come from the list view and map directly to list indexes, so the list must not
     * shrink without the view being refreshed.
     */
    @Override
    public GuessBallBean getGroup(int groupPosition) {
        return taskInfos.get(groupPosition);
    }

    /**
     * The child is the same bean as its group, because the picker edits the group's own bet;
     * childPosition is not used.
     */
    @Override
    public GuessBallBean getChild(int groupPosition, int childPosition) {
        return taskInfos.get(groupPosition);
    }

    /**
     * The group id is the position itself, so a group keeps its id only while its bean stays at
     * the same index.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * With one child per group the framework only asks for childPosition 0, so every child id is
     * 0.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Reuses a recycled row by reading its GroupHolder from the view tag, or else inflates the
     * group layout and caches its views in a new holder. It then writes the label for the bet
     * type, the rate and the bet and win points, and switches the whole row between an expanded
     * and a collapsed palette. Finally it rebinds the plus and minus listeners so they act on this
     * position's bean. A null bean leaves a reused row showing whatever was last bound to it.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GuessBallBean item = getGroup(groupPosition);
        GroupHolder groupHolder;
        View view = convertView;
        if (view == null) {
            groupHolder = new GroupHolder();
            view = LayoutInflater.from(context).inflate(R.layout.guess_ball_group_item_layout, parent, false);
            groupHolder.guessBallItemNameTv = view.findViewById(R.id.guess_ball_group_item_name);
            groupHolder.betPointTv = view.findViewById(R.id.guess_bet_point_tv);
            groupHolder.getPointTv = view.findViewById(R.id.guess_get_point_tv);
            groupHolder.pointDes = view.findViewById(R.id.guess_des_rate_iv);
            groupHolder.pointAdd = view.findViewById(R.id.guess_add_rate_iv);
            groupHolder.guessRateTv = view.findViewById(R.id.guess_rate_value_tv);
            groupHolder.guessBallSumLayout = view.findViewById(R.id.guess_ball_sum_bg);
            groupHolder.guessExpandImg = view.findViewById(R.id.guess_ball_expand_img);
            // Storing the holder in the tag is what lets the else branch skip findViewById on
            // recycled rows. Any view added to the group layout must be looked up here as well.
            view.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) view.getTag();
        }
        if(item != null){
            // type is captured by the listeners below, so a bean whose type changes needs a
            // rebind. The listeners reread num and color from the bean at tap time rather than
            // using these copies, so picks made after binding are seen.
            final int type = item.getType();
            final int num = item.getNum();
            int color = item.getColor();
            // Type 1 depends on num, type 2 on color and type 3 on both, and a value above 0 means
            // a pick exists. With a pick the bet and win points are shown. Without one they are
            // still filled but set INVISIBLE rather than GONE, so they keep their space and the
            // row does not shift.
            if(type == 1){
                groupHolder.guessBallItemNameTv.setText("选数字");
                if(num > 0){
                    groupHolder.guessRateTv.setText(String.valueOf(item.getRate()));
                    groupHolder.betPointTv.setVisibility(View.VISIBLE);
                    groupHolder.getPointTv.setVisibility(View.VISIBLE);
                    // The bet text opens a bracket and the win text closes it, so the two adjacent
                    // views read as one bracketed pair.
                    groupHolder.betPointTv.setText("(押" + String.valueOf(item.getBetPoint()));
                    groupHolder.getPointTv.setText("中" + String.valueOf(item.getGetPoint()) + ")");
                }else{
                    groupHolder.betPointTv.setVisibility(View.INVISIBLE);
                    groupHolder.getPointTv.setVisibility(View.INVISIBLE);
                    groupHolder.guessRateTv.setText(String.valueOf(item.getRate()));
                    groupHolder.betPointTv.setText("(押" + String.valueOf(item.getBetPoint()));
                    groupHolder.getPointTv.setText("中" + String.valueOf(item.getGetPoint()) + ")");
                }
            }else if(type == 2){
                groupHolder.guessBallItemNameTv.setText("选颜色");
                if(color > 0){
                    groupHolder.guessRateTv.setText(String.valueOf(item.getRate()));
                    groupHolder.betPointTv.setVisibility(View.VISIBLE);
                    groupHolder.getPointTv.setVisibility(View.VISIBLE);
                    groupHolder.betPointTv.setText("(押" + String.valueOf(item.getBetPoint()));
                    groupHolder.getPointTv.setText("中" + String.valueOf(item.getGetPoint()) + ")");
                }else{
                    groupHolder.betPointTv.setVisibility(View.INVISIBLE);
                    groupHolder.getPointTv.setVisibility(View.INVISIBLE);
                    groupHolder.guessRateTv.setText(String.valueOf(item.getRate()));
                    groupHolder.betPointTv.setText("(押" + String.valueOf(item.getBetPoint()));
                    groupHolder.getPointTv.setText("中" + String.valueOf(item.getGetPoint()) + ")");
                }

            }else if(type == 3){
                groupHolder.guessBallItemNameTv.setText("数字&颜色");
                // Both picks are needed here. For example, num 4 with color 0 goes to the else
                // branch, so the points stay hidden until a color is chosen too.
                if(color > 0 && num > 0){
                    groupHolder.guessRateTv.setText(String.valueOf(item.getRate()));
                    groupHolder.betPointTv.setVisibility(View.VISIBLE);
                    groupHolder.getPointTv.setVisibility(View.VISIBLE);
                    groupHolder.betPointTv.setText("(押" + String.valueOf(item.getBetPoint()));
                    groupHolder.getPointTv.setText("中" + String.valueOf(item.getGetPoint()) + ")");
                }else{
                    groupHolder.betPointTv.setVisibility(View.INVISIBLE);
                    groupHolder.getPointTv.setVisibility(View.INVISIBLE);
                    groupHolder.guessRateTv.setText(String.valueOf(item.getRate()));
                    groupHolder.betPointTv.setText("(押" + String.valueOf(item.getBetPoint()));
                    groupHolder.getPointTv.setText("中" + String.valueOf(item.getGetPoint()) + ")");
                }
            }

            // Each branch sets every colored view and all three icons. Because of that, a recycled
            // row that was last drawn expanded never keeps the wrong palette when drawn collapsed,
            // or the reverse.
            if(isExpanded){
                groupHolder.guessBallSumLayout.setBackgroundColor(Color.parseColor("#494f64"));
                groupHolder.guessBallItemNameTv.setTextColor(0xffffffff);
                groupHolder.betPointTv.setTextColor(0xffffffff);
                groupHolder.getPointTv.setTextColor(0xffffffff);
                groupHolder.guessRateTv.setTextColor(0xffffffff);
                groupHolder.pointAdd.setImageResource(R.drawable.guess_ball_rate_expand_add);
                groupHolder.pointDes.setImageResource(R.drawable.guess_ball_rate_expand_des);
                groupHolder.guessExpandImg.setImageResource(R.drawable.guess_expand_arrow);
            }else{
                groupHolder.guessBallSumLayout.setBackgroundColor(Color.parseColor("#F1F2F5"));
                groupHolder.guessBallItemNameTv.setTextColor(0xff000000);
                groupHolder.betPointTv.setTextColor(Color.parseColor("#92979e"));
                groupHolder.getPointTv.setTextColor(Color.parseColor("#92979e"));
                groupHolder.guessRateTv.setTextColor(Color.parseColor("#333333"));
                groupHolder.pointAdd.setImageResource(R.drawable.guess_ball_rate_add);
                groupHolder.pointDes.setImageResource(R.drawable.guess_ball_rate_des);
                groupHolder.guessExpandImg.setImageResource(R.drawable.guess_no_expand_arrow);
            }

            // A final copy for the anonymous listeners. It is the holder of the view being
            // returned, so their toasts are anchored on this row's layout.
            final GroupHolder holder = groupHolder;

            // A pick for the bet's type is required first, checked against the bean's current
            // fields; if it is missing, a toast says what to choose. The rate is raised by one
            // before hasEnoughPoint is asked and lowered again on false, so during that call the
            // bean already holds the candidate rate. Only on true is the new rate shown. Example:
            // rate 2 becomes 3, the listener returns false, and the bean goes back to 2 with the
            // text unchanged.
            groupHolder.pointAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(type == 1){
                        if(item.getNum() < 1){
                            ToastUtils.showToast(holder.guessBallSumLayout, "请先选择任意一个数字");
                            return;
                        }
                    }else if(type == 2){
                        if(item.getColor() < 1){
                            ToastUtils.showToast(holder.guessBallSumLayout, "请先选择任意一个颜色");
                            return;
                        }
                    }else if(type == 3){
                        if(item.getNum() < 1 || item.getColor() < 1){
                            ToastUtils.showToast(holder.guessBallSumLayout, "请先选择任意一个组合");
                            return;
                        }
                    }
                    if(updatePointListener != null){
                        item.setRate(item.getRate() + 1);
                        if(!updatePointListener.hasEnoughPoint(type)){
                            item.setRate(item.getRate() - 1);
                        }else{
                            holder.guessRateTv.setText(String.valueOf(item.getRate()));
                        }
                    }
                }
            });
            // Applies the same pick checks as the plus icon, then lowers the rate only while it is
            // above 1, which keeps 1 as the smallest rate. The decrement, the new rate text and
            // updateBetPoint all run only when a listener is set.
            groupHolder.pointDes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(type == 1){
                        if(item.getNum() < 1){
                            ToastUtils.showToast(holder.guessBallSumLayout, "请先选择任意一个数字");
                            return;
                        }
                    }else if(type == 2){
                        if(item.getColor() < 1){
                            ToastUtils.showToast(holder.guessBallSumLayout, "请先选择任意一个颜色");
                            return;
                        }
                    }else if(type == 3){
                        if(item.getNum() < 1 || item.getColor() < 1){
                            ToastUtils.showToast(holder.guessBallSumLayout, "请先选择任意一个组合");
                            return;
                        }
                    }
                    // Example: rate 3 becomes 2, the text shows 2 and updateBetPoint(type) is
                    // called afterwards. At rate 1 a toast appears and the bean is left as it is.
                    if(item.getRate() > 1){
                        if(updatePointListener != null){
                            item.setRate(item.getRate() - 1);
                            holder.guessRateTv.setText(String.valueOf(item.getRate()));
                            updatePointListener.updateBetPoint(type);
                        }
                    }else{
                        ToastUtils.showToast(holder.guessBallSumLayout, "当前已是最小倍率");
                    }
                }
            });
        }
        // The same view is returned for reuse whether or not the bean was null.
        return view;
    }

    /**
     * Builds a fresh picker panel on every call, inflating the layout for the bet's type and
     * wiring a new holder to the group's bean, then marks the current picks from that bean. The
     * three type branches do not reuse convertView; for any other type it is returned as passed
     * in. The group's bean must not be null, since getType is called on it.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final GuessBallBean groupItem = getGroup(groupPosition);
        int type = groupItem.getType();
        View view = convertView;
        if(type == 1){
            view = LayoutInflater.from(context).inflate(R.layout.guess_num_item_layout, parent, false);
            // The holder is not stored in the view tag. The buttons' click listeners keep it
            // reachable, and its item field ties every tap on this panel to this group's bean.
            NumChildHolder childHolder = new NumChildHolder();
            childHolder.guessNumOneText = view.findViewById(R.id.guess_num_one_text);
            childHolder.guessNumTwoText = view.findViewById(R.id.guess_num_two_text);
            childHolder.guessNumThreeText = view.findViewById(R.id.guess_num_three_text);
            childHolder.guessNumFourText = view.findViewById(R.id.guess_num_four_text);
            childHolder.guessNumFiveText = view.findViewById(R.id.guess_num_five_text);
            childHolder.guessNumSixText = view.findViewById(R.id.guess_num_six_text);
            childHolder.initClick(groupItem);
            // Restores the highlight from the bean, so reopening a group shows the number picked
            // earlier. num 0 matches no case and leaves all six buttons in the layout's default
            // look.
            childHolder.setSelectByNum(groupItem.getNum());
        }else if(type == 2){
            view = LayoutInflater.from(context).inflate(R.layout.guess_color_item_layout, parent, false);
            ColorChildHolder colorChildHolder = new ColorChildHolder();
            colorChildHolder.guessColorBlueText = view.findViewById(R.id.guess_color_blue_text);
            colorChildHolder.guessColorOrangleText = view.findViewById(R.id.guess_color_orangle_text);
            colorChildHolder.guessColorPurpleText = view.findViewById(R.id.guess_color_purple_text);
            colorChildHolder.guessColorBlueRightImg = view.findViewById(R.id.guess_color_blue_right_img);
            colorChildHolder.guessColorOrangleRightImg = view.findViewById(R.id.guess_color_orangle_right_img);
            colorChildHolder.guessColorPurpleRightImg = view.findViewById(R.id.guess_color_purple_right_img);
            colorChildHolder.initClick(groupItem);
            // The bean's color, 1 to 3, is passed to setSelectByNum here, which shows the marker
            // image for that color; 0 shows none.
            colorChildHolder.setSelectByNum(groupItem.getColor());
        }else if(type == 3){
            view = LayoutInflater.from(context).inflate(R.layout.guess_ball_and_item_layout, parent, false);
            AndChildHolder childHolder = new AndChildHolder();
            childHolder.guessNumOneText = view.findViewById(R.id.guess_num_one_text);
            childHolder.guessNumTwoText = view.findViewById(R.id.guess_num_two_text);
            childHolder.guessNumThreeText = view.findViewById(R.id.guess_num_three_text);
            childHolder.guessNumFourText = view.findViewById(R.id.guess_num_four_text);
            childHolder.guessNumFiveText = view.findViewById(R.id.guess_num_five_text);
            childHolder.guessNumSixText = view.findViewById(R.id.guess_num_six_text);
            childHolder.guessColorBlueText = view.findViewById(R.id.guess_color_blue_text);
            childHolder.guessColorOrangleText = view.findViewById(R.id.guess_color_orangle_text);
            childHolder.guessColorPurpleText = view.findViewById(R.id.guess_color_purple_text);
            childHolder.guessColorBlueRightImg = view.findViewById(R.id.guess_color_blue_right_img);
            childHolder.guessColorOrangleRightImg = view.findViewById(R.id.guess_color_orangle_right_img);
            childHolder.guessColorPurpleRightImg = view.findViewById(R.id.guess_color_purple_right_img);
            childHolder.initClick(groupItem);
            // The order matters. First the number buttons are tinted for the color, then the
            // chosen color's button shows the number, or its marker when no number is picked.
            // Example: num 4 and color 2 give button four the selected drawable for color 2, and
            // the color 2 button reads "4".
            childHolder.setSelectByNum(groupItem.getNum(), groupItem.getColor());
            childHolder.setSelectByColor(groupItem.getColor(), groupItem.getNum());
        }
        return view;
    }

    /**
     * Child clicks are allowed, but picks are made by the listeners on the views inside the child,
     * not by the list's child click.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the group row's views for reuse through the view tag. It is static because it needs
     * no reference to the adapter.
     */
    private static class GroupHolder {
        private TextView guessBallItemNameTv;
        private TextView betPointTv;
        private TextView getPointTv;
        private ImageView pointDes;
        private ImageView pointAdd;
        private TextView guessRateTv;
        private RelativeLayout guessBallSumLayout;
        private ImageView guessExpandImg;
    }

    /**
     * Binds the six number buttons of a type 1 panel to one bean. As an inner class it reads the
     * adapter's isBetSuccess and updatePointListener directly. One listener serves all six buttons
     * and tells them apart by view id.
     */
    private class NumChildHolder {
        TextView guessNumOneText;
        TextView guessNumTwoText;
        TextView guessNumThreeText;
        TextView guessNumFourText;
        TextView guessNumFiveText;
        TextView guessNumSixText;
        /**
         * Set by initClick, which must run before any tap, since the listener dereferences it.
         */
        private GuessBallBean item;
        /**
         * Each case follows the same steps. With no number picked yet (num below 1), the pick is
         * accepted only if a listener is set and hasEnoughPoint returns true; otherwise the tap
         * does nothing. With a number already picked, all six are cleared first. Tapping the same
         * number resets the bet, and tapping another moves the pick without asking the listener
         * again. Example: num 2, tap five gives num 5 with five highlighted; tapping five again
         * gives num 0, rate 1 and points 0.
         */
        private View.OnClickListener numOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isBetSuccess){
                    return;
                }
                int num = item.getNum();
                switch (view.getId()){
                    case R.id.guess_num_one_text:
                        // On a first pick the clearing happens only after the listener agrees, so
                        // a refused tap leaves the panel untouched.
                        if(num < 1){
                            if(updatePointListener != null && updatePointListener.hasEnoughPoint(item.getType())){
                                item.setNum(1);
                                hideAllSelectedImg();
                            }else{
                                return;
                            }
                        }else{
                            hideAllSelectedImg();
                            // The reset path returns before the highlight lines, so all six
                            // buttons stay cleared.
                            if(num == 1){//重置
                                cancelSelectedItem(item);
                                return;
                            }else{
                                item.setNum(1);
                            }
                        }
                        guessNumOneText.setBackgroundResource(R.drawable.dialog_guess_num_selected_bg);
                        guessNumOneText.setTextColor(0xffffffff);
                        break;
                    case R.id.guess_num_two_text:
                        if(num < 1){
                            if(updatePointListener != null && updatePointListener.hasEnoughPoint(item.getType())){
                                item.setNum(2);
                                hideAllSelectedImg();
                            }else{
                                return;
                            }
                        }else{
                            hideAllSelectedImg();
                            if(num == 2){//重置
                                cancelSelectedItem(item);
                                return;
                            }else{
                                item.setNum(2);
                            }
                        }
                        guessNumTwoText.setBackgroundResource(R.drawable.dialog_guess_num_selected_bg);
                        guessNumTwoText.setTextColor(0xffffffff);
                        break;
                    case R.id.guess_num_three_text:
                        if(num < 1){
                            if(updatePointListener != null && updatePointListener.hasEnoughPoint(item.getType())){
                                item.setNum(3);
                                hideAllSelectedImg();
                            }else{
                                return;
                            }
                        }else{
                            hideAllSelectedImg();
                            if(num == 3){//重置
                                cancelSelectedItem(item);
                                return;
                            }else{
                                item.setNum(3);
                            }
                        }
                        guessNumThreeText.setBackgroundResource(R.drawable.dialog_guess_num_selected_bg);
                        guessNumThreeText.setTextColor(0xffffffff);
                        break;
                    case R.id.guess_num_four_text:
                        if(num < 1){
                            if(updatePointListener != null && updatePointListener.hasEnoughPoint(item.getType())){
                                item.setNum(4);
                                hideAllSelectedImg();
                            }else{
                                return;
                            }
                        }else{
                            hideAllSelectedImg();
                            if(num == 4){//重置
                                cancelSelectedItem(item);
                                return;
                            }else{
                                item.setNum(4);
                            }
                        }
                        guessNumFourText.setBackgroundResource(R.drawable.dialog_guess_num_selected_bg);
                        guessNumFourText.setTextColor(0xffffffff);
                        break;
                    case R.id.guess_num_five_text:
                        if(num < 1){
                            if(updatePointListener != null && updatePointListener.hasEnoughPoint(item.getType())){
                                item.setNum(5);
                                hideAllSelectedImg();
                            }else{
                                return;
                            }
                        }else{
                            hideAllSelectedImg();
                            if(num == 5){//重置
                                cancelSelectedItem(item);
                                return;
                            }else{
                                item.setNum(5);
                            }
                        }
                        guessNumFiveText.setBackgroundResource(R.drawable.dialog_guess_num_selected_bg);
                        guessNumFiveText.setTextColor(0xffffffff);
                        break;
                    case R.id.guess_num_six_text:
                        if(num < 1){
                            if(updatePointListener != null && updatePointListener.hasEnoughPoint(item.getType())){
                                item.setNum(6);
                                hideAllSelectedImg();
                            }else{
                                return;
                            }
                        }else{
                            hideAllSelectedImg();
                            if(num == 6){//重置
                                cancelSelectedItem(item);
                                return;
                            }else{
                                item.setNum(6);
                            }
                        }
                        guessNumSixText.setBackgroundResource(R.drawable.dialog_guess_num_selected_bg);
                        guessNumSixText.setTextColor(0xffffffff);
                        break;
                }
            }
        };

        /**
         * Must run after the six fields are assigned, since it sets listeners on them, and before
         * any tap, because it stores the bean that the listener edits.
         */
        public void initClick(GuessBallBean item) {
            this.item = item;
            guessNumOneText.setOnClickListener(numOnClickListener);
            guessNumTwoText.setOnClickListener(numOnClickListener);
            guessNumThreeText.setOnClickListener(numOnClickListener);
            guessNumFourText.setOnClickListener(numOnClickListener);
            guessNumFiveText.setOnClickListener(numOnClickListener);
            guessNumSixText.setOnClickListener(numOnClickListener);
        }

        /**
         * Marks one button for num 1 to 6 without clearing the others, so it relies on a freshly
         * inflated panel where none is marked yet. Any other value, such as 0, marks nothing.
         */
        public void setSelectByNum(int num) {
            switch (num){
                case 1:
                    guessNumOneText.setBackgroundResource(R.drawable.dialog_guess_num_selected_bg);
                    guessNumOneText.setTextColor(0xffffffff);
                    break;
                case 2:
                    guessNumTwoText.setBackgroundResource(R.drawable.dialog_guess_num_selected_bg);
                    guessNumTwoText.setTextColor(0xffffffff);
                    break;
                case 3:
                    guessNumThreeText.setBackgroundResource(R.drawable.dialog_guess_num_selected_bg);
                    guessNumThreeText.setTextColor(0xffffffff);
                    break;
                case 4:
                    guessNumFourText.setBackgroundResource(R.drawable.dialog_guess_num_selected_bg);
                    guessNumFourText.setTextColor(0xffffffff);
                    break;
                case 5:
                    guessNumFiveText.setBackgroundResource(R.drawable.dialog_guess_num_selected_bg);
                    guessNumFiveText.setTextColor(0xffffffff);
                    break;
                case 6:
                    guessNumSixText.setBackgroundResource(R.drawable.dialog_guess_num_selected_bg);
                    guessNumSixText.setTextColor(0xffffffff);
                    break;
            }
        }

        /**
         * 取消item选中状态
         * @param item
         */
        private void cancelSelectedItem(GuessBallBean item){
            // Returns the bet to its base state: no number, zero bet and win points and rate 1. It
            // then tells the listener which type was cleared. The listener is called without a
            // null check, so one must be set whenever a number can be reset.
            item.setNum(0);
            item.setBetPoint(0);
            item.setGetPoint(0);
            item.setRate(1);
            updatePointListener.cancelSelectItem(item.getType());
        }

        //隐藏所有选中背景显示
        private void hideAllSelectedImg() {
            // Puts all six buttons back to the normal drawable and gray text. The callers then
            // highlight at most one, which keeps a single visible pick.
            guessNumOneText.setBackgroundResource(R.drawable.dialog_guess_num_normal_bg);
            guessNumOneText.setTextColor(Color.parseColor("#7f878f"));
            guessNumTwoText.setBackgroundResource(R.drawable.dialog_guess_num_normal_bg);
            guessNumTwoText.setTextColor(Color.parseColor("#7f878f"));
            guessNumThreeText.setBackgroundResource(R.drawable.dialog_guess_num_normal_bg);
            guessNumThreeText.setTextColor(Color.parseColor("#7f878f"));
            guessNumFourText.setBackgroundResource(R.drawable.dialog_guess_num_normal_bg);
            guessNumFourText.setTextColor(Color.parseColor("#7f878f"));
            guessNumFiveText.setBackgroundResource(R.drawable.dialog_guess_num_normal_bg);
            guessNumFiveText.setTextColor(Color.parseColor("#7f878f"));
            guessNumSixText.setBackgroundResource(R.drawable.dialog_guess_num_normal_bg);
            guessNumSixText.setTextColor(Color.parseColor("#7f878f"));
        }
    }

    /**
     * Binds the three color buttons of a type 2 panel. The chosen color is shown by the separate
     * RightImg marker beside each button; the buttons themselves never change look.
     */
    private class ColorChildHolder{
        ImageView guessColorBlueText;
        ImageView guessColorOrangleText;
        ImageView guessColorPurpleText;
        ImageView guessColorBlueRightImg;
        ImageView guessColorOrangleRightImg;
        ImageView guessColorPurpleRightImg;
        private GuessBallBean item;
        /**
         * Color codes 1, 2 and 3 belong to the guess_color_blue_text, guess_color_orangle_text and
         * guess_color_purple_text buttons. The flow matches the number picker: a first color needs
         * hasEnoughPoint to return true, a switch between colors is not checked again, and tapping
         * the current color resets the bet. Example: color 0 and a refusing listener leave color 0
         * with no marker shown.
         */
        private View.OnClickListener colorOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isBetSuccess){
                    return;
                }
                int color = item.getColor();
                switch (view.getId()){
                    case R.id.guess_color_blue_text:
                        if(color < 1){
                            if(updatePointListener != null && updatePointListener.hasEnoughPoint(item.getType())){
                                item.setColor(1);
                                hideAllSelectedImg();
                            }else{
                                return;
                            }
                        }else{
                            // Markers are hidden before the reset check, so after a reset none is
                            // visible.
                            hideAllSelectedImg();
                            if(color == 1){//重置
                                cancelSelectedItem(item);
                                return;
                            }else{
                                item.setColor(1);
                            }
                        }
                        guessColorBlueRightImg.setVisibility(View.VISIBLE);
                        break;
                    case R.id.guess_color_orangle_text:
                        if(color < 1){
                            if(updatePointListener != null && updatePointListener.hasEnoughPoint(item.getType())){
                                item.setColor(2);
                                hideAllSelectedImg();
                            }else{
                                return;
                            }
                        }else{
                            hideAllSelectedImg();
                            if(color == 2){//重置
                                cancelSelectedItem(item);
                                return;
                            }else{
                                item.setColor(2);
                            }
                        }
                        guessColorOrangleRightImg.setVisibility(View.VISIBLE);
                        break;
                    case R.id.guess_color_purple_text:
                        if(color < 1){
                            if(updatePointListener != null && updatePointListener.hasEnoughPoint(item.getType())){
                                item.setColor(3);
                                hideAllSelectedImg();
                            }else{
                                return;
                            }
                        }else{
                            hideAllSelectedImg();
                            if(color == 3){//重置
                                cancelSelectedItem(item);
                                return;
                            }else{
                                item.setColor(3);
                            }
                        }
                        guessColorPurpleRightImg.setVisibility(View.VISIBLE);
                        break;
                }
            }
        };

        /**
         * 取消item选中状态
         * @param item
         */
        private void cancelSelectedItem(GuessBallBean item){
            // Clears the color and returns the points and rate to their base values before
            // notifying, so the listener sees the reset bean. The call is skipped when no listener
            // is set.
            item.setColor(0);
            item.setBetPoint(0);
            item.setGetPoint(0);
            item.setRate(1);
            if(updatePointListener != null){
                updatePointListener.cancelSelectItem(item.getType());
            }
        }

        //隐藏所有选中背景显示
        private void hideAllSelectedImg() {
            // Hides only the three markers, which are the sole sign of a pick in this panel.
            guessColorBlueRightImg.setVisibility(View.INVISIBLE);
            guessColorOrangleRightImg.setVisibility(View.INVISIBLE);
            guessColorPurpleRightImg.setVisibility(View.INVISIBLE);
        }

        /**
         * Must run after the six views are assigned. The bean stored here is the one that every
         * tap on this panel edits.
         */
        public void initClick(GuessBallBean item) {
            this.item = item;
            guessColorBlueText.setOnClickListener(colorOnClickListener);
            guessColorOrangleText.setOnClickListener(colorOnClickListener);
            guessColorPurpleText.setOnClickListener(colorOnClickListener);
        }

        /**
         * Here num is a color code: 1, 2 or 3 shows the matching marker, and any other value shows
         * none. It runs once after inflation, so no clearing is needed first.
         */
        public void setSelectByNum(int num) {
            switch (num){
                case 1:
                    guessColorBlueRightImg.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    guessColorOrangleRightImg.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    guessColorPurpleRightImg.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Binds a type 3 panel where a number and a color are picked together. The picked color tints
     * all six number buttons through the drawable helpers. The picked number is written as text
     * into the chosen color's button, which shows its marker instead while no number is picked.
     * Unlike the single pickers, every change, not only the first pick, asks hasEnoughPoint and is
     * rolled back on false.
     */
    private class AndChildHolder {
        TextView guessNumOneText;
        TextView guessNumTwoText;
        TextView guessNumThreeText;
        TextView guessNumFourText;
        TextView guessNumFiveText;
        TextView guessNumSixText;
        TextView guessColorBlueText;
        TextView guessColorOrangleText;
        TextView guessColorPurpleText;
        ImageView guessColorBlueRightImg;
        ImageView guessColorOrangleRightImg;
        ImageView guessColorPurpleRightImg;
        private GuessBallBean item;

        /**
         * Each case clears the number buttons in the current color's tint, resets the bet if the
         * same number was tapped, and otherwise stores the new number before asking
         * hasEnoughPoint. The listener therefore sees the candidate number during the check.
         * Example: color 2, num 0, tap three and listener true gives button three the selected
         * drawable for color 2, and the color 2 button reads "3".
         */
        private View.OnClickListener numOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isBetSuccess){
                    return;
                }
                int color = item.getColor();
                int type = item.getType();
                int num = item.getNum();
                switch (view.getId()){
                    case R.id.guess_num_one_text:
                        hideAllNumSelectedImg(color);
                        // The reset returns with every number button already cleared in the
                        // current color's tint.
                        if(num == 1){//重置
                            cancelNumSelectedItem(item);
                            return;
                        }else{
                            item.setNum(1);
                        }
                        // On true, updateColorText clears all color markers and texts, then writes
                        // the new number into the picked color's button. With color 0 nothing is
                        // written and only the number button changes.
                        if(updatePointListener != null && updatePointListener.hasEnoughPoint(type)){
                            guessNumOneText.setBackgroundResource(getNumSelectResId(color));
                            guessNumOneText.setTextColor(0xffffffff);
                            updateColorText(color, 1);
                        }else{
                            // On refusal the earlier number is restored and highlighted again.
                            item.setNum(num);
                            setSelectByNum(num, color);
                        }
                        break;
                    case R.id.guess_num_two_text:
                        hideAllNumSelectedImg(color);
                        if(num == 2){//重置
                            cancelNumSelectedItem(item);
                            return;
                        }else{
                            item.setNum(2);
                        }
                        if(updatePointListener != null && updatePointListener.hasEnoughPoint(type)){
                            guessNumTwoText.setBackgroundResource(getNumSelectResId(color));
                            guessNumTwoText.setTextColor(0xffffffff);
                            item.setNum(2);
                            updateColorText(color, 2);
                        }else{
                            item.setNum(num);
                            setSelectByNum(num, color);
                        }
                        break;
                    case R.id.guess_num_three_text:
                        hideAllNumSelectedImg(color);
                        if(num == 3){//重置
                            cancelNumSelectedItem(item);
                            return;
                        }else{
                            item.setNum(3);
                        }
                        if(updatePointListener != null && updatePointListener.hasEnoughPoint(type)){
                            guessNumThreeText.setBackgroundResource(getNumSelectResId(color));
                            guessNumThreeText.setTextColor(0xffffffff);
                            item.setNum(3);
                            updateColorText(color, 3);
                        }else{
                            item.setNum(num);
                            setSelectByNum(num, color);
                        }
                        break;
                    case R.id.guess_num_four_text:
                        hideAllNumSelectedImg(color);
                        if(num == 4){//重置
                            cancelNumSelectedItem(item);
                            return;
                        }else{
                            item.setNum(4);
                        }
                        if(updatePointListener != null && updatePointListener.hasEnoughPoint(type)){
                            guessNumFourText.setBackgroundResource(getNumSelectResId(color));
                            guessNumFourText.setTextColor(0xffffffff);
                            item.setNum(4);
                            updateColorText(color, 4);
                        }else{
                            item.setNum(num);
                            setSelectByNum(num, color);
                        }
                        break;
                    case R.id.guess_num_five_text:
                        hideAllNumSelectedImg(color);
                        if(num == 5){//重置
                            cancelNumSelectedItem(item);
                            return;
                        }else{
                            item.setNum(5);
                        }
                        if(updatePointListener != null && updatePointListener.hasEnoughPoint(type)){
                            guessNumFiveText.setBackgroundResource(getNumSelectResId(color));
                            guessNumFiveText.setTextColor(0xffffffff);
                            item.setNum(5);
                            updateColorText(color, 5);
                        }else{
                            item.setNum(num);
                            setSelectByNum(num, color);
                        }
                        break;
                    case R.id.guess_num_six_text:
                        hideAllNumSelectedImg(color);
                        if(num == 6){//重置
                            cancelNumSelectedItem(item);
                            return;
                        }else{
                            item.setNum(6);
                        }
                        if(updatePointListener != null && updatePointListener.hasEnoughPoint(type)){
                            guessNumSixText.setBackgroundResource(getNumSelectResId(color));
                            guessNumSixText.setTextColor(0xffffffff);
                            item.setNum(6);
                            updateColorText(color, 6);
                        }else{
                            item.setNum(num);
                            setSelectByNum(num, color);
                        }
                        break;
                }
            }
        };

        /**
         * Returns the unselected background for number buttons under a given color code. 0 or any
         * unknown code falls to the init drawable, which is used while no color is picked.
         */
        private int getNumNoSelectResId(int color) {
            switch (color) {
                case 1:
                    return R.drawable.dialog_guess_android_normal_bg;
                case 2:
                    return R.drawable.dialog_guess_android_normal_orangle_bg;
                case 3:
                    return R.drawable.dialog_guess_android_normal_purple_bg;
                default:
                    return R.drawable.dialog_guess_android_init_bg;
            }
        }

        /**
         * The selected counterpart of getNumNoSelectResId. For example, color 3 gives the purple
         * selected drawable and color 0 gives the init selected drawable.
         */
        private int getNumSelectResId(int color) {
            switch (color) {
                case 1:
                    return R.drawable.dialog_guess_and_selected_bg;
                case 2:
                    return R.drawable.dialog_guess_and_selected_orangle_bg;
                case 3:
                    return R.drawable.dialog_guess_and_selected_purple_bg;
                default:
                    return R.drawable.dialog_guess_android_init_selected_bg;
            }
        }

        /**
         * Acts only for color 1 to 3: it clears all markers and texts, then writes num into that
         * color's button. With any other color tv stays null and nothing changes. Example: color 1
         * and num 6 hide the markers and set the blue button's text to "6".
         */
        private void updateColorText(int color, int num) {
            TextView tv = null;
            switch (color) {
                case 1:
                    hideAllSelectedImg();
                    tv = guessColorBlueText;
                    break;

                case 2:
                    hideAllSelectedImg();
                    tv = guessColorOrangleText;
                    break;
                case 3:
                    hideAllSelectedImg();
                    tv = guessColorPurpleText;
                    break;

            }
            if(tv != null){
                tv.setText(String.valueOf(num));
            }
        }

        /**
         * Tapping a color runs the same sequence as tapping a number: clear, store, check points,
         * and roll back to the earlier pick on refusal.
         */
        private View.OnClickListener colorOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isBetSuccess){
                    return;
                }
                // All three values are read before anything changes, so the refusal branch can
                // restore the earlier color. The new color is stored before the check, so the
                // listener sees the candidate color.
                int num = item.getNum();
                int color = item.getColor();
                int type = item.getType();
                switch (view.getId()){
                    case R.id.guess_color_blue_text:
                        hideAllSelectedImg();
                        if(color == 1){//重置
                            cancelColorSelectedItem(item);
                            return;
                        }else{
                            item.setColor(1);
                        }
                        if(updatePointListener != null && updatePointListener.hasEnoughPoint(type)){
                            // With a number already picked, the number is shown as text in the new
                            // color's button, otherwise that button's marker appears.
                            // setSelectByNum then retints the six number buttons for the new
                            // color. Example: num 0 hits its default case, which sets all six to
                            // the unselected drawable for color 1.
                            if(num > 0){
                                guessColorBlueText.setText(String.valueOf(num));
                            }else{
                                guessColorBlueRightImg.setVisibility(View.VISIBLE);
                            }
                            setSelectByNum(num, 1);
                        }else{
                            // On refusal the earlier color is restored and shown again. The number
                            // buttons keep their old tint.
                            item.setColor(color);
                            setSelectByColor(color, num);
                        }
                        break;
                    case R.id.guess_color_orangle_text:
                        hideAllSelectedImg();
                        if(color == 2){//重置
                            cancelColorSelectedItem(item);
                            return;
                        }else{
                            item.setColor(2);
                        }
                        if(updatePointListener != null && updatePointListener.hasEnoughPoint(type)){
                            item.setColor(2);
                            if(num > 0){
                                guessColorOrangleText.setText(String.valueOf(num));
                            }else{
                                guessColorOrangleRightImg.setVisibility(View.VISIBLE);
                            }
                            setSelectByNum(num, 2);
                        }else{
                            item.setColor(color);
                            setSelectByColor(color, num);
                        }
                        break;
                    case R.id.guess_color_purple_text:
                        hideAllSelectedImg();
                        if(color == 3){//重置
                            cancelColorSelectedItem(item);
                            return;
                        }else{
                            item.setColor(3);
                        }
                        if(updatePointListener != null && updatePointListener.hasEnoughPoint(type)){
                            item.setColor(3);
                            if(num > 0){
                                guessColorPurpleText.setText(String.valueOf(num));
                            }else{
                                guessColorPurpleRightImg.setVisibility(View.VISIBLE);
                            }
                            setSelectByNum(num, 3);
                        }else{
                            item.setColor(color);
                            setSelectByColor(color, num);
                        }
                        break;
                }
            }
        };

        /**
         * 取消item选中状态
         * @param item
         */
        private void cancelColorSelectedItem(GuessBallBean item){
            // The caller has already cleared the markers and texts. Only the color and the bet
            // state are reset here, and the listener is notified when one is set.
            item.setColor(0);
            item.setBetPoint(0);
            item.setGetPoint(0);
            item.setRate(1);
            if(updatePointListener != null){
                updatePointListener.cancelSelectItem(item.getType());
            }
        }

        /**
         * 取消item选中状态
         * @param item
         */
        private void cancelNumSelectedItem(GuessBallBean item){
            // Clears the number and the bet state but keeps the picked color, so the next number
            // tap is tinted for that color.
            item.setNum(0);
            item.setBetPoint(0);
            item.setGetPoint(0);
            item.setRate(1);
            if(updatePointListener != null){
                updatePointListener.cancelSelectItem(item.getType());
            }
        }

        //隐藏所有选中背景显示
        private void hideAllNumSelectedImg(int color) {
            // Gives every number button the unselected drawable for the given color and gray text.
            // Passing the current color keeps the tint consistent while no number is highlighted.
            guessNumOneText.setBackgroundResource(getNumNoSelectResId(color));
            guessNumOneText.setTextColor(Color.parseColor("#7f878f"));
            guessNumTwoText.setBackgroundResource(getNumNoSelectResId(color));
            guessNumTwoText.setTextColor(Color.parseColor("#7f878f"));
            guessNumThreeText.setBackgroundResource(getNumNoSelectResId(color));
            guessNumThreeText.setTextColor(Color.parseColor("#7f878f"));
            guessNumFourText.setBackgroundResource(getNumNoSelectResId(color));
            guessNumFourText.setTextColor(Color.parseColor("#7f878f"));
            guessNumFiveText.setBackgroundResource(getNumNoSelectResId(color));
            guessNumFiveText.setTextColor(Color.parseColor("#7f878f"));
            guessNumSixText.setBackgroundResource(getNumNoSelectResId(color));
            guessNumSixText.setTextColor(Color.parseColor("#7f878f"));
        }

        //隐藏所有选中背景显示
        private void hideAllSelectedImg() {
            // Unlike the type 2 version, this also empties the three color buttons' texts, because
            // in this panel those texts carry the picked number.
            guessColorBlueRightImg.setVisibility(View.INVISIBLE);
            guessColorOrangleRightImg.setVisibility(View.INVISIBLE);
            guessColorPurpleRightImg.setVisibility(View.INVISIBLE);
            guessColorBlueText.setText("");
            guessColorOrangleText.setText("");
            guessColorPurpleText.setText("");
        }

        /**
         * Wires all nine buttons. Call it after the twelve view fields are assigned and before any
         * tap, because both listeners dereference item.
         */
        public void initClick(GuessBallBean item) {
            this.item = item;
            guessNumOneText.setOnClickListener(numOnClickListener);
            guessNumTwoText.setOnClickListener(numOnClickListener);
            guessNumThreeText.setOnClickListener(numOnClickListener);
            guessNumFourText.setOnClickListener(numOnClickListener);
            guessNumFiveText.setOnClickListener(numOnClickListener);
            guessNumSixText.setOnClickListener(numOnClickListener);
            guessColorBlueText.setOnClickListener(colorOnClickListener);
            guessColorOrangleText.setOnClickListener(colorOnClickListener);
            guessColorPurpleText.setOnClickListener(colorOnClickListener);
        }

        /**
         * Clears all six number buttons in the color's tint, then highlights num 1 to 6 with the
         * selected drawable; any other num, such as 0, leaves them all cleared. It is used at bind
         * time, after a color change and to restore the old number on refusal.
         */
        public void setSelectByNum(int num, int color) {
            switch (num) {
                case 1:
                    hideAllNumSelectedImg(color);
                    guessNumOneText.setBackgroundResource(getNumSelectResId(color));
                    guessNumOneText.setTextColor(0xffffffff);
                    break;
                case 2:
                    hideAllNumSelectedImg(color);
                    guessNumTwoText.setBackgroundResource(getNumSelectResId(color));
                    guessNumTwoText.setTextColor(0xffffffff);
                    break;
                case 3:
                    hideAllNumSelectedImg(color);
                    guessNumThreeText.setBackgroundResource(getNumSelectResId(color));
                    guessNumThreeText.setTextColor(0xffffffff);
                    break;
                case 4:
                    hideAllNumSelectedImg(color);
                    guessNumFourText.setBackgroundResource(getNumSelectResId(color));
                    guessNumFourText.setTextColor(0xffffffff);
                    break;
                case 5:
                    hideAllNumSelectedImg(color);
                    guessNumFiveText.setBackgroundResource(getNumSelectResId(color));
                    guessNumFiveText.setTextColor(0xffffffff);
                    break;
                case 6:
                    hideAllNumSelectedImg(color);
                    guessNumSixText.setBackgroundResource(getNumSelectResId(color));
                    guessNumSixText.setTextColor(0xffffffff);
                    break;
                default:
                    hideAllNumSelectedImg(color);
                    break;
            }
        }

        /**
         * Shows the picked color: with a number, its marker is hidden and the number is written
         * into its button; without one, its marker is shown. Color 0 or an unknown code changes
         * nothing, and other slots are not cleared, so callers clear first when needed. Example:
         * color 2 with num 0 makes the Orangle marker visible.
         */
        public void setSelectByColor(int color, int num) {
            switch (color) {
                case 1:
                    if(num > 0){
                        guessColorBlueRightImg.setVisibility(View.INVISIBLE);
                        guessColorBlueText.setText(String.valueOf(num));
                    }else{
                        guessColorBlueRightImg.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    if(num > 0){
                        guessColorOrangleRightImg.setVisibility(View.INVISIBLE);
                        guessColorOrangleText.setText(String.valueOf(num));
                    }else{
                        guessColorOrangleRightImg.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3:
                    if(num > 0){
                        guessColorPurpleRightImg.setVisibility(View.INVISIBLE);
                        guessColorPurpleText.setText(String.valueOf(num));
                    }else{
                        guessColorPurpleRightImg.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * The adapter's only channel for checking and updating points outside itself, keyed by bet
     * type 1 to 3. hasEnoughPoint gates new picks and rate rises, updateBetPoint follows a rate
     * drop, and cancelSelectItem follows a reset.
     */
    public interface UpdatePointListener{
        /**
         * For rate rises and type 3 picks, the bean already holds the candidate value when this
         * runs. For first picks in types 1 and 2, the value is stored only after this returns
         * true. Returning false makes the adapter keep or restore the earlier value.
         */
        boolean hasEnoughPoint(int type);
        /**
         * Called after the rate has been lowered and shown; the adapter does not read the returned
         * value.
         */
        boolean updateBetPoint(int type);
        /**
         * Called after the bean's pick, bet and win points and rate have already been reset.
         */
        void cancelSelectItem(int type);
    }
}
