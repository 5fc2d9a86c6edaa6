package com.ralnero.cheers.ui.login.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of loginValidate2, kept as JSON in the pref "login_data": data.result 1 on success (else
 * data.text tells why), data.entity the signed-in user, data.gift the newcomer gifts and
 * data.giftUrl a page to show after login.
 */
public class LoginResult implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private int result;
        private String text;
        private String giftUrl;
        private Entity entity;
        private List<GiftResult> gift;

        public int getResult() {
            return result;
        }

        public String getText() {
            return text;
        }

        public String getGiftUrl() {
            return giftUrl;
        }

        public Entity getEntity() {
            return entity;
        }

        public List<GiftResult> getGift() {
            return gift;
        }
    }

    public static class Entity implements Serializable {
        private String id;
        /**
         * The session token sent as userToken with every request.
         */
        private String uuid;
        private String huanXinId;

        public String getId() {
            return id;
        }

        public String getUuid() {
            return uuid;
        }

        public String getHuanXinId() {
            return huanXinId;
        }
    }
}
