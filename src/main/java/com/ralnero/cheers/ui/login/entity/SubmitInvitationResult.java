package com.ralnero.cheers.ui.login.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of submitInvitationCode: the gifts the invite code brought.
 */
public class SubmitInvitationResult implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private List<GiftResult> gift;

        public List<GiftResult> getGift() {
            return gift;
        }
    }
}
