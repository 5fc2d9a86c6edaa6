package com.ralnero.cheers.ui.detail.entity;

/**
 * Posted by the share panel of the detail page: 1 WeChat, 2 WeChat moments, 3 Weibo, 4 QQ,
 * 5 Qzone, 6 copy link.
 */
public class ShareHroizontalEvent {
    private int type;

    public ShareHroizontalEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
