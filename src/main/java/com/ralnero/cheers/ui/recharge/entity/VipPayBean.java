package com.ralnero.cheers.ui.recharge.entity;

import java.io.Serializable;

/**
 * Sent with KEY_VIP_RECHARGE when a tier is to be paid: id of the tier, pay_type 0 WeChat,
 * 1 Alipay.
 */
public class VipPayBean implements Serializable {
    private String id;
    private int pay_type;

    public VipPayBean(String id, int pay_type) {
        this.id = id;
        this.pay_type = pay_type;
    }

    public String getId() {
        return id;
    }

    public int getPay_type() {
        return pay_type;
    }
}
