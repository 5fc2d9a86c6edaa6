package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The app's replay player (VodPlayerActivity): a JzvdStd whose back button is handed to the screen
 * (setClick), since the player is set up full screen inside the activity's own layout.
 */
public class VodJzvdStd extends AppJzvdStd {

    public interface onBackClick {
        void onclick();
    }

    private onBackClick mBackClick;

    public VodJzvdStd(Context context) {
        super(context);
    }

    public VodJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClick(onBackClick click) {
        mBackClick = click;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back && mBackClick != null) {
            mBackClick.onclick();
            return;
        }
        super.onClick(v);
    }
}
