/*
 * Lets the player switch any of three color swatches on or off, and each swatch shows a mark image
 * while it is on. The selected flag lives in the swatch's tag as "0" or "1".
 * GuessColorFragment_ViewBinding binds the six image fields and sends clicks on swatches and marks
 * to onViewClicked, which flips the flag and the mark's visibility. Colors are independent, so
 * several can be on together.
 */
package com.ralnero.cheers.ui.game.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseFragment;

public class GuessColorFragment extends BaseFragment {
    private final String TAG = GuessColorFragment.class.getSimpleName();

    /**
     * The views come in swatch and mark pairs: the swatch tag carries the state, and the mark only
     * displays it.
     */
    @BindView(R.id.guess_color_blue_text)
    ImageView guessColorBlueText;
    @BindView(R.id.guess_color_blue_right_img)
    ImageView guessColorBlueRightImg;
    @BindView(R.id.guess_color_orangle_text)
    ImageView guessColorOrangleText;
    @BindView(R.id.guess_color_orangle_right_img)
    ImageView guessColorOrangleRightImg;
    @BindView(R.id.guess_color_purple_text)
    ImageView guessColorPurpleText;
    @BindView(R.id.guess_color_purple_right_img)
    ImageView guessColorPurpleRightImg;


    @Override
    public void initView() {

    }

    @Override
    public void initdata() {

    }

    @Override
    protected void loadData() {

    }

    /**
     * The layout must hold all six bound ids, or the binding throws.
     */
    @Override
    public int setContentView() {
        return R.layout.fragment_guess_color_layout;
    }

    @Override
    public void initBefore() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The swatch id and the mark id share one case per color. The swatch tag must be non-null, and
     * any value other than "0" reads as selected. Example: blue tag "0" makes the mark VISIBLE and
     * sets tag "1"; the next click makes the mark INVISIBLE and sets tag "0". A hidden mark
     * receives no touches, so a selection always starts from the swatch.
     */
    @OnClick({R.id.guess_color_blue_text, R.id.guess_color_blue_right_img,
                      R.id.guess_color_orangle_text, R.id.guess_color_orangle_right_img,
                      R.id.guess_color_purple_text, R.id.guess_color_purple_right_img
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.guess_color_blue_text:
            case R.id.guess_color_blue_right_img:
                if (TextUtils.equals("0", guessColorBlueText.getTag().toString())) {
                    guessColorBlueRightImg.setVisibility(View.VISIBLE);
                    guessColorBlueText.setTag("1");
                } else {
                    guessColorBlueRightImg.setVisibility(View.INVISIBLE);
                    guessColorBlueText.setTag("0");
                }
                break;
            case R.id.guess_color_orangle_text:
            case R.id.guess_color_orangle_right_img:
                if (TextUtils.equals("0", guessColorOrangleText.getTag().toString())) {
                    guessColorOrangleRightImg.setVisibility(View.VISIBLE);
                    guessColorOrangleText.setTag("1");
                } else {
                    guessColorOrangleRightImg.setVisibility(View.INVISIBLE);
                    guessColorOrangleText.setTag("0");
                }
                break;
            case R.id.guess_color_purple_text:
            case R.id.guess_color_purple_right_img:
                if (TextUtils.equals("0", guessColorPurpleText.getTag().toString())) {
                    guessColorPurpleRightImg.setVisibility(View.VISIBLE);
                    guessColorPurpleText.setTag("1");
                } else {
                    guessColorPurpleRightImg.setVisibility(View.INVISIBLE);
                    guessColorPurpleText.setTag("0");
                }
                break;
        }
    }
}
