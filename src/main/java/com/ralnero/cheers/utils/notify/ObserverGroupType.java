package com.ralnero.cheers.utils.notify;

/**
 * Kinds of ObserverGroup; each type has its own registration set and cap.
 */
public enum ObserverGroupType {

    HOMEACTIVITYGROUP,
    LIVE_ACTIVITY_GROUP,
    VIDEO_DETIAL_ACTIVITY_GROUP,
    VIDEO_LIST_ACTIVITY_GROUP,
    RECHARGEACTIVITY_GROUP
}
