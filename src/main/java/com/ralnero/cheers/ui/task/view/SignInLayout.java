/*
 * Draws a row of daily sign-in cells. The first day comes from an inflated layout that holds
 * separate unsigned and signed views, while every later day gets a point cell and a day-label cell
 * built in code. The constructors store the context, fill seven default day labels and zero point
 * values, inflate the layout into this view, and build the later cells from those lists. Callers
 * can replace both lists and then call refreshSignShowLayout to redraw from them, and call
 * signInSuccess with a 1-based day to switch that day's cell to its signed look. Day n (n ≥ 2)
 * sits at child index n-2 in the point row and in the day-label list.
 */
package com.ralnero.cheers.ui.task.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnero.cheers.R;

import java.util.ArrayList;
import java.util.List;

public class SignInLayout extends RelativeLayout{

    private Context context;
    private LinearLayout pointSumLayout;
    private LinearLayout daySumLayout;
    private RelativeLayout taskPointFirstLayout;
    private TextView taskPointFirstTv;
    private RelativeLayout taskPointFirstSiginedLayout;
    private TextView taskPointFirstSiginedTv;
    private TextView taskPointFirstSiginedHintTv;
    private TextView taskFirstDayTv;

    /**
     * Label views for days 2 onward, in order, so index n-2 holds day n; filled by initDayLayout
     * and read by signInSuccess and updateDayShow.
     */
    private List<TextView> taskDayTvLists;
    /**
     * Day labels, where index 0 is day 1; replaced through setShowDayLists.
     */
    private List<String> taskDayLists = new ArrayList<String>();
    /**
     * Point values, where index n-1 is day n, always shown with SIGN_ADD in front; replaced
     * through setShowPonitLists.
     */
    private List<String> taskPointLists = new ArrayList<String>();

    /**
     * Shown above the points on every signed cell and in the first day's signed hint.
     */
    private final String signInPointShowStr = "已领";

    private int noSignInBgResId = R.drawable.task_no_sigin_bg;
    private String noSignInTextColorStr = "#6a90f1";
    private String noSignDefaultPointStr = "+0";
    private int noSignDefaultTextSize = 9;
    private int noSignDayDefaultTextSize = 9;
    private int signInBgResId = R.drawable.task_sigined_bg;
    private String SIGN_ADD = "+";
    /**
     * Static, so it is shared by all instances; it must be set before construction to change how
     * many cells are built, and signInSuccess also uses it as the upper bound.
     */
    public static int signInMaxDayCount = 7;


    public SignInLayout(Context context) {
        super(context);
        initView(context);
    }

    public SignInLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SignInLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 生产新的签到所得积分view
     */
    private RelativeLayout generateSignInPointLayout(int day){
        RelativeLayout layout = new RelativeLayout(context);
        // Zero width with weight 1 gives each cell an equal share of the row, matching the cells
        // built by initPointLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        layout.setLayoutParams(layoutParams);

        RelativeLayout contentLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        contentLayout.setLayoutParams(contentParams);
        contentLayout.setBackgroundResource(signInBgResId);
        layout.addView(contentLayout);

        LinearLayout ponitLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ponitLayout.setOrientation(LinearLayout.VERTICAL);
        ponitLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        ponitLayout.setLayoutParams(linearParams);
        contentLayout.addView(ponitLayout);

        //add hint text view
        TextView hintTv = new TextView(context);
        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintTv.setText(signInPointShowStr);
        hintTv.setTextColor(Color.WHITE);
        hintTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, noSignDefaultTextSize);
        hintTv.setLayoutParams(hintParams);
        ponitLayout.addView(hintTv);

        TextView tv = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The negative margin pulls the points text up under the hint text.
        params.topMargin = -4;
        // Day is 1-based, so signInDay 3 reads index 2; if the list is too short the text stays
        // empty instead of showing the +0 fallback.
        if (null != taskPointLists && day-1 < taskPointLists.size()){
            tv.setText(SIGN_ADD+taskPointLists.get(day-1));
        }
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, noSignDefaultTextSize);
        tv.setLayoutParams(params);
        ponitLayout.addView(tv);

        return layout;
    }

    /**
     * 初始化数据源数据
     */
    private void initData(){
        // Created here because initView calls initData before initDayLayout starts adding to this
        // list.
        taskDayTvLists = new ArrayList<TextView>();
        taskDayLists.add("1天");
        taskDayLists.add("2天");
        taskDayLists.add("3天");
        taskDayLists.add("4天");
        taskDayLists.add("5天");
        taskDayLists.add("6天");
        taskDayLists.add("7天");

        taskPointLists.add("0");
        taskPointLists.add("0");
        taskPointLists.add("0");
        taskPointLists.add("0");
        taskPointLists.add("0");
        taskPointLists.add("0");
        taskPointLists.add("0");
    }

    /**
     * 初始化星期天数
     */
    private void initDayLayout(){
        // This writes the static field, so the clamp also affects other instances and the bound in
        // signInSuccess; a count of at least 2 guarantees that at least one cell is built.
        if (SignInLayout.signInMaxDayCount < 2){
            SignInLayout.signInMaxDayCount = 2;
        }
        // Starts at 1 because day 1 lives in the inflated layout; with the default count of 7,
        // this builds six cells for days 2 to 7.
        for(int i = 1; i < SignInLayout.signInMaxDayCount; i++){
            RelativeLayout layout = new RelativeLayout(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            layout.setLayoutParams(layoutParams);

            RelativeLayout contentLayout = new RelativeLayout(context);
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            contentLayout.setLayoutParams(contentParams);
            layout.addView(contentLayout);

            FrameLayout frameLayout = new FrameLayout(context);
            RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            frameLayout.setLayoutParams(frameParams);
            frameLayout.setBackgroundResource(noSignInBgResId);
            // INVISIBLE, unlike GONE, still takes part in measuring, so the hidden frame keeps its
            // place inside contentLayout.
            frameLayout.setVisibility(View.INVISIBLE);
            contentLayout.addView(frameLayout);

            TextView dayTv = new TextView(context);
            RelativeLayout.LayoutParams dayParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dayParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            dayTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, noSignDayDefaultTextSize);
            dayTv.setTextColor(Color.parseColor("#5f7584"));
            dayTv.setLayoutParams(dayParams);
            // If the label list is too short, the day is left without text.
            if (null != taskDayLists && taskDayLists.size() > i)
                dayTv.setText(taskDayLists.get(i));
            contentLayout.addView(dayTv);
            // The view for day i+1 lands at index i-1, which is what signInSuccess indexes with
            // signInDay-2.
            taskDayTvLists.add(dayTv);
            daySumLayout.addView(layout);
        }
    }

    /**
     * 初始化签到积分view
     */
    private void initPointLayout(){
        if (SignInLayout.signInMaxDayCount < 2){
            SignInLayout.signInMaxDayCount = 2;
        }
        for(int i = 1; i < SignInLayout.signInMaxDayCount; i++){
            RelativeLayout layout = new RelativeLayout(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            layout.setLayoutParams(layoutParams);

            RelativeLayout contentLayout = new RelativeLayout(context);
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            contentLayout.setLayoutParams(contentParams);
            contentLayout.setBackgroundResource(noSignInBgResId);
            layout.addView(contentLayout);

            TextView tv = new TextView(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv.setLayoutParams(params);
            // Without a value for this day, the cell shows the default +0.
            if (null != taskPointLists && taskPointLists.size() > i)
                tv.setText(SIGN_ADD+taskPointLists.get(i));
            else
                tv.setText(noSignDefaultPointStr);
            tv.setTextColor(Color.parseColor(noSignInTextColorStr));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, noSignDefaultTextSize);
            contentLayout.addView(tv);
            pointSumLayout.addView(layout);
        }
    }

    /**
     * 第一次签到，显示view初始化
     */
    private void initView(Context context){
        // Stored first because initData's callers and every cell builder create views from this
        // field.
        this.context = context;
        //初始化数据源数据
        initData();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as root attaches the inflated views to this layout, so the lookups below
        // search this view's own children.
        View contentView = inflater.inflate(R.layout.task_sigin_sum_layout, this);
        taskPointFirstLayout = (RelativeLayout) contentView.findViewById(R.id.task_point_first_layout);
        taskPointFirstTv = (TextView) contentView.findViewById(R.id.task_point_first_tv);
        if (null != taskPointLists && taskPointLists.size() > 0)
            taskPointFirstTv.setText(SIGN_ADD+taskPointLists.get(0));
        taskPointFirstSiginedLayout = (RelativeLayout) contentView.findViewById(R.id.task_point_first_sigined_layout);
        taskPointFirstSiginedTv = (TextView) contentView.findViewById(R.id.task_point_sigined_first_tv);
        taskPointFirstSiginedHintTv = (TextView) contentView.findViewById(R.id.task_first_hint_tv);
        taskPointFirstSiginedHintTv.setText(signInPointShowStr);
        if (null != taskPointLists && taskPointLists.size() > 0)
            taskPointFirstSiginedTv.setText(SIGN_ADD+taskPointLists.get(0));
        taskFirstDayTv = (TextView) contentView.findViewById(R.id.task_day_tv);
        if (null != taskDayLists && taskDayLists.size() > 0)
            taskFirstDayTv.setText(taskDayLists.get(0));
        // Both rows must be found before initPointLayout and initDayLayout add their cells to
        // them.
        pointSumLayout = (LinearLayout) contentView.findViewById(R.id.task_sigin_point_sum_layout);
        daySumLayout = (LinearLayout) contentView.findViewById(R.id.task_sigin_day_sum_layout);

        //初始化not selecet view
        initPointLayout();
        initDayLayout();
    }

    /**
     * 第一次签到的显示状态
     */
    private void signInFirstDay(){
        // Null checks let this run safely even if the inflated layout lacks these views.
        if (taskPointFirstSiginedLayout != null)
            taskPointFirstSiginedLayout.setVisibility(View.VISIBLE);
        if (taskPointFirstLayout != null)
            taskPointFirstLayout.setVisibility(View.INVISIBLE);
        if (taskFirstDayTv != null)
            taskFirstDayTv.setTextColor(Color.parseColor(noSignInTextColorStr));
    }

    /**
     * 更新显示天数
     */
    private void updateDayShow(){
        // Resets every later day label to the default color and retitles the view at index i with
        // label i+1, matching the order used at build time.
        if (null != taskDayTvLists && taskDayTvLists.size() > 0){
            if (null != taskDayLists && taskDayLists.size() > 0){
                for (int i = 0; i < taskDayTvLists.size(); i++){
                    if (i < taskDayLists.size()) {
                        TextView daytv = taskDayTvLists.get(i);
                        if (daytv != null){
                            daytv.setTextColor(Color.parseColor("#5f7584"));
                            if (i+1 < taskDayLists.size()) {
                                daytv.setText(taskDayLists.get(i+1));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 更新当前签到积分数和天数显示
     */
    public void refreshSignShowLayout(){
        //重新设置数据源后的更新积分显示view
        if (pointSumLayout != null){
            // Cleared first because initPointLayout appends; without this the row would hold old
            // and new cells together.
            pointSumLayout.removeAllViews();
        }
        // The rebuilt cells are all unsigned, so later days marked through signInSuccess go back
        // to unsigned until it is called again.
        initPointLayout();
        // Day label views are not recreated, only recolored and retitled, so their count stays as
        // built at construction.
        updateDayShow();
        updateFirstShow();
        // Always ends by showing day 1 as signed.
        signInFirstDay();
    }

    /**
     * 设置显示对应日期
     */
    public void setShowDayLists(List<String> dayLists){
        // Copies the given elements into the existing list; a null argument is ignored, and
        // nothing is redrawn until refreshSignShowLayout runs.
        if (null != taskDayLists && null != dayLists){
            taskDayLists.clear();
            taskDayLists.addAll(dayLists);
        }
    }

    /**
     * 设置每天对应签到积分数
     */
    public void setShowPonitLists(List<String> pointLists){
        // Same rules as setShowDayLists: a null argument is ignored, and the view is only redrawn
        // by refreshSignShowLayout.
        if (null != taskPointLists && null != pointLists){
            taskPointLists.clear();
            taskPointLists.addAll(pointLists);
        }
    }

    /**
     * 签到成功
     */
    public void signInSuccess(int signInDay){
        // Days outside 1..signInMaxDayCount are ignored, so the index math below stays within the
        // rows built at construction.
        if (signInDay < 1 || signInDay > signInMaxDayCount)
            return;

        if (signInDay == 1){//第一天签到的界面显示
            signInFirstDay();
        }else{//其他天数签到的界面显示
            // The new cell's points come from the point list at index signInDay-1.
            RelativeLayout signLayout = generateSignInPointLayout(signInDay);
            if (signLayout != null){
                // Replaces the cell at the same position, for example day 3 replaces child 1, and
                // inserts the new one there to keep the order.
                pointSumLayout.removeViewAt(signInDay-2);
                pointSumLayout.addView(signLayout, signInDay-2);
                if (taskDayTvLists != null){
                    // Uses the same n-2 index, so the label for day 3 is entry 1.
                    TextView dayTv = taskDayTvLists.get(signInDay - 2);
                    if (dayTv != null){
                        dayTv.setTextColor(Color.parseColor(noSignInTextColorStr));
                    }
                }
            }
        }
    }

    /**
     * Copies the first entries of both lists into the first day's label and into its unsigned and
     * signed point texts; lists left empty keep the old text.
     */
    public void updateFirstShow(){
        //更新第一天的显示
        if (null != taskDayLists && taskDayLists.size() > 0)
            taskFirstDayTv.setText(taskDayLists.get(0));
        if (null != taskPointLists && taskPointLists.size() > 0){
            taskPointFirstTv.setText(SIGN_ADD+taskPointLists.get(0));
            taskPointFirstSiginedTv.setText(SIGN_ADD+taskPointLists.get(0));
        }
    }



}
