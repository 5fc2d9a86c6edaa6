/*
 * Carries a BaseResult plus account values as public mutable fields with no accessors, and nests
 * the profile itself in the inner HuanXinInfo held by entity.
 */
package com.ralnero.cheers.ui.detail.entity;

import com.cheers.okhttplibrary.model.BaseResult;

import java.io.Serializable;

public class ResponseHuanXinInfo extends BaseResult  implements Serializable{

    public String attention_hy_id;
    /**
     * Counts such as attentionCount, contentCount, fansCount and sumIntegral are Strings, so
     * arithmetic needs an explicit parse, which throws NumberFormatException on non-numeric text.
     */
    public String attentionCount;
    public String contentCount;
    public ResponseHuanXinInfo.HuanXinInfo entity;
    public String fansCount;
    public String hy_uuid;
    public String orgId;
    public String status;
    public String sumIntegral;
    public String viewFlag;
    public String isRegister;

    /**
     * Inner class: created as response.new HuanXinInfo(); cityId is an int but provinceId a
     * String, so the two ids are handled differently.
     */
    public  class HuanXinInfo implements Serializable{

        public String birthDay;
        public String city;
        public int cityId;
        public int id;
        public String name;
        public String nickname;
        public String nikyName;
        public String phone;
        public String photoUrl;
        public String province;
        public String provinceId;
        public String qqId;
        public String sex;
        public String tagIds;
        public String username;
        public String weiboId;
        public String weixinId;
    }
}
