/*
 * Extends the replay player with a share button in the top bar and a product image over the video.
 * Clicks on either view go to OnShareClickListener instead of the player's own click handling.
 * init adds both views, and setUp clears the per-video state that onStatePlaying and onProgress
 * share. onStatePlaying reports the first start of playback, and onProgress reports each new whole
 * second while playing, so both reports begin afresh for every video set up.
 */
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * The app's game replay player (VodGamePlayerActivity): the replay player plus a share button in the
 * top bar, a product image over the video (hidden until the screen shows it), and the playing
 * callbacks the screen times its questions by.
 */
public class GameVodJzvdStd extends VodJzvdStd {

    /**
     * Set through setOnPlayingListener; with no listener set, both calls are skipped.
     */
    public interface OnPlayingListener {
        /** The first time the video set up last starts playing. */
        void onStartPlaying();

        /** Each new whole second of playback, in seconds. */
        void onUpdatePlayTime(long playTime);
    }

    /**
     * Receives clicks on the two views this class adds: onShareClick for the top-bar button,
     * onProdClick for the product image.
     */
    public interface OnShareClickListener {
        void onShareClick();

        void onProdClick();
    }

    // Set in init(), which the Jzvd constructor calls: no initialisers here, or they would undo it.
    private ImageView prodImg;
    private ImageView shareButton;
    private OnPlayingListener mOnPlayingListener;
    private OnShareClickListener mOnShareClickListener;
    private boolean startedPlaying;
    private long lastPlaySecond;

    public GameVodJzvdStd(Context context) {
        super(context);
    }

    public GameVodJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Sizes below are written in dp and scaled by the screen density and then truncated to
        // whole pixels, e.g. 40 dp becomes 120 px at density 3.0.
        float density = getResources().getDisplayMetrics().density;

        shareButton = new ImageView(context);
        shareButton.setImageResource(android.R.drawable.ic_menu_share);
        RelativeLayout.LayoutParams shareParams = new RelativeLayout.LayoutParams((int) (40 * density), (int) (40 * density));
        shareParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        shareParams.addRule(RelativeLayout.CENTER_VERTICAL);
        shareParams.rightMargin = (int) (10 * density);
        // Making this player the click listener sends the tap through onClick below, where it is
        // caught before the base handling.
        topContainer.addView(shareButton, shareParams);
        shareButton.setOnClickListener(this);

        prodImg = new ImageView(context);
        prodImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        prodImg.setVisibility(View.GONE);
        FrameLayout.LayoutParams prodParams = new FrameLayout.LayoutParams((int) (90 * density), (int) (90 * density),
                Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        prodParams.rightMargin = (int) (16 * density);
        // Added to the player itself with FrameLayout params, so the image floats over the video
        // at the right edge, vertically centred and 16 dp in.
        addView(prodImg, prodParams);
        prodImg.setOnClickListener(this);
    }

    /**
     * Lets the screen load an image into the view and change its visibility; the view exists only
     * after init has run.
     */
    public ImageView getProdImg() {
        return prodImg;
    }

    public void setOnPlayingListener(OnPlayingListener listener) {
        mOnPlayingListener = listener;
    }

    public void setOnShareClickListener(OnShareClickListener listener) {
        mOnShareClickListener = listener;
    }

    @Override
    public void setUp(JZDataSource jzDataSource, int screen) {
        super.setUp(jzDataSource, screen);
        // Resetting after super.setUp lets a new video report onStartPlaying again; -1 never
        // equals a position in seconds, so even second 0 counts as new.
        startedPlaying = false;
        lastPlaySecond = -1;
    }

    @Override
    public void onClick(View v) {
        // Identity checks come first and return early, so these two views never reach the base
        // click handling.
        if (v == shareButton) {
            if (mOnShareClickListener != null) {
                mOnShareClickListener.onShareClick();
            }
            return;
        }
        if (v == prodImg) {
            if (mOnShareClickListener != null) {
                mOnShareClickListener.onProdClick();
            }
            return;
        }
        super.onClick(v);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // The flag keeps a resume after a pause from reporting again; only the first entry into
        // playing after setUp counts.
        if (!startedPlaying) {
            startedPlaying = true;
            if (mOnPlayingListener != null) {
                mOnPlayingListener.onStartPlaying();
            }
        }
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        // Whole seconds by integer division: positions 1000 to 1999 ms all give 1, so the listener
        // fires once per second crossed, and again after a seek lands in a different second; ticks
        // while paused fail the state check.
        long second = position / 1000;
        if (currentState == CURRENT_STATE_PLAYING && second != lastPlaySecond) {
            lastPlaySecond = second;
            if (mOnPlayingListener != null) {
                mOnPlayingListener.onUpdatePlayTime(second);
            }
        }
    }
}
