/*
 * Inflates view_home_content_head, keeps references to its two rows and six text views, and loads
 * slide-in, slide-out, fade-in and fade-out animations from resources. The constructor stores the
 * context, then inflates, then loads the animations.
 */
package com.ralnero.cheers.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnero.cheers.R;

public class HomePageContentHeadView extends LinearLayout {

    private RelativeLayout row1, row2;
    private TextView text1, text2, text3, text4, text5, text6;

    private Context context;

    private TranslateAnimation slideInAnimation;
    private TranslateAnimation slideOutAnimation;
    private AlphaAnimation fadeInAnimation;
    private AlphaAnimation fadeOutAnimation;

    /**
     * Only the AttributeSet-taking constructors exist, so code that creates this view must pass
     * one, or null.
     */
    public HomePageContentHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public HomePageContentHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // initViews runs before loadAnimations, and both need the context field set on the line
        // above.
        initViews();
        loadAnimations();
    }

    private void initViews() {
        inflate(context, R.layout.view_home_content_head, this);
        row1 = (RelativeLayout) findViewById(R.id.row1);
        text1 = (TextView) findViewById(R.id.text_1);
        text2 = (TextView) findViewById(R.id.text_2);
        text3 = (TextView) findViewById(R.id.text_3);

        row2 = (RelativeLayout) findViewById(R.id.row2);
        text4 = (TextView) findViewById(R.id.text_4);
        text5 = (TextView) findViewById(R.id.text_5);
        text6 = (TextView) findViewById(R.id.text_6);
    }

    private void loadAnimations() {
        // The casts need each anim resource to have a translate or alpha root element as matched
        // here, or a ClassCastException is thrown.
        slideInAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.slide_in_tag);
        slideOutAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.slide_out_tag);
        fadeInAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(context, R.anim.fade_in);
        fadeOutAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(context, R.anim.fade_out);
    }

}
