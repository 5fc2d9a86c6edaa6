/*
 * Provides a fold-out group of five sort radio buttons, opened and closed by a toggle button.
 * Checking a button reports its view id to a SortClickListener and folds the group. The toggle
 * flips the expanded state. setExpanded gives buttons 1, 3 and 5 one animation set and buttons 2
 * and 4 another, then starts both. The listener subclasses make buttons visible when a show
 * animation starts and INVISIBLE when a hide animation ends. Each of the four AnimationSet objects
 * is shared by several buttons, so one start() drives every button holding it.
 */
package com.ralnero.cheers.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralnero.cheers.R;

public class ProductSortView extends LinearLayout {

    private AnimationSet showSetB;
    private AnimationSet hideSetB;
    private AnimationSet showSetA;
    private AnimationSet hideSetA;
    private RadioGroup sortGroup;
    RadioButton sortButton1,sortButton2,sortButton3,sortButton4,sortButton5;
    ImageButton toggleButton;
    /**
     * Updated at the start of setExpanded, before the animations finish. A quick second toggle
     * therefore reverses direction at once.
     */
    boolean expanded=false;
    SortClickListener sortClickListener;

    public ProductSortView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.video_sort_product_view, this);
        sortGroup=(RadioGroup) findViewById(R.id.sort_group);
        sortButton1=(RadioButton) findViewById(R.id.sort_button1);
        sortButton2=(RadioButton) findViewById(R.id.sort_button2);
        sortButton3=(RadioButton) findViewById(R.id.sort_button3);
        sortButton4=(RadioButton) findViewById(R.id.sort_button4);
        sortButton5=(RadioButton) findViewById(R.id.sort_button5);
        toggleButton=(ImageButton) findViewById(R.id.sort_toggle);
        // This runs before the change listener is attached, so the default selection is neither
        // reported nor folds the group.
        sortGroup.check(R.id.sort_button5);
        sortGroup.setOnCheckedChangeListener(new SortCheckChangeListener(this));
        toggleButton.setOnClickListener(new SortButtonClickListener(this));

        // These casts need each animation resource to have a set as its root element; any other
        // root would throw ClassCastException.
        showSetB = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.sort_button_show_set_b);
        hideSetB = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.sort_button_hide_set_b);
        showSetA = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.sort_button_show_set_a);
        hideSetA = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.sort_button_hide_set_a);
    }

    public ProductSortView(Context context) {
        this(context, null);
    }

    public ProductSortView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    final void setExpanded(boolean expand) {
        this.expanded = expand;
        if(expand){
            // Clearing first cancels any run still in progress on the button, such as a hide
            // animation that has not ended, before the other set is attached.
            sortButton1.clearAnimation();
            sortButton1.setAnimation(showSetA);
            sortButton2.clearAnimation();
            sortButton2.setAnimation(showSetB);
            sortButton3.clearAnimation();
            sortButton3.setAnimation(showSetA);
            sortButton4.clearAnimation();
            sortButton4.setAnimation(showSetB);
            sortButton5.clearAnimation();
            sortButton5.setAnimation(showSetA);
            // A fresh listener is attached on every call, replacing the previous one on the shared
            // set.
            showSetA.setAnimationListener(new ShowSetAListener(this));
            showSetB.setAnimationListener(new ShowSetBListener(this));
            // start() resets the shared set, so it begins on the next drawn frame for every button
            // that holds it.
            showSetA.start();
            showSetB.start();
        }else{
            sortButton1.clearAnimation();
            sortButton1.setAnimation(hideSetA);
            sortButton2.clearAnimation();
            sortButton2.setAnimation(hideSetB);
            sortButton3.clearAnimation();
            sortButton3.setAnimation(hideSetA);
            sortButton4.clearAnimation();
            sortButton4.setAnimation(hideSetB);
            sortButton5.clearAnimation();
            sortButton5.setAnimation(hideSetA);
            hideSetA.setAnimationListener(new HideSetAListener(this));
            hideSetB.setAnimationListener(new HideSetBListener(this));
            hideSetA.start();
            hideSetB.start();
        }
    }

    public void setOnSortClickListener(SortClickListener sortClickListener){
        this.sortClickListener=sortClickListener;
    }

    /**
     * A new sort is passed on and the buttons fold away again.
     */
    static class SortCheckChangeListener implements RadioGroup.OnCheckedChangeListener {
        private final ProductSortView view;

        SortCheckChangeListener(ProductSortView view) {
            this.view = view;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (view.sortClickListener != null) {
                // checkedId is the checked button's view id, such as R.id.sort_button3, not an
                // index.
                view.sortClickListener.onSortClick(checkedId);
            }
            // A check made while the group is already folded only reports the new sort.
            if (view.expanded) {
                view.setExpanded(false);
            }
        }
    }

    static class SortButtonClickListener implements OnClickListener {
        private final ProductSortView view;

        SortButtonClickListener(ProductSortView view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            // Each tap reverses the current state: open goes to closed, closed goes to open.
            view.setExpanded(!view.expanded);
        }
    }

    /**
     * The four subclasses only fix which buttons a listener touches and in which direction. A
     * covers buttons 1, 3 and 5 and B covers 2 and 4, matching the sets assigned in setExpanded.
     */
    static class ShowSetAListener extends VisibilityAnimationListener {
        ShowSetAListener(ProductSortView view) {
            super(true, view.sortButton1, view.sortButton3, view.sortButton5);
        }
    }

    static class ShowSetBListener extends VisibilityAnimationListener {
        ShowSetBListener(ProductSortView view) {
            super(true, view.sortButton2, view.sortButton4);
        }
    }

    static class HideSetAListener extends VisibilityAnimationListener {
        HideSetAListener(ProductSortView view) {
            super(false, view.sortButton1, view.sortButton3, view.sortButton5);
        }
    }

    static class HideSetBListener extends VisibilityAnimationListener {
        HideSetBListener(ProductSortView view) {
            super(false, view.sortButton2, view.sortButton4);
        }
    }

    /**
     * Shown buttons appear when their animation starts; hidden ones go when it ends.
     */
    static class VisibilityAnimationListener implements Animation.AnimationListener {
        private final boolean show;
        private final View[] buttons;

        VisibilityAnimationListener(boolean show, View... buttons) {
            this.show = show;
            this.buttons = buttons;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // A show animation does nothing at its end, so the buttons stay visible afterwards.
            if (show) {
                for (View b : buttons) {
                    b.setVisibility(VISIBLE);
                }
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (!show) {
                for (View b : buttons) {
                    // INVISIBLE rather than GONE keeps each button's space in the layout, so the
                    // row does not reflow while folded.
                    b.setVisibility(INVISIBLE);
                }
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
