package com.ralnero.cheers.ui.login.entity;

import java.io.Serializable;

/**
 * A newcomer gift granted at login (a coupon or the like), shown by the newcomer-gift views.
 */
public class GiftResult implements Serializable {
    private String type;
    private String title;
    private String desc;
    private String url;
    /**
     * End of validity, in milliseconds since the epoch, as text.
     */
    private String deadline;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public String getDeadline() {
        return deadline;
    }
}
