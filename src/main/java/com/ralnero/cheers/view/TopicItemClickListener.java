package com.ralnero.cheers.view;

import com.ralnero.cheers.entity.ResponseHomeData;

/**
 * A topic of the HomeContentHeader banner was tapped.
 */
public interface TopicItemClickListener {

    void onTopicItemClick(ResponseHomeData.HomeTopic topic);
}
