/*
 * Assigns LiveRightShowDialog's three view fields from views found in its window, and clears them
 * again in unbind. The one-argument constructor searches from the dialog's decor view, so the
 * dialog's content view must already be set.
 */
package com.ralnero.cheers.ui.game.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;

public class LiveRightShowDialog_ViewBinding implements Unbinder {
    private LiveRightShowDialog target;

    @UiThread
    public LiveRightShowDialog_ViewBinding(LiveRightShowDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveRightShowDialog_ViewBinding(LiveRightShowDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with a message naming the field if the id is missing from
        // the layout or the view has a different type.
        target.mLiveInGamePointText = Utils.findRequiredViewAsType(source, R.id.live_in_game_point_text, "field 'mLiveInGamePointText'", TextView.class);
        target.mLiveNextQuestionPointText = Utils.findRequiredViewAsType(source, R.id.live_next_question_point_text, "field 'mLiveNextQuestionPointText'", TextView.class);

        target.nextLayout = Utils.findRequiredViewAsType(source, R.id.live_game_next_layout, "field 'nextLayout'", LinearLayout.class);


    }

    @CallSuper
    @Override
    public void unbind() {
        LiveRightShowDialog target = this.target;
        // Because target is nulled before the fields are cleared, a second unbind fails at this
        // check instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLiveInGamePointText = null;
        target.mLiveNextQuestionPointText = null;

        target.nextLayout = null;

    }
}
