package com.ralnero.cheers.ui.live.bean;

import java.io.Serializable;

/**
 * A play list (bodan) as the list screens hand it on: its tags travel in the intent extra
 * "extra_biaoji_tag" as a serialized List of Tags, so every level is Serializable.
 */
public class BoDanInfoBean implements Serializable {

    public static class BoDanInfo implements Serializable {

        public static class Tags implements Serializable {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
