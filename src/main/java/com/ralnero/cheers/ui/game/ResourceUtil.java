package com.ralnero.cheers.ui.game;

import android.app.Activity;

/**
 * Looks up resources of the live game screens by name, in the package of the activity that
 * shows them.
 */
public class ResourceUtil {

    /**
     * The icon drawn before each line of the live chat: the default head picture. Returns 0 (no
     * icon, see LiveCommentAdapter) when the drawable is missing.
     */
    public static int getLiveChatImageResource(Activity activity) {
        if (activity == null) return 0;
        return activity.getResources().getIdentifier("head_default", "drawable", activity.getPackageName());
    }
}
